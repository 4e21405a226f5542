@file:JvmName("SpontaneousBreakStatusKt")

package app.model2

/**
 * Maps a spontaneous break status to its analytics equivalent.
 *
 * @receiver the spontaneous break status to map
 * @return the corresponding [BreakAnalyticsStatus]
 */
internal fun SpontaneousBreakStatus.toAnalyticsStatus(): BreakAnalyticsStatus =
    when (this) {
        SpontaneousBreakStatus.AVAILABLE -> BreakAnalyticsStatus.AVAILABLE
        // Analytics reports PENDING as SEARCHING and SUCCESS as ADDED; the other names match.
        SpontaneousBreakStatus.PENDING -> BreakAnalyticsStatus.SEARCHING
        SpontaneousBreakStatus.SUCCESS -> BreakAnalyticsStatus.ADDED
        SpontaneousBreakStatus.FAILURE -> BreakAnalyticsStatus.FAILURE
    }

/**
 * Maps an analytics break status back to its spontaneous break equivalent.
 *
 * @receiver the analytics status to map
 * @return the corresponding [SpontaneousBreakStatus]
 */
internal fun BreakAnalyticsStatus.toSpontaneousBreakStatus(): SpontaneousBreakStatus =
    when (this) {
        // Exact inverse of toAnalyticsStatus. Both whens are exhaustive, so a new constant fails
        // compilation until it is mapped both ways.
        BreakAnalyticsStatus.AVAILABLE -> SpontaneousBreakStatus.AVAILABLE
        BreakAnalyticsStatus.SEARCHING -> SpontaneousBreakStatus.PENDING
        BreakAnalyticsStatus.ADDED -> SpontaneousBreakStatus.SUCCESS
        BreakAnalyticsStatus.FAILURE -> SpontaneousBreakStatus.FAILURE
    }
