/*
 * Groups support feature settings, nested sub-settings and item lists into one value object. Every
 * property has a default, so it can be built with no arguments, leaving flags false and strings
 * and lists empty.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * Only preshiftSupport and phoneCallSupport are var, so they alone can be reassigned after
 * construction.
 */
data class InRideSupport(
    val enabled: Boolean = false,
    val department: String = "",
    val zendeskAccountKey: String = "",
    val inRideSupportItems: List<SupportItem> = mutableListOf(),
    val notInRideSupportItems: List<SupportItem> = mutableListOf(),
    val emailPaySupport: EmailPaySupport = EmailPaySupport(),
    val emailOtherIssuesSupport: EmailOtherIssuesSupport = EmailOtherIssuesSupport(),
    var preshiftSupport: BaseFeatureToggle = BaseFeatureToggle(),
    var phoneCallSupport: PhoneCallSupport = PhoneCallSupport(),
    val notInRideDepartment: String = "",
    val reportMapIssue: ReportMapIssue = ReportMapIssue(),
    val reportAppIssue: Boolean = false,
    val suncoAccountAndroidKey: String = "",
    val suncoTicketFieldItems: List<SuncoTicketFieldItem> = mutableListOf()
) : BaseModel()
