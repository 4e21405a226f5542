/*
 * Username kinds, email or alphanumeric, keeping their lowercase constant names as written.
 */
package via.driver.analytics.event

enum class UsernameType {
    email, alphanumeric
}
