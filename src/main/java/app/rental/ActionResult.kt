/*
 * Two possible outcomes of an action, Success or Failure.
 */
package app.rental

enum class ActionResult {
    Success, Failure
}
