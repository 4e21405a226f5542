/*
 * Collects a new password in two fields, the second being the binding's emailInput, and submits it
 * through a NewPasswordViewModel. onCreate builds the view model and observes its network state
 * for the whole fragment lifetime. A success completes the login via the login model, and a
 * failure shows an error dialog. setupFragmentComponents binds the view model, so it relies on
 * onCreate having run first. It also wires focus, keyboard-action and visibility-icon listeners
 * and drives password-strength hints between MotionLayout states. A transition that ends on the
 * second-field state moves focus to the confirmation field.
 */
package via.driver.ui.fragment.auth;

import app.common.ViewModelFactoryKt;
import app.ui.binding.LoginFragmentBinding;
import app.storage.KeyboardUtils;
import app.res.ResourceIds;
import app.res.ResourceIds2;

import kotlin.jvm.functions.Function3;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;

import timber.log.Timber;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import via.driver.network.CognitoNetworkCallState;
import via.driver.network.NetworkCallState;

public class CreatePasswordFragment extends BaseAuthFragment<LoginFragmentBinding> {

    /**
     * Assigned in onCreate; null until then.
     */
    private NewPasswordViewModel viewModel;

    /**
     * A single observer instance, held as a field and registered once in onCreate.
     */
    private final Observer<CognitoNetworkCallState> cognitoStateObserver = this::onPasswordResponse;

    @Override
    public Function3<LayoutInflater, ViewGroup, Boolean, LoginFragmentBinding> getBindingInflater() {
        return LoginFragmentBinding::inflate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = ViewModelProviders.of(this,
                ViewModelFactoryKt.viewModelFactory(this::createNewPasswordViewModelFactory))
                .get(NewPasswordViewModel.class);

        // Observed with the fragment as owner, not the view lifecycle owner, so this registration
        // is made once per fragment instance rather than once per view.
        viewModel.getNetworkState().observe(this, cognitoStateObserver);
    }

    @Override
    protected void setupFragmentComponents() {
        getBinding().setViewModel(viewModel);
        getBinding().setUiState(cognitoModel);
        getBinding().setHandler(loginModel);

        // Hide confirm strength initially
        hideConfirmStrength();

        // Losing focus marks the password as updated, except while the activity is being recreated
        // for a configuration change, when focus loss is not a user action.
        getBinding().passwordInput.setOnFocusChangeListener(this::onPasswordFocusChange);

        setupObservers();

        viewModel.getBackEvents().observe(getViewLifecycleOwner(), this::onBackEvent);

        KeyboardUtils.bindDoneAction(
                getBinding().emailInput,
                getBinding().loginButton);

        getBinding().passwordLayout.setEndIconOnClickListener(this::onPasswordIconClicked);
        getBinding().emailLayout.setEndIconOnClickListener(this::onConfirmIconClicked);

        setupTransitionListener();

        // Focus starts on the first password field.
        getBinding().passwordInput.requestFocus();
    }

