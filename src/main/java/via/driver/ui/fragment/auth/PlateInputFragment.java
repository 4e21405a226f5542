/*
 * Runs the license-plate login step: the driver types a plate or picks one, it is sent through the
 * plate model, and the returned call state leads to login success or an error dialog. onCreate
 * fetches activity-scoped view models and binds LiveData flags on the plate input model to
 * handlers. Those handlers load the plate list, submit the plate, or report login progress to the
 * session. When the list arrives, no plates means the saved plate is filled in, one plate is
 * filled in and submitted at once, and several open a bottom sheet of options. The typed text, a
 * picked plate and an auto-filled plate all go into the input model's plate field, which
 * submitPlate reads.
 */
package via.driver.ui.fragment.auth;

import app.storage.KeyboardUtils;
import app.storage.SimpleTextWatcher;

import kotlin.jvm.functions.Function3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import via.driver.R;

import app.ui.binding.AuthBinding2;

import app.intents.WebNavigator;

import app.sheets.FragmentShowsKt;

import app.common.ViewModelFactoryKt;

import app.cityconfig.FeatureFlags;

import app.core.ActionButtonData;
import app.core.ButtonStateViewModel;
import app.core.PlateViewModel;

import java.util.List;

import timber.log.Timber;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import via.driver.analytics.event.AutoSubmitReason;
import via.driver.analytics.event.PasswordlessEnterPlateBoxTapped;
import via.driver.analytics.event.PasswordlessPlateAutoSubmit;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.auth.Plate;
import via.driver.model.error.ErrorType;
import via.driver.network.BaseError;
import via.driver.network.NetworkCallState;
import via.driver.network.via.ViaError;
import via.driver.v2.forceupdate.InAppUpdateViewModel;

public class PlateInputFragment extends BaseAuthFragment<AuthBinding2> {
    private LicensePlateViewModel viewModel;
    private PlateViewModel availablePlatesViewModel;
    /**
     * Stays null until a MULTIPLE_PLATES result builds it; showPlateOptions only logs an error
     * while it is null.
     */
    private BottomSheetPlateOptions plateOptionsSheet;
    private ButtonStateViewModel permissionViewModel;
    private InAppUpdateViewModel inAppUpdateViewModel;

    /**
     * Bound in onCreate: submit-in-progress starts a submit, plate-selection-needed goes to
     * onLoginSuccess, auto-fill-pending starts the plate list load, and choose-list-visible
     * notifies the session of login success.
     */
    private final Observer<Boolean> submitObserver = this::onSubmitState;
    private final Observer<Boolean> loginSuccessObserver = this::onLoginSuccess;
    private final Observer<Boolean> loadingObserver = this::onPlatesLoadRequested;
    private final Observer<Boolean> completionObserver  = this::onSubmitRequested;

    private void addPlateTextWatcher() {
        getBinding().inputField.addTextChangedListener(
                new SimpleTextWatcher(this::onPlateTextChanged)
        );
    }

    /**
     * Any edit drops the picked Plate object, so a selection never outlives a change to the text;
     * only the new text is then forwarded.
     */
    private void onPlateTextChanged(CharSequence input, int start, int before, int count) {
        viewModel.setSelectedPlate(null);
        viewModel.onPlateChanged(input.toString());
    }

    private void onClearFocusRequested(Void event) {
        clearFocusAndHideOptions();
    }

