package signin;

import android.content.Context;
import android.os.Looper;

final class InternalSignInClientBuilder extends u4.a_2.a_3 {

  @Override
  public final u4.a_2.f_2 a(Context context, Looper looper, x4.e_2 clientSettings, Object obj, u4.f_2.a_2 connectionCallbacks, u4.f_2.b_2 onConnectionFailedListener) {
    // This cast throws ClassCastException unless the options are NoSignInOptions or null.
    NoSignInOptions options = (NoSignInOptions) obj;
    int version = e5.a_2.M;
    throw null;
  }
}
