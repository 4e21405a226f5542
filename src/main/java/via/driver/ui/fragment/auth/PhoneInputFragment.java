/*
 * Runs the phone-number login form: it binds its own PhoneLoginViewModel, the shared cognitoModel,
 * sessionModel and loginModel, and an activity-scoped PhoneCountryViewModel into one layout. A
 * selected dial code flows from the country model into viewModel and the phone formatter, and
 * typed text flows back through viewModel.setPhone. Cognito network states drive the loading flag,
 * record the full phone as username, and lead to an auth challenge, login completion or an error
 * dialog. A flag saved with the instance state keeps the Cognito timer from restarting after a
 * configuration change.
 */
package via.driver.ui.fragment.auth;

import app.storage.KeyboardUtils;
import app.storage.PhoneNumberFormatter;

import app.auth.PhoneCountryViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.res.LayoutRes;
import app.res.ResourceIds2;

import app.ui.binding.AuthFormBinding;

import app.sheets.FragmentShowsKt;

import app.common.ViewModelFactoryKt;

import java.util.Objects;

import timber.log.Timber;

import com.afollestad.materialdialogs.MaterialDialog;

import via.driver.network.BaseError;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.NetworkCallState;

public class PhoneInputFragment extends UsernameAuthenticationFragment<AuthFormBinding, PhoneLoginViewModel> {
    /**
     * Scoped to the activity, so other fragments that request PhoneCountryViewModel from the same
     * activity share this instance.
     */
    protected PhoneCountryViewModel challengeViewModel;
    private PhoneNumberFormatter textWatcher;
    private static final String KEY_CHANGING_CONFIGURATIONS = "changing_configurations";
    /**
     * Read in onCreateView and consumed in onStart, so it affects only the first start after a
     * restore.
     */
    private boolean restoredAfterConfigChange;

    private void onCancelDialog(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        viewModel.showNoConnection();
    }

    /**
     * Differs from the cancel handler only in calling proceed, which retries the request.
     */
    private void onRetryDialog(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        viewModel.showNoConnection();
        viewModel.proceed();
    }

    @Override
    public kotlin.jvm.functions.Function3<LayoutInflater, ViewGroup, Boolean, AuthFormBinding> getBindingInflater() {
        // The phone form has its own layout; auth_form, which AuthFormBinding.inflate takes, is the e-mail form.
        return (inflater, parent, attachToParent) -> DataBindingUtil.inflate(inflater, LayoutRes.login_form_phone, parent, attachToParent);
    }

    private ViewModel createViewModelFactory() {
        // Runs only when the provider has no stored instance, so the flow name is fixed for the
        // life of that view model.
        return new PhoneLoginViewModel(getActivity().getApplication(), new AuthNetworkSource(), getCurrentFlowName());
    }

    private void showGenericError(BaseError error) {
        showErrorDialogWithButtons(error.getMessage(), ResourceIds2.retryLabel, this::onRetryDialog, ResourceIds2.cancelLabel, this::onCancelDialog);
        viewModel.trackError(error);
    }

    @Override
    protected AuthScreen getCurrentNavigationState() {
        return AuthScreen.PHONE_INPUT;
    }

    @Override
    protected void onLoginStarted() {
        viewModel.requestPasswordlessSms();
    }

    @Override
    protected void initViewModel() {
        // Scoped to this fragment, unlike challengeViewModel, which is scoped to the activity.
        viewModel = ViewModelProviders.of(this, ViewModelFactoryKt.viewModelFactory(this::createViewModelFactory))
                .get(PhoneLoginViewModel.class);
    }

    private ViewModel createVerificationViewModelFactory() {
        return new PhoneCountryViewModel(requireActivity().getApplication());
    }

    private void initVerificationViewModel() {
        ViewModelProvider.Factory factory = ViewModelFactoryKt.viewModelFactory(this::createVerificationViewModelFactory);
        challengeViewModel = ViewModelProviders.of(
                requireActivity(),
                factory
        ).get(PhoneCountryViewModel.class);
    }

    @Override
    protected Integer getPendingCityId() {
        return ResourceIds2.pendingCityIdLabel;
    }