    /**
     * Acts only when focus is gained; losing focus does nothing.
     */
    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            showPlateInputHint();
            availablePlatesViewModel.logEvent(
                    new PasswordlessEnterPlateBoxTapped(getCurrentFlowName())
            );
        }
    }

    private ViewModel createAvailablePlatesViewModel() {
        return new PlateViewModel(getCurrentFlowName());
    }

    private void onPlateSelected(Plate plate) {
        // The text is written before the selection, so if that write reaches the text watcher, the
        // watcher's reset to null is overwritten and the picked plate is kept.
        setPlateText(plate.getPlate());
        viewModel.setSelectedPlate(plate);
    }

    /**
     * Runs on the manual-entry event: it restores the plate hint and toggles the soft keyboard.
     */
    private void onKeyboardDismissRequested(Void event) {
        showPlateInputHint();
        KeyboardUtils.toggleKeyboard(requireActivity());
    }

    private ViewModel createPermissionViewModel() {
        return new ButtonStateViewModel(requireActivity().getApplication());
    }

    /**
     * Only the two web-page button kinds are handled, and each clears the selection after opening
     * its page; any other ActionButtonData is ignored.
     */
    private void onPermissionStateChanged(ActionButtonData buttonData) {
        if (buttonData instanceof ActionButtonData.ViaCalUiData) {
            WebNavigator.openViaCal(requireActivity());
            permissionViewModel.clearSelection();
        } else if (buttonData instanceof ActionButtonData.ShiftPlanUiData) {
            WebNavigator.openShiftPlan(requireActivity());
            permissionViewModel.clearSelection();
        }
    }

    /**
     * The offline retry button repeats the go action; the dismiss button at 122 resets the submit
     * state instead.
     */
    private void onRetryOffline(MaterialDialog dialog, DialogAction button) {
        viewModel.onGoClicked();
    }

    private void onDismissError(MaterialDialog dialog, DialogAction button) {
        viewModel.resetSubmitState();
    }

    /**
     * Supplies the base fragment with string resource ids, here the login title and, below, its
     * subtitle.
     */
    @Override
    protected Integer getPendingCityId() {
        return R.string.login_to_driver_app_title_prk_377;
    }

    @Override
    protected Integer getPendingUserId() {
        return R.string.login_to_driver_app_subtitle_prk_500;
    }

    @Override
    protected AuthScreen getCurrentNavigationState() {
        return AuthScreen.SET_PLATE;
    }

    @Override
    public Function3<LayoutInflater, ViewGroup, Boolean, AuthBinding2> getBindingInflater() {
        return AuthBinding2::inflate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These models are scoped to the activity, so other fragments in it share the same
        // instances and a factory runs only when no instance exists yet.
        ViewModelProvider.Factory sharedFactory = ViewModelFactoryKt.viewModelFactory(this::createPlateInputViewModel);
        viewModel = ViewModelProviders
                .of(requireActivity(), sharedFactory)
                .get(LicensePlateViewModel.class);

        // Observed with the fragment as owner, so these bindings last across view recreation until
        // the fragment is destroyed.
        viewModel.getSubmitInProgress().observe(this, submitObserver);
        viewModel.getPlateSelectionNeeded().observe(this, loginSuccessObserver);
        viewModel.getAutoFillPending().observe(this, loadingObserver);
        viewModel.getChooseListVisible().observe(this, completionObserver);

        ViewModelProvider.Factory availableFactory = ViewModelFactoryKt.viewModelFactory(this::createAvailablePlatesViewModel);
        availablePlatesViewModel = ViewModelProviders
                .of(requireActivity(), availableFactory)
                .get(PlateViewModel.class);

        availablePlatesViewModel.getPlateSelection().observe(this, this::onPlateSelected);
        availablePlatesViewModel.getManualEntry().observe(this, this::onKeyboardDismissRequested);

        ViewModelProvider.Factory globalFactory = ViewModelFactoryKt.viewModelFactory(this::createPermissionViewModel);
        permissionViewModel = ViewModelProviders
                .of(requireActivity(), globalFactory)
                .get(ButtonStateViewModel.class);
        permissionViewModel.getSelectedButtonData().observe(this, this::onPermissionStateChanged);

        // Uses the default factory, unlike the three models above.
        inAppUpdateViewModel = ViewModelProviders
                .of(requireActivity())
                .get(InAppUpdateViewModel.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the arguments given to the fragment are passed again each time
        // it becomes visible.
        viewModel.handleInitialPlate(getArguments());
    }

    @Override
    protected void setupFragmentComponents() {
        getBinding().setAuthViewModel(viewModel);
        getBinding().setRegisterViewModel(loginModel);
        // This observer is tied to the view lifecycle because it touches the binding's input
        // field.
        viewModel.getChooseFromListEvent().observe(getViewLifecycleOwner(), this::onClearFocusRequested);
        getBinding().inputField.setOnFocusChangeListener(this::onFocusChanged);
        addPlateTextWatcher();
        // Links the keyboard's done action on the input field to the submit button.
        KeyboardUtils.bindDoneAction(
                getBinding().inputField,
                getBinding().submitButton
        );
        getBinding().setLoginViewModel(permissionViewModel);
    }

    private void clearFocusAndHideOptions() {
        getBinding().inputField.clearFocus();
        showPlateOptions();
    }

    private void showPlateHintMessage() {
        sessionModel.updateToolbarSubtitle(getString(R.string.msg_enter_a_valid_plate_number_prk_86));
        viewModel.setTitleResId(R.string.msg_enter_a_valid_plate_number_title);
    }

    private ViewModel createPlateInputViewModel() {
        return new LicensePlateViewModel(getCurrentFlowName());
    }

    /**
     * Only a true value starts a load; each one turns the locked hint on and observes a fresh
     * requestPlates LiveData until the view is destroyed.
     */
    private void onPlatesLoadRequested(Boolean shouldLoad) {
        if (shouldLoad) {
            setLoading(true);
            availablePlatesViewModel
                    .requestPlates()
                    .observe(getViewLifecycleOwner(), this::onAvailablePlatesUpdated);
        }
    }

    private void onAvailablePlatesUpdated(PlateViewModel.PlateResult result) {
        Timber.d("onAvailablePlatesUpdated - %s", result);

        // Loading ends and go is enabled before branching, so every result type leaves the screen
        // usable.
        setLoading(false);
        viewModel.enableGo();

        switch (result.getType()) {
            case NO_PLATES:
                viewModel.setManualEntryVisible(false);
                fillSavedPlate();
                break;
            case SINGLE_PLATE:
                autoFillPlate(result.getPlates().get(0));
                break;
            case MULTIPLE_PLATES:
                showMultiplePlates(result.getPlates());
            default:
                break;
        }
    }

    /**
     * On true, hides the choose-from-list option and tells the session that login succeeded; false
     * does nothing.
     */
    private void onSubmitRequested(boolean readyToSubmit) {
        if (readyToSubmit) {
            viewModel.hideChooseFromList();
            sessionModel.notifyLoginSuccess();
        }
    }

    private void onSubmitState(boolean true_) {
        if (true_) {
            submitPlate();
        }
    }

    private void setLoading(boolean loading) {
        viewModel.setLockedHintVisible(loading);
    }

    private void showPlateInputHint() {
        sessionModel.updateToolbarSubtitle(getString(R.string.input_hint_plate_prk_316));
        viewModel.setTitleResId(R.string.input_hint_plate_title);
    }

    /**
     * The hint message is shown only when the config hides the mode switch; the sheet is rebuilt
     * from the latest list each time.
     */
    private void showMultiplePlates(List<Plate> plates) {
        viewModel.setManualEntryVisible(true);

        boolean modeSwitchVisible = ViaDriverApp.getConfigStore()
                .getConfig()
                .features
                .licensePlateAutofill
                .modeSwitchButtonVisible;
        Timber.d("check: onMultiplePlates: isModeSwitchVisible = %s", modeSwitchVisible);
        if (!modeSwitchVisible) {
            showPlateHintMessage();
        }

        plateOptionsSheet = BottomSheetPlateOptions.newInstance(plates);
        showPlateOptions();
    }

    /**
     * Called both from the plate-selection-needed flag and from a SUCCESS call state; the flag
     * goes to the login model's progress, while the Cognito login flag is set to true either way.
     */
    private void onLoginSuccess(boolean loginSucceeded) {
        setLoading(false);
        loginModel.onProgressChanged(loginSucceeded);
        loginModel.setCognitoLoginActive(true);
    }

    private void onRequestError(BaseError error) {
        loginModel.setProcessing(false);
        setLoading(false);

        // All three must hold; for example, a DriverAppForceUpdate ViaError with the feature flag
        // off gets the ordinary error dialog.
        boolean forcedUpdateError = error instanceof ViaError
                && error.getErrorType() == ErrorType.DriverAppForceUpdate
                && FeatureFlags.isAndroidForceUpdate();

        if (forcedUpdateError) {
            inAppUpdateViewModel.showForcedUpdate();
        } else {
            handleFailure(error, this::onDismissError);
        }
    }

    /**
     * Picks the single returned plate and submits it without any tap, logging the submit with the
     * AUTO_FILL reason.
     */
    private void autoFillPlate(Plate plate) {
        Timber.d("Auto-fill plate number: %s", plate);

        viewModel.setManualEntryVisible(false);
        viewModel.setSelectedPlate(plate);
        setPlateText(plate.getPlate());
        availablePlatesViewModel.logEvent(
                new PasswordlessPlateAutoSubmit(
                        plate,
                        AutoSubmitReason.AUTO_FILL,
                        getCurrentFlowName()
                )
        );
        submitPlate();
    }

    /**
     * Marks processing, then observes the call state from setPlate with the fragment as owner;
     * each submit adds its own observer.
     */
    private void submitPlate() {
        loginModel.setProcessing(true);
        availablePlatesViewModel
                .setPlate(getPlateText())
                .observe(this, this::onNetworkCallStateChanged);
    }

    private String getPlateText() {
        return viewModel.getPlateField().getValue();
    }

    private void setPlateText(String plateNumber) {
        viewModel.getPlateField().setValue(plateNumber);
    }

    /**
     * Offline errors get a second button that retries the go action, other errors a single
     * dismiss; both paths then reopen the keyboard on the input field.
     */
    private void handleFailure(BaseError error, MaterialDialog.SingleButtonCallback onDismiss) {
        switch (error.getErrorType()) {
            case RequestNotPermittedWhileOffline:
                showTwoButtonError(
                        error,
                        this::onRetryOffline,
                        onDismiss
                );
                break;
            default:
                showErrorMessage(error, onDismiss);
        }

        restoreFocusAfterError();
    }

    private void showPlateOptions() {
        if (plateOptionsSheet != null) {
            String tagName = BottomSheetPlateOptions.class.getSimpleName();
            // The sheet and its hint are shown only when the helper returns non-null for this tag.
            boolean popped = FragmentShowsKt.beginTransactionForTag(getChildFragmentManager(), tagName) != null;
            if (popped) {
                showPlateHintMessage();
                plateOptionsSheet.show(getChildFragmentManager(), tagName);
            }
        } else {
            Timber.e("showPlateOptions invoked before plate list is initialized");
        }
    }

    private void fillSavedPlate() {
        // Fills the field with the plate number stored in the config adapter.
        setPlateText(AppContext.getConfigAdapter().getSavedPlateNumber());
    }

    private void restoreFocusAfterError() {
        KeyboardUtils.showKeyboard(getBinding().inputField, requireActivity());
    }

    private void onNetworkCallStateChanged(NetworkCallState callState) {
        // Loading shows only while the call is PENDING and clears on any other state.
        setLoading(callState.getState() == NetworkCallState.State.PENDING);
        super.updatePendingState(callState);

        // Only SUCCESS and FAILURE lead to further action; other states just update the loading
        // and pending state.
        switch (callState.getState()) {
            case SUCCESS:
                // Records the successful login on the login model
                onLoginSuccess(true);
                break;
            case FAILURE:
                onRequestError(callState.getNetworkError());
                break;
            default:
                break;
        }
    }

    /**
     * Only the error's message reaches the dialog.
     */
    private void showErrorMessage(BaseError authError, MaterialDialog.SingleButtonCallback discardAction) {
        showSimpleError(
                authError.getMessage(),
                discardAction
        );
    }
}
