package com.pelvevan.rides.gps.interpolation

import com.pelvevan.rides.gps.logging.Logger

/**
 * Does linear interpolation of a value at the point [t] between the two
 * given points (t0, val0) and (t1, val1), assuming that the line between
 * them is straight.
 */
class LinearInterpolation {

    fun interpolate(t: Double, t0: Double, t1: Double, val0: Double, val1: Double): Double {
        return if (t < t0 || t > t1) {
            Logger.w("ParticleFilter: Point of interpolation t=$t is not between t0=$t0 and t1=$t1. Retuning v0=$val0")
            val0
        } else if (t0 == t1) {
            Logger.w("ParticleFilter: Bounds of interpolation t0=$t0 and t1=$t1 are equal")
            val0
        } else {
            ((t1 - t) * val0 + (t - t0) * val1) / (t1 - t0)
        }
    }
}
