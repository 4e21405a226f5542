/*
 * Routes the user to app screens: map, sign-in and launch activities, external apps, and mostly
 * in-app web pages shown by WebViewActivity. Web page calls pass through a chain. buildWebIntent
 * validates the URL, buildDefaultWebIntent fixes no plate number, no location and camera-only off,
 * buildWebViewIntentWithParams collects session, city and device values into a params map, and
 * buildWebViewIntent packs everything into extras. Page links, toolbar colors and navigation flags
 * are read from the current city configuration on every call. That configuration's isV2 flag
 * chooses between two versions of the sign-in and map screens.
 */
package app.intents;

import app.settings.AppConfig;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;

import app.res.AnimRes;
import app.res.ColorRes;
import app.res.ResourceIds2;

import java.io.Serializable;
import java.util.HashMap;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.config.CityConfig;
import via.driver.network.response.config.features.CustomMenuItemOne;
import via.driver.network.response.config.features.CustomMenuItemTwo;
import via.driver.network.response.config.features.IncidentReport;
import via.driver.network.response.config.features.web.BaseWebPage;
import via.driver.ui.activity.AuthActivity;
import via.driver.ui.activity.LaunchActivity;
import via.driver.ui.activity.WebViewActivity;
import via.driver.ui.activity.map.MapActivity;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.v2.auth.AuthActivityV2;
import via.driver.v2.map.MapActivityV2;

import app.common.AnalyticsTracker;
import app.common.ClientInfo;
import app.common.LocaleUtils;
import app.common.ResourceUtils;
import app.common.StringHelper;
import app.webview.InvalidUrlException;

public class WebNavigator {
    public static void openMapWithUri(Context context, String deepLinkHost, Uri deepLinkUri, boolean isShiftStartFailed) {
        Intent newIntent = MapActivity.newIntent(context, deepLinkHost, deepLinkUri, isShiftStartFailed);
        // NEW_TASK lets callers pass a non-activity context. openMap also lands here, with a null
        // host and URI, when the V2 map is not chosen.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(newIntent);
    }

    public static void openPayrollEarnings(Context context, String url) throws InvalidUrlException {
        AnalyticsTracker.getInstance().logMessage(ResourceIds2.event_payroll_earnings);
        // The payroll event is logged before the URL is validated, so an invalid URL still records
        // the event and then throws InvalidUrlException from buildWebIntent.
        context.startActivity(buildWebIntent(context, url, null, getCityConfig().features.webPages.other, WebViewActivity.WebViewCategory.PAYROLL_EARNINGS));
    }

    public static void openPromoTracking(Context context) throws InvalidUrlException {
        // Page styling comes from the promo tracking page settings rather than the shared "other"
        // page settings.
        launchWebPage(context, getCityConfig().features.promoTracking.getPromoTrackingLink(), getCityConfig().features.webPages.promoTrackingPage, WebViewActivity.WebViewCategory.PROMO_TRACKING, ResourceIds2.event_promo_tracking);
    }

    public static void openQuickPay(Context context) throws InvalidUrlException {
        launchWebPage(context, getCityConfig().features.quickPay.quickPayLink, getCityConfig().features.webPages.quickPayPage, WebViewActivity.WebViewCategory.QUICK_PAY, ResourceIds2.event_quick_pay);
    }

    public static void openShiftPlan(Context context) {
        // A blank link simply returns. Unlike the buildWebIntent paths, a non-blank link is never
        // checked by isValidWebUrl.
        String webPageLink = getCityConfig().features.shiftPlan.getWebPageLink();
        if (StringHelper.isBlank(webPageLink)) {
            return;
        }
        AnalyticsTracker.getInstance().logMessage(ResourceIds2.event_shift_plan);
        startWebViewWithOtherPage(context, webPageLink, WebViewActivity.WebViewCategory.SHIFT_PLANNING);
    }

