/*
 * Immutable settings for the feedback-reporting feature, holding one on/off flag.
 */
package via.driver.v2.lanvalin

data class LanvaLinConfig(val enable: Boolean)
