/*
 * True only for non-null, non-empty text; text of only whitespace still counts.
 */
package via.driver.v2.carrental

internal object NonEmptyStringPredicate : (String?) -> Boolean {
    override fun invoke(text: String?) = !text.isNullOrEmpty()
}
