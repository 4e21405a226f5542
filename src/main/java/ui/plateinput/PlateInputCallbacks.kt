/*
 * Gives the plate input screen one method per user action: tapping or clearing the plate, and
 * tapping or clearing the phone number. Each method runs the listener passed in for it, and close
 * comes from the superclass. Nothing runs until a method is called.
 */
package ui.plateinput

class PlateInputCallbacks(
    onCloseBtnClickedListener: () -> Unit,
    private val onLicensePlateClickedListener: () -> Unit,
    private val onClearLicensePlateClickedListener: () -> Unit,
    private val onPhoneNumberClickedListener: () -> Unit,
    private val onClearPhoneNumberClickedListener: () -> Unit
) : CloseOnlyCallbacks(onCloseBtnClickedListener) {

    fun clickLicensePlate() {
        onLicensePlateClickedListener()
    }

    fun clickPhoneNumber() {
        onPhoneNumberClickedListener()
    }

    fun clearLicensePlate() {
        onClearLicensePlateClickedListener()
    }

    fun clearPhoneNumber() {
        onClearPhoneNumberClickedListener()
    }

}
