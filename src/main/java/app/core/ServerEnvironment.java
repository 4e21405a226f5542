package app.core;

/**
 * One entry of the debug server picker: a name to show, a test account (email, van code,
 * password) and the server URL, each of which may be null.
 */
public class ServerEnvironment {
    public final String name;
    public final String email;
    public final String code;
    public final String password;
    public final String url;

    public ServerEnvironment(String name, String email, String code, String password, String url) {
        this.name = name;
        this.email = email;
        this.code = code;
        this.password = password;
        this.url = url;
    }

    /**
     * The spinner's adapter shows this text.
     */
    @Override
    public String toString() {
        return name;
    }
}
