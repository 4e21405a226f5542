package via.driver.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cityconfig.CityConfigErrorDialogData
import app.core.LaunchViewModel
import app.core.OpenSettingData
import app.core.SettingsType
import app.intents.SystemIntents
import app.intents.WebNavigator
import app.util4.hasCallPhonePermission
import app.util4.hasFineLocationPermission
import app.util4.hasReadStoragePermission
import city.CityItem
import dagger.hilt.android.AndroidEntryPoint
import via.driver.R
import via.driver.general.AppContext
import via.driver.ui.fragment.auth.AuthenticationManager
import via.driver.ui.fragment.auth.CityLookupViewModel

/**
 * The launcher. It shows the launch layout, whose nav host runs the launch fragments, and keeps the
 * activity-scoped LaunchViewModel that those fragments share. It forwards the activity's start,
 * resume and permission results to that view model and carries out the events it posts: permission
 * requests, settings screens (the developer settings after three taps on the screen), the sign-up link, the
 * city config error dialog. When the view model
 * resets the launch state (the city is loaded and the token checked), it leaves for the map when a
 * session is active, otherwise for sign-in, passing on any deep link it was started with.
 */
@AndroidEntryPoint
class LaunchActivity : Hilt_LaunchActivity() {

    private lateinit var launchViewModel: LaunchViewModel

    private var cityErrorDialog: AlertDialog? = null

    private var cityPickerDialog: AlertDialog? = null

