/*
 * Settings screen that binds the activity-shared settings view model to its layout and turns that
 * model's LiveData into toggle-group selections, snackbars and navigation. It also runs a
 * phone-number input dialog backed by a PlateInputViewModel scoped to this fragment. setupViews
 * wires the bindings and observers, registers back handling, reads the HAS_NAVIGATION_CONTROLLER
 * argument and loads the phone defaults. Each navigation path branches on hasNavigationController:
 * with it, actions go through the activity's NavController; without it, this fragment is replaced
 * inside its parent container and the swap is added to the back stack.
 */
package via.driver.v2.settings

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.cityconfig.FeatureFlags
import app.common.AnalyticsTracker
import app.common.LocaleUtils
import app.common.StringHelper
import app.intents.WebNavigator
import app.navigation.route.NavigationUtils
import app.res.ColorRes
import app.res.ResourceIds
import app.res.ResourceIds2
import app.settings.UserSettings
import app.sheets.SnackbarHelper
import app.storage.buildDialog
import app.tracking.PlateInputTracker
import dagger.hilt.android.AndroidEntryPoint
import com.google.i18n.phonenumbers.PhoneNumberUtil
import androidx.navigation.Navigation
import languages.TaskListViewModel
import ui.plateinput.PlateInputState
import ui.plateinput.PlateInputViewModel
import ui.plateinput.SettingsItem
import ui.plateinput.SettingsV2FragmentDirections
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import app.ui.binding.SettingsV2Binding
import app.ui.binding.SearchBoxBinding
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp
import via.driver.ui.activity.DebugSettingsActivity
import via.driver.v2.BaseFragment
import via.driver.v2.navigation.NavigationViewModel
import via.driver.v2.shift.ShiftViewModel

/**
 * Settings screen that follows the MVVM pattern.
 *
 * <p>Handles user interactions and delegates logic to the
 * [SettingsV2ViewModel].</p>
 */
@AndroidEntryPoint
class SettingsV2Fragment : Hilt_SettingsV2Fragment<SettingsV2Binding>() {

    /**
     * Activity-scoped, so this instance is shared with other fragments of the same activity and
     * outlives this fragment's view.
     */
    private val settingsViewModel: SettingsV2ViewModel by activityViewModels()
    /**
     * Scoped to this fragment rather than the activity, and created lazily on first use in
     * refreshLanguageSelection.
     */
    private val hostViewModel: TaskListViewModel by lazy {
        ViewModelProvider(this).get(TaskListViewModel::class.java)
    }
    private val shiftViewModel: ShiftViewModel by activityViewModels()
    private val navigationViewModel: NavigationViewModel by activityViewModels()

    /**
     * Assigned only once showInputDialog has run, and holds the most recent dialog, which is why
     * onDestroyView checks isInitialized before dismissing it.
     */
    private lateinit var dialog: MaterialDialog

