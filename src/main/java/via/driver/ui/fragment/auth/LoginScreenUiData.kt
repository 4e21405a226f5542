/*
 * Holds login screen title, subtitle and help visibility, with checks on which texts are present.
 */
package via.driver.ui.fragment.auth

import via.driver.model.BaseModel

data class LoginScreenUiData(
    var title: String? = null,
    var subTitle: String? = null,
    var isHelpVisible: Boolean = true
) : BaseModel() {
    /**
     * Joins with a space: title "A" with subTitle null gives "A ".
     */
    val displayTitle: String
        get() = "${title.orEmpty()} ${subTitle.orEmpty()}"

    fun hasDisplayTitle(): Boolean = displayTitle.isNotEmpty()

    fun hasSubTitle(): Boolean = subTitle.orEmpty().isNotEmpty()

    fun hasTitle(): Boolean = title.orEmpty().isNotEmpty()
}