    private var cityPickerPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Same factory as the launch fragments use, so whichever asks first creates the one instance.
        launchViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                LaunchViewModel(application, CityLookupViewModel()) as T
        }).get(LaunchViewModel::class.java)
        setContentView(launchViewModel.layoutResId)
        // Three quick taps on the launch screen open the developer settings (openSettingEvent).
        findViewById<android.view.View>(R.id.navHostFragment)?.setOnClickListener(launchViewModel.debugClickListener)
        observeViewModel()

        if (savedInstanceState == null) {
            // Opened from a service switch: that city is loaded instead of looking one up.
            intent.getStringExtra(KEY_CITY_ID)?.let { launchViewModel.onCityIdSelected(it) }
            launchViewModel.setCityCycleEnabled(intent.getBooleanExtra(KEY_CYCLE_CITIES, false))
        }
    }

    private fun observeViewModel() {
        launchViewModel.resetEvent.observe(this) { leaveLaunch() }
        launchViewModel.requestCodeEvent.observe(this) { code -> requestPermissionFor(code) }
        launchViewModel.waitingForPermission.observe(this) { waiting ->
            if (waiting == true && !hasFineLocationPermission(this)) {
                requestPermissionFor(REQUEST_LOCATION)
            }
        }
        launchViewModel.openSettingEvent.observe(this) { data -> openSetting(data) }
        launchViewModel.signupLinkUrl.observe(this) { url -> SystemIntents.openUrl(this, url) }
        launchViewModel.cityConfigError.observe(this) { data -> showCityError(data) }
        // The view model takes in the city lookup's results only while citySearchResult is observed;
        // it fires when several cities are found, and the list that follows it is offered to pick from.
        launchViewModel.citySearchResult.observe(this) { cityPickerPending = true }
        launchViewModel.cityList.observe(this) { cities ->
            if (cityPickerPending && cities != null) {
                cityPickerPending = false
                showCityPicker(cities)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        launchViewModel.onActivityStart(
            hasReadStoragePermission(this),
            hasFineLocationPermission(this),
            hasCallPhonePermission(this)
        )
    }

    override fun onResume() {
        super.onResume()
        launchViewModel.onResume()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        launchViewModel.onPermissionsResult(requestCode, grantResults)
    }

    override fun onDestroy() {
        cityErrorDialog?.dismiss()
        cityErrorDialog = null
        cityPickerDialog?.dismiss()
        cityPickerDialog = null
        super.onDestroy()
    }

    /**
     * 100 asks for location, 106 for phone calls. The view model reads the result under the same
     * code in onPermissionsResult.
     */
    private fun requestPermissionFor(requestCode: Int) {
        when (requestCode) {
            REQUEST_LOCATION -> requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), REQUEST_LOCATION
            )
            REQUEST_CALL_PHONE -> requestPermissions(
                arrayOf(Manifest.permission.CALL_PHONE), REQUEST_CALL_PHONE
            )
        }
    }

    private fun openSetting(data: OpenSettingData) {
        when (data.type) {
            SettingsType.PERMISSIONS_SETTINGS -> SystemIntents.openAppSettings(this)
            SettingsType.GLOBAL_SETTINGS -> SystemIntents.openWirelessSettings(this)
            SettingsType.DEV_SETTINGS -> WebNavigator.startActivityOfClass(this, DebugSettingsActivity::class.java)
        }
    }

    /**
     * A null value (the view model's clearErrorEvent) closes the dialog that is showing.
     */
    private fun showCityError(data: CityConfigErrorDialogData?) {
        cityErrorDialog?.dismiss()
        cityErrorDialog = null
        if (data == null) {
            return
        }
        val builder = AlertDialog.Builder(this)
            .setTitle(data.title)
            .setMessage(data.message)
            .setCancelable(false)
            .setPositiveButton(R.string.launch_city_error_retry) { _, _ ->
                launchViewModel.retryCityError(data.dialogType)
            }
        if (data.settingsButtonVisible) {
            builder.setNeutralButton(R.string.launch_city_error_settings) { _, _ ->
                launchViewModel.openGlobalSettings()
            }
        }
        cityErrorDialog = builder.show()
    }

    /**
     * The picked city is marked in the list and its config loaded.
     */
    private fun showCityPicker(cities: List<CityItem>) {
        cityPickerDialog?.dismiss()
        cityPickerDialog = AlertDialog.Builder(this)
            .setTitle(R.string.launch_city_picker_title)
            .setCancelable(false)
            .setItems(cities.map { it.name }.toTypedArray()) { _, which ->
                launchViewModel.applyCitySelection(cities[which])
                launchViewModel.onCitySelected()
            }
            .show()
    }

    /**
     * The deep link this activity was started with (the extras of createIntentWithUri, or the link
     * the launcher was opened with) goes on to the map or the sign-in screen.
     */
    private fun leaveLaunch() {
        val deepLinkUri: Uri? = intent.getParcelableExtra(KEY_DEEP_LINK_URI) ?: intent.data
        val deepLinkHost = intent.getStringExtra(KEY_DEEP_LINK_HOST_NAME) ?: deepLinkUri?.host
        if (AppContext.getConfigAdapter().hasDriverAccount() && AuthenticationManager.instance.isSessionActive) {
            if (deepLinkUri != null) {
                WebNavigator.openMapWithUri(this, deepLinkHost, deepLinkUri, false)
            } else {
                WebNavigator.openMap(this)
            }
        } else if (deepLinkUri != null) {
            WebNavigator.openAuthWithLink(this, deepLinkHost, deepLinkUri, false)
        } else {
            WebNavigator.openAuth(this)
        }
        finish()
    }

    companion object {
        private const val KEY_DEEP_LINK_HOST_NAME = "KEY_DEEP_LINK_HOST_NAME"
        private const val KEY_DEEP_LINK_URI = "KEY_DEEP_LINK_URI"
        private const val KEY_CITY_ID = "KEY_CITY_ID"
        private const val KEY_CYCLE_CITIES = "KEY_CYCLE_CITIES"

        private const val REQUEST_LOCATION = 100
        private const val REQUEST_CALL_PHONE = 106

        /**
         * Starts the launch flow over a fresh task, carrying a deep link (host and URI, either may
         * be null) on to the screen it ends on.
         */
        @JvmStatic
        fun createIntentWithUri(context: Context, deepLinkHost: String?, deepLinkUri: Uri?): Intent =
            newTaskIntent(context).apply {
                deepLinkHost?.let { putExtra(KEY_DEEP_LINK_HOST_NAME, it) }
                deepLinkUri?.let { putExtra(KEY_DEEP_LINK_URI, it) }
            }

        /**
         * Starts the launch flow over a fresh task. A city id (a service switch) is loaded directly;
         * cycleCities starts the launch screen's cycling city names while the lookup runs (after a
         * sign-out, when the city was reset).
         */
        @JvmStatic
        fun createIntentWithFlag(context: Context, cityId: String?, cycleCities: Boolean): Intent =
            newTaskIntent(context).apply {
                cityId?.let { putExtra(KEY_CITY_ID, it) }
                putExtra(KEY_CYCLE_CITIES, cycleCities)
            }

        private fun newTaskIntent(context: Context): Intent =
            Intent(context, LaunchActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
