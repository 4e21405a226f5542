package via.driver.ui.fragment.auth;

import kotlin.jvm.functions.Function3;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import app.common.AuthChallengeError;
import app.common.EventParams;
import app.common.StringHelper;
import app.common.ViewModelFactoryKt;
import app.ui.binding.AuthFormBindingBase;
import app.util4.ReceiverKt;
import app.res.ResourceIds2;
import app.sheets.SnackbarHelper;

import timber.log.Timber;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.network.BaseError;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.NetworkCallState;
import via.driver.network.response.config.features.DataTrackingConsentType;

/**
 * Six-digit code entry screen. A hidden input field holds the typed or SMS-filled text, and a
 * watcher mirrors it into six visible digit fields. codeLength counts the filled fields and is
 * also the index of the next one.
 */
public class CodeInputFragment extends BarcodeLoginFragment<AuthFormBindingBase> {

    // --- UI components ---
    private EditText[] codeFields;

    // --- State fields ---
    private int codeLength = 0;
    /**
     * Registered in onResume and unregistered in onPause, so SMS codes are only picked up while
     * the screen is resumed.
     */
    private final IntentFilter smsFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
    /**
     * Created in onCreate and null before that, which is why onResume and onPause check it.
     */
    private SmsBroadcastReceiver smsReceiver;

    /**
     * Created on the first options request and reused for every later one.
     */
    private BottomSheetCodeOptions codeOptionsSheet;

    private MfaCodeViewModel mfaViewModel;

    /**
     * Creates the {@link MfaCodeViewModel} handed to the view-model factory.
     */
    private ViewModel createMfaViewModelFactory() {
        return new MfaCodeViewModel(
                getActivity().getApplication(),
                new AuthNetworkCalls(),
                getCurrentFlowName());
    }

    /**
     * mfaViewModel is assigned in onCreate, which runs before this, so it is set when the
     * observers are attached. They use the view lifecycle owner, which ties them to the current
     * view rather than to the fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Register observers for the network call states
        mfaViewModel.getMfaState().observe(getViewLifecycleOwner(), this::handleMfaState);
        mfaViewModel.getPhoneCallState().observe(getViewLifecycleOwner(), this::onPhoneCallStateChanged);
        mfaViewModel.getSmsState().observe(getViewLifecycleOwner(), this::onSmsStateChanged);

        // An emission here opens the code options sheet; its value is ignored.
        mfaViewModel.getTimerLabelSource().observe(getViewLifecycleOwner(), this::onShowOptionsRequested);

        // Observe code option selection
        mfaViewModel.getCodeOptionsState().observe(getViewLifecycleOwner(), this::onCodeOptionSelected);

        mfaViewModel.getTimerLabel().observe(getViewLifecycleOwner(), this::onCodeInputUpdated);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // =============================================================================
    // Helper methods
    // =============================================================================

    /**
     * Submits the code immediately if all six digits have been entered.
     */
    private void submitIfComplete() {
        // Exactly six, matching the six digit fields; shorter codes wait for more input.
        if (codeLength == 6) {
            submitCode();
        }
    }

    /**
     * Resets the hidden input and all visible digit fields.
     */
    private void clearCodeInput() {
        // Emptying the hidden field fires the watcher while codeLength still holds the old count.
        // The reset to 0 below holds whether or not isNewCode accepted the empty text.
        getBinding().codeInput.setText("");
        for (EditText field : codeFields) {
            field.setText("");
        }
        codeLength = 0;
    }

    /**
     * Shows an error dialog and tracks the error as an analytics event.
     */
    private void reportCodeError(BaseError e, MaterialDialog.SingleButtonCallback listener) {
        // The button clears the input before the caller's listener runs.
        showErrorDialog(e.getMessage(), ResourceIds2.errorDialogButton, (dialog, which) -> onErrorDialogButton(listener, dialog, which));
        mfaViewModel.trackEvent(ResourceIds2.eventCodeError, new EventParams.ParamsBuilder()
                .putResource(ResourceIds2.paramErrorType, e.getErrorType().toString())
                .putResource(ResourceIds2.paramExceptionType, e.getExceptionType())
                .putResource(ResourceIds2.paramConsentType, DataTrackingConsentType.ANALYTICS.toString())
        );
    }

    /**
     * Returns the current text from the hidden OTP input field.
     */
    private String getCodeText() {
        return getBinding().codeInput.getText().toString();
    }

