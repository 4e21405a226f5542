/*
 * Base for the barcode login screens: it gets a BarcodeLoginViewModel from the activity and reacts
 * to each Cognito call state. Every state except HANDLED updates the pending indicator first. A
 * SUCCESS carrying a challenge stores passwordless details, hands the challenge to the subclass
 * through handleChallenge, then calls viewModel.showNoConnection. A FAILURE shows a retryable
 * error and ends loading, and any other state only updates the pending indicator.
 */
package via.driver.ui.fragment.auth;

import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import timber.log.Timber;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import via.driver.network.CognitoNetworkCallState;
import via.driver.network.NetworkCallState;

import app.common.AuthChallengeError;
import app.common.AuthChallengeError.ChallengeName;
import app.common.ViewModelFactoryKt;

abstract class BarcodeLoginFragment<Binding extends ViewDataBinding> extends UsernameAuthenticationFragment<Binding, BarcodeLoginViewModel> {

    /**
     * Runs only when the activity holds no BarcodeLoginViewModel yet; later calls reuse the stored
     * one.
     */
    private ViewModel createViewModel() {
        return new BarcodeLoginViewModel(
                getActivity().getApplication(),
                new AuthNetworkSource(),
                getCurrentFlowName()
        );
    }

    private void retryLogin(MaterialDialog sd, DialogAction dialogButton) {
        viewModel.showNoConnection();
    }

    @Override
    protected void initViewModel() {
        final ViewModelProvider.Factory factory = ViewModelFactoryKt.viewModelFactory(this::createViewModel);
        // Scoped to the activity, so every barcode screen hosted by the same activity shares one
        // view model and its state.
        viewModel = ViewModelProviders.of(getActivity(), factory).get(BarcodeLoginViewModel.class);
    }

    @Override
    protected void onCognitoStateChanged(CognitoNetworkCallState callState) {
        // A HANDLED state has already been acted on, so it leaves even the pending indicator
        // alone.
        if (callState.getState() == NetworkCallState.State.HANDLED) {
            return;
        }

        super.updatePendingState(callState);

        switch (callState.getState()) {
            case SUCCESS:
                if (callState.hasChallenge()) {
                    AuthChallengeError challenge = callState.getChallenge();
                    Timber.d("Driver status returned challenge %s", callState.getChallenge());
                    if (challenge.getChallengeName() == ChallengeName.PASSWORDLESS) {
                        // The metadata value is cast to String; a missing or empty ending keeps
                        // the phone number already set.
                        String phoneNumberEnding = (String) challenge.getChallengeMetadata().get("phone_number_ending");
                        if (!TextUtils.isEmpty(phoneNumberEnding)) {
                            loginModel.setPhoneNumber(phoneNumberEnding);
                        }

                        viewModel.setChallengeName(ChallengeName.PASSWORDLESS);
                    }

                    // The challenge is passed on before the view model's call state is cleared.
                    handleChallenge(challenge);
                    viewModel.showNoConnection();
                }
                break;

            case FAILURE:
                // The dialog's retry calls retryLogin, and loading is switched off right after the
                // dialog is shown rather than after the user answers it.
                showSimpleError(callState.getNetworkError().getMessage(), this::retryLogin);
                viewModel.setLoadingState(false);
                break;
        }
    }

    abstract void handleChallenge(AuthChallengeError challenge);
}
