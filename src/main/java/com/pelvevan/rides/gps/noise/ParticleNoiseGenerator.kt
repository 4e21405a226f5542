/*
 * Declares the shared noise contract: two sigmas and a particle count yield an array.
 */
package com.pelvevan.rides.gps.noise

import com.pelvevan.rides.gps.wrapper.ILocatorNDArray

abstract class ParticleNoiseGenerator {
    abstract fun generateNoise(sigmaIdxPos: Double, sigmaVInx: Double, numberOfParticles: Int): ILocatorNDArray
}
