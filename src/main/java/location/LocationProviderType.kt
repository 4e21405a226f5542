package location

/**
 * Enum class representing the types of location providers available in the application.
 *
 * This enumeration defines the different sources from which location data can be obtained.
 *
 * Values:
 * - GOOGLE: Represents location retrieval using Google Play Services. Used when Google Play Services are available and this provider is configured.
 * - ITXPT: Represents location retrieval using the ITxPT protocol. Used when this provider is configured.
 * - ANDROID: Represents location retrieval using the Android platform. Used in all other cases.
 */
internal enum class LocationProviderType {
    /**
     * GOOGLE needs both Play Services and config; ITXPT needs only config; ANDROID is the
     * fallback.
     */
    GOOGLE, ITXPT, ANDROID
}
