/*
 * Connects the Lokalise remote-translation SDK to context wrapping. A lazily created singleton
 * starts the SDK only when three things hold: the remote-strings feature flag is on, and the city
 * config supplies both a project id and a token. It then wraps each base context with the app
 * locale and the user's chosen font scale. After init it asks Lokalise for fresh translations, and
 * every outcome the SDK reports marks a refresh as pending and calls any attached RefreshTask. A
 * callback attached later is called at once if a refresh already happened or remote strings are
 * unavailable. stop() detaches from the SDK so the next wrap initializes again.
 */
package localization;

import app.sheets.LocaleContextWrapper;

import app.settings.UserSettings;

import android.content.Context;
import android.content.res.Configuration;

import com.lokalise.sdk.Lokalise;
import com.lokalise.sdk.LokaliseCallback;
import com.lokalise.sdk.LokaliseContextWrapper;
import com.lokalise.sdk.LokaliseUpdateError;
import com.lokalise.sdk.utils.LokaliseInitException;

import java.util.Locale;

import app.cityconfig.FeatureFlags;

import timber.log.Timber;

import via.driver.analytics.event.TranslationsUpdated;
import via.driver.general.ViaDriverApp;
import via.driver.general.AppContext;
import via.driver.model.config.CityConfig;
import via.driver.model.settings.TextSize;
import via.driver.network.response.config.strings.Remote;

import app.common.AnalyticsTracker;
import app.common.StringHelper;

public class LocalizationManager {
    private static LocalizationManager instance;
    private boolean initialized;
    private boolean pendingRefresh = false;
    private RefreshTask callback;

    /**
     * Static bridge used by the anonymous Lokalise callback, so success, failure and no-update all
     * end in the same refresh request.
     */
    static void notifyDone(LocalizationManager manager) {
        manager.requestRefresh();
    }

    // Notifies the new callback when a refresh already happened or remote strings are unavailable
    private void flushPending() {
        if (pendingRefresh || !canInitialize()) {
            callback.refresh();
            pendingRefresh = false;
        }
    }

    public static LocalizationManager getInstance() {
        if (instance == null) {
            instance = new LocalizationManager();
        }
        return instance;
    }

    /**
     * Overwrites fontScale on the context's own resource configuration in place and returns that
     * same context; UNDEFINED keeps whatever scale the system set.
     */
    private Context applyFontScale(Context context) {
        TextSize textSize = UserSettings.getInstance().getTextSize();
        if (textSize != TextSize.UNDEFINED) {
            Configuration configuration = context.getResources().getConfiguration();
            configuration.fontScale = textSize.getScale();
            context.getResources().updateConfiguration(
                    configuration,
                    context.getResources().getDisplayMetrics()
            );
        }
        return context;
    }

    private void initLokalise(String token, String projectId) {
        try {
            Lokalise.init(AppContext.getApp(), token, projectId);
            Lokalise.setPreRelease(false);
            // Set before the callback is registered: if Lokalise.init throws, the flag stays false
            // and a later wrapContext retries. A throw from addCallback or updateTranslations
            // leaves it true.
            initialized = true;
            Lokalise.addCallback(new LokaliseCallback() {
                @Override
                public void onUpdateFailed(LokaliseUpdateError error) {
                    notifyDone(LocalizationManager.this);
                }

                @Override
                public void onUpdateNotNeeded() {
                    notifyDone(LocalizationManager.this);
                }

                @Override
                public void onUpdated(long previousVersion, long newVersion) {
                    AnalyticsTracker.getInstance().dispatchEvent(
                            new TranslationsUpdated(projectId, String.valueOf(newVersion))
                    );
                    notifyDone(LocalizationManager.this);
                }
            });
            Lokalise.updateTranslations();
            Timber.d("Init Lokalise with project id = %s", projectId);
        } catch (RuntimeException e) {
            Timber.e(e, "Exception during initLocalizeSDK()");
        }
    }

    private void requestRefresh() {
        // Stays true until attachCallback flushes it, so a callback already attached refreshes now
        // and refreshes again the next time one is attached.
        pendingRefresh = true;
        if (callback != null) {
            callback.refresh();
        }
    }

    private void setLocaleFrom(Context context) {
        // Only touches Lokalise while the config still allows remote strings; otherwise the
        // context keeps the locale it already has.
        if (getInstance().canInitialize()) {
            ViaDriverApp.resetLokaliseResources();
            Locale currentLocale = LocaleContextWrapper.Companion.getAppLocale(context);
            Lokalise.setLocale(currentLocale.getLanguage(), currentLocale.getCountry());
        }
    }

    private void ensureInitialized() {
        if (!isInitialized()) {
            initIfEnabled();
        }
    }

    public void clearCallback() {
        callback = null;
    }

    public void initIfEnabled() {
        CityConfig config = ViaDriverApp.getConfigStore().getCityConfig();
        if (!isInitialized() && canInitialize()) {
            Remote remote = config.strings.remote;
            initLokalise(remote.token, remote.projectId);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean canInitialize() {
        CityConfig config = ViaDriverApp.getConfigStore().getCityConfig();
        return FeatureFlags.isRemoteStringsEnabled()
                && !StringHelper.isBlank(config.strings.remote.projectId)
                && !StringHelper.isBlank(config.strings.remote.token);
    }

    public void stop() {
        if (initialized) {
            // Clears every callback registered with the SDK, not only this manager's. Resetting
            // the flag lets the next wrapContext or initIfEnabled call Lokalise.init again.
            Lokalise.clearAllCallbacks();
            this.initialized = false;
        }
    }

    public void attachCallback(RefreshTask callback) {
        this.callback = callback;
        flushPending();
    }

    public Context wrapContext(Context newBase) {
        ensureInitialized();
        if (isInitialized()) {
            try {
                setLocaleFrom(newBase);
                return applyFontScale(LokaliseContextWrapper.wrap(newBase));
            } catch (LokaliseInitException e) {
                Timber.e(e, "wrap: failed to wrap");
                return newBase;
            }
        }
        return newBase;
    }

}
