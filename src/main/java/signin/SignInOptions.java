/*
 * Immutable sign-in options compared by value, with a shared default instance.
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

public final class SignInOptions implements Api.ApiOptions {

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof SignInOptions)) {
      return false;
    }
    SignInOptions options = (SignInOptions) obj;
    // Booleans compare with ==; the strings and boxed Long times go through Objects.equal, which
    // also treats two nulls as equal.
    return this.includeIdToken == options.includeIdToken
        && this.forceAccountSelection == options.forceAccountSelection
        && this.offlineAccess == options.offlineAccess
        && this.forceConsent == options.forceConsent
        && (Objects.equal(this.serverClientId, options.serverClientId))
        && Objects.equal(this.hostedDomain, options.hostedDomain)
        && (Objects.equal(this.accountName, options.accountName))
        && Objects.equal(this.expiryMillis, options.expiryMillis)
        && (Objects.equal(this.issuedMillis, options.issuedMillis));
  }

  @Override
  public final int hashCode() {
    // Uses the same nine fields as equals; a new field must go into both, or equal options could
    // hash differently.
    return Objects.hashCode(includeIdToken, forceAccountSelection, serverClientId, offlineAccess, forceConsent, hostedDomain, accountName, expiryMillis, issuedMillis);
  }

  private final boolean forceAccountSelection;
  private final String serverClientId;
  private final boolean includeIdToken;
  private final boolean offlineAccess;
  private final String accountName;
  private final String hostedDomain;
  private final Long expiryMillis;
  private final Long issuedMillis;
  SignInOptions(boolean includeIdToken, boolean forceAccountSelection, String serverClientId, boolean offlineAccess, String hostedDomain, String accountName, boolean forceConsent, Long expiryMillis, Long issuedMillis, SignInOptionsBuilder builder) {
    this.includeIdToken = includeIdToken;
    this.forceAccountSelection = forceAccountSelection;
    this.serverClientId = serverClientId;
    this.offlineAccess = offlineAccess;
    this.forceConsent = forceConsent;
    this.hostedDomain = hostedDomain;
    this.accountName = accountName;
    this.expiryMillis = expiryMillis;
    this.issuedMillis = issuedMillis;
  }
  private final boolean forceConsent;
  static {
    // Every flag false and every string, time and builder argument null.
    defaultOptions = new SignInOptions(false, false, null, false, null, null, false, null, null, null);
  }

  public static final SignInOptions defaultOptions;
}
