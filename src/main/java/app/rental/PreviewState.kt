/*
 * The stages a preview moves through, from not initialised to success or failure.
 */
package app.rental

enum class PreviewState {
    NOT_INITIALISED,
    INITIALISED,
    LOADING,
    SUCCESS,
    FAILURE
}
