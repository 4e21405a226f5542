/*
 * Defines the public and internal sign-in Api objects, each with its own client builder and client
 * key, plus the profile and email scopes.
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class SignInApi {

  static final Api.AbstractClientBuilder internalClientBuilder = new InternalSignInClientBuilder();
  public static final Api.AbstractClientBuilder clientBuilder = new SignInClientBuilder();
  public static final Api.ClientKey clientKey = new Api.ClientKey<>();
  public static final Api.ClientKey internalClientKey = new Api.ClientKey<>();
  public static final Scope profileScope = new Scope("profile");
  public static final Scope emailScope = new Scope("email");
  /**
   * Static fields initialize in textual order, so builders and keys must stay declared above the
   * Api objects that take them.
   */
  public static final Api signInApi = new Api<>("SignIn.API", clientBuilder, clientKey);
  public static final Api internalSignInApi = new Api<>("SignIn.INTERNAL_API", internalClientBuilder, internalClientKey);
}
