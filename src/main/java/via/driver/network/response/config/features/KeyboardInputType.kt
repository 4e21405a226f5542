/*
 * A closed set of three keyboard input types, so adding a constant breaks any exhaustive when over
 * it.
 */
package via.driver.network.response.config.features

enum class KeyboardInputType {
    TEXT, NUMBER, NONE
}
