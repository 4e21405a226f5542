/*
 * Drives the launch screen: it shows a cycling city-name banner while it finds the driver's
 * service area, lets the driver pick a city, loads that city's config and then hands off to
 * localization and token checks. Lookups go out through CityLookupViewModel and come back through
 * sources added to citySearchResult, landing in handleCitiesResult and handleCityConfig. Failures
 * surface as CityConfigErrorDialogData, which retryCityError can replay. UI state is published
 * through LiveData fields and single-shot events, with titleText and subtitleText filled by
 * initTexts before any UI post. One Handler carries the self-reposting city cycle, and
 * toggleCityCycle(false), initLocalization and onCleared each clear everything queued on it.
 */
package app.core;

import android.app.Application;
import android.location.Location;
import android.os.Handler;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.MediatorLiveData;

import city.CityItem;
import app.common.AnalyticsTracker;
import app.common.EventParams;
import app.common.StringHelper;
import app.cityconfig.CityConfigErrorDialogData;
import app.cityconfig.FeatureFlags;
import app.extensions.ViewModelEventKt;
import app.sheets.LocaleContextWrapper;
import localization.LocalizationManager;
import app.maps.NavigationGeoUtils;
import res.Layouts;
import res.StringArrays;
import res.Strings;
import app.ui.decoration.DebouncedClickListener;
import app.util4.PermissionsKt;
import app.util4.SingleLiveEvent;
import app.util4.VoidSingleLiveEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import via.driver.analytics.event.CityConfigErrorDialogDisplayed;
import via.driver.analytics.event.SwitchServiceButtonTapped;
import via.driver.analytics.event.SwitchServiceEventScreen;
import via.driver.analytics.event.SwitchServiceWarningPopupSwitchServiceTapped;
import via.driver.general.AppContext;
import via.driver.general.ViaAndroidViewModel;
import via.driver.general.ViaDriverApp;
import via.driver.model.location.Locality;
import via.driver.network.BaseError;
import via.driver.network.cityconfig.CityConfigError;
import via.driver.network.response.City;
import via.driver.network.response.config.features.DataTrackingConsentType;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.fragment.auth.CityLookupViewModel;
import via.driver.ui.fragment.auth.TokenCallback;
import via.driver.v2.analytics.data.InShiftAnalyticsData;
import via.driver.v2.analytics.events.AllowLocationServicesButtonTapped;

/**
 * Several methods here use setValue, which LiveData only allows on the main thread, so those
 * callers must run there; postValue calls hand the update to the main thread instead.
 */
