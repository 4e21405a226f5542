package com.pelvevan.rides.gps.filter

/**
 * Declaration order fixes each constant's ordinal and compareTo order.
 */
internal enum class SnappingState {
    /// Snapped on route
    Snapped,

    /// Not snapped
    UnsnapInit,

    /// Unsnapped off route - suspicious
    UnsnapOFRsusp,

    /// Unsnapped off route - sure
    UnsnapOFRsure
}
