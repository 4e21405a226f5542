/*
 * Sealed set of support menu rows: either an entry with a SupportItem and chevron visibility, or a
 * header with text.
 */
package adapters

import via.driver.R
import via.driver.network.response.config.features.SupportItem

sealed class SupportMenuDataItem {
    data class SupportMenuItemDataItem(
            val supportItem: SupportItem,
            val isChevronIconVisible: Boolean
    ) : SupportMenuDataItem() {

        /**
         * Returns a colour resource: CALL_SUPPORT gets its own label colour, and every other item
         * gets the default one.
         */
        fun getLabelRes(): Int {
            return when (supportItem == SupportItem.CALL_SUPPORT) {
                true -> R.color.support_call_label
                false -> R.color.support_item_label
            }
        }
    }

    data class SupportHeaderItem(val header: String) : SupportMenuDataItem()
}
