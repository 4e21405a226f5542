/*
 * Supplies a noise generator that adds nothing: each call ignores both sigmas and returns a 2 by
 * numberOfParticles array of zeros from the shared backend.
 */
package com.pelvevan.rides.gps.noise

import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import com.pelvevan.rides.gps.wrapper.LocatorNDArrayUtilsProvider

class NoParticleNoiseGenerator : ParticleNoiseGenerator() {

    private val ndArrayUtils = LocatorNDArrayUtilsProvider.ndArrayUtils

    override fun generateNoise(sigmaIdxPos: Double, sigmaVInx: Double, numberOfParticles: Int): ILocatorNDArray {
        return ndArrayUtils.zeros(2, numberOfParticles.toLong())
    }
}