    /**
     * A null field counts as visible; text counts as hidden only when a
     * PasswordTransformationMethod is applied.
     */
    private boolean isPasswordHidden(EditText editText) {
        return editText != null
                && editText.getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    private ViewModel createNewPasswordViewModelFactory() {
        return new NewPasswordViewModel(requireActivity().getApplication(),
                new PasswordRequestSender(),
                sessionModel.getShouldEncryptPassword(),
                getCurrentFlowName());
    }

    private void onPasswordCreated() {
        loginModel.onLoginComplete();
    }

    private void onErrorDismissed(MaterialDialog dialog, DialogAction which) {
        viewModel.showNetworkErrorOnly();
    }

    private void onBackEvent(Void ignored) {
        onPasswordInputDone();
    }

    private void onPasswordInputDone() {
        showNewPasswordStrength();
    }

    private void onPasswordFocusChange(View view, boolean hasFocus) {
        if (!hasFocus && !requireActivity().isChangingConfigurations()) {
            viewModel.onPasswordUpdated(true);
        }
    }

    /**
     * The Next action on the first field shows the strength hint for the second field and consumes
     * the event; any other action returns false so default handling runs.
     */
    private boolean onPasswordEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_NEXT) {
            onPasswordInputDone();
            return true;
        }
        return false;
    }

    /**
     * The Next action on the confirmation field submits instead of moving focus.
     */
    private boolean onConfirmEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            viewModel.onSubmitTapped();
            return true;
        }
        return false;
    }

    private void onPasswordIconClicked(View view) {
        togglePasswordVisibility(getBinding().passwordLayout);
    }

    private void onConfirmIconClicked(View view) {
        togglePasswordVisibility(getBinding().emailLayout);
    }

    /**
     * Changing the transformation method moves the cursor, so the selection end is saved and
     * restored. For example, a cursor at 5 goes back to 5; a value of -1 means no selection and is
     * not restored.
     */
    private void togglePasswordVisibility(TextInputLayout layout) {
        EditText editText = layout.getEditText();
        if (editText == null) {
            return;
        }
        int selection = editText.getSelectionEnd();
        if (isPasswordHidden(editText)) {
            editText.setTransformationMethod(null);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        if (selection >= 0) {
            editText.setSelection(selection);
        }
    }

    /**
     * Both hint helpers start from passwordMotionStart; this one always targets the second-field
     * state with the hint shown.
     */
    private void showNewPasswordStrength() {
        viewModel.setPasswordStrength(ResourceIds.passwordMotionStart,
                ResourceIds.passwordMotionSecondField,
                true);
    }

    /**
     * Targets the first-field state; passing false is how the hint is hidden.
     */
    private void setConfirmStrength(boolean visible) {
        viewModel.setPasswordStrength(ResourceIds.passwordMotionStart,
                ResourceIds.passwordMotionFirstField,
                visible);
    }

    private void hideConfirmStrength() {
        setConfirmStrength(false);
    }

    /**
     * HANDLED states are ignored. The password-visible flag is true only while PENDING, and the
     * base class updates its pending UI from the same state. SUCCESS completes the login; FAILURE
     * shows the message, and dismissing it calls showNetworkErrorOnly.
     */
    private void onPasswordResponse(CognitoNetworkCallState networkState) {

        Timber.d("onCreatePasswordResponse with state: %s", networkState.getState());

        if (networkState.getState() == NetworkCallState.State.HANDLED) {
            return;
        }

        viewModel.setPasswordVisible(networkState.getState() == NetworkCallState.State.PENDING);
        super.updatePendingState(networkState);

        switch (networkState.getState()) {
            case SUCCESS:
                onPasswordCreated();
                break;
            case FAILURE:
                showSimpleError(networkState.getNetworkError().getMessage(), this::onErrorDismissed);
                break;
        }
    }

    private void setupObservers() {
        // canSubmit emissions, not focus events, drive onPasswordFocusChanged.
        loginModel.getCanSubmit().observe(getViewLifecycleOwner(), this::onPasswordFocusChanged);
        getBinding().passwordInput.setOnEditorActionListener(this::onPasswordEditorAction);
        getBinding().emailInput.setOnEditorActionListener(this::onConfirmEditorAction);
    }

    private void setupTransitionListener() {
        getBinding().rootMotionLayout.setTransitionListener(new MotionLayout.TransitionListener() {
            @Override public void onTransitionChange(MotionLayout ml, int start, int end, float progress) {}
            @Override public void onTransitionCompleted(MotionLayout ml, int id) {
                // Only completion on the second-field state moves focus; the confirmation field is
                // made focusable first so requestFocus can take it.
                if (id == ResourceIds.passwordMotionSecondField) {
                    getBinding().emailInput.setFocusableInTouchMode(true);
                    getBinding().emailInput.setFocusable(true);
                    getBinding().emailInput.requestFocus();
                }
            }
            @Override public void onTransitionStarted(MotionLayout ml, int start, int end) {}
            @Override public void onTransitionTrigger(MotionLayout ml, int triggerId, boolean positive, float progress) {}
        });
    }

    /**
     * The value comes from canSubmit. With true and the first field focused, the first-field hint
     * is shown; with the second field focused, the second-field hint is shown; if neither is
     * focused, nothing changes. With false, the hint is hidden.
     */
    private void onPasswordFocusChanged(Boolean hasFocus) {
        if (hasFocus) {
            if (getBinding().passwordInput.hasFocus()) {
                setConfirmStrength(true);
            } else if (getBinding().emailInput.hasFocus()) {
                showNewPasswordStrength();
            }
        } else {
            hideConfirmStrength();
        }
    }

    @Override
    protected AuthScreen getCurrentNavigationState() {
        return AuthScreen.CREATE_PASSWORD;
    }

    /**
     * String resource id shown while a request is pending.
     */
    @Override
    protected Integer getPendingCityId() {
        return ResourceIds2.createPasswordPrimaryText;
    }

    /**
     * Secondary string resource id shown while a request is pending.
     */
    @Override
    protected Integer getPendingUserId() {
        return ResourceIds2.createPasswordSecondaryText;
    }
}
