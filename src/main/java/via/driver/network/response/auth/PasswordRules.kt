/*
 * Password policy in which every minimum defaults to zero, meaning no requirement.
 * validatePassword stores the validator's failed rules. isPasswordValid stays true until a
 * validation reports failures, including before any validation has run.
 */
package via.driver.network.response.auth

import via.driver.model.BaseModel

data class PasswordRules(
    val minCharactersRequired: Int = 0,
    val minLettersRequired: Int = 0,
    val minDigitsRequired: Int = 0,
    val minUppercaseRequired: Int = 0,
    val minSpecialCharactersRequired: Int = 0,
    val noSpacesRequired: Boolean = false,
) : BaseModel() {
    var invalidRulesStringRes: List<InvalidRule> = listOf()
        private set

    val isPasswordValid: Boolean
        get() = invalidRulesStringRes.isEmpty()

    fun validatePassword(password: String) {
        invalidRulesStringRes = PasswordValidator.getPasswordRulesValidation(password, this)
    }
}
