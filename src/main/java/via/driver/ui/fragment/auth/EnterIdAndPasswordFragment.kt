/*
 * Binds the ID-and-password auth screen. A fragment-scoped PasswordLoginViewModel and an
 * activity-scoped BarcodeLoginViewModel are created lazily through local factories, then attached
 * to the layout binding along with models held by BaseAuthFragment. Responses from the password
 * model's networkState reach onEnterPasswordResponse through a view-lifecycle observer. Pressing
 * done on the password field clicks the submit button, and the email field's end icon calls
 * goToEnterBarcodeManually. The screen reports ENTER_ID_AND_PASSWORD as its navigation state and
 * supplies its title and subtitle string resources.
 */
package via.driver.ui.fragment.auth

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.AuthFormBinding4
import app.storage.KeyboardUtils
import via.driver.R

/**
 * ID + password.
 *
 */
class EnterIdAndPasswordFragment : BaseAuthFragment<AuthFormBinding4>() {

    /**
     * Scoped to this fragment. The encrypt-password flag and the login request id are read once,
     * when the model is first created, and are not refreshed later.
     */
    private val viewModel: PasswordLoginViewModel by lazy {
        ViewModelProvider(
            this@EnterIdAndPasswordFragment,
            getPasswordLoginModelFactory()
        ).get(PasswordLoginViewModel::class.java)
    }

    /**
     * Held in the activity's ViewModelStore, so other fragments of the same activity get the same
     * instance. The factory runs only when none exists yet, so currentFlowName comes from
     * whichever fragment first creates it.
     */
    private val sharedViewModel: BarcodeLoginViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            getScanDriverIdModelFactory()
        ).get(BarcodeLoginViewModel::class.java)
    }

    // Methods from base
    override fun setupFragmentComponents() {

        // Uses viewLifecycleOwner, so this must run while the fragment has a view; the observer is
        // removed when that view is destroyed.
        observeNetworkState()
        initConsentViewModel()

        // Bind view models
        binding.setLoginFragment(viewModel)
        binding.setRegisterFragment(sharedViewModel)
        binding.setProfileModel(cognitoModel)
        binding.setPasswordFragment(loginModel)
        binding.setVerifyFragment(consentModel)

        // Set done action
        KeyboardUtils.bindDoneAction(binding.mPasswordInput, binding.mSecondaryButton)

        // Handle end icon click
        binding.mEmailLayout.setEndIconOnClickListener { onEndIconClicked(it) }

        // Bind password to editor action
        binding.mPasswordInput.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }
    }

    override fun onCodeRequestSent() {
        viewModel.clearNetworkState()
    }

    override fun getCurrentNavigationState(): AuthScreen = AuthScreen.ENTER_ID_AND_PASSWORD

    override fun getPendingUserId(): Int? = R.string.enter_id_and_password_title

    override fun getPendingCityId(): Int? = R.string.enter_id_and_password_subtitle

    private fun observeNetworkState() {
        viewModel.networkState.observe(viewLifecycleOwner) {
            onEnterPasswordResponse(it)
        }
    }

    private fun onEndIconClicked(view: View?) {
        cognitoModel?.handleTimerEnd(isRestart = false, isLogoutEvent = true)
        sessionModel.goToEnterBarcodeManually()
    }

    /**
     * Returning false leaves the action unconsumed, so the TextView's default handling of it still
     * runs after the submit click.
     */
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

        // Handle done action
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            // Perform click on submit button
            binding.mSubmitButton?.performClick()
        }

        return false
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> AuthFormBinding4
        get() = AuthFormBinding4::inflate

    private fun getPasswordLoginModelFactory(): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            // Ignores modelClass and always builds a PasswordLoginViewModel with an unchecked
            // cast, so this factory fits only that class.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {

                // Construct view model
                return PasswordLoginViewModel(
                    ConfirmRequestSender(), sessionModel.getShouldEncryptPassword(), sessionModel.getLoginRequestId()
                ) as T
            }
        }

    private fun getScanDriverIdModelFactory(): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {

                // Construct view model
                return BarcodeLoginViewModel(
                    requireActivity().application, AuthNetworkSource(), currentFlowName
                ) as T
            }
        }

}
