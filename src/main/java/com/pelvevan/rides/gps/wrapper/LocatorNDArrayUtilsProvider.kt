/*
 * Picks the process-wide array backend, defaulting to ND4J. The lazy ndArrayUtils fixes the choice
 * on first access, so a setter takes effect only if it is called before any read.
 */
package com.pelvevan.rides.gps.wrapper

import com.pelvevan.rides.gps.wrapper.multik.MultikLocatorNDArrayUtils
import com.pelvevan.rides.gps.wrapper.nd4j.Nd4jLocatorNDArrayUtils

object LocatorNDArrayUtilsProvider {

    private var type: NDArrayUtilsType = NDArrayUtilsType.ND4J

    val ndArrayUtils: ILocatorNDArrayUtils<*> by lazy {
        when (type) {
            NDArrayUtilsType.ND4J -> Nd4jLocatorNDArrayUtils
            NDArrayUtilsType.MULTIK -> MultikLocatorNDArrayUtils
        }
    }

    fun setMultikType() {
        type = NDArrayUtilsType.MULTIK
    }

    fun setNd4jType() {
        type = NDArrayUtilsType.ND4J
    }
}
