/*
 * Names the two backends LocatorNDArrayUtilsProvider can choose between.
 */
package com.pelvevan.rides.gps.wrapper

enum class NDArrayUtilsType {
    ND4J, MULTIK
}
