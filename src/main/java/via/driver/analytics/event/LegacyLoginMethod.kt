/*
 * The constant names are lowercase, so name() returns these exact strings.
 */
package via.driver.analytics.event

enum class LegacyLoginMethod {
   phone_number,
   username_and_password,
   scan_and_choose,
   user_input_and_choose,
   email_input_and_choose
}
