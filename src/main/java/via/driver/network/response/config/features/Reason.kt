package via.driver.network.response.config.features

/**
 * A FeatureToggle class for Reasons Data where it provides a list of reason objects
 */
class Reason(
    val reasonsItems: List<ReasonItem> = emptyList(),
    var unsuccessfulDropoffReasons: UnsuccessfulDropoffReasons? = null
) : BaseFeatureToggle()