public class LaunchViewModel extends ViaAndroidViewModel {
    /**
     * Two seconds (2000 ms): the shortest time loading stays visible, measured from
     * loadingStartTime by scheduleHideLoading.
     */
    private final long switchDelayMillis = TimeUnit.SECONDS.toMillis(2);
    // Cycles through city names during loading
    private int cityIndex = -1;
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates this view model; it carries cityCycleRunnable.
     */
    private android.os.Handler handler = new Handler();
    /**
     * Copied from the last postUiState call; onPermissionsCheck reads it to choose between
     * requesting location permission and opening the permission settings.
     */
    private boolean canRequestPermission = true;
    /**
     * Set in onActivityStart; startCityFlow posts request code 106 instead of continuing when the
     * emergency call flag is on and this is false.
     */
    private boolean hasPhoneCallPermission = false;
    /**
     * Updated by onLocationUpdate and handleLocation; selectLocation(null) and
     * retryCityError(FIND_CITIES) fall back to it, and if it is still null the search runs with no
     * Locality.
     */
    private Location lastLocation = null;
    /**
     * Set when toCityItems finds the config's city or when applyCitySelection runs, and cleared by
     * clearSelectedCity; onCitySelected and reapplySelectedCity act only when it is non-null.
     */
    private CityItem selectedCity = null;
    /**
     * Holds the last UiData; postUiStateDefault reuses its button text so cycle and default
     * updates keep whatever button label was last shown.
     */
    private MediatorLiveData<UiData> uiDataLiveData = new MediatorLiveData<>();
    /**
     * Carries which settings screen to open: DEV_SETTINGS, PERMISSIONS_SETTINGS or
     * GLOBAL_SETTINGS, each posted with a null second argument.
     */
    private SingleLiveEvent<OpenSettingData> openSettingEvent = new SingleLiveEvent<>();
    /**
     * Request codes for the screen to act on; only 106 is posted, from startCityFlow.
     */
    private SingleLiveEvent<Integer> requestCodeEvent = new SingleLiveEvent<>();
    /**
     * Posted by onLocationPermissionGranted and exposed through getSignupLinkEvent.
     */
    private VoidSingleLiveEvent logoutEvent = new VoidSingleLiveEvent();
    /**
     * Posted with null by resetLaunchState, so observers react to the emission itself rather than
     * to a value.
     */
    private MutableLiveData<Void> resetEvent = new MutableLiveData<>();
    /**
     * Posted by handleCitiesResult when more than one city is found and replaced by
     * applyCitySelection; clearSelectedCity and applyCitySelection require it to be non-null.
     */
    private final MutableLiveData<List<CityItem>> cityList = new MutableLiveData<>();
    /**
     * The constructor adds both lookup streams as sources, so city and config results arrive
     * through it; it is also posted once a multi-city list is ready.
     */
    private final VoidSingleLiveEvent citySearchResult = new VoidSingleLiveEvent();
    /**
     * Starts false; becomes true when a listed city matches the config or a selection changes, and
     * false again in clearSelectedCity.
     */
    private final MutableLiveData<Boolean> citySelected = new MutableLiveData<>();
    private final VoidSingleLiveEvent cityConfirmedEvent = new VoidSingleLiveEvent();
    private final SingleLiveEvent<String> signupLinkUrl = new SingleLiveEvent<>();
    private final MutableLiveData<Boolean> progressVisible = new MutableLiveData<>();
    private final MutableLiveData<String> cityNameLiveData = new MutableLiveData<>();
    private final VoidSingleLiveEvent longClickEvent = new VoidSingleLiveEvent();
    /**
     * True only while the switch-cities-at-login flag is on, see setSwitchCitiesVisible.
     */
    private final MutableLiveData<Boolean> switchCitiesVisible = new MutableLiveData<>();
    private final VoidSingleLiveEvent locationTimeoutEvent = new VoidSingleLiveEvent();
    /**
     * True on construction and on each onActivityStart, false once a city is confirmed in
     * onCitySelected or onCityIdSelected.
     */
    private final MutableLiveData<Boolean> cityPickerVisible = new MutableLiveData<>();
    /**
     * True from beginLoading until clearLoading runs, which scheduleHideLoading delays so loading
     * lasts at least switchDelayMillis.
     */
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    /**
     * postUiState compares against this value and writes only when it changes.
     */
    private final MutableLiveData<Boolean> waitingForPermission = new MutableLiveData<>();
    /**
     * Only ever set to false here, by onCityIdSelected.
     */
    private final MutableLiveData<Boolean> switchingCity = new MutableLiveData<>();
    /**
     * A non-null value shows the city error dialog; clearErrorEvent posts null to dismiss it.
     */
    private final MutableLiveData<CityConfigErrorDialogData> cityConfigError = new MutableLiveData<>();
    /**
     * Posted each time startCityFlow runs.
     */
    public VoidSingleLiveEvent cityResetEvent = new VoidSingleLiveEvent();
    /**
     * Gate for onLocationReceived: once true, later locations are ignored until
     * onLocationPermissionGranted sets it back to false.
     */
    public boolean locationSelected = false;
    /**
     * A long press searches for cities with no location, see handleLongClick.
     */
    private View.OnLongClickListener longClickListener = this::handleLongClick;
 /**
     * Opens the developer settings after three clicks.
     */
    private DebouncedClickListener debugClickListener = new DebouncedClickListener(3) {
        @Override
        public void onTargetClicks() {
            Timber.d("Debug Settings click goal reached");
            // Three debounced clicks post a request for the developer settings screen with no
            // extra data.
            openSettingEvent.postValue(new OpenSettingData(SettingsType.DEV_SETTINGS, null));
        }
    };

    private DebouncedClickListener cityClickListener = new DebouncedClickListener(2) {
        @Override
        public void onTargetClicks() {
        }
    };

    /**
     * Filled by initTexts in the constructor and again in startCityFlow; used as the default title
     * and subtitle in most UI posts.
     */
    private String titleText;
    private String subtitleText;

    /**
     * Advances cityIndex through the cityCycleTexts array with wraparound, shows the current name
     * as the subtitle under a fixed title, then reposts itself every 2000 ms until the handler is
     * cleared. With three names the index goes from -1 (initial) to 0, 1, 2, 0 and so on.
     */
    private final Runnable cityCycleRunnable = new Runnable() {
        @Override
        public void run() {
            // Read on every run, so the wraparound check below always uses the array's current
            // length.
            String[] cityNames = AppContext.getResources().getStringArray(StringArrays.cityCycleTexts);
            // Resets to 0 at the last index and also when the index is already past the end, which
            // keeps the array access below in range.
            if (cityIndex >= cityNames.length - 1) {
                cityIndex = 0;
            } else {
                cityIndex++;
            }
            String welcomeHello = AppContext
                    .getResources()
                    .getString(Strings.cityCycleTitle);
            // The wait flag stays true while the cycle runs, and the button text is kept from the
            // last UiData.
            postUiStateDefault(
                    welcomeHello,
                    cityNames[cityIndex],
                    true);
            handler.postDelayed(cityCycleRunnable, 2000);
        }
    };

