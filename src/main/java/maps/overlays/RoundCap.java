package maps.overlays;

/**
 * A Cap whose type is ROUND and that carries no other data.
 */
public class RoundCap extends Cap {

    public RoundCap() {
        super(CapType.ROUND);
    }
}
