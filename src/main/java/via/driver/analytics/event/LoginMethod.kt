/*
 * The constant names are lowercase, so name() returns these exact strings.
 */
package via.driver.analytics.event

enum class LoginMethod {
   otp,
   username_and_password,
   username_and_password_or_otp,
   legacy
}
