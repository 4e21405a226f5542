package com.pelvevan.rides.gps.filter

import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import com.pelvevan.rides.gps.wrapper.ILocatorNDArrayUtils
import com.pelvevan.rides.gps.wrapper.LocatorNDArrayUtilsProvider
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Constant-velocity Kalman filter over latitude, longitude and their north/east velocities, with
 * only the position measured.
 */
class KalmanFilter {
    private val ndArrayUtils: ILocatorNDArrayUtils<*> = LocatorNDArrayUtilsProvider.ndArrayUtils
    private var kalmanState: ILocatorNDArray
    /**
     * Stays -1.0 until the first update.
     */
    var bearing: Double = -1.0
        private set
    private var kalmanP: ILocatorNDArray
    private var kalmanQ: ILocatorNDArray
    private var kalmanR: ILocatorNDArray
    private var kalmanH: ILocatorNDArray
    /**
     * Euclidean distance in degrees between the predicted position and the latest measurement, not
     * metres. It stays 100.0 until the first update.
     */
    var predictionDistance = 100.0
        private set
    private val eye4x4: ILocatorNDArray

    /**
     * Must be called before any update can happen.
     *
     * @param location initial location
     */
    fun init(location: DoubleArray, parameters: ParticleFilterParameters) {
        // Resets the position, sets velocity to zero and resets the covariance P to identity.
        kalmanP = ndArrayUtils.eye(4)
        kalmanState = ndArrayUtils.create(arrayOf(
                doubleArrayOf(location[0]),
                doubleArrayOf(location[1]),
                doubleArrayOf(0.0),
                doubleArrayOf(0.0)))

        // state is:
        // [latitude
        //  longitude
        //  north velocity
        //  east velocity]

        val processNoiseStdDev = parameters.sigmaLatLng

        // process noise covariance matrix
        kalmanQ = ndArrayUtils.create(arrayOf(
                doubleArrayOf(processNoiseStdDev, 0.0, 0.0, 0.0),
                doubleArrayOf(0.0, processNoiseStdDev, 0.0, 0.0),
                doubleArrayOf(0.0, 0.0, 2 * processNoiseStdDev, 0.0),
                doubleArrayOf(0.0, 0.0, 0.0, 2 * processNoiseStdDev)))
                .mul(parameters.kalmanProcessVsMeasNoiseRatio)

        // measurement noise covariance matrix
        kalmanR = ndArrayUtils.create(arrayOf(
                doubleArrayOf(parameters.sigmaLatLng, 0.0),
                doubleArrayOf(0.0, parameters.sigmaLatLng)))
    }

    /**
     *
     * @return vector with latitude, longitude
     */
    val latLng: DoubleArray
        get() = doubleArrayOf(kalmanState[0, 0], kalmanState[1, 0])

    /**
     *
     * @return vector with north, east velocities
     */
    val vLatLng: DoubleArray
        get() = doubleArrayOf(kalmanState[2, 0], kalmanState[3, 0])

    val velocity: Double
        get() = sqrt(
                kalmanState[2, 0].pow(2.0) + kalmanState[3, 0].pow(2.0))

    /**
     * Predict state dT seconds in the future (process prediction step)
     *
     * @param dT time delta
     */
    fun predict(dT: Double) {
        //constant velocity
        val A = ndArrayUtils.create(arrayOf(
                doubleArrayOf(1.0, 0.0, dT, 0.0),
                doubleArrayOf(0.0, 1.0, 0.0, dT),
                doubleArrayOf(0.0, 0.0, 1.0, 0.0),
                doubleArrayOf(0.0, 0.0, 0.0, 1.0)))

        // x = A·x. For example, dT 0.5 and a north velocity of 0.0002 add 0.0001 to latitude.
        kalmanState = A.mmul(kalmanState)
        // P = A·P·Aᵀ + Q, so uncertainty grows with each prediction.
        kalmanP = A.mmul(kalmanP).mmul(A.transpose()).add(kalmanQ)
    }

    /**
     *
     * @param location lat,lon (in degrees), at user's current time
     */
    fun update(location: DoubleArray) {
        // innovation, or measurement residual
        // y = z - (H * x)
        predictionDistance = sqrt((kalmanState[0, 0] - location[0]).pow(2.0)
                + (kalmanState[1, 0] - location[1]).pow(2.0))
        val z = ndArrayUtils.create(arrayOf(
                doubleArrayOf(location[0]),
                doubleArrayOf(location[1])))

        // Innovation y = z − H·x, a 2×1 vector.
        val y = z.add(kalmanH.mul(-1).mmul(kalmanState))
        // Innovation covariance S = H·P·Hᵀ + R, a 2×2 matrix.
        val S = kalmanH.mmul(kalmanP).mmul(kalmanH.transpose()).add(kalmanR)
        // Gain K = P·Hᵀ·S⁻¹, a 4×2 matrix.
        val K = kalmanP.mmul(kalmanH.transpose()).mmul(
                ndArrayUtils.invert(S, false))

        kalmanState = kalmanState.add(K.mmul(y))
        // P = (I − K·H)·P.
        kalmanP = eye4x4.add(K.mul(-1).mmul(kalmanH)).mmul(kalmanP)

        // Bearing toward the point ten time units ahead at the current velocity. With zero
        // velocity, both points coincide.
        bearing = ParticleFilterUtils.bearingFrom2LatLngs(kalmanState[0, 0],
                kalmanState[1, 0],
                kalmanState[0, 0] + kalmanState[2, 0] * 10,
                kalmanState[1, 0] + kalmanState[3, 0] * 10)
    }

    init {
        kalmanState = ndArrayUtils.zeros(4, 1)
        // The −1 matrices are placeholders until init sets Q and R.
        kalmanP = ndArrayUtils.valueArrayOf(4, 4, -1.0)
        kalmanQ = ndArrayUtils.valueArrayOf(4, 4, -1.0)
        kalmanR = ndArrayUtils.valueArrayOf(4, 4, -1.0)

        //we only measure position changes, not velocity
        kalmanH = ndArrayUtils.create(arrayOf(
                doubleArrayOf(1.0, 0.0, 0.0, 0.0),
                doubleArrayOf(0.0, 1.0, 0.0, 0.0)))
        eye4x4 = ndArrayUtils.eye(4)
    }
}
