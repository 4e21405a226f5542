/*
 * Gathers the filter's tuning values into one immutable value with a default for every field, so a
 * caller can build it with no arguments or override single fields by name.
 */
package com.pelvevan.rides.gps.filter

/**
 * Being a data class, it gets value equality and copy(), so a variant such as copy(useBearing =
 * true) changes one field and keeps every other default. All fields are val, so a built instance
 * never changes afterwards.
 */
data class ParticleFilterParameters(
    val numberOfParticles: Int = 1000,

    val sigmaLatLng: Double = 1E-4,
    val sigmaIdxPos: Double = 1.0,
    val sigmaVIdx: Double = 0.3,
    val minVIdx: Double = -0.01,

    val defaultLocationAccuracy: Double = 10.0,

    val defaultSpeed: Double = 4.0,
    val sigmaVelocity: Double = 1.0,
    val defaultVltlng: Double = 1E-4,

    val useVelocity: Boolean = false,

    val weightsVeloVsPos: Double = 0.0,

    val threshIsStatic: Double = 6.0,

    val threshReturnOnRoute: Double = 1.5E-4,
    val threshBearingReturnOnRoute: Double = 60.0,

    val useBearing: Boolean = false,

    val sigmaBearing: Double = 20.0,
    val bearingSmoothness: Double = 0.6,

    val kalmanProcessVsMeasNoiseRatio: Double = 0.2,

    val ofrDetMinDist: Double = 4.0E-4,
    val ofrDetMaxKalmanPredictDist: Double = 3E-5,
    val ofrDetMinVelocity: Double = 1E-5,
    val ofrDetMaxLocAccuracy: Double = 20.0,
    val ofrDetMinBearingDiff: Double = 40.0,
    val ofrDetUseMeasBearingInsteadOfKalman: Boolean = false,
    val ofrDetSureOffrouteDist: Double = 1E-3,

    val preventBackwardMotion: Boolean = true,

    val velocityPenalty: Double = 0.0,
    val veloLatLngStatic: Double = 1E-5,

    val displayShiftLeft: Double = 0.0,
    val preturnShiftIdx: Double = 1.5,
    val preturnMinBearing: Double = 30.0,
    val smoothing: Boolean = false
)
