/*
 * Screen for choosing a login method: it builds its NullAuthViewModel through a factory and binds
 * it with the session and Cognito models. It reacts to each Cognito call state by updating the
 * pending and loading state, then moving to code input on success or handling the error on
 * failure. A passwordless choice arrives as the session model's passwordlessEvent and starts the
 * AUTH_TYPE challenge.
 */
package via.driver.ui.fragment.auth;

import kotlin.jvm.functions.Function3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.res.ResourceIds2;

import app.ui.binding.AuthFragmentBinding2;

import app.common.AuthChallengeError;
import app.common.ViewModelFactoryKt;

import via.driver.network.CognitoNetworkCallState;
import via.driver.network.NetworkCallState;

public class ChooseLoginTypeFragment extends UsernameAuthenticationFragment<AuthFragmentBinding2, NullAuthViewModel> {

    /**
     * Kept in a field so the same observer instance is registered each time the view is set up.
     */
    private Observer<Void> stateObserver = this::onAuthTypeNavigate;

    @Override
    public Function3<LayoutInflater, ViewGroup, Boolean, AuthFragmentBinding2> getBindingInflater() {
        return AuthFragmentBinding2::inflate;
    }

    @Override
    protected AuthScreen getCurrentNavigationState() {
        return AuthScreen.CHOOSE_LOGIN_METHOD;
    }

    @Override
    protected void initViewModel() {
        // The provider calls createViewModel only when this fragment has no stored
        // NullAuthViewModel yet, so the model outlives configuration changes.
        viewModel = ViewModelProviders.of(this, ViewModelFactoryKt.viewModelFactory(this::createViewModel)).get(NullAuthViewModel.class);
    }

    private ViewModel createViewModel() {
        // getActivity() must be non-null here, which holds while the fragment is attached.
        return new NullAuthViewModel(getActivity().getApplication(), new AuthNetworkSource(), getCurrentFlowName());
    }

    @Override
    protected Integer getPendingCityId() {
        return ResourceIds2.pending_city_message;
    }

    @Override
    protected Integer getPendingUserId() {
        return ResourceIds2.pending_user_message;
    }

    @Override
    protected void onCognitoStateChanged(CognitoNetworkCallState cognitoNetworkCallState) {
        // A HANDLED state returns before anything else, so it changes neither the pending nor the
        // loading state and navigates nowhere.
        if (cognitoNetworkCallState.getState() == NetworkCallState.State.HANDLED) {
            return;
        }
        super.updatePendingState(cognitoNetworkCallState);
        // Loading is on only for PENDING; SUCCESS and FAILURE both turn it off before the switch
        // acts.
        viewModel.setLoadingState(cognitoNetworkCallState.getState() == NetworkCallState.State.PENDING);
        switch (cognitoNetworkCallState.getState()) {
            case SUCCESS:
                sessionModel.goToCodeInput();
                break;
            case FAILURE:
                handleAuthError(cognitoNetworkCallState.getNetworkError());
                break;
            default:
                //no-op
        }
    }

    @Override
    protected void setupFragmentComponents() {
        getBinding().setSignInModel(sessionModel);
        getBinding().setResetModel(viewModel);
        getBinding().setAccountModel(cognitoModel);
        getBinding().setLifecycleOwner(getViewLifecycleOwner());
        // Bound to the view lifecycle, so the observation ends when the view is destroyed.
        sessionModel.getPasswordlessEvent().observe(getViewLifecycleOwner(), stateObserver);
    }

    private void onAuthTypeNavigate(Void aVoid) {
        viewModel.startMfaWithMethod(AuthChallengeError.ChallengeName.AUTH_TYPE);
    }

}