    /**
     * The anonymous factory calls the no-argument constructor for any requested class; the lazy
     * delegate creates the model on first access, which happens in setupViews.
     */
    private val dialogViewModel: PlateInputViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return PlateInputViewModel() as T
            }
        }).get(PlateInputViewModel::class.java)
    }

    /**
     * Stays true when arguments are null or lack the key, so only newInstance(false) switches this
     * fragment to manual fragment transactions.
     */
    private var hasNavigationController = true

    /**
     * Kept so navigateUp can switch the interception off around its own back press.
     */
    private var backCallback: OnBackPressedCallback? = null

    /**
     * Serves both as the analytics screen name in onResume and as the key passed to
     * hostViewModel.selectScreen.
     */
    private val screenId2 = ResourceIds2.settingsScreen

    private val tracker = PlateInputTracker()

    /** Provider used to get default phone code when none is configured. */
    private val phoneCodeProvider = PhoneNumberUtil.getInstance()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> SettingsV2Binding
        get() = SettingsV2Binding::inflate

    /**
     * The observers installed here call navigateUp, which reads hasNavigationController each time
     * it runs rather than when the observer is registered.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        binding.setViewModel(settingsViewModel)
        binding.setPresenter(dialogViewModel)
        observeViewModel()
        registerBackCallback()
        hasNavigationController = arguments?.getBoolean("HAS_NAVIGATION_CONTROLLER", true) ?: true
        observeBackNavigation()
        loadDefaults()
        // Gives the dialog model the current shift status from the activity-shared shift model.
        dialogViewModel.setOnShift(shiftViewModel.isShiftOn())
    }

    override fun onDestroyView() {
        // Pending settings changes are committed whenever the view is torn down, including after
        // any of the navigateUp paths.
        settingsViewModel.applyPendingChanges()
        if (::dialog.isInitialized) {
            dialog.dismiss()
        }
        super.onDestroyView()
    }

    /**
     * Logs the screen on every resume, so returning from a sub-screen logs it again.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance().logMessage(screenId2)
    }

    private fun registerBackCallback() {
        // Created enabled and tied to viewLifecycleOwner, so it intercepts system back only while
        // this view exists and is removed when the view is destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateUp()
            }
        }
        backCallback = callback
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            callback
        )
    }

    /**
     * Returns the configured default phone code. If the configuration lacks one, the
     * code is resolved from the current country.
     *
     * @return the phone code used as the dialog hint.
     */
    private val defaultPhoneCode: String?
        get() {
            val configured = ViaDriverApp.getConfigStore().getCityConfig().features.login.phoneNumbers.defaultPhoneCode
            // A blank configured code falls back to the libphonenumber calling code of the current
            // country, e.g. region "US" gives 1 and the hint "1"; an unknown region yields 0 and
            // so "0".
            if (StringHelper.isBlank(configured)) {
                return phoneCodeProvider.getCountryCodeForRegion(LocaleUtils.currentCountry()).toString()
            }
            return configured
        }

    /**
     * Phone editing is gated by the locking feature flag, and the field is prefilled with the
     * stored admin phone number.
     */
    private fun loadDefaults() {
        dialogViewModel.setPhoneAvailability(FeatureFlags.isPhoneNumberLockingEnabled())
        dialogViewModel.setPhoneNumber(UserSettings.getInstance().adminPhoneNumber)
    }

    private fun observeViewModel() {
        // Any emitted value, whatever its content, closes the screen.
        settingsViewModel.navigationEvent.observe(viewLifecycleOwner) {
            navigateUp()
        }
        // Each recognised settings item opens its sub-screen; any other item is ignored.
        settingsViewModel.getScreenEvents().observe(viewLifecycleOwner) { screenName ->
            when (screenName) {
                SettingsItem.AdminSettings -> navigateToAdminSettings()
                SettingsItem.LanguageSelection -> refreshLanguageSelection()
                SettingsItem.Copyright -> navigateToCopyright()
                SettingsItem.SwitchService -> navigateToSwitchService()
                SettingsItem.DeveloperMode -> openDebugSettings()
                else -> {}
            }
        }
        // Each label LiveData carries the id of the button to check; a null value leaves the
        // group's current selection unchanged.
        settingsViewModel.getMapNightModeLabel().observe(viewLifecycleOwner) { selection ->
            selection?.let { binding.secondToggleGroup.check(it) }
        }
        settingsViewModel.getViewModeLabel().observe(viewLifecycleOwner) { selection ->
            selection?.let { binding.fifthToggleGroup.check(it) }
        }
        settingsViewModel.getNavigationUnitLabel().observe(viewLifecycleOwner) { selection ->
            selection?.let { binding.fourthToggleGroup.check(it) }
        }
        settingsViewModel.getTextSizeLabel().observe(viewLifecycleOwner) { selection ->
            selection?.let { binding.thirdToggleGroup.check(it) }
        }
        // A snackbar appears only for enabled events, with text built as the switch-service label,
        // a comma, then the city name.
        settingsViewModel.getEventStateValue().observe(viewLifecycleOwner) { event ->
            event?.let {
                val layoutToShowSnackBar = binding.run { nineteenthLabel }
                if (it.isEnabled) {
                    SnackbarHelper.show(
                        layout = layoutToShowSnackBar,
                        header = settingsViewModel.getString(ResourceIds2.snackbarHeader),
                        text = settingsViewModel.getString(ResourceIds2.switchServiceLabel) + ", " + it.getCityName()
                    )
                }
            }
        }
        // Shown anchored to topContainer with the language label followed by the selected
        // language.
        settingsViewModel.getSelectedLanguage().observe(viewLifecycleOwner) { language ->
            language?.let {
                val layoutToShowSnackBar = binding.run { topContainer }
                SnackbarHelper.show(
                    layout = layoutToShowSnackBar,
                    header = settingsViewModel.getString(ResourceIds2.snackbarHeader),
                    text = settingsViewModel.getString(ResourceIds2.languageLabel) + ", " + it
                )
            }
        }
        settingsViewModel.getGuidanceSoundLabel().observe(viewLifecycleOwner) { selection ->
            selection?.let { binding.firstToggleGroup.check(it) }
        }
        // Closed and PhoneNumberCleared both end with a reset of the dialog model after being
        // handled; PhoneNumberClicked only opens the dialog.
        dialogViewModel.getState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is PlateInputState.Closed -> {
                    // Navigates away first, then resets the dialog model.
                    navigateUp()
                    dialogViewModel.reset()
                }

                is PlateInputState.PhoneNumberClicked -> {
                    tracker.onPhoneNumberClicked()
                    showPhoneInputDialog()
                }

                is PlateInputState.PhoneNumberCleared -> {
                    // Reads the phone number before reset so the tracker gets the value being
                    // cleared.
                    tracker.onPhoneNumberCleared(dialogViewModel.getPhoneNumber().value)
                    dialogViewModel.reset()
                }

                else -> {}
            }
        }
    }

    /** Observez la navigation arrière lorsque l'on arrive à proximité des points d'arrêt.  */
    private fun observeBackNavigation() {
        // Off shift no observer is added, so stop-point proximity never closes this screen.
        if (!settingsViewModel.isOnShiftState()) {
            return
        }
        navigationViewModel.nearStopPointTriggered.observe(viewLifecycleOwner) {
            // Only a true value leaves the screen; false is ignored.
            if (it!!) {
                navigateUp()
            }
        }
    }

    /** Navigue vers l'écran précédent.  */
    private fun navigateUp() {
        if (hasNavigationController) {
            NavHostFragment.findNavController(this).navigateUp()
        } else {
            // Disabling the callback first stops the dispatcher from routing this back press into
            // handleOnBackPressed again, which would call navigateUp in a loop; re-enabling it
            // restores interception for the next press.
            backCallback?.isEnabled = false
            requireActivity().onBackPressed()
            backCallback?.isEnabled = true
        }
    }

    private fun refreshLanguageSelection() {
        // The screen is recorded in the host model before the language screen opens.
        hostViewModel.selectScreen(screenId2)
        navigateToLanguageSelection()
    }

    private fun navigateToAdminSettings() {
        if (hasNavigationController) {
            val action = SettingsV2FragmentDirections.toAdminSettings()
            NavigationUtils.navigate(
                Navigation.findNavController(requireActivity(), ResourceIds.navHostFragment),
                action
            )
        } else {
            replaceFragment(AdminSettingsV2Fragment.newInstance())
        }
    }

    private fun navigateToCopyright() {
        if (hasNavigationController) {
            val action = SettingsV2FragmentDirections.actionSettingsV2FragmentToCopyrightFragment()
            NavigationUtils.navigate(
                Navigation.findNavController(requireActivity(), ResourceIds.navHostFragment),
                action
            )
        } else {
            replaceFragment(CopyrightFragment.newInstance())
        }
    }

    private fun openDebugSettings() {
        // With no attached activity nothing happens; otherwise the debug activity starts and the
        // current activity finishes.
        activity?.let { activity ->
            WebNavigator.startActivityOfClass(activity, DebugSettingsActivity::class.java)
            activity.finish()
        }
    }

    private fun navigateToLanguageSelection() {
        if (hasNavigationController) {
            val action = SettingsV2FragmentDirections.toLanguageSelection()
            NavigationUtils.navigate(
                Navigation.findNavController(requireActivity(), ResourceIds.navHostFragment),
                action
            )
        } else {
            replaceFragment(LanguageSelectionV2Fragment.newInstance())
        }
    }

    private fun navigateToSwitchService() {
        if (hasNavigationController) {
            val action = SettingsV2FragmentDirections.toSwitchService()
            NavigationUtils.navigate(
                Navigation.findNavController(requireActivity(), ResourceIds.navHostFragment),
                action
            )
        } else {
            replaceFragment(SwitchServiceSelectionV2Fragment.newInstance())
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        // The fragment's fully qualified class name is used both as the transaction tag and as the
        // back-stack entry name.
        val tag = fragment::class.java.name
        parentFragmentManager
            .beginTransaction()
            .replace(
                (binding.root.parent as View).id,
                fragment,
                tag
            )
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Builds a MaterialDialog around a search-box layout bound to the dialog view model; the
     * validator decides when the positive button is enabled and the positive callback receives the
     * entered text.
     */
    private fun showInputDialog(
        hint: String,
        title: String,
        positiveCallback: (String) -> Unit,
        doAfterTextChangedCallback: (String) -> Boolean,
        inputType: Int? = null
    ) {
        val dialogBinding = SearchBoxBinding.inflate(layoutInflater)
        dialogBinding.lifecycleOwner = this
        dialogBinding.setViewModel(dialogViewModel)

        dialogViewModel.setHint(hint)

        val dialog = buildDialog(
            context = requireContext(),
            title = title,
            content = null,
            positiveText = ResourceIds2.dialogPositive,
            negativeText = ResourceIds2.dialogNegative,
            negativeCallback = { dialog, which ->
                onDialogDismissed(dialog, which)
            },
            customView = dialogBinding.root,
            positiveColor = ContextCompat.getColor(requireContext(), ColorRes.positiveButton),
            negativeColor = ContextCompat.getColor(requireContext(), ColorRes.negativeButton)
        )

        // May be null, so every later use of the button is null-safe.
        val positiveButton = dialog.getActionButton(DialogAction.POSITIVE)

        positiveButton?.apply {
            // The field is still empty here, so the button starts disabled until text arrives
            // below or is typed.
            isEnabled = dialogBinding.inputText.text.isNotEmpty()
            // Replacing the click listener makes onPositiveClick responsible for dismissing the
            // dialog.
            setOnClickListener {
                onPositiveClick(positiveCallback, dialogBinding, dialog, it)
            }
        }

        inputType?.let {
            dialogBinding.inputText.inputType = InputType.TYPE_CLASS_PHONE
        }

        // On every edit the validator result toggles the positive button, e.g. a validator
        // returning false for partial input keeps it disabled.
        dialogBinding.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                positiveButton?.isEnabled = doAfterTextChangedCallback(s.toString())
            }
        })

        // Mirrors each keystroke into the dialog model so the text can be restored the next time
        // the dialog is built.
        dialogBinding.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                dialogViewModel.setText(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Runs after both watchers are attached, so restored text also updates the button state
        // and the model.
        dialogViewModel.getText()?.let { text ->
            dialogBinding.inputText.setText(text)
        }

        dialog.show()
        // Stored so onDestroyView can dismiss a dialog that is still open.
        this.dialog = dialog
    }

    /**
     * Cancelling clears the dialog model before closing, so the next dialog starts without
     * leftover text.
     */
    private fun onDialogDismissed(dialog: MaterialDialog?, button: DialogAction?) {
        dialogViewModel.reset()
        dialog?.dismiss()
    }

    private fun onPositiveClick(
        positiveCallback: (String) -> Unit,
        dialogBinding: SearchBoxBinding,
        dialog: MaterialDialog,
        v: View
    ) {
        // Takes the text from the field itself rather than from the model, passes it on, then
        // closes the dialog.
        val inputText = dialogBinding.inputText.text.toString()
        positiveCallback(inputText)
        dialog.dismiss()
    }

    private fun showPhoneInputDialog() {
        // The submit action and validator both come from the dialog model; no input type is
        // passed, so the field keeps its layout's keyboard type.
        val callback = dialogViewModel.getPhoneSubmitAction()
        val doAfterTextChangedCallback = dialogViewModel.getPhoneNumberValidator()
        // With no configured code and no resolvable one, the hint is empty.
        val hint = this.defaultPhoneCode ?: ""
        val title = AppContext.getResources().getString(ResourceIds2.phoneNumberDialogTitle)
        showInputDialog(hint, title, callback, doAfterTextChangedCallback)
    }

    companion object {
        @JvmStatic
        fun newInstance(hasNavigationController: Boolean): SettingsV2Fragment {
            // Stores the flag under the same key that setupViews reads back from the arguments.
            val args = Bundle().apply {
                putBoolean("HAS_NAVIGATION_CONTROLLER", hasNavigationController)
            }
            return SettingsV2Fragment().apply {
                arguments = args
            }
        }
    }
}