    /**
     * A true call (re)starts the single self-reposting chain. False clears every pending callback
     * and message on handler, not only the cycle.
     */
    private void toggleCityCycle(boolean verified) {
        if (verified) {
            // Removing first means a repeated true call restarts the chain instead of adding a
            // parallel one that would advance the index twice as fast.
            handler.removeCallbacks(cityCycleRunnable);
            handler.post(cityCycleRunnable);
        } else {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Resets locationSelected so the next onLocationReceived is handled again, posts the event
     * exposed by getSignupLinkEvent, and marks the screen as waiting for permission.
     */
    private void onLocationPermissionGranted() {
        setLocationSelected(false);
        logoutEvent.postNullValue();
        waitingForPermission.setValue(true);
    }

    /**
     * Uses setValue, so it has to be called on the main thread.
     */
    private void postRequestCode(int code) {
        requestCodeEvent.setValue(code);
    }

    // Time at which loading started
    private long loadingStartTime = 0L;

    /**
     * Clears the app's stored city only when cities can be switched at login, before a newly
     * confirmed city's config is loaded.
     */
    private void resetCityIfNeeded() {
        if (FeatureFlags.isSwitchCitiesAtLogin()) {
            AppContext.getApp().resetCity();
        }
    }

    /**
     * Supplied through the constructor; every city search and config load goes through it, and the
     * results come back via citySearchResult.
     */
    private final CityLookupViewModel cityLookupViewModel;

    /**
     * Logs the switch-service tap only while serviceSwitchPending is true, which selectLocation
     * sets; the city id is parsed as an int for the event.
     */
    private void trackSwitchServiceFromLogin(CityItem city) {
        if (serviceSwitchPending) {
            ViewModelEventKt.logAnalyticsEvent(this, new SwitchServiceWarningPopupSwitchServiceTapped(SwitchServiceEventScreen.LOGIN.name().toLowerCase(), Integer.parseInt(city.getCityId())));
        }
    }


    /**
     * Id of the last config load that failed, kept so retryCityError(GET_CONFIG) can reload it;
     * null after a successful load.
     */
    private String pendingCityId = null;

    /**
     * Used when the location flow starts: refreshes the city name from config, shows progress and,
     * if the flag allows, the switch-cities option, then posts the title with an empty subtitle
     * and no permission wait.
     */
    private void showLoginState() {
        updateCityName();
        setProgressVisible(true);
        setSwitchCitiesVisible(true);
        postUiStateDefault(titleText, "", false);
    }

    public void setProgressVisible(boolean visible) {
        progressVisible.setValue(visible);
    }

    // Hides loading once at least switchDelayMillis have passed since it started
    public void hideLoading() {
        scheduleHideLoading();
    }

    /**
     * Waits only for the rest of switchDelayMillis. Example: loading began 500 ms ago, so
     * remainingTime is 2000 - 500 = 1500 ms; after 3000 ms it is -1000 and clearLoading runs as
     * soon as the looper gets to it.
     */
    private void scheduleHideLoading() {
        long elapsedTime = System.currentTimeMillis() - loadingStartTime;
        long remainingTime = switchDelayMillis - elapsedTime;
        // This Handler is separate from handler, so clearing handler's callbacks does not cancel a
        // pending hide.
        new Handler().postDelayed(() -> clearLoading(), remainingTime);
    }

    /**
     * True after selectLocation; false after a long-press search, a search with no saved city, or
     * a failed or empty city search. trackSwitchServiceFromLogin reads it.
     */
    private boolean serviceSwitchPending;


    private void resetLoadingState() {
        setProgressVisible(false);
        setSwitchCitiesVisible(false);
    }

    /**
     * Runs only from the constructor, so loadingStartTime is the construction time that
     * scheduleHideLoading measures against.
     */
    private void beginLoading() {
        resetLoadingState();
        loadingStartTime = System.currentTimeMillis();
        this.loadingLiveData.setValue(true);
    }

    /**
     * Set by startLocationFlow and cleared by stopLocationFlow; onLocationTimeout restarts the
     * location flow only while it is true.
     */
    private boolean locationFlowActive = false;
    /**
     * Set after a city is confirmed so the next onResume returns early and leaves the city cycle
     * started by selectCity running.
     */
    private boolean skipResume = false;

    /**
     * The button shows the enable-location label unless GPS is off and permission is also missing,
     * in which case it shows the open-settings label. Example: GPS off with permission given still
     * shows enable-location. Either way requests stay allowed and the wait flag is off.
     */
    private void showLocationStatus(boolean gpsEnabled, boolean permissionGiven) {
        int textId = gpsEnabled || permissionGiven ? Strings.enableLocationButton : Strings.openSettingsButton;
        postUiState(
                titleText,
                subtitleText,
                AppContext.getResources().getString(textId),
                true,
                false);
    }

    private void updateAnalyticsLocation(Location location) {
        InShiftAnalyticsData.INSTANCE.setLocation(location);
    }

    /**
     * Both texts take the same launchTextArg string as their format argument.
     */
    private void initTexts() {
        String phrase3 = AppContext.getResources().getString(Strings.launchTextArg);
        titleText = AppContext.getResources().getString(Strings.launchTitle, phrase3);

        String tmpPhrase = AppContext.getResources().getString(Strings.launchTextArg);
        subtitleText = AppContext.getResources().getString(Strings.launchSubtitle, tmpPhrase);
    }

    private void clearLoading() {
        loadingLiveData.setValue(false);
    }

    /**
     * An error is handled like the empty case below: the cycle stops, serviceSwitchPending is
     * cleared and the FIND_CITIES dialog is shown. A single city loads its config at once, and
     * more than one city becomes a selectable list.
     */
    private void handleCitiesResult(CityLookupViewModel.CitiesData data) {
        via.driver.network.BaseError error = data.getError();
        if (error != null) {
            updateCityCycle(false);
            serviceSwitchPending = false;
            showCityError(error, CityErrorSource.FIND_CITIES);
            return;
        }

        List<City> cities = data.getCities();
        // An empty result stops the cycle and shows the FIND_CITIES dialog so the user can retry.
        if (cities.isEmpty()) {
            updateCityCycle(false);
            serviceSwitchPending = false;
            showCityError(null, CityErrorSource.FIND_CITIES);
            return;
        }

        // With exactly one city there is nothing to choose, so no picker list is posted and its
        // config load starts straight away.
        if (cities.size() == 1) {
            selectCity(cities.get(0).getCityId());
            return;
        }

        // Conversion also marks the city matching the current config as selected.
        List<CityItem> cityItems = toCityItems(cities);
        // The search result is signalled before the list is posted; both use postValue, so
        // observers see them later on the main thread.
        citySearchResult.postNullValue();
        cityList.postValue(cityItems);
    }

    /**
     * Every full UI update goes through here: it writes waitingForPermission only when unset or
     * different, stores canRequestPermission for onPermissionsCheck, and posts the three texts.
     * Because UiData uses postValue, several calls before the main thread runs deliver only the
     * last one, and getValue may return the older UiData in the meantime.
     */
    private void postUiState(String titleText, String subtitleText, String buttonText, boolean canRequestPermission, boolean waitingForPermission) {
        // The Boolean from getValue is unboxed in the comparison, so values are compared rather
        // than references.
        if (this.waitingForPermission.getValue() == null || (this.waitingForPermission.getValue() != null && this.waitingForPermission.getValue() != waitingForPermission)) {
            this.waitingForPermission.setValue(waitingForPermission);
        }
        this.canRequestPermission = canRequestPermission;
        uiDataLiveData.postValue(new UiData(titleText, subtitleText, buttonText));
    }

    /**
     * On error, the cycle stops and the city id is kept so that retryCityError(GET_CONFIG) reloads
     * the same city. Success clears it.
     */
    private void handleCityConfig(CityLookupViewModel.CityConfigData result) {
        if (result.hasError()) {
            pendingCityId = result.getCityId();
            updateCityCycle(false);
            showCityError(result.getError(), CityErrorSource.GET_CONFIG);
            return;
        }
        pendingCityId = null;
        // A loaded config continues into startCityFlow, which leads on to localization and token
        // checks.
        startCityFlow();
    }

    /**
     * Takes the button text from the last UiData, or the enable-location label when none has been
     * posted yet, and always allows a permission request.
     */
    private void postUiStateDefault(String titleText, String subtitleText, boolean waitingForPermission) {
        String text = uiDataLiveData.getValue() != null
                ? uiDataLiveData.getValue().getButtonText()
                : AppContext.getResources().getString(Strings.enableLocationButton);

        postUiState(
                titleText,
                subtitleText,
                text,
                true,
                waitingForPermission);
    }

    /**
     * Clears serviceSwitchPending so the later selection is not logged as a service switch, then
     * searches without a location. Returning false leaves the long click unconsumed.
     */
    private boolean handleLongClick(View view) {
        serviceSwitchPending = false;
        findCitiesNear(null);
        return false;
    }

    /**
     * Detaches the localization callback before registering for token results.
     */
    private void onLocalizationDone(LocalizationManager manager) {
        manager.clearCallback();
        registerTokenCallback();
    }

    private void continueLogin() {
        initLocalization();
    }

    /**
     * Reloads the texts, posts cityResetEvent, then continues to localization. When the emergency
     * call flag is on and call permission is missing, it stops and posts request code 106;
     * onPermissionsResult with 106 resumes through continueLogin.
     */
    private void startCityFlow() {
        initTexts();
        cityResetEvent.postNullValue();
        boolean emergencyCallEnabled = FeatureFlags.isEmergencyCallEnabled();
        if (emergencyCallEnabled) {
            if (hasPhoneCallPermission) {
                continueLogin();
            } else {
                postRequestCode(106);
            }
        } else {
            initLocalization();
        }
    }

    /**
     * Clearing every handler callback here stops the city cycle before waiting for localization to
     * finish.
     */
    private void initLocalization() {
        ensureSessionReady();
        handler.removeCallbacksAndMessages(null);
        LocalizationManager manager = LocalizationManager.getInstance();
        manager.attachCallback(() -> onLocalizationDone(manager));
    }

    /**
     * Only when the locale wrapper is not ready: stores an empty default map through the config
     * adapter and applies the locale to the app.
     */
    private void ensureSessionReady() {
        if (!LocaleContextWrapper.Companion.isReady()) {
            AppContext.getConfigAdapter().putDefaults(new HashMap<>());
            LocaleContextWrapper.Companion.applyLocale(AppContext.getApp());
        }
    }

    /**
     * A token failure leads to onLocationFound and a verified token to resetLaunchState; each call
     * adds a new listener to AuthenticationManager.
     */
    private void registerTokenCallback() {
        TokenCallback callback = new TokenCallback() {
            @Override
            public void onTokenError(AuthenticationManager.AuthFailure authFailure) {
                onLocationFound();
            }

            @Override
            public void onTokenVerified(String token, boolean needRefresh) {
                resetLaunchState();
            }
        };
        AuthenticationManager.getInstance().addListener(callback);
    }

    private void setupDefaults() {
    }

    /**
     * Posts resetEvent for the screen to act on.
     */
    private void resetLaunchState() {
        resetEvent.postValue(null);
        setupDefaults();
    }

    /**
     * Marks the city whose id equals the config's real city id; on a match it also sets
     * citySelected and selectedCity, so the preselection is known before the list is posted. If
     * several cities share that id, the last one becomes selectedCity.
     */
    private List<CityItem> toCityItems(List<City> cities) {
        List<CityItem> items = new ArrayList<>();
        String configCityId =
                ViaDriverApp.getConfigStore().getConfig().getRealCityId();
        for (City city : cities) {
            String cityId = city.getCityId();
            boolean isSelected = cityId.equals(configCityId);
            CityItem item = new CityItem(city.getName(), cityId, isSelected);
            if (isSelected) {
                citySelected.setValue(true);
                selectedCity = item;
            }
            items.add(item);
        }
        return items;
    }

    private void notifyCityConfirmed() {
        cityConfirmedEvent.postNullValue();
    }

    /**
     * Chooses dialog texts from the source and error: GET_CONFIG swaps in the config title, and a
     * CityConfigError with a non-zero internal code shows that code in the message and hides the
     * settings option. A null error keeps the generic texts, because instanceof is false for null.
     * Example: GET_CONFIG with code 0 gives the config title, the generic message and the settings
     * option.
     */
    private void showCityError(BaseError error, CityErrorSource source) {
        String title = getString(Strings.cityErrorTitle);
        String msg = getString(Strings.cityErrorMessage);
        boolean hasSettings = true;

        if (source == CityErrorSource.GET_CONFIG) {
            title = getString(Strings.cityConfigErrorTitle);
        }

        if (error instanceof CityConfigError) {
            CityConfigError cityError = (CityConfigError) error;
            int code = cityError.getInternalErrorCode();
            if (code != 0) {
                msg = getString(Strings.cityErrorCodeMessage, cityError.getInternalErrorCode());
                hasSettings = false;
            }
        }

        // The dialog display is logged with the source name before the dialog data is posted.
        logEvent(new CityConfigErrorDialogDisplayed(source.name()));
        cityConfigError.postValue(
                new CityConfigErrorDialogData(title, msg, source, hasSettings));
    }

    /**
     * Resets the app's city, starts the cycle with the screen waiting, and asks for cities near
     * the location; a null location sends a null Locality.
     */
    private void findCitiesNear(Location location) {
        AppContext.getApp().resetCity();
        updateCityCycle(true);

        Locality locality = location != null
                ? new Locality(location.getLatitude(), location.getLongitude())
                : null;
        cityLookupViewModel.findCities(locality);
    }

    /**
     * true starts the city cycle and sets the wait flag; false clears every handler callback and
     * clears the wait flag. Both post the default title and subtitle.
     */
    private void updateCityCycle(boolean details) {
        toggleCityCycle(details);
        postUiStateDefault(titleText, subtitleText, details);
    }

    public MutableLiveData<String> getCityNameLiveData() {
        return cityNameLiveData;
    }

    /**
     * The picker appears only when the switch-cities flag is on and the config has a non-empty
     * signup link.
     */
    public boolean shouldShowCityPicker() {
        return FeatureFlags.isSwitchCitiesAtLogin() && hasSignupLink();
    }

    public boolean shouldSkipLocationCheck() {
        return false;
    }

    /**
     * Marks the coming selection as a service switch for analytics and searches near the given
     * location, or near lastLocation when it is null.
     */
    public void selectLocation(Location location) {
        serviceSwitchPending = true;
        Location target = location == null ? lastLocation : location;
        findCitiesNear(target);
    }

    /**
     * Clears the selection flags and unchecks only the first item that is checked or selected, in
     * place; the list itself is not re-posted. Throws NullPointerException if no list has been
     * set.
     */
    public void clearSelectedCity() {
        citySelected.setValue(false);
        selectedCity = null;
        List<CityItem> items = cityList.getValue();
        Objects.requireNonNull(items);
        for (CityItem item : items) {
            if (item.isChecked() || item.isSelected()) {
                item.setChecked(false);
                item.setSelected(false);
                break;
            }
        }

    }

    /**
     * With the flag off the value is always false, whatever is passed in.
     */
    public void setSwitchCitiesVisible(boolean value) {
        switchCitiesVisible.setValue(value && FeatureFlags.isSwitchCitiesAtLogin());
    }

    public void updateCityName() {
        cityNameLiveData.setValue(ViaDriverApp.getConfigStore().getConfig().cityName);
    }

    /**
     * True when the config's signup link is non-empty; shouldShowCityPicker and getLayoutResId
     * depend on it.
     */
    public boolean hasSignupLink() {
        return !ViaDriverApp.getConfigStore().getConfig().features.signup.signupLink.isEmpty();
    }

    /**
     * Order matters: texts are set before any UI post, citySelected starts false and the picker
     * visible, the lookup sources are wired, and beginLoading records the start time that
     * scheduleHideLoading measures from.
     */
    public LaunchViewModel(Application application, CityLookupViewModel cityLookupViewModel) {
        super(application);
        initTexts();
        this.cityLookupViewModel = cityLookupViewModel;
        citySelected.setValue(false);
        cityPickerVisible.setValue(true);
        setupDefaults();
        citySearchResult.addSource(cityLookupViewModel.observeCities(), this::handleCitiesResult);
        citySearchResult.addSource(cityLookupViewModel.observeCityConfig(), this::handleCityConfig);
        beginLoading();
    }

    public VoidSingleLiveEvent getCitySearchResult() {
        return citySearchResult;
    }

    public VoidSingleLiveEvent getCityConfirmedEvent() {
        return cityConfirmedEvent;
    }

    public androidx.lifecycle.LiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public View.OnLongClickListener getLongClickListener() {
        return longClickListener;
    }

    /**
     * Stores the latest location and passes it to analytics.
     *
     * @param location The new location - can be null
     */
    public void onLocationUpdate(Location location) {

        updateAnalyticsLocation(location);

        // Save this location as the last known location
        lastLocation = location;
    }

    /**
     * Continues with the city picker flow when it is shown, otherwise resets the launch state.
     */
    public void onLocationFound() {
        // With the picker shown this continues as a location timeout; otherwise it posts a reset.
        // A token failure from AuthenticationManager also lands here.
        if (shouldShowCityPicker()) {
            onLocationTimeout();
        } else {
            resetLaunchState();
        }
    }

    /**
     * Hides loading and either restarts the location flow or notifies the UI.
     */
    public void onLocationTimeout() {
        // The hide is scheduled before either branch, so loading ends after at least
        // switchDelayMillis in both cases.
        scheduleHideLoading();
        if (locationFlowActive) {
            startLocationFlow();
        } else {
            locationTimeoutEvent.postNullValue();
        }
    }

    public androidx.lifecycle.LiveData<Void> getResetEvent() {
        return resetEvent;
    }

    public VoidSingleLiveEvent getLocationTimeoutEvent() {
        return locationTimeoutEvent;
    }

    public SingleLiveEvent<String> getSignupLinkUrl() {
        return signupLinkUrl;
    }

    public MutableLiveData<Boolean> getProgressVisible() {
        return progressVisible;
    }

    /**
     * Called when the activity starts.
     *
     * @param readPermission     Whether we have permission to read external storage.
     * @param locationPermission Whether we have location permission.
     * @param callPermission     Whether we have permission to make phone calls.
     */
    public void onActivityStart(boolean readPermission, boolean locationPermission, boolean callPermission) {

        Timber.d("onActivityStart() called with: hasExternalStoragePermission = [" + readPermission + "], hasLocationPermission = ["
                + locationPermission + "], hasPhoneCallPermission = [" + callPermission + "]");

        // The picker is made visible on every start, even after an earlier confirmation hid it.
        cityPickerVisible.setValue(true);

        this.hasPhoneCallPermission = callPermission;

        // Handle city picker flow if enabled
        if (FeatureFlags.isSwitchCitiesAtLogin()) {
            // With the switch-cities flag on, the GPS check and the loading hide below are skipped
            // and the city flow starts directly.
            startCityFlow();
            return;
        }

        if (!FeatureFlags.isSwitchCitiesAtLogin()) {
            scheduleHideLoading();
        }

        // Check if GPS is enabled and notify UI
        boolean isGpsEnabled = NavigationGeoUtils.isLocationEnabled(AppContext.getApp());
        // Chooses the button label from GPS and permission state, see showLocationStatus.
        showLocationStatus(isGpsEnabled, locationPermission);
    }

    public boolean hasLocation() {
        return lastLocation != null;
    }

    /**
     * Re-applies the currently selected city, if any.
     */
    public void reapplySelectedCity() {
        // Does nothing when no city is selected.
        if (selectedCity != null) {
            applyCitySelection(selectedCity);
        }
    }

    public androidx.lifecycle.LiveData<UiData> getUiData() {
        return uiDataLiveData;
    }

    /**
     * Follows the same rule as shouldShowCityPicker.
     */
    public int getLayoutResId() {
        return shouldShowCityPicker() ? Layouts.launchWithCityPicker : Layouts.launch;
    }

    /**
     * Marks the given city as selected in the city list.
     *
     * @param city The selected city item
     */
    public void applyCitySelection(CityItem city) {

        // Stored before the list is walked, so onCitySelected confirms this city even if the list
        // does not contain it.
        selectedCity = city;

        // A new list is built and set so observers receive a fresh instance; only items whose
        // selected state flips are replaced with new CityItems. Example: A selected, B not, choose
        // B: both A and B are replaced and citySelected becomes true; choosing A when it is
        // already selected changes no item but still sets a new list.
        List<CityItem> updatedCities = new ArrayList<>();
        List<CityItem> citiesList = cityList.getValue();
        // Throws NullPointerException if no city list has been set yet.
        Objects.requireNonNull(citiesList);
        for (CityItem currentItem : citiesList) {
            boolean isSelected = currentItem.getCityId().equals(city.getCityId());

            if (currentItem.isSelected() != isSelected) {
                // If this item's selection status has changed, create a new item
                updatedCities.add(new CityItem(currentItem.getName(), currentItem.getCityId(), isSelected));
                citySelected.setValue(true);
            } else {
                // If no change in selection, keep the existing item
                updatedCities.add(currentItem);
            }
        }

        cityList.setValue(updatedCities);
    }

    public void setLocationSelected(boolean locationSelected) {
        this.locationSelected = locationSelected;
    }

    public androidx.lifecycle.LiveData<Boolean> getSwitchingCity() {
        return switchingCity;
    }

    /**
     * Logs the switch service tap and looks up cities near the last known location.
     */
    public void onSwitchServiceTapped() {
        // Shows the title with an empty subtitle and the wait flag on before the search starts.
        postUiStateDefault(titleText, "", true);
        // A config city id that does not parse as an int only skips the analytics event; the
        // search still runs.
        try {
            ViewModelEventKt.logAnalyticsEvent(this, new SwitchServiceButtonTapped(SwitchServiceEventScreen.LAUNCH.name().toLowerCase(), Integer.parseInt(ViaDriverApp.getConfigStore().getConfig().getRealCityId())));
        } catch (Exception e) {
            Timber.e("Failed to parse city id after switch service");
        }
        // null makes selectLocation use lastLocation.
        selectLocation(null);
    }

    /**
     * Requests location permission when allowed, otherwise opens the permission settings.
     */
    public void onPermissionsCheck() {
        // canRequestPermission is false only after showPermissionsError(true), so after a
        // rejection the button opens the permission settings instead.
        if (canRequestPermission) {
            onLocationPermissionGranted();
            ViewModelEventKt.logAnalyticsEvent(this, new AllowLocationServicesButtonTapped());
            return;
        }
        openSettingEvent.postValue(new OpenSettingData(SettingsType.PERMISSIONS_SETTINGS, null));
    }

    /**
     * Shows the permission message, depending on whether the permission was rejected.
     */
    public void showPermissionsError(boolean hasRejected) {
        // Stops the cycle first, then shows the permission title. Without rejection the subtitle
        // and enable-location label are the launch defaults and requests stay allowed; after a
        // rejection the denied subtitle and open-settings label are shown and canRequestPermission
        // becomes false.
        updateCityCycle(false);
        // Default UI for permission denial
        String subtitle =
                AppContext
                        .getResources()
                        .getString(
                                Strings.launchSubtitle,
                                AppContext.getResources().getString(Strings.launchTextArg));
        String link = AppContext.getResources().getString(Strings.enableLocationButton);
        boolean enableLink = true;

        // Update UI based on permission outcome
        if (hasRejected) {
            subtitle =
                    AppContext
                            .getResources()
                            .getString(
                                    Strings.permissionDeniedSubtitle);
            link = AppContext.getResources().getString(Strings.openSettingsButton);
            enableLink = false;
        }

        postUiState(
                AppContext
                        .getResources()
                        .getString(
                                Strings.permissionTitle),
                subtitle,
                link,
                enableLink,
                false);
    }

    public androidx.lifecycle.LiveData<Boolean> getCityPickerVisible() {
        return cityPickerVisible;
    }

    /**
     * Loads the saved city's config, or looks up cities near the given location.
     */
    public void handleLocation(Location location) {
        // A saved city id skips the search and loads that city's config; without one the search
        // runs near the location. lastLocation is updated in both cases, after the request starts.
        Long savedCityId = AppContext.getConfigAdapter().getCityId();
        if (savedCityId != null) {
            selectCity(String.valueOf(savedCityId));
        } else {
            serviceSwitchPending = false;
            findCitiesNear(location);
        }
        lastLocation = location;
    }

    public void onLocationReceived(Location location) {
        // Only the first location after construction, or after onLocationPermissionGranted, is
        // handled.
        if (!locationSelected) {
            handleLocation(location);
            setLocationSelected(true);
        }
    }

    /**
     * Shows the login state with the city name, progress and the switch cities option.
     */
    public void startLocationFlow() {
        // Marking the flow active makes a later onLocationTimeout restart it.
        locationFlowActive = true;
        showLoginState();
    }

    /**
     * Undoes startLocationFlow and restores the default title and subtitle with the wait flag off.
     */
    public void stopLocationFlow() {
        setProgressVisible(false);
        setSwitchCitiesVisible(false);
        locationFlowActive = false;
        postUiStateDefault(titleText, subtitleText, false);
    }

    public void reset() {
        resetLaunchState();
    }

    public VoidSingleLiveEvent getSignupLinkEvent() {
        return logoutEvent;
    }

    public void clearWaitingForPermission() {
        waitingForPermission.setValue(false);
    }

    /**
     * false does nothing; stopping the cycle goes through updateCityCycle(false) elsewhere.
     */
    public void setCityCycleEnabled(boolean enabled) {
        if (enabled) {
            updateCityCycle(true);
        }
    }

    public DebouncedClickListener getDebugClickListener() {
        return debugClickListener;
    }

    public DebouncedClickListener getCityClickListener() {
        return cityClickListener;
    }

    public androidx.lifecycle.LiveData<Boolean> getSwitchCitiesVisible() {
        return switchCitiesVisible;
    }

    public androidx.lifecycle.LiveData<List<CityItem>> getCityList() {
        return cityList;
    }

    public androidx.lifecycle.LiveData<Boolean> getCitySelected() {
        return citySelected;
    }

    /**
     * Also dismisses any city error dialog.
     */
    public void openGlobalSettings() {
        openSettingEvent.postValue(new OpenSettingData(SettingsType.GLOBAL_SETTINGS, null));

        clearErrorEvent();
    }

    /**
     * When the config link passes isValidWebUrl, logs the tap and hands the URL to the screen;
     * otherwise nothing happens.
     */
    public void openSignupLink() {
        String signupLink = ViaDriverApp.getConfigStore().getConfig().features.signup.signupLink;
        if (StringHelper.isValidWebUrl(signupLink)) {
            AnalyticsTracker.getInstance().sendEvent(
                    Strings.eventSignupLinkTapped,
                    new EventParams.ParamsBuilder()
                            .putResourceValue(Strings.paramAction, Strings.actionSignup)
                            .putResource(Strings.paramConsentType, DataTrackingConsentType.ANALYTICS.toString())
            );
            signupLinkUrl.setValue(signupLink);
        }

    }

    /**
     * Starts the cycle and requests the config; the result comes back through handleCityConfig.
     */
    public void selectCity(String cityId) {
        updateCityCycle(true);
        cityLookupViewModel.loadCityConfig(cityId);
    }

    /**
     * FIND_CITIES searches again near lastLocation; GET_CONFIG reloads pendingCityId, the id of
     * the failed load. The dialog is cleared in both cases.
     */
    public void retryCityError(CityErrorSource source) {
        if (source == CityErrorSource.FIND_CITIES) {
            findCitiesNear(lastLocation);
        } else if (source == CityErrorSource.GET_CONFIG) {
            selectCity(pendingCityId);
        }
        clearErrorEvent();
    }

    public androidx.lifecycle.LiveData<Boolean> getWaitingForPermission() {
        return waitingForPermission;
    }

    public MutableLiveData<CityConfigErrorDialogData> getCityConfigError() {
        return cityConfigError;
    }

    /**
     * Posting null tells observers to dismiss the dialog.
     */
    public void clearErrorEvent() {
        cityConfigError.postValue(null);
    }

    public SingleLiveEvent<OpenSettingData> getOpenSettingEvent() {
        return openSettingEvent;
    }

    public SingleLiveEvent<Integer> getRequestCodeEvent() {
        return requestCodeEvent;
    }

    /**
     * An empty grantResults array is logged and ignored. For request codes 100 and 101 the wait
     * flag is cleared, and only when every result is granted does onLocationPermissionGranted run,
     * which sets it again. Request code 106 continues the login whatever the result; other codes
     * are ignored.
     */
    public void onPermissionsResult(int requestCode, int[] grantResults) {
        if (grantResults.length == 0) {
            Timber.w("Launch flow: permission result empty array");
            return;
        }
        switch (requestCode) {
            case 100:
            case 101:
                waitingForPermission.setValue(false);
                if (PermissionsKt.allGranted(grantResults)) {
                    onLocationPermissionGranted();
                    break;
                }
                break;
            case 106:
                continueLogin();
                break;
            default:

        }
    }

    /**
     * Posts longClickEvent; returning false leaves the long click unconsumed.
     */
    public boolean onLongClick(View view) {
        longClickEvent.postNullValue();
        return false;
    }

    /**
     * Loads the config of the selected city.
     */
    public void onCitySelected() {
        // Order: analytics for a pending switch, city reset when switching at login is on, the
        // confirmation event, the config load, then skipResume and hiding the picker. Nothing
        // happens without a selection.
        if (selectedCity != null) {
            trackSwitchServiceFromLogin(selectedCity);
            resetCityIfNeeded();
            notifyCityConfirmed();
            Timber.d("Service area selected : %s", selectedCity.toString());
            selectCity(selectedCity.getCityId());
            skipResume = true;
            cityPickerVisible.setValue(false);

        }
    }

    /**
     * Removing everything from handler stops the self-reposting city cycle once the view model is
     * discarded.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Loads the config of the city with the given ID.
     */
    public void onCityIdSelected(String cityId) {
        // Follows the same path as onCitySelected for a bare id, without the switch analytics; an
        // empty id is ignored, and switchingCity is posted false.
        if (!cityId.isEmpty()) {
            resetCityIfNeeded();
            notifyCityConfirmed();
            Timber.d("City ID selected : %s", cityId);
            selectCity(cityId);
            skipResume = true;
            cityPickerVisible.setValue(false);
            switchingCity.postValue(false);
        }
    }

    /**
     * After a city confirmation one resume is skipped so the cycle started by selectCity keeps
     * running. Otherwise only the cycle runnable is removed and the default UI is posted with the
     * wait flag off.
     */
    public void onResume() {
        if (skipResume) {
            skipResume = false;
            return;
        }
        if (handler != null && cityCycleRunnable != null) {
            handler.removeCallbacks(cityCycleRunnable);
        }
        postUiStateDefault(titleText, subtitleText, false);
    }

    /**
     * Tells retryCityError which request to repeat: the city search or the config load.
     */
    public enum CityErrorSource {FIND_CITIES, GET_CONFIG}
}
