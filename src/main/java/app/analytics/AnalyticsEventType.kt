/*
 * Categories of analytics events; each maps to an mParticle event type.
 */
package app.analytics

enum class AnalyticsEventType {
    Unknown,
    Navigation,
    Location,
    Search,
    Transaction,
    UserContent,
    UserPreference,
    Social,
    Other,
    Media
}
