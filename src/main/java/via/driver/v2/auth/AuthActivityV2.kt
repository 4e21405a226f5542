/*
 * Hosts the sign-in screen on top of BaseActivity: it builds its DriverInfoViewModel with a custom
 * factory, starts observing it, and hands the same model back as its login view model. The
 * overrides supply this screen's behaviour for BaseActivity's hooks, such as success, which opens
 * the map and closes this screen, and showing the language picker. The companion builds the three
 * intents that open this screen: a fresh sign-in task, a deep link and an auth error.
 */
package via.driver.v2.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.DriverInfoViewModel
import app.sheets.getDriverInfo
import mockserver.MockServerViewModel
import app.intents.WebNavigator
import via.driver.ui.activity.BaseActivity
import via.driver.ui.fragment.auth.AuthNetworkSource
import via.driver.ui.fragment.auth.BaseLoginViewModel
import via.driver.v2.settings.LanguageSelectionV2Fragment

class AuthActivityV2 : BaseActivity<DriverInfoViewModel>() {

    /**
     * Built on first access through AuthViewModelFactory, keyed to the stored driver's id, or "-1"
     * when getDriverInfo returns null or the id is null.
     */
    private val mockServerViewModel: MockServerViewModel by lazy {
        val driverInfo = getDriverInfo()
        val driverId = driverInfo?.id ?: "-1"
        ViewModelProvider(this, AuthViewModelFactory(driverId))[MockServerViewModel::class.java]
    }
    override fun getActivityViewModel(): BaseLoginViewModel {
        return viewModel
    }
    override fun initViewModel() {
        // ViewModelProvider calls this factory only when no DriverInfoViewModel exists yet for
        // this activity, so a retained model survives configuration changes.
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return DriverInfoViewModel(
                    application,
                    AuthNetworkSource()
                ) as T
            }
        }

        viewModel = ViewModelProvider(this, factory)[DriverInfoViewModel::class.java]

        // Observation starts only after viewModel is assigned, since observeViewModel reads
        // it.
        observeViewModel()
    }

    @Suppress("EmptyFunctionBlock")
    override fun initAuxViewModel() {

    }

    override fun showLanguageDialog(void: Void?) {
        // show(ft, tag) adds the dialog to this transaction and commits it, using the fragment's
        // class name as the tag.
        supportFragmentManager.beginTransaction()
            .also { ft ->
                LanguageSelectionV2Fragment.newInstance().also { newFragment ->
                    newFragment.show(ft, newFragment.javaClass.name)
                }
            }
    }

    override fun shouldLockOrientation(): Boolean {
        return false
    }

    override fun onAuthSuccess(void: Void?) {
        signOutAndFinish()
    }

    private fun signOutAndFinish() {
        WebNavigator.openMap(this)
        finish()
    }

    companion object {

        fun createSignInIntent(context: Context): Intent =
            Intent(context, AuthActivityV2::class.java).apply {
                // Starts this screen as the root of a new task, clearing whatever that task held.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

        fun createDeepLinkIntent(context: Context?, host: String?, data: Uri?, goBackToSignIn: Boolean): Intent =
            Intent(context, AuthActivityV2::class.java).apply {
                // Assigning flags replaces any set before, and addFlags then ORs in reordering; a
                // null host or data leaves that extra out, while the back-to-sign-in flag is
                // always put.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                host?.let { putExtra("KEY_DEEP_LINK_HOST_NAME", it) }
                data?.let { putExtra("KEY_DEEP_LINK_URI", it) }
                putExtra("KEY_CAN_GO_BACK_TO_SIGN_IN", goBackToSignIn)
            }

        fun createAuthErrorIntent(context: Context?, shouldShowDialog: Boolean) : Intent =
            Intent(context, AuthActivityV2::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                putExtra("KEY_SHOULD_SHOW_AUTH_ERROR_DIALOG", shouldShowDialog)
            }
    }
}
