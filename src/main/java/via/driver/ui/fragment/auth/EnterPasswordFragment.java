/*
 * Shows the password entry step of sign-in, backed by a PasswordLoginViewModel whose network state
 * is routed to the base fragment's onEnterPasswordResponse. setupFragmentComponents creates or
 * reuses the view model, then binds it with the inherited cognito, login and consent models to one
 * AuthFragmentBinding. The view model must exist before the binding is filled. Sending a new code
 * clears the view model's network state.
 */
package via.driver.ui.fragment.auth;

import app.storage.KeyboardUtils;

import kotlin.jvm.functions.Function3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.res.ResourceIds2;

import app.common.ViewModelFactoryKt;

import app.ui.binding.AuthFragmentBinding;

import via.driver.network.CognitoNetworkCallState;

public class EnterPasswordFragment extends BaseAuthFragment<AuthFragmentBinding> {
    private PasswordLoginViewModel viewModel;
    private final Observer<CognitoNetworkCallState> callStateObserver = this::onEnterPasswordResponse;

    @Override
    protected Integer getPendingCityId() {
        return Integer.valueOf(ResourceIds2.passwordPendingCityId);
    }

    @Override
    protected Integer getPendingUserId() {
        return Integer.valueOf(ResourceIds2.passwordPendingUserId);
    }

    private void setupViewModel() {
        // The factory lambda only runs when this fragment's store has no PasswordLoginViewModel
        // yet, so a recreated view reuses the existing instance.
        this.viewModel = (PasswordLoginViewModel) ViewModelProviders.of(this, ViewModelFactoryKt.viewModelFactory(() -> createViewModel())).get(PasswordLoginViewModel.class);
        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // while the view model lives on.
        this.viewModel.getNetworkState().observe(getViewLifecycleOwner(), this.callStateObserver);
        initConsentViewModel();
    }

    @Override
    public Function3<LayoutInflater, ViewGroup, Boolean, AuthFragmentBinding> getBindingInflater() {
        return AuthFragmentBinding::inflate;
    }

    @Override
    protected void setupFragmentComponents() {
        setupViewModel();
        getBinding().setAuthViewModel(this.viewModel);
        getBinding().setListener(this.cognitoModel);
        getBinding().setUiState(this.loginModel);
        getBinding().setFormViewModel(this.consentModel);
        getBinding().setLifecycleOwner(getViewLifecycleOwner());
        KeyboardUtils.bindDoneAction(getBinding().inputField, getBinding().submitButton);
    }

    @Override
    protected AuthScreen getCurrentNavigationState() {
        return AuthScreen.ENTER_PASSWORD;
    }

    @Override
    void onCodeRequestSent() {
        this.viewModel.clearNetworkState();
    }

    @Override
    public void onEnterPasswordResponse(CognitoNetworkCallState callState) {
        super.onEnterPasswordResponse(callState);
    }

    private ViewModel createViewModel() {
        // Password encryption follows the inherited session model's setting, and the current flow
        // name is passed as the source.
        return new PasswordLoginViewModel(new ConfirmRequestSender(), sessionModel.getShouldEncryptPassword(), getCurrentFlowName());
    }
}
