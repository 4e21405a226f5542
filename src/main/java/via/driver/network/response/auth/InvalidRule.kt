/*
 * A failed password rule: either a plain message resource, or a message resource plus the count it
 * requires.
 */
package via.driver.network.response.auth

sealed class InvalidRule {
    data class GeneralRule(val stringRes: Int) : InvalidRule()
    data class QuantityRule(val stringRes: Int, val requiredNumber: Int) : InvalidRule()
}
