/*
 * Sign-in client that accepts a listener and can be started.
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.signin.internal.zae;

public interface SignInCallbacks extends Api.Client {

  public void addListener(zae signInListener);

  public void start();
}
