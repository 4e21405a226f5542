/*
 * Checks a password against PasswordRules in a single pass. It first tallies digits, letters,
 * uppercase letters and other characters. It then compares each minimum and the no-spaces flag,
 * adding one InvalidRule per failed check. Failures appear in a fixed order: length, letters,
 * uppercase, digits, special characters, spaces. An empty result means the password meets every
 * rule.
 */
package via.driver.network.response.auth

import app.res.ResourceIds2
import app.res.TextRes

class PasswordValidator {
    companion object {
        fun getPasswordRulesValidation(password: String, passwordRules: PasswordRules): List<InvalidRule> {
            val invalidRules = mutableListOf<InvalidRule>()

            // 1: digits, 2: letters, 3: uppercase letters, 4: other characters; index 0 is not used
            val charactersCount = IntArray(5)
            // A character counts as "other" only if it is not uppercase, a digit or a letter, so a
            // space counts as special. An uppercase letter counts in both index 3 and index 2.
            // Example: "Ab1!" gives digits 1, letters 2, uppercase 1, others 1.
            password.forEach { character ->
                var isSpecialCharacter = false
                if (character.isUpperCase()) {
                    charactersCount[3]++
                } else {
                    isSpecialCharacter = true
                }
                if (character.isDigit()) {
                    charactersCount[1]++
                    isSpecialCharacter = false
                }
                if (character.isLetter()) {
                    charactersCount[2]++
                    isSpecialCharacter = false
                }
                if (isSpecialCharacter) {
                    charactersCount[4]++
                }
            }

            // Length is counted in UTF-16 chars, and the rule passes when the length equals the
            // minimum, for example 8 chars against a minimum of 8.
            if (passwordRules.minCharactersRequired > password.length) {
                invalidRules.add(
                    InvalidRule.QuantityRule(
                        ResourceIds2.password_rule_min_characters_required,
                        passwordRules.minCharactersRequired
                    )
                )
            }

            if (passwordRules.minLettersRequired > charactersCount[2]) {
                invalidRules.add(
                    InvalidRule.QuantityRule(
                        ResourceIds2.password_rule_min_letters_required,
                        passwordRules.minLettersRequired
                    )
                )
            }

            if (passwordRules.minUppercaseRequired > charactersCount[3]) {
                invalidRules.add(
                    InvalidRule.QuantityRule(
                        ResourceIds2.password_rule_min_uppercase_required,
                        passwordRules.minUppercaseRequired
                    )
                )
            }

            if (passwordRules.minDigitsRequired > charactersCount[1]) {
                invalidRules.add(
                    InvalidRule.QuantityRule(
                        ResourceIds2.password_rule_min_digits_required,
                        passwordRules.minDigitsRequired
                    )
                )
            }
            // With the default minimum of zero, this check and the ones above it can never fail.
            if (passwordRules.minSpecialCharactersRequired > charactersCount[4]) {
                invalidRules.add(
                    InvalidRule.QuantityRule(
                        ResourceIds2.password_rule_min_special_characters_required,
                        passwordRules.minSpecialCharactersRequired
                    )
                )
            }

            // When noSpacesRequired is set, an empty password also fails this rule. Only the plain
            // space character is checked; tabs and other whitespace pass.
            if (passwordRules.noSpacesRequired && (password.isEmpty() || password.contains(" "))) {
                invalidRules.add(
                    InvalidRule.GeneralRule(
                        TextRes.password_rule_no_spaces_required
                    )
                )
            }

            return invalidRules
        }
    }
}
