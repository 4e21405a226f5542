/*
 * Base class for username-style login fragments: a subclass supplies its view model through
 * initViewModel and handles Cognito call states in onCognitoStateChanged. onCreate creates the
 * model and observes its call state. onCreateView wires session, signup-link and loading observers
 * and consumes one-shot flags that put the model into its no-connection state. handleAuthError
 * turns errors into dialogs, and non-offline errors also raise an analytics event.
 */
package via.driver.ui.fragment.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import via.driver.R;

import languages.TaskListViewModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.intents.SystemIntents;

import app.common.AnalyticsTracker;
import app.common.EventParams;

import via.driver.model.error.ErrorType;
import via.driver.network.BaseError;
import via.driver.network.CognitoNetworkCallState;

public abstract class UsernameAuthenticationFragment<Binding extends ViewDataBinding, T extends BaseAuthViewModel>
        extends BaseAuthFragment<Binding> {
    protected TaskListViewModel globalViewModel;
    /**
     * Set by the subclass's initViewModel during onCreate; it is null before that.
     */
    T viewModel;
    private final Observer<CognitoNetworkCallState> cognitoStateObserver = this::onCognitoStateChanged;

    /**
     * On true, the subclass hook runs first and then the session's pending flag is cleared.
     */
    private void onContinueChanged(Boolean start) {
        if (start) {
            onLoginStarted();
            sessionModel.clearAuthPending();
        }
    }

    private void showMessage(String message) {
        // The emitted string is opened as a URL.
        SystemIntents.openUrl(requireActivity(), message);
    }

    protected abstract void initViewModel();
    protected abstract void onCognitoStateChanged(CognitoNetworkCallState event);

    protected void showHeaderText() {
        // A null id skips the screen selection, but the popup is notified in every case.
        Integer screenId = getPendingUserId();
        if (screenId != null) {
            globalViewModel.selectScreen(screenId);
        }
        sessionModel.notifyShowPopup();
    }

    protected void onLoginStarted() {
    }

    /**
     * The loading value is passed straight to the login model's can-submit flag.
     */
    private void setButtonsEnabled(Boolean enabled) {
        loginModel.setCanSubmit(enabled);
    }

    private void onDismissRequested(MaterialDialog dialog, DialogAction button) {
        viewModel.showNoConnection();
    }

    private void onRetryOffline(MaterialDialog dialog, DialogAction button) {
        viewModel.loginWithPhoneNumber();
    }

    private void showErrorDialog(ErrorType error, String message) {
        EventParams.ParamsBuilder eventParamsBuilder = new EventParams.ParamsBuilder()
                .putValue(getString(R.string.origin_screen), getString(R.string.ss_login))
                .putValue(getString(R.string.phone_number), viewModel.getPhoneNumber());

        // Missing values become empty strings, so the error type and message are always present in
        // the event.
        String errorValue = error != null ? error.toString() : "";
        eventParamsBuilder.putValue(getString(R.string.error_type), errorValue);
        eventParamsBuilder.putValue(getString(R.string.error_mesage), message == null ? "" : message);
        AnalyticsTracker.getInstance().sendEventWithExtra(R.string.be_error, eventParamsBuilder, R.string.analytics_category);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the next line, which reads the call state from the model the subclass
        // created.
        initViewModel();
        viewModel.getCallState().observe(this, cognitoStateObserver);
        globalViewModel = ViewModelProviders.of(requireActivity()).get(TaskListViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The pending-auth observer is added only when the model reports a saved session.
        if (viewModel.hasSavedSession()) {
            sessionModel
                    .getAuthPending()
                    .observe(getViewLifecycleOwner(), this::onContinueChanged);
        }

        viewModel.getSignupLinkLive().observe(getViewLifecycleOwner(), this::showMessage);
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), this::setButtonsEnabled);

        // Each flag is read and then cleared, so it shows the no-connection state once per time it
        // is set.
        if (cognitoModel != null) {
            Boolean showNoConnection = cognitoModel.getDismissedLiveData().getValue();
            if (showNoConnection != null && showNoConnection) {
                viewModel.showNoConnection();
                cognitoModel.clearDialogEvent();
            }
        }

        Boolean autoLogin = sessionModel.getProgressState().getValue();
        if (autoLogin != null && autoLogin) {
            viewModel.showNoConnection();
            sessionModel.clearProgress();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    void handleAuthError(BaseError error) {
        MaterialDialog.SingleButtonCallback dismiss = this::onDismissRequested;

        // Offline errors get a retry button that calls loginWithPhoneNumber and send no analytics;
        // all other errors show one button and are reported via showErrorDialog.
        if (error.getErrorType() == ErrorType.RequestNotPermittedWhileOffline) {
            showTwoButtonError(
                    error,
                    this::onRetryOffline,
                    dismiss
            );
        } else {
            showSimpleError(
                    error.getMessage(),
                    dismiss
            );
            showErrorDialog(error.getErrorType(), error.getMessage());
        }
    }
}
