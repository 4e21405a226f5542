package ridercount

import via.driver.R

/** A kind of rider that the driver counts; quantityId is the plural that names a count of it. */
enum class BreakType(val quantityId: Int) {
    REGULAR(R.plurals.rider_count_regular),
    WAV(R.plurals.rider_count_wav)
}
