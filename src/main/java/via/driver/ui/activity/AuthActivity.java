/*
 * Runs the sign-in screen on BaseActivity's shared auth layout and, once authentication succeeds,
 * decides whether to auto-start a vehicle shift before opening the map. initViewModel builds the
 * LoginViewModel through a lambda factory and wires its LiveData to handlers that refresh the
 * button-state model or navigate, while initAuxViewModel supplies the shift and button-state
 * models. Authentication success goes to startShiftIfNeeded, and both of its branches end in
 * moveToMap2. moveToMap2 forwards any deep-link extras from the launching intent to the map and
 * finishes this activity. Static factories build the intents that open it with different task
 * flags and extras.
 */
package via.driver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import timber.log.Timber;

import app.cityconfig.FeatureFlags;
import app.common.ViewModelFactoryKt;
import app.core.ButtonStateViewModel;
import app.intents.WebNavigator;
import app.shift.ShiftManager;
import app.shift.ShiftViewModel2;
import app.shift.StartShiftResult;

import via.driver.general.ViaDriverApp;
import via.driver.language.LanguageSelectionFragmentV1;
import via.driver.ui.fragment.auth.AuthNetworkSource;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.LoginViewModel;

public class AuthActivity extends BaseActivity<LoginViewModel> {

    private ShiftViewModel2 autoShiftViewModel;

    private ButtonStateViewModel sessionViewModel2;

    /**
     * Reached through BaseActivity's startObserver, which observes the auth view model's reset
     * event.
     */
    @Override
    protected void onAuthSuccess(Void success) {
        startShiftIfNeeded();
    }

