package app.location

import android.annotation.SuppressLint
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Suspends until the client's last known location task succeeds or fails.
 */
@SuppressLint("MissingPermission")
suspend fun FusedLocationProviderClient.awaitLastLocation(): Location =
    suspendCancellableCoroutine { cont ->
        lastLocation
            .addOnSuccessListener { location -> cont.resume(location) }
            .addOnFailureListener { exception -> cont.resumeWithException(exception) }
    }
