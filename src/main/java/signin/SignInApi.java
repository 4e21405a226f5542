package signin;

import com.google.android.gms.common.api.Scope;

public final class SignInApi {

  static final u4.a_2.a_3 internalClientBuilder = new InternalSignInClientBuilder();
  public static final u4.a_2.a_3 clientBuilder = new SignInClientBuilder();
  public static final u4.a_2.g_2 clientKey = new u4.a_2.g_2<>();
  public static final u4.a_2.g_2 internalClientKey = new u4.a_2.g_2<>();
  public static final Scope profileScope = new Scope("profile");
  public static final Scope emailScope = new Scope("email");
  /**
   * Each API pairs a name, a builder and its own key. The two keys are distinct instances, so the
   * two clients are kept apart.
   */
  public static final u4.a_2 signInApi = new u4.a_2<>("SignIn.API", clientBuilder, clientKey);
  public static final u4.a_2 internalSignInApi = new u4.a_2<>("SignIn.INTERNAL_API", internalClientBuilder, internalClientKey);
}
