/*
 * Wraps a lambda so a data-binding layout can hand a clicked SupportItem back to it.
 */
package adapters

import via.driver.network.response.config.features.SupportItem

class SupportItemClickHandler(
        private val onSupportItemClickListener: (SupportItem) -> Unit) {

    fun onSupportItemClick(supportItem: SupportItem) {
        onSupportItemClickListener.invoke(supportItem)
    }
}