    @Override
    protected void setupFragmentComponents() {
        getBinding().setMfaCodeViewModel(mfaViewModel);
        getBinding().setCognitoTimerViewModel(cognitoModel);
        getBinding().setLoginViewModel(loginModel);

        // The watcher only runs on later text changes, so codeFields below is filled before it is
        // first used. Its order defines digit positions: index n is the field for character n of
        // the code.
        setupCodeTextWatcher();

        // Wire up digit fields (positions 0..5)
        codeFields = new EditText[]{
                getBinding().input1,
                getBinding().input2,
                getBinding().input3,
                getBinding().input4,
                getBinding().input5,
                getBinding().input6
        };
    }

    /**
     * Installs a {@link android.text.TextWatcher} on the hidden OTP field.
     * <Function3>
     * Only proceeds when {@link MfaCodeViewModel#isNewCode} accepts the text.
     * Single-character changes are applied incrementally; all other changes are handled by
     * {@link #applyFullCode}.
     */
    private void setupCodeTextWatcher() {
        getBinding().codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                // Text rejected by isNewCode leaves codeLength and the digit fields untouched.
                // Accepted text is recorded as the last code before it is applied.
                if (!mfaViewModel.isNewCode(code)) {
                    return;
                }
                mfaViewModel.setLastCode(code);

                // Single-character delta - apply incrementally.
                // Any larger change triggers a full rebuild.
                if (Math.abs(code.length() - codeLength) == 1) {
                    applyCodeChange(code, code.length());
                } else {
                    applyFullCode(code);
                }
            }
        });
    }

    /**
     * Lazily initialises the consent model if it has not been created yet.
     */
    private void ensureConsentViewModel() {
        if (consentModel == null) {
            initConsentViewModel();
        }
    }

    @Override
    protected String getSupportExtraInfo() {
        return loginModel.getPhoneNumber();
    }

    @Override
    protected AuthScreen getCurrentNavigationState() {
        return AuthScreen.CODE_INPUT;
    }

    @Override
    protected Integer getPendingUserId() {
        return ResourceIds2.codeInputSecondaryText;
    }

    @Override
    protected Integer getPendingCityId() {
        return ResourceIds2.codeInputPrimaryText;
    }

    @Override
    public Function3<LayoutInflater, ViewGroup, Boolean, AuthFormBindingBase> getBindingInflater() {
        return AuthFormBindingBase::inflate;
    }

    @Override
    void handleChallenge(AuthChallengeError challenge) {
        sessionModel.onAuthChallenge(challenge);
    }

    // =============================================================================
    // Code input helpers
    // =============================================================================

    /**
     * Applies a single-character change.
     * <Function3>
     * If the length went up by one, writes the new character into the next digit field.
     * If it went down, erases the last visible digit. Then stores the new length, passes it to the
     * {@link MfaCodeViewModel} and checks for completion.
     *
     * @param code      the full code string from the text change event
     * @param newLength {@code code.length()}, precomputed by the caller
     */
    private void applyCodeChange(String code, int newLength) {
        // setDigit writes at index codeLength, so it must run before codeLength is advanced.
        // code.charAt(codeLength) is the newly added last character.
        if (codeLength < newLength) {
            setDigit(code.charAt(codeLength));
        } else if (codeLength > 0) {
            // A shrink of one clears the last filled field. The codeLength > 0 guard keeps the
            // index from reaching -1.
            codeFields[codeLength - 1].setText("");
        }

        codeLength = newLength;
        // Receives the digit count after every single-character change.
        mfaViewModel.setRemainingSeconds(newLength);
        submitIfComplete();
    }

    // =============================================================================
    // Network code submission
    // =============================================================================

    /**
     * Tracks the submission and hands the entered code to {@link MfaCodeViewModel#sendCode}.
     */
    private void submitCode() {
        // Marks sending before the request. processNetworkState later resets the flag to whether
        // the state is PENDING.
        mfaViewModel.setSendingEnabled(true);
        // The code is read from the hidden field, not from the digit fields.
        String code = getCodeText();
        EventParams.ParamsBuilder params = new EventParams.ParamsBuilder();
        params.putResource(ResourceIds2.paramConsentType, DataTrackingConsentType.ANALYTICS.toString());

        mfaViewModel.trackEvent(ResourceIds2.eventCodeSubmitted, params);
        mfaViewModel.sendCode(code, loginModel.getPhoneNumber());
    }

    /**
     * Dispatches incoming network state to {@link #processNetworkState}.
     */
    private void handleMfaState(CognitoNetworkCallState state) {
        processNetworkState(state);
    }

    /**
     * Drives the UI response to a network result.
     * <Function3>
     * <ul>
     *   <li>{@link NetworkCallState.State#HANDLED} - already processed; skip.</li>
     *   <li>{@code SUCCESS} with a challenge - only
     *       {@link AuthChallengeError.ChallengeName#CUSTOM_MFA_OPTION} is passed on to the view model.</li>
     *   <li>{@code SUCCESS} without a challenge - saves the last-used phone (if the feature is enabled)
     *       and completes the login.</li>
     *   <li>{@code FAILURE} - clears the code input, then shows the error.</li>
     * </ul>
     */
    private void processNetworkState(CognitoNetworkCallState state) {
        // A HANDLED state has already been acted on. Returning here keeps a re-delivered state
        // from repeating the dialog or the login.
        if (state.getState() == NetworkCallState.State.HANDLED) {
            return;
        }

        // True only while PENDING; SUCCESS and FAILURE both switch sending off.
        mfaViewModel.setSendingEnabled(state.getState() == NetworkCallState.State.PENDING);

        // PENDING has no case, so only the sending flag changes for it.
        switch (state.getState()) {
            case SUCCESS:
                // Any challenge other than CUSTOM_MFA_OPTION is dropped with no UI response.
                if (state.hasChallenge()) {
                    if (state.getChallenge().getChallengeName() == AuthChallengeError.ChallengeName.CUSTOM_MFA_OPTION) {
                        mfaViewModel.requestCustomMfaOption();
                    }
                } else {
                    // The phone is saved only when one is present and the config flag allows it;
                    // onLoginComplete runs either way.
                    if (loginModel.getPhoneNumber() != null && ViaDriverApp.getConfigStore().getConfig().features.login.getSaveLastUsedLoginPhone()) {
                        AppContext.getConfigAdapter().saveSavedPhoneNumber(loginModel.getPhoneNumber());
                    }
                    loginModel.onLoginComplete();
                }
                break;
            case FAILURE:
                // Clearing first means the error dialog appears over an empty code.
                clearCodeInput();
                showRequestError(state.getNetworkError());
                break;
        }
    }

    /**
     * Passes a phone-call result state to {@link #processNetworkState}.
     */
    private void onPhoneCallStateChanged(CognitoNetworkCallState state) {
        processNetworkState(state);
    }

    /**
     * Passes an SMS-resend result state to {@link #processNetworkState}.
     */
    private void onSmsStateChanged(CognitoNetworkCallState state) {
        processNetworkState(state);
    }

    /**
     * Writes every character of {@code code} into the digit fields from the first one on,
     * leaving {@code codeLength} at the code's length, then checks for completion.
     *
     * @param code the full code string from the text change event
     */
    private void applyFullCode(String code) {
        codeLength = 0;
        // codeLength is both the loop counter and the index setDigit writes to, so it is
        // incremented only after each write. "123456" fills fields 0..5 and ends with codeLength
        // 6; an empty string writes nothing and leaves codeLength 0.
        while (codeLength <= code.length() - 1) {
            setDigit(code.charAt(codeLength));
            codeLength++;
        }
        submitIfComplete();
    }

    // =============================================================================
    // Support call flow
    // =============================================================================

    /**
     * Requests a support call and observes the result on
     * {@link MfaCodeViewModel#getCodeRequestState()}.
     */
    private void requestSupportCall() {
        mfaViewModel.requestCodeSupportUrl();
        // This registration passes the fragment itself, not the view lifecycle owner. It is made
        // again on each support-call request.
        mfaViewModel.getCodeRequestState().observe(this, this::onSupportCallResult);
    }

    /**
     * Handles the result of a support-call network request.
     * <Function3>
     * Removes the observer after a terminal state and shows the matching message.
     */
    private void onSupportCallResult(NetworkCallState state) {
        // HANDLED states are ignored. PENDING has no case, so nothing is shown until SUCCESS or
        // FAILURE.
        if (state.getState() == NetworkCallState.State.HANDLED) {
            return;
        }

        switch (state.getState()) {
            case SUCCESS:
                mfaViewModel.getCodeRequestState().removeObservers(this);
                // Success goes through the same simple dialog as failure; only the text differs,
                // and both dismiss handlers call clearSmsStateOnly.
                showSimpleError(getString(ResourceIds2.supportCallRequested), this::onSuccessAcknowledged);
                break;
            case FAILURE:
                mfaViewModel.getCodeRequestState().removeObservers(this);
                showSimpleError(getString(ResourceIds2.supportCallFailed), this::onFailureAcknowledged);
                break;
        }
    }

    // =============================================================================
    // Bottom-sheet helpers
    // =============================================================================

    private void onShowOptionsRequested(Void ignored) {
        showCodeOptions();
    }

    /**
     * Lazily creates (on first call) and displays the {@link BottomSheetCodeOptions} sheet.
     * <Function3>
     * Tracks {@link ResourceIds2#eventCodeOptionsShown} before showing.
     */
    private void showCodeOptions() {
        if (codeOptionsSheet == null) {
            codeOptionsSheet = BottomSheetCodeOptions.newInstance();
        }
        mfaViewModel.trackEvent(ResourceIds2.eventCodeOptionsShown, new EventParams.ParamsBuilder()
                .putResource(ResourceIds2.paramConsentType, DataTrackingConsentType.ANALYTICS.toString())
        );

        codeOptionsSheet.show(getChildFragmentManager(), codeOptionsSheet.getTag());
    }

    /**
     * Resends the SMS code to the stored phone number.
     * <Function3>
     * Clears any existing input and updates the on-screen subtitle before handing off to
     * {@link MfaCodeViewModel#requestCodeBySms}.
     */
    private void resendSms() {
        // Input is cleared and the subtitle rebuilt before the request, so old digits are gone
        // when the new code is asked for.
        clearCodeInput();
        updateSubtitle();
        mfaViewModel.requestCodeBySms(loginModel.getPhoneNumber(), sessionModel.isSessionActive());
    }

    /**
     * Writes a single digit into the visible field at the current {@code codeLength} position.
     *
     * @param c the digit character to display
     */
    private void setDigit(char c) {
        // Precondition: codeLength is 0..5; a value of 6 or more is past the end of codeFields.
        codeFields[codeLength].setText(String.valueOf(c));
    }

    // =============================================================================
    // Error presentation
    // =============================================================================

    /**
     * Routes a network error to the appropriate UI response based on error type.
     * <Function3>
     * <ul>
     *   <li>{@code CognitoError} - shows a code-error dialog.</li>
     *   <li>{@code NoConnectionError} - offers a two-button dialog with a retry.</li>
     *   <li>{@code BadGatewayError} - shows the error message directly.</li>
     *   <li>All other types - tracks the error and shows a generic dialog.</li>
     * </ul>
     *
     * @param e the error returned by the network layer
     */
    private void showRequestError(BaseError e) {
        // Every branch finishes through onErrorAcknowledged, which clears all view model states.
        MaterialDialog.SingleButtonCallback listener = this::onErrorAcknowledged;

        switch (e.getErrorType()) {
            case CognitoError:
                showCodeError(e, listener);
                break;

            case NoConnectionError:
                // Retry resends whatever getCodeText returns at the moment of the tap.
                showTwoButtonError(e, this::onRetryOffline, listener);
                break;

            case BadGatewayError:
                showSimpleError(e.getMessage(), listener);
                break;

            default:
                reportCodeError(e, listener);
        }
    }

    // =============================================================================
    // UI helpers
    // =============================================================================

    /**
     * Rebuilds the subtitle text to reflect where the code was sent.
     * <Function3>
     * Checks phone first (formatted with {@link StringHelper#toDialablePhone}), then email,
     * then falls back to the generic message when neither is on record.
     */
    private void updateSubtitle() {
        String newSubtitle;

        // Phone wins over email when both are set; if neither is set, the generic text is used.
        if (loginModel.getPhoneNumber() != null) {
            newSubtitle = getString(ResourceIds2.codeSentToPhone, StringHelper.toDialablePhone(loginModel.getPhoneNumber()));
        } else if (loginModel.getUsername() != null) {
            newSubtitle = getString(ResourceIds2.codeSentToEmail, loginModel.getUsername());
        } else {
            newSubtitle = getString(ResourceIds2.codeSentDefault);
        }

        sessionModel.updateToolbarSubtitle(newSubtitle);
    }

    // =============================================================================
    // Error button handlers
    // =============================================================================

    /**
     * Called when the generic error dialog is acknowledged (from {@link #reportCodeError}).
     * <Function3>
     * Clears the code input, then forwards to the provided {@code listener}.
     */
    private void onErrorDialogButton(MaterialDialog.SingleButtonCallback listener, MaterialDialog dialog, DialogAction which) {
        clearCodeInput();
        listener.onClick(dialog, which);
    }

    /**
     * Called when an error dialog is acknowledged; clears the view model's states.
     */
    private void onErrorAcknowledged(MaterialDialog dialog, DialogAction which) {
        mfaViewModel.clearAllStates();
    }

    /**
     * Called after the support call success message is dismissed.
     */
    private void onSuccessAcknowledged(MaterialDialog dialog, DialogAction which) {
        mfaViewModel.clearSmsStateOnly();
    }

    /**
     * Called after the support call failure message is dismissed.
     */
    private void onFailureAcknowledged(MaterialDialog dialog, DialogAction which) {
        mfaViewModel.clearSmsStateOnly();
    }

    /**
     * Called when the offline dialog's retry button is tapped; re-submits the current code.
     */
    private void onRetryOffline(MaterialDialog dialog, DialogAction which) {
        submitCode();
    }

    // =============================================================================
    // Code option handler
    // =============================================================================

    /**
     * Tracks the user's chosen code option and dispatches it to the matching action.
     *
     * @param option the code option selected by the user
     */
    public void onCodeOptionSelected(BottomSheetCodeOptions.CodeOption option) {
        mfaViewModel.trackEvent(ResourceIds2.eventCodeOptionSelected, new EventParams.ParamsBuilder()
                .putResource(ResourceIds2.paramCodeOption, option.toString())
        );

        switch (option) {
            // Phone-call and email requests share one view model call, which receives the option
            // to tell them apart.
            case SEND_CODE_BY_PHONE_CALL:
            case SEND_CODE_BY_EMAIL:
                mfaViewModel.requestCodeByOption(option, loginModel.getPhoneNumber(), sessionModel.isSessionActive());
                break;

            case SUPPORT_CALL:
                requestSupportCall();
                break;

            case RESEND_SMS:
                // The chosen option is cleared before resendSms clears the input and sends the request.
                mfaViewModel.clearCodeOption();
                resendSms();
                break;

            case EMAIL_SUPPORT:
                logSupportRequest();
                break;

            case TEMPORARY_PASSWORD:
                // The consent model is created on demand only for this option, before the sheet
                // that needs it.
                ensureConsentViewModel();
                showConsentSheet();
                break;
        }
    }

    /**
     * Shows the label of a {@link CodeInputUiData} emission as a snackbar while the timer is not running.
     */
    private void onCodeInputUpdated(CodeInputUiData data) {
        // Nothing is shown while the timer runs.
        if (!data.isTimerRunning()) {
            SnackbarHelper.show(getBinding().getRoot(), data.getText());
        }
    }

    // =============================================================================
    // Lifecycle
    // =============================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView and setupFragmentComponents read mfaViewModel.
        mfaViewModel = ViewModelProviders.of(this, ViewModelFactoryKt.viewModelFactory(this::createMfaViewModelFactory))
                .get(MfaCodeViewModel.class);

        loginModel.requestSmsRetriever();
        // The receiver exists from onCreate on, but it only listens between onResume and onPause.
        setupSmsReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // Skipped when the fragment has no activity. onPause then meets an unregistered receiver,
        // which the catch there absorbs.
        if (activity != null && smsReceiver != null) {
            ReceiverKt.registerReceiverCompat(activity, smsReceiver, smsFilter, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Context activity = getActivity();
        if (activity != null && smsReceiver != null) {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered. Catching here keeps onPause from crashing in that case.
            try {
                activity.unregisterReceiver(smsReceiver);
            } catch (Throwable e) {
                Timber.e(e, "SMS broadcast receiver was not registered");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the subtitle and message also return after coming back from the
        // background.
        updateSubtitle();
        SnackbarHelper.show(getBinding().getRoot(), getString(ResourceIds2.codeInputMessage));
    }

    // =============================================================================
    // SMS Receiver
    // =============================================================================

    /**
     * Creates the {@link SmsBroadcastReceiver} that passes retrieved codes to {@link #fillCode(String)}.
     */
    private void setupSmsReceiver() {
        smsReceiver = new SmsBroadcastReceiver();
        // A retrieved code goes through fillCode and so follows the same watcher path as typed
        // text.
        smsReceiver.setOtpListener(this::fillCode);
    }

    /**
     * Fills the hidden OTP input field with an SMS-retrieved {@code code}, which triggers the {@link TextWatcher} to propagate the value into the individual digit fields.
     */
    private void fillCode(String code) {
        // A whole code set at once usually differs from codeLength by more than one. applyFullCode
        // then rewrites the fields and submits if six digits arrived.
        getBinding().codeInput.setText(code);
    }
}
