/*
 * Drives the email and password login screen on top of UsernameAuthenticationFragment, using a
 * fragment-scoped EmailLoginViewModel. Focus moves and field highlighting are requested through
 * view model focus events naming MotionLayout states, and reaching the collapsed state hands focus
 * to the email input. A Cognito SUCCESS saves the email and completes login, while FAILURE goes to
 * the base class's error handling. setupFragmentComponents binds the models, restores the saved
 * email, wires observers and listeners, and finally focuses the password input.
 */
package via.driver.ui.fragment.auth;

import app.storage.KeyboardUtils;

import kotlin.jvm.functions.Function3;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import via.driver.R;

import app.ui.binding.AuthFormBinding;

import app.common.ViewModelFactoryKt;

import via.driver.network.CognitoNetworkCallState;
import via.driver.network.NetworkCallState;

public class UserPasswordFragment extends UsernameAuthenticationFragment<AuthFormBinding, EmailLoginViewModel> {
    private void observeFocusAndEditor() {
        // Both hooks need the view, so this runs from setupFragmentComponents with the view
        // lifecycle as owner.
        loginModel
                .getCanSubmit()
                .observe(getViewLifecycleOwner(), this::onCanSubmitChanged);
        getBinding()
                .passwordInput
                .setOnEditorActionListener(this::onEditorAction);
    }

    private void setupTransitionListener() {
        MotionLayout motionLayout = getBinding().rootMotionLayout;
        // Only completed transitions matter; the other three callbacks are left empty.
        motionLayout.setTransitionListener(
                new MotionLayout.TransitionListener() {
                    @Override
                    public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
                    }

                    @Override
                    public void onTransitionCompleted(MotionLayout motionLayout, int currentState) {
                        // Reaching email_collapsed makes the email input focusable in touch mode
                        // and gives it focus.
                        if (currentState == R.id.email_collapsed) {
                            getBinding().emailInput.setFocusableInTouchMode(true);
                            getBinding().emailInput.setFocusable(true);
                            getBinding().emailInput.requestFocus();
                        }
                    }

                    @Override
                    public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
                    }

                    @Override
                    public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {
                    }
                }
        );
    }

    private ViewModel createUserPasswordViewModel() {
        // Builds the model from the application, a new AuthNetworkSource and the current flow
        // name.
        return new EmailLoginViewModel(requireActivity().getApplication(), new AuthNetworkSource(), getCurrentFlowName());
    }

    /**
     * The consent model's reset event is handled by logging a support request.
     */
    private void onSubmitClicked(Void event) {
        logSupportRequest();
    }

    @Override
    protected AuthScreen getCurrentNavigationState() {
        return AuthScreen.USER_PASSWORD;
    }

    @Override
    public Function3<LayoutInflater, ViewGroup, Boolean, AuthFormBinding> getBindingInflater() {
        return AuthFormBinding::inflate;
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders
                .of(this, ViewModelFactoryKt.viewModelFactory(this::createUserPasswordViewModel))
                .get(EmailLoginViewModel.class);
    }

    @Override
    protected Integer getPendingCityId() {
        return R.string.login_user_password_title_prk_582;
    }

    @Override
    protected Integer getPendingUserId() {
        return R.string.login_user_password_subtitle_prk_28;
    }

    @Override
    protected String getSupportExtraInfo() {
        // The view model's phone number is sent as extra support info.
        return viewModel.getPhoneNumber();
    }

    @Override
    protected void initConsentViewModel() {
        super.initConsentViewModel();
        // Needs the view lifecycle owner, so it is called from setupFragmentComponents rather than
        // from onCreate.
        consentModel
                .getResetEvent()
                .observe(getViewLifecycleOwner(), this::onSubmitClicked);
    }

    @Override
    protected void onCognitoStateChanged(CognitoNetworkCallState event) {
        // HANDLED states are ignored entirely, including the base pending update.
        if (event.getState() == NetworkCallState.State.HANDLED) {
            return;
        }

        super.updatePendingState(event);
        switch (event.getState()) {
            case SUCCESS:
                // The email is saved before the login is completed.
                viewModel.saveEmail();
                loginModel.onLoginComplete();
                break;
            case FAILURE:
                handleAuthError(event.getNetworkError());
                break;
        }
    }

    @Override
    public void setupFragmentComponents() {
        getBinding().setResetViewModel(viewModel);
        getBinding().setLoginViewModel(loginModel);
        // initConsentViewModel runs before consentModel is bound to the layout.
        initConsentViewModel();
        getBinding().setRegisterViewModel(consentModel);

        viewModel.restoreSavedEmail();

        KeyboardUtils.bindDoneAction(
                getBinding().emailInput,
                getBinding().submitButton
        );
        clearPasswordHighlight();
        observeFocusAndEditor();
        viewModel
                .getEventSignal()
                .observe(getViewLifecycleOwner(), this::onSubmitRequested);
        setupTransitionListener();
        // Requested last, after the transition and editor listeners are in place.
        getBinding().passwordInput.requestFocus();
    }

    /**
     * When submission becomes possible, a focused password field is highlighted and a focused
     * email field triggers the collapse transition; with neither focused nothing happens, and
     * false removes the highlight.
     */
    private void onCanSubmitChanged(Boolean canSubmit) {
        if (canSubmit) {
            if (getBinding().passwordInput.hasFocus()) {
                setPasswordFieldHighlight(true);
            } else if (getBinding().emailInput.hasFocus()) {
                focusPasswordField();
            }
        } else {
            clearPasswordHighlight();
        }
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only IME_ACTION_NEXT is consumed; returning false for other actions leaves them to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            submitForm();
            return true;
        }

        return false;
    }

    private void onSubmitRequested(Void event) {
        submitForm();
    }

    /**
     * Submitting here only requests the collapse transition; no request is sent from this method.
     */
    private void submitForm() {
        focusPasswordField();
    }

    private void clearPasswordHighlight() {
        setPasswordFieldHighlight(false);
    }

    private void focusPasswordField() {
        // Asks for the email_expanded to email_collapsed transition with the flag set to true.
        viewModel.emitFocusEvent(
                R.id.email_expanded,
                R.id.email_collapsed,
                true
        );
    }

    private void setPasswordFieldHighlight(boolean highlighted) {
        // Uses the email_expanded to email_field_highlighted pair, with the flag selecting
        // highlight on or off.
        viewModel.emitFocusEvent(
                R.id.email_expanded,
                R.id.email_field_highlighted,
                highlighted
        );
    }
}
