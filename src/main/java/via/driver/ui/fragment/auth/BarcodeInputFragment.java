/*
 * Manual barcode-entry screen of the barcode login flow. It reports ENTER_BARCODE_MANUALLY as its
 * navigation state, supplies its own resource ids for the pending city and user labels, binds its
 * form and passes any auth challenge on to sessionModel.
 */
package via.driver.ui.fragment.auth;

import app.storage.KeyboardUtils;

import kotlin.jvm.functions.Function3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.res.ResourceIds;

import app.ui.binding.LoginFormBinding2;

import app.common.AuthChallengeError;

public class BarcodeInputFragment extends BarcodeLoginFragment<LoginFormBinding2> {

    @Override
    public Function3<LayoutInflater, ViewGroup, Boolean, LoginFormBinding2> getBindingInflater() {
        return LoginFormBinding2::inflate;
    }

    @Override
    protected AuthScreen getCurrentNavigationState() {
        return AuthScreen.ENTER_BARCODE_MANUALLY;
    }

    @Override
    protected Integer getPendingCityId() {
        return ResourceIds.barcode_input_city_label;
    }

    @Override
    protected Integer getPendingUserId() {
        return ResourceIds.barcode_input_user_label;
    }


    @Override
    protected void setupFragmentComponents() {
        getBinding().setAuthViewModel(viewModel);
        getBinding().setPromptViewModel(loginModel);
        getBinding().setDialogViewModel(cognitoModel);
        // The view lifecycle owner makes the bound LiveData stop updating once this fragment's
        // view is destroyed, even while the fragment itself remains.
        getBinding().setLifecycleOwner(getViewLifecycleOwner());
        KeyboardUtils.bindDoneAction(getBinding().passwordInput, getBinding().submitButton);
    }

    @Override
    void handleChallenge(AuthChallengeError challenge) {
        sessionModel.onAuthChallenge(challenge);
    }

}
