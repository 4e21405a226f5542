/*
 * Location helpers that check coordinates for NaN and replace NaN bearing, accuracy, altitude or
 * speed with zero.
 */
package app.extensions

import android.location.Location
import timber.log.Timber

fun Location.hasValidCoordinates(): Boolean {
    // Checks only for NaN; out-of-range values still count as valid.
    return !this.latitude.isNaN() && !this.longitude.isNaN()
}

/**
 * apply changes and returns the same Location, so every holder of that object sees the zeroed
 * fields.
 */
fun Location.sanitizeLocation() = apply {
    if (bearing.isNaN()) {
        bearing = 0f
        Timber.d("Bearing is NaN, replacing with 0.0")
    }
    if (accuracy.isNaN()) {
        accuracy = 0f
        Timber.d("Accuracy is NaN, replacing with 0.0")
    }
    if (altitude.isNaN()) {
        altitude = 0.0
        Timber.d("Altitude is NaN, replacing with 0.0")
    }
    if (speed.isNaN()) {
        speed = 0f
        Timber.d("Speed is NaN, replacing with 0.0")
    }
}
