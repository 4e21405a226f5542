package app.analytics

import com.mparticle.MParticle

/**
 * This when has no else branch, so adding an AnalyticsEventType constant fails compilation until
 * it is mapped here. Each constant maps to the mParticle type of the same name (Media: see below).
 */
internal fun AnalyticsEventType.toMParticleEventType(): MParticle.EventType {
    return when (this) {
        AnalyticsEventType.Unknown -> MParticle.EventType.Unknown
        AnalyticsEventType.Navigation -> MParticle.EventType.Navigation
        AnalyticsEventType.Location -> MParticle.EventType.Location
        AnalyticsEventType.Search -> MParticle.EventType.Search
        AnalyticsEventType.Transaction -> MParticle.EventType.Transaction
        AnalyticsEventType.UserContent -> MParticle.EventType.UserContent
        AnalyticsEventType.UserPreference -> MParticle.EventType.UserPreference
        AnalyticsEventType.Social -> MParticle.EventType.Social
        AnalyticsEventType.Other -> MParticle.EventType.Other
        // The served mParticle core (5.11.2) has no Media type; media events go out as Other.
        AnalyticsEventType.Media -> MParticle.EventType.Other
    }
}
