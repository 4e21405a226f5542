/*
 * Maps a rider's consent status to the data-tracking consent types it grants. It also narrows any
 * collection of types to the three this code recognises.
 */
@file:JvmName("ConsentTypesKt")

package app.common

import via.driver.network.response.config.features.DataTrackingConsentType
import via.driver.v2.network.account.ConsentStatus

/**
 * Each agreed status grants ESSENTIAL plus whichever of ANALYTICS and MARKETING its name includes.
 * Any other status gives an empty set, so a new ConsentStatus value grants nothing until it gets a
 * branch here.
 */
fun ConsentStatus.toConsentTypes(): Set<DataTrackingConsentType> {
    return when (this) {
        ConsentStatus.AGREED_TO_ALL -> setOf(
            DataTrackingConsentType.ESSENTIAL,
            DataTrackingConsentType.ANALYTICS,
            DataTrackingConsentType.MARKETING
        )

        ConsentStatus.AGREED_TO_ESSENTIALS_ONLY -> setOf(
            DataTrackingConsentType.ESSENTIAL
        )

        ConsentStatus.AGREED_TO_ESSENTIALS_AND_MARKETING -> setOf(
            DataTrackingConsentType.ESSENTIAL,
            DataTrackingConsentType.MARKETING
        )

        ConsentStatus.AGREED_TO_ESSENTIALS_AND_ANALYTICS -> setOf(
            DataTrackingConsentType.ESSENTIAL,
            DataTrackingConsentType.ANALYTICS
        )

        else -> setOf()
    }
}

/**
 * Keeps only ESSENTIAL, ANALYTICS and MARKETING and drops duplicates, e.g. [MARKETING, MARKETING,
 * ESSENTIAL] gives {ESSENTIAL, MARKETING}. Empty input gives an empty set.
 */
fun filterConsentTypes(dataTrackingConsentTypes: Collection<DataTrackingConsentType>): Set<DataTrackingConsentType> {
    return mutableSetOf<DataTrackingConsentType>().apply {
        if (dataTrackingConsentTypes.contains(DataTrackingConsentType.ESSENTIAL)) {
            add(DataTrackingConsentType.ESSENTIAL)
        }
        if (dataTrackingConsentTypes.contains(DataTrackingConsentType.ANALYTICS)) {
            add(DataTrackingConsentType.ANALYTICS)
        }
        if (dataTrackingConsentTypes.contains(DataTrackingConsentType.MARKETING)) {
            add(DataTrackingConsentType.MARKETING)
        }
    }
}
