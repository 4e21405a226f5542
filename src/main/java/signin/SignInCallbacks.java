package signin;

/**
 * Client that accepts a listener through addListener and can be started.
 */
public interface SignInCallbacks extends u4.a_2.f_2 {

  public void addListener(e5.f_2 signInListener);

  public void start();
}
