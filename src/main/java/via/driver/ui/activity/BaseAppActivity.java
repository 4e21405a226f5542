/*
 * Base for the app's activities. It applies the app locale, locks orientation unless a subclass
 * opts out, and wires a shake-to-feedback view model. attachBaseContext chooses between the
 * localization manager's wrapped context and an override configuration. When the manager cannot
 * initialize, onCreate also applies the locale to the application context. A multiple-permissions
 * launcher registered in onCreate is used only when the feedback model asks for media access, and
 * its results are only logged. Shake detection starts in onStart and is toggled in onStop, while
 * onResume refreshes stale city config.
 */
package via.driver.ui.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED;

import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.cityconfig.FeatureFlags;
import app.sheets.FragmentShowsKt;
import app.sheets.LocaleContextWrapper;
import app.storage.ScreenUtils;

import java.util.Map;

import localization.LocalizationManager;

import timber.log.Timber;

import via.driver.general.ViaDriverApp;
import via.driver.v2.lanvalin.UserFeedbackViewModel;

public abstract class BaseAppActivity extends HiltBaseActivity {

    /**
     * Registered in onCreate, because activity result launchers have to be registered before the
     * activity is started.
     */
    private ActivityResultLauncher<String[]> permissionLauncher;
    private UserFeedbackViewModel feedbackViewModel;

    /**
     * Same check as attachBaseContext. When the manager can initialize, the wrapped context
     * already carries the locale; otherwise the application context gets it too.
     */
    private void initLanguage() {
        boolean isBase = LocalizationManager.getInstance().canInitialize();
        if (!isBase) {
            LocaleContextWrapper.Companion.applyLocale(getApplicationContext());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLanguage();

        // Subclasses override shouldLockOrientation to keep rotation.
        if (shouldLockOrientation()) {
            setRequestedOrientation(ScreenUtils.getNavigationBarFlag());
        }

        permissionLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        new ActivityResultCallback<Map<String, Boolean>>() {
                            @Override
                            public void onActivityResult(Map<String, Boolean> map) {
                                for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                                    Timber.d(
                                            "onActivityResult RequestMultiplePermissions: entry %s, accepted: %b",
                                            entry.getKey(), entry.getValue());
                                }
                            }
                        });

        initFeedbackObservers();
    }

    @Override
    protected void onResume() {
        super.onResume();

        ViaDriverApp.getConfigStore().refreshIfStale();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with the call in onStop; the feedback model already exists because onCreate
        // creates it.
        this.feedbackViewModel.startShakeDetection();
    }

    @Override
    protected void onStop() {
        super.onStop();

        this.feedbackViewModel.toggleShakeDetection();
    }

    private void initFeedbackObservers() {
        feedbackViewModel = new ViewModelProvider(this).get(UserFeedbackViewModel.class);

        feedbackViewModel.getDismissRequested().observe(this, this::onFeedbackVisible);

        feedbackViewModel.getProgress().observe(this, this::requestMediaPermissions);
    }

    private void onFeedbackVisible(Boolean requested) {
        if (requested) {
            FragmentShowsKt.showUserFeedback(getSupportFragmentManager());
        }
    }

    /**
     * Nothing is requested when READ_MEDIA_IMAGES is already granted. Otherwise the request
     * depends on the API level: 34 and up asks for images plus user-selected access, 33 asks for
     * images only, and older versions ask for external storage. Below 33 the images permission is
     * never reported as granted, so storage is requested on every event.
     */
    private void requestMediaPermissions(Void ignore) {
        if (ContextCompat.checkSelfPermission(this, READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                permissionLauncher.launch(
                        new String[] {
                            READ_MEDIA_IMAGES, READ_MEDIA_VISUAL_USER_SELECTED
                        });
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionLauncher.launch(new String[] {READ_MEDIA_IMAGES});
            } else {
                permissionLauncher.launch(new String[] {READ_EXTERNAL_STORAGE});
            }
        }
    }

    /**
     * Runs before onCreate, so resources loaded during creation already see the locale.
     * applyOverrideConfiguration must come before super.attachBaseContext, because the platform
     * rejects it afterwards.
     */
    @Override
    protected void attachBaseContext(Context base) {
        if (LocalizationManager.getInstance().canInitialize()) {
            super.attachBaseContext(LocalizationManager.getInstance().wrapContext(base));
        } else {
            this.applyOverrideConfiguration(
                    LocaleContextWrapper.Companion.createLocaleConfiguration(base));
            super.attachBaseContext(base);
        }
    }

    @Deprecated
    @Override
    public FragmentManager getFragmentManager() {
        return super.getFragmentManager();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Re-applied on every focus change; subclasses can override applyFullscreenFlags, as
        // BaseActivity does with an empty body.
        applyFullscreenFlags();
    }

    /**
     * With the helper flag on, the window goes sticky-immersive and hides the status and
     * navigation bars; with it off, the flags are set back to visible.
     */
    protected void applyFullscreenFlags() {
        this.getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        FeatureFlags.isHelperFlagEnabled()
                                ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                : View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * Default is true; onCreate checks it before setting the orientation.
     */
    protected boolean shouldLockOrientation() {
        return true;
    }
}
