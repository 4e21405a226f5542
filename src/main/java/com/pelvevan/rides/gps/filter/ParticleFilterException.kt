package com.pelvevan.rides.gps.filter

/**
 *
 * @param message message
 */
class ParticleFilterException(message: String) : RuntimeException(message)
