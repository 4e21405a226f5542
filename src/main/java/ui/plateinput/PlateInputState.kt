/*
 * Singleton states that PlateInputViewModel posts to its state LiveData, one for reset and one for
 * each user action.
 */
package ui.plateinput

sealed class PlateInputState {
    object ResetState : PlateInputState()
    object LicensePlateClicked : PlateInputState()
    object LicensePlateCleared : PlateInputState()
    object PhoneNumberClicked : PlateInputState()
    object PhoneNumberCleared : PlateInputState()
    object Closed : PlateInputState()
}
