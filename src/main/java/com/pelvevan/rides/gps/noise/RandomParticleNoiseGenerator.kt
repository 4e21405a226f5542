/*
 * Draws scaled random noise for the particles. A 2x1 column of the two sigmas times a 1xN row of
 * ones gives a 2xN scale matrix, and multiplying the randn draws element-wise by it scales row 0
 * by sigmaIdxPos and row 1 by sigmaVInx.
 */
package com.pelvevan.rides.gps.noise

import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import com.pelvevan.rides.gps.wrapper.LocatorNDArrayUtilsProvider

class RandomParticleNoiseGenerator : ParticleNoiseGenerator() {

    private val ndArrayUtils = LocatorNDArrayUtilsProvider.ndArrayUtils

    override fun generateNoise(sigmaIdxPos: Double, sigmaVInx: Double, numberOfParticles: Int): ILocatorNDArray {
        val sigmas = ndArrayUtils.create(
            arrayOf(doubleArrayOf(sigmaIdxPos), doubleArrayOf(sigmaVInx))
        )
            .mmul(ndArrayUtils.ones(1, numberOfParticles))

        return ndArrayUtils.randn(2, numberOfParticles.toLong())
            .muli(sigmas)
    }
}
