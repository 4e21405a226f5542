/*
 * UI model whose isVisible is true only when text is non-null and non-empty.
 */
package via.driver.network.response.auth

import via.driver.model.BaseModel

data class PasswordRulesUiData(
    val text: String?
) : BaseModel() {
    val isVisible: Boolean
        get() = text.isNullOrEmpty().not()
}
