/*
 * Callbacks through which a provider reports new locations or a resolvable settings error.
 */
package app.common

import android.location.Location
import com.google.android.gms.common.api.ResolvableApiException

interface LocationListener {
    fun onLocationError(exception: ResolvableApiException)
    fun onLocationChanged(location: Location?)
}
