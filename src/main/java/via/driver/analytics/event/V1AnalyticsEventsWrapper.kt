/*
 * Carries an event named at runtime, with a string parameter map and a category. It takes its
 * consent type from that map at construction and merges base-class values whenever parameters are
 * read.
 */
package via.driver.analytics.event

import res.ResourceIds
import via.driver.general.AppContext
import via.driver.network.response.config.features.DataTrackingConsentType

/**
 * Transient fields are skipped by serializers that honour transient; the map defaults to a fresh
 * empty one per instance.
 */
class V1AnalyticsEventsWrapper(
    @Transient
    override val eventName: String,
    @Transient
    private val _parameters: MutableMap<String, String> = mutableMapOf(),
    override val category: String?,
) : BaseAnalyticsEvent() {

    /**
     * An absent key leaves the consent type untouched.
     */
    init {
        val consentTypeParameter = AppContext.getApp().getString(ResourceIds.consentTypeParameterName)
        val consentTypeString = _parameters[consentTypeParameter]
        consentTypeString?.let {
            setConsentType(createConsentTypeFromString(consentTypeString))
        }
    }

    /**
     * Unrecognised strings, including case variants, fall back to ESSENTIAL.
     */
    private fun createConsentTypeFromString(consentTypeString: String): DataTrackingConsentType {
        return when (consentTypeString) {
            DataTrackingConsentType.ANALYTICS.toString() -> DataTrackingConsentType.ANALYTICS
            DataTrackingConsentType.MARKETING.toString() -> DataTrackingConsentType.MARKETING
            else -> DataTrackingConsentType.ESSENTIAL
        }
    }

    private fun getMergedParameters(): Map<String, String> {
        // Mutates and returns the wrapper's own map, so base values overwrite any equal keys.
        _parameters.putAll(super.getParameters())
        return _parameters
    }

    /**
     * Fresh map where validator values override; base entries are also present if getParameters
     * ran first.
     */
    private fun getMergedParametersWithValidatorParams(): Map<String, Any?> {
        val allParameters = mutableMapOf<String, Any?>()
        allParameters.putAll(_parameters)
        allParameters.putAll(super.getValidatorParameters())
        return allParameters
    }

    override fun getParameters() = getMergedParameters()

    override fun getValidatorParameters() = getMergedParametersWithValidatorParams()
}
