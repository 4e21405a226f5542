/*
 * Options type without fields, used with the internal sign-in API.
 */
package signin;

import com.google.android.gms.common.api.Api;

public final class NoSignInOptions implements Api.ApiOptions {

  @Override
  public final boolean equals(Object obj) {
    throw null;
  }

  @Override
  public final int hashCode() {
    throw null;
  }
}