    /**
     * The fragment's class name is used as its tag, so the dialog can be found again in the
     * fragment manager.
     */
    @Override
    protected void showLanguageDialog(Void unused) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        DialogFragment fragment = LanguageSelectionFragmentV1.Companion.newInstance();
        fragment.show(ft, fragment.getClass().getName());
    }

    @Override
    protected BaseLoginViewModel getActivityViewModel() {
        return this.viewModel;
    }

    @Override
    protected void initViewModel() {
        // ViewModelProviders keeps one instance per activity, so the factory lambda runs only when
        // no LoginViewModel exists yet; after a rotation the existing instance and its state are
        // reused.
        this.viewModel =
                ViewModelProviders.of(
                                this,
                                ViewModelFactoryKt.viewModelFactory(() -> createAuthFactory()))
                        .get(LoginViewModel.class);

        // observeViewModel reads getActivityViewModel(), which returns this.viewModel, so it has
        // to come after the assignment above.
        observeViewModel();

        // LiveData delivers only once the activity is started, which is after
        // BaseActivity.onCreate has also run initAuxViewModel, so sessionViewModel2 is set before
        // either handler below can run.
        this.viewModel.getDriverInfoLoaded().observe(this, this::onShiftAutoStartSucceeded);

        this.viewModel.getLoginSuccess().observe(this, this::onShiftAutoStartFailed);

        this.viewModel.getCoordinator().observe(this, this::onNavigateToMap);
    }

    @Override
    protected void initAuxViewModel() {
        // Uses the activity's default factory from HiltBaseActivity, unlike the button-state
        // model, which needs the Application passed to its constructor.
        this.autoShiftViewModel = ViewModelProviders.of(this).get(ShiftViewModel2.class);
        this.sessionViewModel2 =
                ViewModelProviders.of(this, ViewModelFactoryKt.viewModelFactory(() -> createSessionFactory()))
                        .get(ButtonStateViewModel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private ViewModel createAuthFactory() {
        return new LoginViewModel(getApplication(), new AuthNetworkSource());
    }

    private ViewModel createSessionFactory() {
        return new ButtonStateViewModel(getApplication());
    }

    private void onNavigateToMap(Void ignore) {
        moveToMap2(false);
    }

    /**
     * NEW_TASK with CLEAR_TASK clears the existing task so that sign-in becomes its only activity,
     * and it also lets callers start it from a non-activity context.
     */
    public static Intent createSignInIntent(Context context) {
        Intent intent = new Intent(context, AuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * SINGLE_TOP with CLEAR_TOP reuses a running AuthActivity and drops everything above it. The
     * extras are read back under the same keys by moveToMap2 and BaseActivity.initAuthViewModel. A
     * null host or URI is left out, and moveToMap2 then reads null for it.
     */
    public static Intent createDeepLinkIntent(
            Context context, String deepLinkHost, Uri deepLinkUri, boolean canGoBackToSignIn) {
        Intent intent = new Intent(context, AuthActivity.class);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        if (deepLinkHost != null) {
            intent.putExtra("KEY_DEEP_LINK_HOST_NAME", deepLinkHost);
        }

        if (deepLinkUri != null) {
            intent.putExtra("KEY_DEEP_LINK_URI", deepLinkUri);
        }

        intent.putExtra("KEY_CAN_GO_BACK_TO_SIGN_IN", canGoBackToSignIn);

        return intent;
    }

    /**
     * The flag is read by BaseActivity.showAuthErrorIfNeeded during onCreate; false, or a missing
     * extra, shows no dialog.
     */
    public static Intent createAuthErrorIntent(Context context, boolean shouldShowAuthErrorDialog) {
        Intent intent = new Intent(context, AuthActivity.class);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("KEY_SHOULD_SHOW_AUTH_ERROR_DIALOG", shouldShowAuthErrorDialog);

        return intent;
    }

    /**
     * Auto-start needs two things. First, no shift may be active, the feature flag must be on and
     * the login model must allow it. Second, the pre-shift data must be usable. A null shift state
     * counts as unusable, so the result is false.
     */
    private boolean shouldAutoStartShift() {
        ShiftManager.PreShiftData shiftData =
                (ShiftManager.PreShiftData) this.autoShiftViewModel.getShiftStateLive().getValue();
        boolean shiftFeatureReady =
                !ViaDriverApp.getShiftManager().isShiftActive()
                        && FeatureFlags.isAutoStartShiftEnabled()
                        && this.viewModel.canAutoStartShift();
        boolean shiftDataReady = false;

        if (shiftData == null) {
            shiftDataReady = false;
        } else {
            // Version 1 data qualifies only with exactly one mode: modes [A] gives true, while [A,
            // B] or null modes give false. V2 always qualifies, and any other version does not.
            switch (shiftData.getVersion()) {
                case V1:
                    shiftDataReady =
                            shiftData.getModes() != null && shiftData.getModes().size() == 1;
                    break;
                case V2:
                    shiftDataReady = true;
                    break;
                default:
                    shiftDataReady = false;
                    break;
            }
        }

        return shiftFeatureReady && shiftDataReady;
    }

    /**
     * A false value does nothing. On true, the button-state model is refreshed and the login
     * model's flag is reset.
     */
    private void onShiftAutoStartSucceeded(Boolean started) {
        if (started) {
            this.sessionViewModel2.refresh();
            this.viewModel.resetDriverInfoLoaded();
        }
    }

    private void onShiftAutoStartFailed(Boolean loginSucceeded) {
        if (loginSucceeded) {
            this.sessionViewModel2.refresh();
            this.viewModel.resetLoginSuccess();
        }
    }

    /**
     * The shift starts with a null first argument in AUTO mode. The returned LiveData is observed
     * with this activity as owner, so the result is handled only while the activity is started.
     */
    private void startAutoShift() {
        this.autoShiftViewModel
                .startVehicleShift(null, ShiftViewModel2.ShiftStartMode.AUTO)
                .observe(
                        this,
                        result -> {
                            onAutoStartResult(result);
                        });
    }

    /**
     * Missing success data counts as a failed start. For example, a result with null success data
     * calls moveToMap2(true), and the user still reaches the map either way.
     */
    private void onAutoStartResult(StartShiftResult result) {
        moveToMap2(result.getSuccessData() == null);
    }

    private void startShiftIfNeeded() {
        if (shouldAutoStartShift()) {
            Timber.d("startShiftIfNeeded: triggering auto start shift");
            startAutoShift();
        } else {
            moveToMap2(false);
        }
    }

    /**
     * Both deep-link values are null when the intent came from createSignInIntent or
     * createAuthErrorIntent. finish() closes sign-in once the map has been started.
     */
    private void moveToMap2(boolean isShiftStartFailed) {
        Timber.d("moveToMap() called with: shouldTriggerAutoStartShift = [" + isShiftStartFailed + "]");
        String deepLinkHost = getIntent().getStringExtra("KEY_DEEP_LINK_HOST_NAME");
        Uri deepLinkUri = getIntent().getParcelableExtra("KEY_DEEP_LINK_URI");
        WebNavigator.openMapWithUri(this, deepLinkHost, deepLinkUri, isShiftStartFailed);
        finish();
    }

    /**
     * Returning false ignores the toolbar Up action; back presses go to BaseActivity's dispatcher
     * callback instead.
     */
    @Override
    public boolean onSupportNavigateUp() {
        return false;
    }
}
