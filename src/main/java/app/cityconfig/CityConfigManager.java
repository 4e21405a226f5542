/*
 * Keeps the driver's in-memory city config and refreshes it from the network. init must run first:
 * it creates the config holder and the listener registry, then either restores the saved config or
 * requests a new one. A fetched JSON config goes from requestCityConfig to processConfig.
 * processConfig may first download map styles and login images on a background thread, then hands
 * off to applyConfig, which persists the config, updates the shared CityConfig in place and
 * notifies the app and any callbacks registered by fetchCityConfig. fetchViaConfig is a separate
 * request that stores general config defaults when their checksum changes.
 */
package app.cityconfig;

import app.maps.DisplayModeFiles;

import app.storage.ImageUtils;

import app.settings.AppConfig;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import via.driver.analytics.event.OnCityConfigError;
import via.driver.general.ViaDriverApp;
import via.driver.general.AppContext;
import via.driver.model.config.CityConfig;
import via.driver.model.error.CityConfigMigartionError;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.cityconfig.BaseCityConfigRequestBody;
import via.driver.network.cityconfig.CityConfigError;
import via.driver.network.response.config.CityConfigResponse;
import via.driver.network.response.config.ViaConfigResponse;
import via.driver.network.via.ViaConfigRequestBody;

import app.common.AnalyticsTracker;
import app.common.CacheItem;
import app.common.FileDownloader;
import app.common.ListenerRegistry;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import json.GsonProvider;

import app.hash.ObjectHasher;

import io.reactivex.schedulers.Schedulers;

import scheduler.android.MainThreadHolder;

public class CityConfigManager {

    /**
     * Staleness threshold used by refreshIfStale: one hour, 3,600,000 ms.
     */
    private static final long DEFAULT_REFRESH_MILLIS = TimeUnit.HOURS.toMillis(1);
    /**
     * Ten seconds (10,000 ms); replaces the one-hour threshold when the lock-on-north default
     * setting is on.
     */
    private static final long FAST_REFRESH_MILLIS = TimeUnit.SECONDS.toMillis(10);

    /**
     * The getters all return this instance. applyConfig fills it in place through init, so
     * references held by callers see refreshed values. init() and reset() swap in a new empty
     * object instead.
     */
    private CityConfig cityConfig;

    /**
     * Callbacks waiting for the outcome of a fetch. The success path in applyConfig and the error
     * path in notifyError both go through notifyAndClear.
     */
    private ListenerRegistry<CityConfigCallback> listeners;
    /**
     * Sent with every city config request; null until setConfigTags is called.
     */
    private List<String> configTags = null;

    /**
     * Compares the fetched config_version with the version held by the config store and returns
     * true only when they are equal. Any failure, such as a missing field or a null current
     * version, is caught, logged and yields false, which makes needsAssetDownload pick the
     * download path.
     */
    private boolean isConfigVersionUpdated(JsonObject config) {
        try {
            String fetchedConfigVersion = config.get("config_version").getAsString();
            CityConfig currentCityConfig = ViaDriverApp.getConfigStore().getCityConfig2();
            String currentConfigVersion = currentCityConfig.configVersion;
            return currentConfigVersion.equals(fetchedConfigVersion);
        } catch (Exception e) {
            Timber.e(e, "isCityConfigVersionUpdated: ");
            return false;
        }
    }

    private void notifyError(BaseError error) {
        // Null callbacks are skipped by dispatchError.
        listeners.notifyAndClear(listener -> dispatchError(error, listener));
    }

    private void processConfig(JsonObject cityConfig) {
        // Assets are fetched before applying for legacy cities, when no driver account exists, or
        // when the version check returns false.
        if (needsAssetDownload(cityConfig)) {
            downloadAssetsThenApply(cityConfig);
        } else {
            this.applyConfig(cityConfig);
        }
    }

    private void applyConfig(JsonObject json) {
        // Read before init overwrites the object, so the app can be told whether the V2 flag
        // changed.
        boolean oldIsV2 = cityConfig.isV2;

        // The raw JSON is persisted first, then parsed into the response model used to fill the
        // shared config.
        AppContext.getConfigAdapter().saveCityConfig(json);
        CityConfigResponse config = GsonProvider.getGson().fromJson(json, CityConfigResponse.class);
        cityConfig.init(config);
        // Passes true only when the V2 flag differs between the old and new config, e.g. old false
        // and new true.
        AppContext.getApp().onCityConfigLoaded(oldIsV2 != config.isV2.booleanValue());
        listeners.notifyAndClear(CityConfigCallback::onSuccess);
    }

