/*
 * Records a tap on a line selection search item with its type and id, tagged with ANALYTICS
 * consent. filter_used defaults to false when the caller omits it.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType
import via.driver.ui.fragment.auth.LineSelectionViewModel

data class LineItemSelectionTapped(private val itemType: LineSelectionViewModel.SearchItem.SearchItemType, private val id: String, private val filter_used: Boolean = false) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
