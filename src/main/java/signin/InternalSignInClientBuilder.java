/*
 * Client builder for the internal sign-in API; it casts the options object it receives to
 * NoSignInOptions, so any other options type fails with ClassCastException.
 */
package signin;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

final class InternalSignInClientBuilder extends Api.AbstractClientBuilder {

  @Override
  public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
    NoSignInOptions options = (NoSignInOptions) obj;
    int version = SignInClientImpl.zaa;
    throw null;
  }
}
