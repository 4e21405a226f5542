package signin;

import android.content.Context;
import android.os.Looper;

final class SignInClientBuilder extends u4.a_2.a_3 {

  @Override
  public final u4.a_2.f_2 a(Context context, Looper looper, x4.e_2 clientSettings, Object obj, u4.f_2.a_2 connectionCallbacks, u4.f_2.b_2 onConnectionFailedListener) {
    // A null passes this cast, but any options object other than SignInOptions throws
    // ClassCastException here.
    SignInOptions options = (SignInOptions) obj;
    return new e5.a_2(context, looper, true, clientSettings, e5.a_2.j0(clientSettings), connectionCallbacks, onConnectionFailedListener);
  }
}
