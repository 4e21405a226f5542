/*
 * Backs a screen that guides the user to turn on location: it logs a display event when created,
 * offers a localized instruction string and exposes LiveData flags for the view to observe. The
 * view must call setShouldAskForPermissions before the settings button has any effect. After that,
 * onGoToSettingsClicked raises either settingsRequested or permissionRejected and then closes the
 * screen.
 */
package location

import android.app.Application
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.LocaleUtils
import app.common.StringHelper
import resources.StringIds
import via.driver.general.ViaAndroidViewModel
import via.driver.analytics.event.AllowLocationInstructionScreenDisplay
import via.driver.analytics.event.AllowLocationInstructionsScreenClosed
import via.driver.analytics.event.GoToLocationSettingsButtonTapped

public class AllowLocationViewModel(application: Application) : ViaAndroidViewModel(application) {

    /**
     * Under a right-to-left locale the same formatted text is passed through
     * StringHelper.withRtlMark; otherwise it is used exactly as formatted.
     */
    public val instructionText: String =
        if (LocaleUtils.isRightToLeft()) StringHelper.withRtlMark(getString(StringIds.locationInstructionTemplate, getString(StringIds.locationInstructionArgument)))
        else getString(StringIds.locationInstructionTemplate, getString(StringIds.locationInstructionArgument))

    /**
     * Build.VERSION_CODES.S is API level 31, so this is true on Android 12 and later.
     */
    public val android12OrAbove: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    private val _settingsRequested: MutableLiveData<Boolean> = MutableLiveData()
    public val settingsRequested: LiveData<Boolean> get() = _settingsRequested
    private val _screenClosed: MutableLiveData<Boolean> = MutableLiveData()
    public val screenClosed: LiveData<Boolean> get() = _screenClosed
    private val _permissionRejected: MutableLiveData<Boolean> = MutableLiveData()
    public val permissionRejected: LiveData<Boolean> get() = _permissionRejected

    /**
     * Stays null until setShouldAskForPermissions is called; while it is null, a settings tap is
     * only logged and nothing is raised or closed.
     */
    private var shouldAskForPermissions: Boolean? = null

    init {
        logEvent(AllowLocationInstructionScreenDisplay())
    }

    public fun closeScreen() {
        _screenClosed.value = true
        logEvent(AllowLocationInstructionsScreenClosed())
    }

    public fun onGoToSettingsClicked() {
        logEvent(GoToLocationSettingsButtonTapped())
        // true raises settingsRequested and false raises permissionRejected; in both cases
        // closeScreen follows, which sets screenClosed and logs the closed event.
        shouldAskForPermissions?.let {
            if (it) {
                _settingsRequested.value = true
            } else if (!it) {
                _permissionRejected.value = true
            }

            closeScreen()
        }
    }

    public fun setShouldAskForPermissions(shouldAskForPermissions: Boolean) {
        this.shouldAskForPermissions = shouldAskForPermissions
    }
}
