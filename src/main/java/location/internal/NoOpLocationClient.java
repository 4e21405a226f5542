/*
 * Implements FusedLocationProviderClient without declaring any members of its own.
 */
package location.internal;

import com.google.android.gms.location.FusedLocationProviderClient;

public final class NoOpLocationClient implements FusedLocationProviderClient {
}
