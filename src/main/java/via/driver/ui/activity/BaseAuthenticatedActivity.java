/*
 * Base for screens that need a signed-in driver. It blocks screenshots when the city config
 * forbids them and watches the shared auth result. A failed result is followed by a success
 * emitted on the manager, calls onSignedOutState when logout was invoked, then opens the auth
 * screen and finishes this activity. A successful result does nothing.
 */
package via.driver.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import app.extensions.WindowExtKt;
import app.intents.WebNavigator;

import timber.log.Timber;

import authresult.AuthResult;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.status.StatusType;
import via.driver.ui.fragment.auth.AuthenticationManager;

public abstract class BaseAuthenticatedActivity<Binding extends ViewDataBinding> extends BaseBindingActivity<Binding> {

    private ViaDriverApp viaApp;
    private StatusType terminationStatus = StatusType.Terminated;

    private final Observer<AuthResult> authObserver = this::onAuthResult;

    /**
     * The subclass hook runs before finishWithAuthError, so it gets its chance while this activity
     * is still open.
     */
    private void onAuthResult(AuthResult state) {
        if (!state.isSuccess()) {
            AuthenticationManager.getInstance().emitAuthResultSuccess();
            Timber.tag("CognitoFlow").d("BaseAuthenticatedActivity received authentication error: %s", state.getReason());
            if (state.isLogoutInvoked()) {
                onSignedOutState();
            }

            finishWithAuthError(state);
        }
    }

    @Override
    protected void createManagers() {
        super.createManagers();
        viaApp = (ViaDriverApp) getApplication();
    }

    protected void onSignedOutState() {
        // Optional hook for subclasses
    }

    /**
     * The result decides the flag passed to the auth screen; subclasses can override this to leave
     * differently.
     */
    protected void finishWithAuthError(AuthResult state) {
        WebNavigator.openAuthWithFlag(this, state.isSendLoginIntent());
        finish();
    }

    /**
     * A driver id of zero means no session; an id that is not numeric makes Long.parseLong throw
     * NumberFormatException.
     */
    protected boolean hasValidSession() {
        return Long.parseLong(AppContext.getConfigAdapter().getDriverId()) != 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowExtKt.disableActivityTransition(this);

        // Disable screenshot based on config setting
        if (!ViaDriverApp.getConfigStore().getCityConfig().features.security.getAllowScreenshots()) {
            // FLAG_SECURE also hides the window's content in the recent-apps preview.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Observed with this activity as owner, so results arrive only while it is started.
        AuthenticationManager.getInstance().getAuthResult().observe(this,
                authObserver);
    }

}