    @Override
    protected Integer getPendingUserId() {
        return ResourceIds2.pendingUserIdLabel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing bundle or key counts as a fresh start, which lets onStart start the timer.
        restoredAfterConfigChange = savedInstanceState != null
                && savedInstanceState.getBoolean(KEY_CHANGING_CONFIGURATIONS, false);
        // Must run before the observers below, because one of them observes challengeViewModel.
        initVerificationViewModel();
        // Observers use the view lifecycle, so they are removed when the view is destroyed and
        // added again on the next onCreateView.
        viewModel.getUsePasswordEvent().observe(getViewLifecycleOwner(), this::onCanSubmitChanged);
        viewModel.getRequestCodeEvent().observe(getViewLifecycleOwner(), this::onUpdateRequested);
        challengeViewModel.getSelectedCodeLiveData().observe(getViewLifecycleOwner(), this::onPhoneTextEntered);
        viewModel.getNavigationEvent().observe(getViewLifecycleOwner(), this::onSwitchServiceRequested);
        // Each dial code label from viewModel is sent to the country model, whose selected code
        // then reaches onPhoneTextEntered.
        viewModel.getDialCodeLabel().observe(getViewLifecycleOwner(), this::onVerificationChanged);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void onCanSubmitChanged(Void unused) {
        sessionModel.goToUsername();
    }

    private void onUpdateRequested(Void unused) {
        showHeaderText();
    }

    private void onSwitchServiceRequested(Void unused) {
        showSwitchServiceScreen();
    }

    private void onVerificationChanged(String text) {
        challengeViewModel.selectCode(text);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a change in whether phone login is allowed is picked up after
        // returning to the screen.
        viewModel.onMethodSelectionAllowed(sessionModel.isPhoneLoginAllowed());
    }

    @Override
    public void onStart() {
        super.onStart();
        boolean changingConfigurations = restoredAfterConfigChange;
        // Clearing the flag here means a later onStart, such as after returning from the
        // background, can start the timer again.
        restoredAfterConfigChange = false;
        if (!changingConfigurations && loginModel.isCountdownEnabled()) {
            cognitoModel.startCognitoTimer();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records whether the activity is being recreated, for example on rotation, so the
        // restored fragment skips the timer restart.
        outState.putBoolean(KEY_CHANGING_CONFIGURATIONS, requireActivity().isChangingConfigurations());
    }

    @Override
    protected String getSupportExtraInfo() {
        return viewModel.getPhoneNumber();
    }

    @Override
    protected void onCognitoStateChanged(CognitoNetworkCallState networkState) {
        // HANDLED states return before updatePendingState, so an already consumed state neither
        // changes the pending state nor opens a dialog again.
        if (networkState.getState() == NetworkCallState.State.HANDLED) {
            return;
        }
        super.updatePendingState(networkState);
        switch (networkState.getState()) {
            case PENDING:
                viewModel.setLoadingState(true);
                break;
            case SUCCESS:
                // The username is stored before the challenge or completion path, so prefillPhone
                // can restore it when the form is rebuilt.
                loginModel.setUsername(viewModel.getFullPhone());
                if (networkState.hasChallenge()) {
                    Timber.d("Phone input returned challenge %s", networkState.getChallenge());
                    sessionModel.onAuthChallenge(networkState.getChallenge());
                } else {
                    loginModel.onLoginComplete();
                }
                break;
            case FAILURE:
                viewModel.setLoadingState(false);
                handleError(networkState.getNetworkError());
                break;
        }
    }

    private void handleError(BaseError error) {
        MaterialDialog.SingleButtonCallback dismissListener = this::onDismissDialog;
        // Cognito errors get a code error dialog, no-connection errors get retry and dismiss
        // buttons, and all other errors get the generic retry and cancel dialog.
        switch (error.getErrorType()) {
            case CognitoError:
                showCodeError(error, dismissListener);
                break;
            case NoConnectionError:
                showTwoButtonError(error, this::onRetryConnection, dismissListener);
                break;
            default:
                showGenericError(error);
                break;
        }
    }

    private void onDismissDialog(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        viewModel.showNoConnection();
    }

    private void onRetryConnection(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        viewModel.proceed();
    }

    @Override
    protected void setupFragmentComponents() {
        getBinding().setAuthState(viewModel);
        getBinding().setRegionState(cognitoModel);
        getBinding().setAuthFormState(sessionModel);
        getBinding().setPinState(loginModel);
        getBinding().setCountryState(challengeViewModel);

        KeyboardUtils.bindDoneAction(getBinding().passwordInput, getBinding().submitButton);
        addPhoneTextWatcher();
        prefillPhone();

        // Focus on the phone field is passed straight to viewModel.setLoading.
        getBinding().passwordInput.setOnFocusChangeListener(this::onFocusChanged);
    }

    private void onFocusChanged(View ignoredView, boolean hasFocus) {
        viewModel.setLoading(hasFocus);
    }

    private void onPhoneTextEntered(String code) {
        viewModel.setDialCode(code);
        // Integer.parseInt throws NumberFormatException if digitsOnly returns an empty or
        // non-numeric string.
        textWatcher.setRegionCode(Integer.parseInt(viewModel.digitsOnly(code)));
    }

    private void showSwitchServiceScreen() {
        FragmentShowsKt.showCountryCodeSheet(getParentFragmentManager());
    }

    private void prefillPhone() {
        String username = loginModel.getUsername();
        // With no saved username, for example on first entry, the field is left empty.
        if (username == null || username.isEmpty()) {
            return;
        }
        viewModel.setPhoneWithDialCode(username);
    }

    private void addPhoneTextWatcher() {
        textWatcher = new PhoneNumberFormatter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The formatter's own handling runs first; then the text is forwarded so viewModel
                // always holds the field's current text.
                super.onTextChanged(s, start, before, count);
                viewModel.setPhone(s.toString());
            }
        };
        // Throws at once if the binding has no passwordInput view, which is the field used for the
        // phone number.
        Objects.requireNonNull(getBinding().passwordInput).addTextChangedListener(textWatcher);
    }
}
