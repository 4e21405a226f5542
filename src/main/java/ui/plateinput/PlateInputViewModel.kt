/*
 * Holds the plate and phone input screen's data in LiveData fields that the view observes. The
 * plate number is seeded from the config adapter at creation. User actions arrive through the
 * callbacks built by createActions, which post a PlateInputState, and the clear actions also wipe
 * the stored value. Submit actions reset the state, report the entered value to a new
 * PlateInputTracker, then store it. The phone number is also written to UserSettings. The
 * validators are stateless singletons handed to the view.
 */
package ui.plateinput

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import app.tracking.PlateInputTracker
import app.common.StringHelper
import app.settings.UserSettings
import timber.log.Timber
import ui.plateinput.PlateInputState.Closed
import ui.plateinput.PlateInputState.LicensePlateCleared
import ui.plateinput.PlateInputState.LicensePlateClicked
import ui.plateinput.PlateInputState.PhoneNumberCleared
import ui.plateinput.PlateInputState.PhoneNumberClicked
import ui.plateinput.PlateInputState.ResetState
import via.driver.general.AppContext

class PlateInputViewModel : ViewModel() {

    private val plateAvailability = MutableLiveData<Boolean>()
    private val plateNumber = MutableLiveData<String?>()
    private val phoneAvailability = MutableLiveData<Boolean>()
    private val phoneNumber = MutableLiveData<String?>()
    private val onShift = MutableLiveData<Boolean>()
    private val state = MutableLiveData<PlateInputState>()
    private val hint = MutableLiveData<String?>()

    /**
     * Plain field rather than LiveData, so changes are not observable and the view must read it
     * with getText. reset sets it back to null.
     */
    private var text: String? = null

    init {
        // LiveData.setValue must run on the main thread, so the view model has to be created
        // there.
        plateNumber.setValue(AppContext.getConfigAdapter().getPlateNumber())
    }

    private fun savePhoneNumber(phoneNumber: String?) {
        // A value that StringHelper.isBlank reports as blank becomes null. For example, "  "
        // clears the saved admin number instead of being stored.
        val number = phoneNumber.takeIf { !StringHelper.isBlank(it) }
        UserSettings.getInstance().adminPhoneNumber = number
        // Settings are written before the LiveData is updated, so observers see a value that is
        // already persisted.
        setPhoneNumber(number)
    }

    fun setPlateNumber(value: String?) {
        plateNumber.setValue(value)
    }

    fun reset() {
        text = null
        state.setValue(ResetState)
    }

    fun createActions(): PlateInputCallbacks {
        // setValue notifies observers synchronously. So on a clear, value observers receive null
        // before state observers receive the Cleared state. Clearing the phone number also removes
        // it from UserSettings.
        return PlateInputCallbacks(
            onCloseBtnClickedListener = { state.setValue(Closed) },
            onLicensePlateClickedListener = { state.setValue(LicensePlateClicked) },
            onClearLicensePlateClickedListener = {
                setPlateNumber(null)
                state.setValue(LicensePlateCleared)
            },
            onPhoneNumberClickedListener = { state.setValue(PhoneNumberClicked) },
            onClearPhoneNumberClickedListener = {
                savePhoneNumber(null)
                state.setValue(PhoneNumberCleared)
            }
        )
    }

    fun getState(): LiveData<PlateInputState> = state

    fun getPlateSubmitAction(): (String) -> Unit {
        // The submit first clears text and posts ResetState, then reports the value, then stores
        // it.
        return { plateNumber ->
            this.reset()
            // A new PlateInputTracker is made for each submit.
            PlateInputTracker().reportPlateNumber(plateNumber)
            // The plate is only posted to LiveData here, and the config adapter is not written.
            this.setPlateNumber(plateNumber)
        }
    }

    fun getHint(): LiveData<String?> = hint

    fun getText(): String? = text

    fun getPhoneNumber(): LiveData<String?> = phoneNumber

    /**
     * Returns the action run when a phone number is submitted:
     * it resets the state, reports the number and saves it.
     */
    fun getPhoneSubmitAction(): (String) -> Unit {
        return { phoneNumber ->
            this.reset()
            PlateInputTracker().reportPhoneNumber(phoneNumber)
            // Goes through savePhoneNumber, so a blank submission is saved and posted as null.
            this.savePhoneNumber(phoneNumber)
        }
    }

    /**
     * The validators are singleton objects, so every call returns the same instance.
     */
    fun getPhoneNumberValidator(): (String) -> Boolean = PhoneNumberValidator

    fun getPlateNumber(): LiveData<String?> = plateNumber

    fun getPlateNumberValidator(): (String) -> Boolean = PlateNumberValidator

    fun getPlateAvailability(): LiveData<Boolean> = plateAvailability

    fun getOnShift(): LiveData<Boolean> = onShift

    fun getPhoneAvailability(): LiveData<Boolean> = phoneAvailability

    fun setText(text: String) {
        this.text = text
    }

    fun setHint(hint: String) {
        this.hint.setValue(hint)
    }

    fun setPlateAvailability(plateAvailability: Boolean) {
        this.plateAvailability.setValue(plateAvailability)
    }

    fun setOnShift(onShift: Boolean) {
        this.onShift.setValue(onShift)
    }

    fun setPhoneAvailability(phoneAvailability: Boolean) {
        this.phoneAvailability.setValue(phoneAvailability)
    }

    fun setPhoneNumber(phoneNumber: String?) {
        this.phoneNumber.setValue(phoneNumber)
    }

    private object PhoneNumberValidator : (String) -> Boolean {

        override fun invoke(number: String): Boolean {
            val util = PhoneNumberUtil.getInstance()
            return try {
                // With a null default region, libphonenumber only parses numbers written with a
                // leading + and a country code. A local form such as one without + throws
                // NumberParseException.
                val parsedNumber = util.parse(number, null)
                util.isValidNumber(parsedNumber)
            } catch (e: NumberParseException) {
                Timber.e(e, "showEditValueDialog")
                // Parse failures are logged through Timber and count as invalid. They are not
                // passed on to the caller.
                false
            }
        }
    }

    private object PlateNumberValidator : (String) -> Boolean {

        /**
         * Any non-empty string passes, including one made only of spaces.
         */
        override fun invoke(plateNumber: String): Boolean = plateNumber.isNotEmpty()
    }

}