    private static void startWebViewWithOtherPage(Context context, String url, WebViewActivity.WebViewCategory webViewCategory) {
        // Styles the page with the shared "other" web page settings: its navigation flag and top
        // bar color, with auto-refresh off and a delay of Integer.MAX_VALUE.
        BaseWebPage baseWebPage = getCityConfig().features.webPages.other;
        context.startActivity(buildDefaultWebIntent(context, url, null, baseWebPage.navigation, baseWebPage.getTopBarColor(), false, Integer.MAX_VALUE, webViewCategory));
    }

    public static void openViaCal(Context context) {
        // Follows the same blank-link rule and shared styling as openShiftPlan; only the link, the
        // event and the category differ.
        String webPageLink = getCityConfig().features.viaCal.getWebPageLink();
        if (StringHelper.isBlank(webPageLink)) {
            return;
        }
        AnalyticsTracker.getInstance().logMessage(ResourceIds2.event_calendar);
        startWebViewWithOtherPage(context, webPageLink, WebViewActivity.WebViewCategory.VIA_CAL);
    }

    public static void openWebView(Context context, String url, WebViewActivity.WebViewCategory webViewCategory) {
        // Sends only the URL and category, so the page gets none of the session params, toolbar
        // color or refresh extras that buildWebViewIntent adds.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("WebViewActivity.EXTRA_URL_TO_OPEN", url);
        intent.putExtra("WebViewActivity.EXTRA_CATEGORY", webViewCategory);
        context.startActivity(intent);
    }