    private void requestCityConfig(String realCityId) {
        ViaDriverApp.getNetworkManager().cityConfig().getCityConfig(
                new BaseCityConfigRequestBody(realCityId, null, AppContext.getConfigAdapter().getDriverId(), configTags),
                new ViaCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject config) {
                        processConfig(config);
                    }

                    @Override
                    public void onError(final BaseError error) {
                        // Stays 0 for errors that are not CityConfigError, so analytics still gets
                        // an event carrying a code.
                        int internalErrorCode = 0;
                        if (error instanceof CityConfigError) {
                            internalErrorCode = ((CityConfigError) error).getInternalErrorCode();
                        }
                        AnalyticsTracker.getInstance().dispatchEvent(new OnCityConfigError(internalErrorCode));
                        // The failure reaches all waiting callbacks, and the in-memory config is
                        // left as it was.
                        notifyError(error);
                    }
                });
    }

    private boolean needsAssetDownload(JsonObject cityConfig) {
        return AppContext.isLegacyCity() || !AppContext.getConfigAdapter().hasDriverAccount() || !isConfigVersionUpdated(cityConfig);
    }

    private static void dispatchError(BaseError error, CityConfigCallback call) {
        if (call != null) {
            call.onError(error);
        }
    }

    /**
     * Runs synchronously inside Observable.create. XML items are downloaded to their target file,
     * and other items are loaded as images without caching. The name is emitted only after the
     * work finishes, and an exception thrown here is routed by create to the observer's onError.
     */
    private static void saveAsset(CacheItem item, Emitter<String> emitter) {
        if (item.getType() == CacheItem.CacheType.XML) {
            FileDownloader.downloadFile(item.getName(), item.getFile());
        } else {
            ImageUtils.loadImageNoCache(AppContext.getApp(), item.getName());
        }
        emitter.onNext(item.getName());
        emitter.onComplete();
    }

    private static Observable<String> createAssetObservable(CacheItem item) {
        return Observable.create(e -> saveAsset(item, e));
    }

    /**
     * Builds four cache items: the day and night map styles saved to the display mode files, and
     * the login skyline and brand logo bitmaps. The inner observables carry no scheduler of their
     * own, so each download runs on the io thread emitting the items, one after another. The
     * observer is called back on the main thread.
     */
    private void downloadAssets(CityConfigResponse cityConfig, DisposableObserver<String> assetObserver) {
        CacheItem dayMap = new CacheItem(cityConfig.features.map.style.googleMaps.dayMode, DisplayModeFiles.getDayModeFile(), CacheItem.CacheType.XML);
        CacheItem nightMap = new CacheItem(cityConfig.features.map.style.googleMaps.nightMode, DisplayModeFiles.getNightModeFile(), CacheItem.CacheType.XML);
        CacheItem skyline = new CacheItem(cityConfig.features.login.getAssets().images.headerSkylineUrl, CacheItem.CacheType.BITMAP, "skyline.png");
        CacheItem logo = new CacheItem(cityConfig.features.login.getAssets().images.headerBrandLogoUrl, CacheItem.CacheType.BITMAP, "brand_logo.png");
        Observable.fromArray(dayMap, nightMap, skyline, logo)
                .subscribeOn(Schedulers.io())
                .flatMap(CityConfigManager::createAssetObservable)
                .observeOn(MainThreadHolder.getMainScheduler())
                .subscribe(assetObserver);
    }

    /**
     * The JSON is parsed here only to read the asset URLs; applyConfig still receives the raw
     * object. Either outcome applies the config, so a failed asset stops the remaining downloads
     * but does not block the new config.
     */
    private void downloadAssetsThenApply(JsonObject cityConfig) {
        CityConfigResponse config = GsonProvider.getGson().fromJson(cityConfig, CityConfigResponse.class);
        downloadAssets(config, new DisposableObserver<String>() {
            @Override
            public void onNext(String url) {
                Timber.d("Asset download task completed for url = %s", url);
            }

            @Override
            public void onError(Throwable ex) {
                Timber.e(ex, "Error happened during assets downloading");
                applyConfig(cityConfig);
            }

            @Override
            public void onComplete() {
                Timber.d("Assets are up-to-date");
                applyConfig(cityConfig);
            }
        });
    }

    /**
     * Acts only when a driver account exists. Example: a last fetch 30 minutes ago gives an
     * elapsed time of 1,800,000 ms, below the one-hour threshold, so nothing happens; with the
     * 10,000 ms threshold a request is sent. No callback is registered here, so a refresh takes
     * effect only through applyConfig.
     */
    public void refreshIfStale() {
        if (AppContext.getConfigAdapter().hasDriverAccount()) {
            long lastUpdateTimestamp = AppContext.getConfigAdapter().getCityConfigFetchTime();
            long elapsed = System.currentTimeMillis() - lastUpdateTimestamp;
            long stalePeriod = AppConfig.getInstance().isLockOnNorthDefault() ? FAST_REFRESH_MILLIS : DEFAULT_REFRESH_MILLIS;
            if (elapsed >= stalePeriod) {
                String realCityId = cityConfig.getRealCityId();
                // Without a city id there is nothing to request, so the refresh is skipped.
                if (realCityId != null) {
                    requestCityConfig(realCityId);
                }
            }
        }
    }

    /**
     * Clears the stored config and swaps in a new empty object. References obtained earlier from
     * the getters keep the old object, and pending callbacks stay registered.
     */
    public void reset() {
        AppContext.getConfigAdapter().resetCityConfig();
        cityConfig = new CityConfig();
    }

    /**
     * The three getters return the same instance.
     */
    public CityConfig getCityConfig2() {
        return cityConfig;
    }

    public CityConfig getConfig() {
        return cityConfig;
    }

    public CityConfig getCityConfig() {
        return cityConfig;
    }

    public List<String> getConfigTags() { return configTags; }

    /**
     * Must precede any other call, since it creates the config object and the listener registry
     * used by the other methods.
     */
    public void init() {
        cityConfig = new CityConfig();
        listeners = new ListenerRegistry<>(CityConfigManager.class.getName());
        if (AppContext.getConfigAdapter().hasDriverAccount()) {
            // Objects.toString with a null default keeps a missing id as null instead of the text
            // "null".
            String savedCityId = Objects.toString(AppContext.getConfigAdapter().getCityId(), null);
            CityConfigResponse config = AppContext.getConfigAdapter().getCityConfig();
            // A saved config counts as usable only if it was read back and carries a city id;
            // restoring it reports no V2 change.
            if (config != null && config.cityId != null) {
                cityConfig.init(config);
                AppContext.getApp().onCityConfigLoaded(false);
            } else {
                // Otherwise the stored config is discarded, a migration error is reported and a
                // fresh config is requested for the saved city id.
                AppContext.getConfigAdapter().resetCityConfig();
                AppContext.getApp().reportError(new CityConfigMigartionError());
                requestCityConfig(savedCityId);
            }
        }
    }

    public void fetchCityConfig(String realCity, CityConfigCallback call) {
        // Registered before the request, so the callback is already in the registry when the
        // response arrives.
        listeners.addListener(call);
        requestCityConfig(realCity);
    }

    /**
     * The callback may be null; the results are still stored.
     */
    public void fetchViaConfig(final ViaCallback<ViaConfigResponse> viaCallback) {
        ViaDriverApp.getNetworkManager().via().viaConfigRequest(new ViaConfigRequestBody(), new ViaCallback<ViaConfigResponse>() {
            @Override
            public void onSuccess(ViaConfigResponse viaConfig) {
                String oldHash = AppContext.getConfigAdapter().getConfigChecksum();
                // Defaults are rewritten only when no checksum is stored or the hash of the new
                // response differs from it.
                if (oldHash == null || !oldHash.equals(ObjectHasher.hash(viaConfig))) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.putAll(viaConfig.getConfigParams());
                    // Added after the config params, so a feature state with the same key
                    // overwrites the config param value.
                    params.putAll(viaConfig.getFeatureStates());
                    AppContext.getConfigAdapter().putDefaults(params);
                    AppContext.getConfigAdapter().saveConfigChecksum(viaConfig);
                }
                if (viaCallback != null) {
                    viaCallback.onSuccess(viaConfig);
                }
            }

            @Override
            public void onError(BaseError error) {
                if (viaCallback != null) {
                    viaCallback.onError(error);
                }
            }
        });
    }

    /**
     * Takes effect from the next request; the reference is kept as given, not copied.
     */
    public void setConfigTags(List<String> configTags) {
        this.configTags = configTags;
    }
}
