package ridercount

import via.driver.R

/**
 * A kind of rider that the driver counts; quantityId is the plural that names a count of it, and
 * titleStringId the name of its row in the counter.
 */
enum class BreakType(val quantityId: Int, val titleStringId: Int) {
    REGULAR(R.plurals.rider_count_regular, R.string.rider_count_regular_title),
    WAV(R.plurals.rider_count_wav, R.string.rider_count_wav_title)
}
