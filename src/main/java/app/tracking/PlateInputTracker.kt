package app.tracking

import timber.log.Timber

/**
 * Records what the driver does with the admin inputs of the settings screens (the locked licence
 * plate and the admin phone number) in the app log, one line per action.
 */
class PlateInputTracker {

    fun onScreenCreated() {
        Timber.i("Admin settings: screen opened")
    }

    fun onLicensePlateClicked() {
        Timber.i("Admin settings: licence plate tapped")
    }

    fun onLicensePlateCleared(plateNumber: String?) {
        Timber.i("Admin settings: licence plate %s cleared", plateNumber)
    }

    fun onPhoneNumberClicked() {
        Timber.i("Admin settings: phone number tapped")
    }

    fun onPhoneNumberCleared(phoneNumber: String?) {
        Timber.i("Admin settings: phone number %s cleared", phoneNumber)
    }

    fun reportPlateNumber(plateNumber: String) {
        Timber.i("Admin settings: licence plate %s submitted", plateNumber)
    }

    fun reportPhoneNumber(phoneNumber: String) {
        Timber.i("Admin settings: phone number %s submitted", phoneNumber)
    }
}