    private static Intent buildWebViewIntent(Context context, String url, boolean customNavigationEnabled, int toolbarColor, boolean autoRefreshEnabled, int autoRefreshDelay, WebViewActivity.WebViewCategory webViewCategory, boolean onlyCameraAllowed, boolean exitOnBack, HashMap<String, String> params) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("WebViewActivity.EXTRA_URL_TO_OPEN", url);
        intent.putExtra("WebViewActivity.EXTRA_CUSTOM_NAVIGATION_ENABLED", customNavigationEnabled);
        // On this path custom error handling is always requested and SSL errors are never ignored.
        // The params map travels as a Serializable extra.
        intent.putExtra("WebViewActivity.EXTRA_CUSTOM_ERROR_HANDLING", true);
        intent.putExtra("WebViewActivity.EXTRA_IGNORE_SSL_ERROR", false);
        intent.putExtra("WebViewActivity.EXTRA_PARAMS", params);
        intent.putExtra("WebViewActivity.EXTRA_AUTO_REFRESH_ENABLED", autoRefreshEnabled);
        intent.putExtra("WebViewActivity.EXTRA_AUTO_REFRESH_DELAY", autoRefreshDelay);
        // A color of 0 keeps the default toolbar background
        if (toolbarColor != 0) {
            intent.putExtra("WebViewActivity.EXTRA_TOOLBAR_BG_COLOR", toolbarColor);
        }
        intent.putExtra("WebViewActivity.EXTRA_IS_ONLY_CAMERA_ALLOWED", onlyCameraAllowed);
        // exitOnBack is false for every call shown, because buildWebViewIntentWithParams passes it
        // as a constant.
        intent.putExtra("WebViewActivity.EXTRA_EXIT_ON_BACK", exitOnBack);
        intent.putExtra("WebViewActivity.EXTRA_CATEGORY", webViewCategory);
        return intent;
    }

    private static void launchWebPage(Context context, String url, BaseWebPage baseWebPage, WebViewActivity.WebViewCategory webViewCategory, Integer eventId) throws InvalidUrlException {
        // Logging happens before buildWebIntent, so an invalid URL is counted as an event even
        // though no activity starts.
        AnalyticsTracker.getInstance().logMessage(eventId);
        context.startActivity(buildWebIntent(context, url, null, baseWebPage, webViewCategory));
    }

    public static void openInCustomTab(Context context, Uri uri) {
        // The toolbar color comes from a color resource, the URL bar hides on scroll and no page
        // title is shown.
        androidx.browser.customtabs.CustomTabsIntent.Builder builder = new androidx.browser.customtabs.CustomTabsIntent.Builder().setToolbarColor(ResourceUtils.getColor(ColorRes.custom_tab_toolbar)).enableUrlBarHiding().setShowTitle(false);
        // Enter and exit animations are set only when the network is reported available. Otherwise
        // the tab opens with default transitions.
        if (AppConfig.getInstance().isNetworkAvailable()) {
            builder.setStartAnimations(context, AnimRes.anim_enter, AnimRes.anim_exit).setExitAnimations(context, AnimRes.anim_enter, AnimRes.anim_exit);
        }
        builder.build().launchUrl(context, uri);
    }

    private static CityConfig getCityConfig() {
        // The configuration is read on every call, so a change to it applies at the next
        // navigation.
        return ViaDriverApp.getConfigStore().getCityConfig();
    }

    public static Intent buildMapIssueReportIntent(Context context, String url, String deepLink, BaseWebPage baseWebPage, String shiftId) {
        // Builds the standard intent with the MAP_ISSUE_REPORT category, then reads back its
        // params map to add report fields.
        Intent buildDefaultWebIntent = buildDefaultWebIntent(context, url, deepLink, baseWebPage.navigation, baseWebPage.getTopBarColor(), false, Integer.MAX_VALUE, WebViewActivity.WebViewCategory.MAP_ISSUE_REPORT);
        Serializable serializableExtra = buildDefaultWebIntent.getSerializableExtra("WebViewActivity.EXTRA_PARAMS");
        // Report fields are added to the session params already present. The map is then stored
        // again under the same key, replacing the earlier extra.
        HashMap hashMap = serializableExtra != null ? (HashMap) serializableExtra : new HashMap();
        // The last known location may be null, in which case report_lat and report_lng are left
        // out.
        Location location = ViaDriverApp.getLocationSource().getLastLocation();
        if (location != null) {
            hashMap.put("report_lat", String.valueOf(location.getLatitude()));
            hashMap.put("report_lng", String.valueOf(location.getLongitude()));
        }
        // phone_os joins the platform name and OS release with a space, while device_type joins
        // manufacturer and model with no separator. shift_id is put even when it is null.
        hashMap.put("phone_os", ClientInfo.getPlatform() + " " + Build.VERSION.RELEASE);
        hashMap.put("device_type", Build.MANUFACTURER + Build.MODEL);
        hashMap.put("shift_id", shiftId);
        buildDefaultWebIntent.putExtra("WebViewActivity.EXTRA_PARAMS", hashMap);
        return buildDefaultWebIntent;
    }

    public static Intent buildWebIntent(Context context, String url, String deepLink, BaseWebPage baseWebPage, WebViewActivity.WebViewCategory webViewCategory) throws InvalidUrlException {
        // Any URL that isValidWebUrl rejects throws InvalidUrlException instead of returning an
        // intent, so callers never start an activity for it.
        if (StringHelper.isValidWebUrl(url)) {
            return buildDefaultWebIntent(context, url, deepLink, baseWebPage.navigation, baseWebPage.getTopBarColor(), false, Integer.MAX_VALUE, webViewCategory);
        }
        throw new InvalidUrlException();
    }

    private static Intent buildWebViewIntentWithParams(Context context, String url, String deepLink, boolean customNavigationEnabled, int toolbarColor, boolean autoRefreshEnabled, int autoRefreshDelay, String plateNumber, WebViewActivity.WebViewCategory webViewCategory, boolean onlyCameraAllowed, Location location) {
        HashMap params = new HashMap();
        params.put("token", AuthenticationManager.getInstance().getToken());
        params.put("api_url", AppConfig.getInstance().getLiveUrl());
        // The navigation flag travels twice: as the string "true" or "false" here, and as a
        // boolean extra in buildWebViewIntent.
        params.put("navigation", String.valueOf(customNavigationEnabled));
        // buildType is always the literal "release", whatever build is running.
        params.put("buildType", "release");
        params.put("city_id", getCityConfig().getCityId());
        params.put("van_id", AppContext.getConfigAdapter().getVanIdString());
        // The plate number is sent only for cities that are not V2. buildDefaultWebIntent passes
        // null, so no path shown here sends it.
        if (plateNumber != null && !getCityConfig().isV2) {
            params.put("plate_number", plateNumber);
        }
        params.put("driver_id", AppContext.getConfigAdapter().getDriverId());
        params.put("language", String.valueOf(LocaleUtils.currentLanguageTag()));
        // buildDefaultWebIntent passes a null location, so its pages receive no latitude or
        // longitude.
        if (location != null) {
            params.put("latitude", String.valueOf(location.getLatitude()));
            params.put("longitude", String.valueOf(location.getLongitude()));
        }
        params.put("device_id", ClientInfo.getDeviceId());
        params.put("tenant_id", ViaDriverApp.getConfigStore().getCityConfig().base.getTenantId());
        // is_cognito carries the authentication manager's signed-in state as "true" or "false".
        params.put("is_cognito", String.valueOf(AuthenticationManager.getInstance().isAuthenticated()));
        // The deeplink key is present only when a deep link is passed; the web page openers in
        // this class all pass null.
        if (deepLink != null) {
            params.put("deeplink", deepLink);
        }
        // The region comes from the sign-in user pool settings of the current city configuration.
        params.put("region", ViaDriverApp.getConfigStore().getCityConfig().features.login.getCognito().getUserPoolRegion());
        return buildWebViewIntent(context, url, customNavigationEnabled, toolbarColor, autoRefreshEnabled, autoRefreshDelay, webViewCategory, onlyCameraAllowed, false, params);
    }

    /**
     * Default path: no plate number, no location, camera-only off. A null autoRefreshDelay throws
     * NullPointerException on unboxing.
     */
    private static Intent buildDefaultWebIntent(Context context, String url, String deepLink, boolean customNavigationEnabled, int toolbarColor, boolean autoRefreshEnabled, Integer autoRefreshDelay, WebViewActivity.WebViewCategory webViewCategory) {
        return buildWebViewIntentWithParams(context, url, deepLink, customNavigationEnabled, toolbarColor, autoRefreshEnabled, autoRefreshDelay.intValue(), null, webViewCategory, false, null);
    }

    private static boolean launchExternalApp(Context context, String packageName) throws InvalidUrlException {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry. That case throws InvalidUrlException, while a failure to start returns
        // false.
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntentForPackage == null) {
            Timber.d("LaunchExternalApp failed: packageName Not Found");
            throw new InvalidUrlException();
        }
        try {
            context.startActivity(launchIntentForPackage);
            return true;
        } catch (Exception e) {
            Timber.e("LaunchExternalApp failed: %s", e.getMessage());
            return false;
        }
    }

    public static boolean launchCustomMenuItemOne(Context context) throws InvalidUrlException {
        // The configured link is used as a package name, not as a URL.
        return launchExternalApp(context, getCityConfig().features.customMenuItemOne.customMenuItemOneLink);
    }

    public static boolean launchCustomMenuItemTwo(Context context) throws InvalidUrlException {
        return launchExternalApp(context, getCityConfig().features.customMenuItemTwo.customMenuItemTwoLink);
    }

    public static void openActivities(Context context) throws InvalidUrlException {
        // The activities URL comes from a string resource through the config adapter. Unlike the
        // other web page openers, this one logs no analytics event.
        context.startActivity(buildWebIntent(context, AppContext.getConfigAdapter().getResString(ResourceIds2.activities_url), null, getCityConfig().features.webPages.activitiesPage, WebViewActivity.WebViewCategory.ACTIVITIES));
    }

    public static void startActivityOfClass(Context context, Class cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void openAddRide(Context context) throws InvalidUrlException {
        String url = getCityConfig().features.anonymousRider.anonymousRiderUrl;
        // A blank anonymous rider URL is logged and skipped. A non-blank one still must pass
        // buildWebIntent's validation, which can throw after the event has been logged.
        if (StringHelper.isBlank(url)) {
            Timber.d("Can't open add a ride webview because anonymousRiderUrl is empty");
            return;
        }
        AnalyticsTracker.getInstance().logMessage(ResourceIds2.event_add_ride);
        context.startActivity(buildWebIntent(context, url, null, getCityConfig().features.webPages.other, WebViewActivity.WebViewCategory.ADD_RIDE));
    }

    public static void openAuth(Context context) {
        // isV2 is unboxed with booleanValue, so a null flag throws NullPointerException. A true
        // flag selects the V2 sign-in screen, as in the two methods below.
        context.startActivity(getCityConfig().isV2.booleanValue() ? AuthActivityV2.Companion.createSignInIntent(context) : AuthActivity.createSignInIntent(context));
    }

    public static void openAuthWithLink(Context context, String deepLinkHost, Uri deepLinkUri, boolean canGoBackToSignIn) {
        if (getCityConfig().isV2.booleanValue()) {
            context.startActivity(AuthActivityV2.Companion.createDeepLinkIntent(context, deepLinkHost, deepLinkUri, canGoBackToSignIn));
        } else {
            context.startActivity(AuthActivity.createDeepLinkIntent(context, deepLinkHost, deepLinkUri, canGoBackToSignIn));
        }
    }

    public static void openAuthWithFlag(Context context, boolean shouldShowAuthErrorDialog) {
        context.startActivity(getCityConfig().isV2.booleanValue() ? AuthActivityV2.Companion.createAuthErrorIntent(context, shouldShowAuthErrorDialog) : AuthActivity.createAuthErrorIntent(context, shouldShowAuthErrorDialog));
    }

    /**
     * A blank link returns before the event is logged. When openInBrowser is true the page opens
     * in an external app through openUrl, and the toolbar and refresh settings are not used.
     * Otherwise autoRefreshEnabled and autoRefreshDelay become the auto-refresh flag and delay.
     */
    public static void openCustomWebPage(Context context, String url, Integer eventId, boolean autoRefreshEnabled, Integer autoRefreshDelay, boolean openInBrowser) {
        if (StringHelper.isBlank(url)) {
            return;
        }
        AnalyticsTracker.getInstance().logMessage(eventId);
        if (openInBrowser) {
            // openUrl applies its own blank check and scheme completion, and drops the URL if no
            // app resolves it.
            SystemIntents.openUrl(context, url);
            return;
        }
        BaseWebPage baseWebPage = getCityConfig().features.webPages.other;
        // A null autoRefreshDelay from the configuration reaches the unboxing in
        // buildDefaultWebIntent even when autoRefreshEnabled is false.
        context.startActivity(buildDefaultWebIntent(context, url, null, baseWebPage.navigation, baseWebPage.getTopBarColor(), autoRefreshEnabled, autoRefreshDelay, WebViewActivity.WebViewCategory.CUSTOM));
    }

    public static void openCustomMenuItemOne(Context context) {
        CustomMenuItemOne customMenuItemOne = getCityConfig().features.customMenuItemOne;
        // Both custom menu items go through openCustomWebPage; only their config source and
        // analytics event differ.
        openCustomWebPage(context, customMenuItemOne.customMenuItemOneLink, ResourceIds2.event_custom_menu_item_one, customMenuItemOne.autoRefreshEnabled, customMenuItemOne.autoRefreshDelayInSeconds, customMenuItemOne.openInBrowser);
    }

    public static void openCustomMenuItemTwo(Context context) {
        CustomMenuItemTwo customMenuItemTwo = getCityConfig().features.customMenuItemTwo;
        openCustomWebPage(context, customMenuItemTwo.customMenuItemTwoLink, ResourceIds2.event_custom_menu_item_two, customMenuItemTwo.autoRefreshEnabled, customMenuItemTwo.autoRefreshDelayInSeconds, customMenuItemTwo.openInBrowser);
    }

    public static void openReferrals(Context context, String url) throws InvalidUrlException {
        AnalyticsTracker.getInstance().logMessage(ResourceIds2.event_referrals);
        // Referral pages use their own page styling but keep the same validation and the same
        // event-before-validation order.
        context.startActivity(buildWebIntent(context, url, null, getCityConfig().features.webPages.referralsPage, WebViewActivity.WebViewCategory.DRD_REFERAL));
    }

    public static void openIncidentReport(Context context, Location location) {
        IncidentReport incidentReport = getCityConfig().features.ride.incidentReport;
        String webPageLink = incidentReport.getWebPageLink();
        if (StringHelper.isBlank(webPageLink)) {
            return;
        }
        // Query parameters are appended to the configured link, with usp=pp_url always first. For
        // example, with a latitude parameter named "lat" and a latitude of 1.5, the URL then gains
        // "lat=1.5".
        Uri.Builder buildUpon = Uri.parse(webPageLink).buildUpon();
        buildUpon.appendQueryParameter("usp", "pp_url");
        if (location != null) {
            // Each location and driver field is added only when its configured parameter name is
            // non-blank, so leaving a name empty drops that field.
            if (!StringHelper.isBlank(incidentReport.getLatitudeParamName())) {
                buildUpon.appendQueryParameter(incidentReport.getLatitudeParamName(), String.valueOf(location.getLatitude()));
            }
            if (!StringHelper.isBlank(incidentReport.getLongitudeParamName())) {
                buildUpon.appendQueryParameter(incidentReport.getLongitudeParamName(), String.valueOf(location.getLongitude()));
            }
        }
        if (!StringHelper.isBlank(incidentReport.getDriverIdParamName())) {
            buildUpon.appendQueryParameter(incidentReport.getDriverIdParamName(), AppContext.getConfigAdapter().getDriverId());
        }
        AnalyticsTracker.getInstance().logMessage(ResourceIds2.event_incident_report);
        // The page opens outside the app through openUrl, not in the in-app web view. The event is
        // logged only after the link is known to be non-blank.
        SystemIntents.openUrl(context, buildUpon.build().toString());
    }

    public static void openLaunchActivity(Context context, String deepLinkHost, Uri deepLinkUri) {
        context.startActivity(LaunchActivity.Companion.createIntentWithUri(context, deepLinkHost, deepLinkUri));
    }

    public static void openLaunchActivityWithFlag(Context context, String cityId, boolean cycleCities) {
        context.startActivity(LaunchActivity.Companion.createIntentWithFlag(context, cityId, cycleCities));
    }

    public static void openManifestToday(Context context) throws InvalidUrlException {
        launchWebPage(context, getCityConfig().features.manifestToday.getManifestTodayLink(), getCityConfig().features.webPages.manifestTodayPage, WebViewActivity.WebViewCategory.MANIFEST_TODAY, ResourceIds2.event_manifest_today);
    }

    public static void openManifestTomorrow(Context context) throws InvalidUrlException {
        launchWebPage(context, getCityConfig().features.manifestTomorrow.getManifestTomorrowLink(), getCityConfig().features.webPages.manifestTomorrowPage, WebViewActivity.WebViewCategory.MANIFEST_TOMORROW, ResourceIds2.event_manifest_tomorrow);
    }

    public static void openMap(Context context) {
        // The V2 map needs both the adapter's map flag and the city's isV2 flag. Otherwise the
        // classic map opens with no deep link and a false shift-start failure flag.
        if (AppContext.getConfigAdapter().isMapV2Enabled() && ViaDriverApp.getConfigStore().getCityConfig().isV2) {
            Intent intent = MapActivityV2.Companion.newIntent(context);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        openMapWithUri(context, null, null, false);
    }
}
