package fr.draretor.tressence;

public final class R {
    private R() {
    }
}
