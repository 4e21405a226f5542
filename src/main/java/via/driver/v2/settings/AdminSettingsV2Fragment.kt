/*
 * Edits the plate number stored in config and records tracker events as the user works with it.
 * setupViews binds the view model, registers observers and then loads the feature flag and the
 * stored plate into the view model. The plate observer writes each value back to config, which
 * also sets the lock flag. State events from the view model close the screen, open an input dialog
 * or record a clear. The dialog shares the fragment's view model, so its typed text, hint and
 * validation all pass through it.
 */
package via.driver.v2.settings

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.ViewModelProviders

import app.cityconfig.FeatureFlags
import app.common.StringHelper
import app.storage.buildDialog

import app.tracking.PlateInputTracker

import ui.plateinput.PlateInputState
import ui.plateinput.PlateInputViewModel

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

import via.driver.R
import app.ui.binding.PhotoHeaderBinding
import app.ui.binding.SearchBoxBinding
import via.driver.general.AppContext
import via.driver.v2.BaseFragment

class AdminSettingsV2Fragment : BaseFragment<PhotoHeaderBinding>() {
    /**
     * Resolved lazily on first access, so the provider lookup runs only once the fragment is in
     * use, and every later access gets the same instance.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(PlateInputViewModel::class.java) }
    private val subscriptions = PlateInputTracker()
    /**
     * Holds the most recently shown input dialog so onDestroy can dismiss it. Each call to
     * buildInputDialog replaces it.
     */
    private var dialog: MaterialDialog? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> PhotoHeaderBinding
        get() = { inflater, parent, attach -> PhotoHeaderBinding.inflate(inflater, parent, attach) }

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.setViewModel(viewModel)
        // Observers are registered before initData loads values, so the plate observer receives
        // the value read from config and writes it back.
        observeSettings()
        initData()
    }

    private fun loadSettings() {
        viewModel.setPlateAvailability(FeatureFlags.isLicensePlateLockingEnabled())
        viewModel.setPlateNumber(AppContext.getConfigAdapter().getPlateNumber())
    }

    private fun observeSettings() {
        viewModel.getPlateNumber().observe(viewLifecycleOwner) { plate ->
            AppContext.getConfigAdapter().savePlateNumber(plate)
            // A blank or null plate unlocks and anything else locks. For example "" gives false
            // and "AB12" gives true.
            AppContext.getConfigAdapter().setPlateLocked(!StringHelper.isBlankOrNull(plate))
        }
        observeEvents()
    }

    private fun initData() {
        loadSettings()
    }

    private fun observeEvents() {
        viewModel.getState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is PlateInputState.Closed -> {
                    // Navigates back first and only then resets the view model.
                    activity?.onBackPressed()
                    viewModel.reset()
                }
                is PlateInputState.LicensePlateClicked -> {
                    subscriptions.onLicensePlateClicked()
                    showInputDialog()
                }
                is PlateInputState.LicensePlateCleared -> {
                    // The plate value is read here, before the reset that follows it.
                    subscriptions.onLicensePlateCleared(viewModel.getPlateNumber().value)
                    viewModel.reset()
                }
                else -> {}
            }
        }
    }

    private fun showInputDialog() {
        val plateSubmitAction: (String) -> Unit = viewModel.getPlateSubmitAction()
        val doAfterTextChanged: (String) -> Boolean = viewModel.getPlateNumberValidator()
        val hint = AppContext.getResources().getString(R.string.enter_a_number_hint)
        val title = AppContext.getResources().getString(R.string.please_enter_a_number_for_your_record)
        buildInputDialog(hint, title, plateSubmitAction, doAfterTextChanged)
    }

    private fun buildInputDialog(
        hintText: String,
        titleText: String,
        positiveCallback: (String) -> Unit,
        doAfterTextChangedCallback: (String) -> Boolean,
        inputType: Int? = null
    ) {
        // The dialog view uses the fragment as lifecycle owner and binds the same view model, so
        // its LiveData bindings update while the fragment is active.
        val dialogBinding = SearchBoxBinding.inflate(layoutInflater).apply {
            lifecycleOwner = this@AdminSettingsV2Fragment
            setViewModel(this@AdminSettingsV2Fragment.viewModel)
        }
        // The hint is stored on the view model rather than set on the field, and the dialog layout
        // picks it up through binding.
        viewModel.setHint(hintText)

        // Only the negative action gets a callback here. The positive button receives its own
        // click listener below, so the submit callback runs before the dialog is dismissed.
        val dialog = buildDialog(
            context = requireContext(),
            title = titleText,
            content = null,
            customView = dialogBinding.root,
            positiveText = R.string.format_date_time,
            negativeText = R.string.cancel,
            negativeCallback = { shownDialog, _ -> onCancelClicked(shownDialog) },
            positiveColor = ContextCompat.getColor(requireContext(), R.color.button_color_enabled),
            negativeColor = ContextCompat.getColor(requireContext(), R.color.button_disabled_color)
        )
        val positiveButton = dialog.getActionButton(DialogAction.POSITIVE)
        // Sets the starting enabled state from the field's current text. Later changes go through
        // the validator in the watcher.
        positiveButton?.isEnabled = dialogBinding.inputText.text.isNotEmpty()
        positiveButton?.setOnClickListener { onPositiveClick(positiveCallback, dialogBinding, dialog) }
        // Any requested input type switches the field to phone input
        inputType?.let { dialogBinding.inputText.inputType = InputType.TYPE_CLASS_PHONE }

        dialogBinding.inputText
            .addTextChangedListener(InputValidationWatcher(doAfterTextChangedCallback, positiveButton))

        // Mirrors every edit into the view model, so the typed text can be restored the next time
        // the dialog is built.
        dialogBinding.inputText.doOnTextChanged { text, _, _, _ ->
            viewModel.setText(text.toString())
        }
        // This runs after both listeners are attached, so the restored text is checked by the
        // validator, which sets the button state, and is also written back to the view model.
        viewModel.getText()?.let { dialogBinding.inputText.setText(it) }

        dialog.show()
        this.dialog = dialog
    }

    private fun onPositiveClick(positiveCallback: (String) -> Unit, dialogBinding: SearchBoxBinding, dialog: MaterialDialog) {
        // The raw field text is passed on without trimming.
        positiveCallback(dialogBinding.inputText.text.toString())
        dialog.dismiss()
    }

    private fun onCancelClicked(shownDialog: MaterialDialog?) {
        // The reset happens even when no dialog is passed.
        viewModel.reset()
        shownDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Records an event each time the fragment is created, including re-creation from saved
        // state.
        subscriptions.onScreenCreated()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the last input dialog if one is still open when the fragment is destroyed.
        dialog?.dismiss()
    }

    companion object {
        fun newInstance(): AdminSettingsV2Fragment {
            return AdminSettingsV2Fragment()
        }
    }
}
