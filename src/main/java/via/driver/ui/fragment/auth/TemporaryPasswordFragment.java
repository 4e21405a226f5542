/*
 * Runs the temporary-password step: a fragment-scoped view model sends the password through
 * CognitoLoginCaller, and its call state drives the submit flag, the base pending state, and
 * success or error handling. A countdown model is created only when the Cognito config shows a
 * timer with a positive length and the user is already authenticated. Otherwise it stays null, so
 * both the binding and the success path must cope with its absence.
 */
package via.driver.ui.fragment.auth;

import app.storage.KeyboardUtils;

import app.auth.CognitoTimerViewModel;

import kotlin.jvm.functions.Function3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import via.driver.R;

import app.ui.binding.AuthInputBinding;

import app.common.ViewModelFactoryKt;

import timber.log.Timber;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import via.driver.general.ViaDriverApp;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.NetworkCallState;
import via.driver.network.response.config.features.Cognito;

public class TemporaryPasswordFragment extends BaseAuthFragment<AuthInputBinding> {
    private TemporaryPasswordViewModel viewModel;
    private CognitoTimerViewModel countdownViewModel;

    private final Observer<CognitoNetworkCallState> temporaryPasswordObserver = this::onTemporaryPasswordResponse;

    private ViewModel createTemporaryPasswordViewModel() {
        return new TemporaryPasswordViewModel(
                new CognitoLoginCaller(),
                getCurrentFlowName()
        );
    }

    private ViewModel createCountdownViewModel() {
        // The countdown is keyed to the login request id held by the session model.
        return new CognitoTimerViewModel(sessionModel.getLoginRequestId());
    }

    /**
     * The error dialog's button makes the view model show its timeout state.
     */
    private void onRetryTapped(MaterialDialog dialog, DialogAction button) {
        viewModel.showTimeout();
    }

    @Override
    protected Integer getPendingCityId() {
        return R.string.temporary_password_title_prk_352;
    }

    @Override
    protected Integer getPendingUserId() {
        return R.string.temporary_password_instructions_prk_678;
    }

    @Override
    protected AuthScreen getCurrentNavigationState() {
        return AuthScreen.TEMPORARY_PASSWORD;
    }

    @Override
    public Function3<LayoutInflater, ViewGroup, Boolean, AuthInputBinding> getBindingInflater() {
        return AuthInputBinding::inflate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, not the activity, so each new fragment instance gets its own
        // model; its observer uses the fragment lifecycle.
        viewModel = ViewModelProviders
                .of(this, ViewModelFactoryKt.viewModelFactory(this::createTemporaryPasswordViewModel))
                .get(TemporaryPasswordViewModel.class);
        viewModel
                .getCallStateLive()
                .observe(this, temporaryPasswordObserver);
    }

    @Override
    protected void setupFragmentComponents() {
        // Runs before the bindings so the account model receives the countdown model, or null when
        // no timer is needed.
        setupCountdown();
        getBinding().setForgotPasswordModel(viewModel);
        getBinding().setAccountModel(countdownViewModel);
        getBinding().setVerifyModel(loginModel);
        KeyboardUtils.bindDoneAction(
                getBinding().inputField,
                getBinding().submitButton
        );
    }

    private void onTemporaryPasswordResponse(CognitoNetworkCallState callState) {
        // HANDLED states are dropped before logging and before the base pending state is touched.
        if (callState.getState() == NetworkCallState.State.HANDLED) {
            return;
        }

        Timber.d("onTemporaryPasswordResponse with state: %s", callState.getState());
        // True only while PENDING; for example, a SUCCESS or FAILURE state sets it to false.
        boolean submitEnabled = callState.getState() == NetworkCallState.State.PENDING;
        viewModel.setSubmitEnabled(submitEnabled);

        super.updatePendingState(callState);
        switch (callState.getState()) {
            case SUCCESS:
                // A challenge in the response is forwarded to the session model; the countdown is
                // marked even when no challenge is present.
                if (callState.hasChallenge()) {
                    Timber.d("Temp password returned challenge %s", callState.getChallenge());
                    sessionModel.onAuthChallenge(callState.getChallenge());
                }
                if (countdownViewModel != null) {
                    countdownViewModel.markTempPasswordRequired();
                }
                break;
            case FAILURE:
                showSimpleError(
                        callState.getNetworkError().getMessage(),
                        this::onRetryTapped
                );
        }
    }

    private void setupCountdown() {
        Cognito cognitoConfig = ViaDriverApp.getConfigStore()
                .getConfig()
                .features
                .login
                .getCognito();

        // Every condition is required; for example, a displayed timer with a length of 0 seconds
        // creates no model.
        boolean timerRequired = cognitoConfig.getDisplayCountdownTimer()
                && cognitoConfig.getTimerLengthInSeconds() > 0
                && AuthenticationManager.getInstance().isAuthenticated();
        if (timerRequired) {
            countdownViewModel = ViewModelProviders
                    .of(requireActivity(), ViewModelFactoryKt.viewModelFactory(this::createCountdownViewModel))
                    .get(CognitoTimerViewModel.class);
        }
    }
}
