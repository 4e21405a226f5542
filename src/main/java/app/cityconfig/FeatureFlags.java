/*
 * Answers feature questions for the current driver by reading the city config held by the config
 * store on each call, so answers follow the latest applied config with no caching. Many flags are
 * ORed with a FeatureOverrides field, which can force a feature on but cannot turn it off. Several
 * are ANDed with device state such as phone readiness, navigation bar or API level. Per-driver
 * control runs through isEnabledWithDriverFilter, which matches the current driver id against
 * comma-separated enable and disable lists, and through login tag matching. Two static flags set
 * from outside the config adjust the add-rider and anonymous-rider results.
 */
package app.cityconfig;

import app.storage.ScreenUtils;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.util.List;

import via.driver.general.ViaDriverApp;
import via.driver.general.AppContext;
import via.driver.model.config.CityConfig;
import via.driver.network.response.config.features.AddRider;
import via.driver.network.response.config.features.AddRiderFlow;
import via.driver.network.response.config.features.AdminSettings;
import via.driver.network.response.config.features.BaseFeatureToggle;
import via.driver.network.response.config.features.DisplayTravelReason;
import via.driver.network.response.config.features.Login;
import via.driver.network.response.config.features.ReportMapIssue;
import via.driver.network.response.config.features.ShiftPlanningKt;
import via.driver.network.response.config.features.SortTasks;
import via.driver.network.response.config.features.StartShift;
import via.driver.network.response.config.features.UnsuccessfulDropoffReasons;
import via.driver.network.response.config.features.mapsProvider.SelectedProvider;
import via.driver.network.response.config.settings.DeviceModel;
import via.driver.network.response.config.settings.Landscape;

import app.common.PhoneUtils;
import app.common.StringHelper;

/**
 * Feature flags read from the current city config.
 */
public class FeatureFlags {

    /**
     * Defaults to false until setAnonymousRiderAllowed is called. It is ANDed with the config
     * flag, so it can block the anonymous rider feature but cannot enable it alone.
     */
    private static boolean anonymousRiderAllowed;
    /**
     * When true, isAddRiderEnabled returns true whatever the config says.
     */
    private static boolean addRiderOverride;

    /**
     * True when menu item two is switched on but its link is not a valid URL according to URLUtil.
     */
    public static boolean isCustomMenuItemTwoLinkMissing() {
        return isCustomMenuItemTwoEnabled() && !hasValidCustomMenuItemTwoLink();
    }

    public static boolean isReblazeEnabled() {
        return getConfig().tools.reblaze.enabled;
    }

    private static boolean hasValidCustomMenuItemOneLink() {
        return URLUtil.isValidUrl(getConfig().features.customMenuItemOne.customMenuItemOneLink);
    }

    /**
     * The logs toggle's enabled flag is adjusted by its own driver id lists.
     */
    public static boolean isLogsEnabledForDriver() {
        BaseFeatureToggle logs = ViaDriverApp.getConfigStore().getCityConfig2().tools.logs;

        return isEnabledWithDriverFilter(logs.enabled, logs.enabledDrivers, logs.disabledDrivers);
    }

    private static boolean hasValidCustomMenuItemTwoLink() {
        return URLUtil.isValidUrl(getConfig().features.customMenuItemTwo.customMenuItemTwoLink);
    }

    /**
     * Needs both the in-ride report flag and isSentryEnabled.
     */
    public static boolean isReportAppIssueEnabled() {
        return getConfig().features.support.inRideSupport.getReportAppIssue() && isSentryEnabled();
    }

    public static boolean isDirectCallEnabled() {
        return getConfig().features.ride.callRider.isDirectCall;
    }

    /**
     * The base value needs in-ride support (from config or override), the toggle itself, and a
     * non-blank web view URL; the driver lists then adjust it. Example: with in-ride support off
     * the base is false, yet a driver listed in enabledDrivers still gets true.
     */
    public static boolean isReportMapIssueEnabled() {
        ReportMapIssue reportMapIssue = getConfig().features.support.inRideSupport.getReportMapIssue();
        boolean enabled = isInRideSupportEnabled() && (reportMapIssue.enabled && !StringHelper.isBlankOrNull(reportMapIssue.getWebviewUrl()));
        return isEnabledWithDriverFilter(enabled, reportMapIssue.enabledDrivers, reportMapIssue.disabledDrivers);
    }

    public static boolean isTravelReasonEnabled() {
        // An enabled feature with an empty known reasons list is treated as off.
        DisplayTravelReason displayTravelReason = ViaDriverApp.getConfigStore().getCityConfig2().features.riderNotes.displayTravelReason;
        return displayTravelReason.getEnabled() && !displayTravelReason.getKnownTravelReasons().isEmpty();
    }

    /**
     * The override shows the menu item even when the config hides it.
     */
    public static boolean showRidePreferencesMenuItem() {
        return getConfig().features.ridePreferences.menuShowRidePreferencesMenuItem || FeatureOverrides.showRidePreferencesMenuItem;
    }

    public static boolean isCallRiderAvailableOnDropoff() {
        return getConfig().features.ride.callRider.isAvailableOnDropoff;
    }

    /**
     * Returns a boxed Boolean. Without the override, add rider is on only when it is enabled with
     * the RIDER_COUNTER flow; any other flow gives false.
     */
    public static Boolean isAddRiderEnabled() {
        AddRider addRider = ViaDriverApp.getConfigStore().getCityConfig2().features.ride.addRider;
        return addRiderOverride
                || (addRider.getEnabled() && addRider.getFlow() == AddRiderFlow.RIDER_COUNTER);
    }

    /**
     * Also requires the phone to be ready for calls.
     */
    public static boolean isCallRiderEnabled() {
        return getConfig().features.ride.callRider.enabled && PhoneUtils.isPhoneReady();
    }

    public static boolean isPostArrivedLocationEnabled() {
        // Driver lists apply through isToggleEnabled.
        return isToggleEnabled(getConfig().features.riderNotes.postArrivedLocation);
    }

    /**
     * Blank or null lists match no driver. Otherwise the list passes through
     * StringHelper.removeWhitespace, is split on commas, and each entry is compared with the
     * current driver id by exact, case-sensitive equality. Example: "12,34" splits into 12 and 34,
     * so driver 34 matches and driver 3 does not.
     */
    private static boolean isDriverIdInList(String driversList) {
        if (!StringHelper.isBlankOrNull(driversList)) {
            driversList = StringHelper.removeWhitespace(driversList);
            String[] driverList = driversList.split(",");
            String currentDriverId = AppContext.getConfigAdapter().getDriverId();
            for (String driverId : driverList) {
                if (currentDriverId.equals(driverId))
                    return true;
            }
        }
        return false;
    }

    public static boolean isPreArrivedLocationEnabled() {
        return isToggleEnabled(getConfig().features.riderNotes.preArrivedLocation);
    }

    public static boolean isDropoffAllEnabled() {
        return getConfig().features.dropoffAll.getEnabled();
    }

    /**
     * Needs the toggle and a valid web URL for the ranges base URL.
     */
    public static boolean isRocketRangesEnabled() {
        return isToggleEnabled(getConfig().features.map.rockets.rocketRanges)
        && StringHelper.isValidWebUrl(getConfig().features.map.rockets.rocketRanges.rocketRangesBaseUrl);
    }

    public static boolean isUnsuccessfulDropoffReasonsEnabled() {
        // A missing unsuccessful dropoff section counts as off, as does an empty reasons list.
        UnsuccessfulDropoffReasons unsuccessfulDropoffReasons = getConfig().features.ride.noShow.reason.getUnsuccessfulDropoffReasons();
        return unsuccessfulDropoffReasons != null && unsuccessfulDropoffReasons.getEnabled()
                && !unsuccessfulDropoffReasons.getReasonsItems().isEmpty();
    }

    public static boolean isMapRouteLineShown() {
        return getConfig().features.map.mapShowRouteLine;
    }

    /**
     * Comes only from FeatureOverrides, never from the city config.
     */
    public static boolean isEasyOfflineAvailable() {
        return FeatureOverrides.isEasyOfflineAvailable;
    }

    public static boolean isBusRouteSelectionEnabled() {
        return getConfig().features.login.getBusRouteSelection().enabled;
    }

    /**
     * True if either the button or the call trigger is on.
     */
    public static boolean isEmergencyEnabled() {
        return isEmergencyButtonEnabled() || isEmergencyCallEnabled();
    }

    /**
     * Boxed result. On when the config flag is set, or when any of the driver's login tags appears
     * in the shift plan tag list once those tags are converted to strings.
     */
    public static Boolean isShiftPlanEnabled() {
        return ViaDriverApp.getConfigStore().getCityConfig2().features.shiftPlan.getEnabled() ||
                matchesDriverTags(ShiftPlanningKt.shiftPlanTagsListToStringList(
                        ViaDriverApp.getConfigStore().getCityConfig2().features.shiftPlan.getDriverTags()));

    }

    public static boolean isEmergencyButtonEnabled() {
        return getConfig().features.emergencyButton.getEnabled();
    }

    /**
     * The override can force the popup on.
     */
    public static boolean isShiftSwitchPopupEnabled() {
        return getConfig().features.inShift.shiftSwitchPopupEnabled || FeatureOverrides.isShiftSwitchPopupEnabled;
    }

    /**
     * The call trigger also needs the phone ready.
     */
    public static boolean isEmergencyCallEnabled() {
        return getConfig().features.emergencyButton.getTriggerCall() && PhoneUtils.isPhoneReady();
    }

    /**
     * The base flag here is useStartShiftV2, which is then adjusted by the start shift driver
     * lists.
     */
    public static boolean isStartShiftEnabled() {
        StartShift startShift = getConfig().features.startShift;

        return isEnabledWithDriverFilter(startShift.useStartShiftV2, startShift.enabledDrivers, startShift.disabledDrivers);
    }

    /**
     * Returns false when either list is null or empty; otherwise returns true at the first login
     * tag found in the config list. Example: login tags a and b against config tags b and c gives
     * true.
     */
    private static Boolean matchesDriverTags(List<String> cityConfigDriverTags) {
        List<String> driverTags = AppContext.getConfigAdapter().getLoginDriverTags();
        if (driverTags==null || driverTags.isEmpty() || cityConfigDriverTags==null || cityConfigDriverTags.isEmpty())
           return false;
        for (String driverTag : driverTags){
            if (cityConfigDriverTags.contains(driverTag))
               return true;
        }
        return false;
    }

    public static boolean isPreshiftSupportEnabled() {
        return isToggleEnabled(getConfig().features.support.inRideSupport.getPreshiftSupport());
    }

    public static boolean isEventBasedWebViewsEnabled() {
        return isToggleEnabled(getConfig().features.eventBasedWebViews);
    }

    public static boolean isSwitchCitiesAtLogin() {
        return getConfig().features.switchCities.getAvailableAtLoginPage();
    }

    /**
     * Applies the driver filter to a toggle's own enabled flag and driver lists.
     */
    private static boolean isToggleEnabled(BaseFeatureToggle toggle) {
        return isEnabledWithDriverFilter(toggle.enabled, toggle.enabledDrivers, toggle.disabledDrivers);
    }

    public static boolean isSwitchCitiesAtSettings() {
        return getConfig().features.switchCities.getAvailableAtSettings();
    }

    /**
     * An enabled feature is on unless the driver is in disabledDrivers; a disabled one is on only
     * for drivers in enabledDrivers. The other list is ignored in each case. Example: enabled
     * false with enabledDrivers "7,9" gives true for driver 9 and false for driver 8.
     */
    private static boolean isEnabledWithDriverFilter(boolean enabled, String enabledDrivers, String disabledDrivers) {
        return (enabled && !isDriverIdInList(disabledDrivers)) || (!enabled && isDriverIdInList(enabledDrivers));
    }

    public static boolean isTimelinessEnabled() {
        return isToggleEnabled(getConfig().features.timeliness);
    }

    /**
     * Forced when the force flag is set. Otherwise it is forced when the device model list is
     * enabled, present, and contains a DeviceModel built from Build.MODEL, matched through
     * List.contains.
     */
    public static boolean isLandscapeForced() {
        Landscape landscape = getConfig().settings.landscape;
        return landscape.force ||
                (landscape.forceLandscapeByDeviceModels.getEnabled() && landscape.forceLandscapeByDeviceModels.getDevices() != null
                && landscape.forceLandscapeByDeviceModels.getDevices().contains(new DeviceModel(Build.MODEL)));
    }

    public static boolean isUnexpectedRidersEnabled() {
        return getConfig().features.ride.performingTasks.getUnexpectedRiders().getEnabled();
    }

    /**
     * Boxed result read straight from the android force update section.
     */
    public static Boolean isAndroidForceUpdate() {
        return ViaDriverApp.getConfigStore().getCityConfig2().features.forceUpdate.getAndroid().getEnabled();
    }

    public static boolean isTrafficIndicationShown() {
        return getConfig().features.map.displayUpdatingTrafficIndication || FeatureOverrides.isDisplayTrafficIndicatorAvailable;
    }

    /**
     * Ignores the city config; depends only on whether the screen has a navigation bar.
     */
    public static boolean isHelperFlagEnabled() {
        return ScreenUtils.hasNavigationBar();
    }

    public static boolean isRouteActionEnabled() {
        return getConfig().features.route.getRouteActionEnabled();
    }

    public static boolean isVanPositioningEnabled() {
        return isToggleEnabled(getConfig().features.ride.vanPositioning);
    }

    public static boolean isHideFutureRouteEnabled() {
        return isToggleEnabled(getConfig().features.hideFutureRoute);
    }

    /**
     * Same rule as isShiftPlanEnabled, using the viaCal flag and the viaCal tags.
     */
    public static Boolean isViaCalEnabled() {
        return ViaDriverApp.getConfigStore().getCityConfig2().features.viaCal.getEnabled() ||
                matchesDriverTags(ShiftPlanningKt.viaCalTagsListToStringList(
                        ViaDriverApp.getConfigStore().getCityConfig2().features.viaCal.getDriverTags()));
    }

    /**
     * Hiding tasks also needs auto perform rider tasks to be enabled.
     */
    public static boolean isAutoPerformTasksHidden() {
        return isAutoPerformRiderTasksEnabled() && getConfig().features.ride.autoPerformRiderTasks.getShouldHideTasks();
    }

    public static boolean isPrepareToLeaveNotificationEnabled() {
        return getConfig().features.ride.wait.getPrepareToLeaveNotification().getEnabled();
    }

    /**
     * The override can turn in-ride support on even when the config has it off. Report map issue
     * and phone call support both build on this result.
     */
    public static boolean isInRideSupportEnabled() {
        return getConfig().features.support.inRideSupport.getEnabled() || FeatureOverrides.isLiveSupportAvailable;
    }

    public static boolean isWazeEnabled() {
        return getConfig().features.ride.externalNavigation.wazeEnabled || FeatureOverrides.isWazeAvailable;
    }

    public static Boolean isIncidentReportEnabled() {
        return ViaDriverApp.getConfigStore().getCityConfig2().features.ride.incidentReport.getEnabled();
    }

    public static boolean isWebOffersEnabled() {
        return isToggleEnabled(getConfig().features.webOffers);
    }

    /**
     * Treats the landscape settings object as a toggle, so its driver lists apply;
     * isLandscapeForced reads other fields of the same object.
     */
    public static boolean isLandscapeEnabled() {
        return isToggleEnabled(getConfig().settings.landscape);
    }

    public static void setAnonymousRiderAllowed(boolean anonymousRiderAllowed) {
        FeatureFlags.anonymousRiderAllowed = anonymousRiderAllowed;
    }

    public static boolean isDisplayWhenTappingTaskCard() {
        return getConfig().features.riderNotes.displayWhenTappingTaskCard;
    }

    /**
     * Selectable if either language flag is on.
     */
    public static boolean isLanguageSelectable() {
        return isApplicationLanguageEnabledFromLogin() || isApplicationLanguageEnabled();
    }

    public static void setAddRiderOverride(boolean addRiderOverride) {
        FeatureFlags.addRiderOverride = addRiderOverride;
    }

    public static int getUnexpectedRiderAutofillPeriod() {
        return getConfig().features.ride.performingTasks.getUnexpectedRiders().getAutofillUnexpectedTaskTypePeriodInSeconds();
    }

    public static boolean isApplicationLanguageEnabledFromLogin() {
        return getConfig().features.applicationLanguage.enabledFromLogin;
    }

    public static boolean isAutoCloseRiderNotes() {
        return getConfig().features.riderNotes.autoCloseRiderNotes;
    }

    /**
     * Single read point for most flags. Each call fetches the store's current config, so results
     * reflect the config present at call time.
     */
    private static CityConfig getConfig() {
        return ViaDriverApp.getConfigStore().getCityConfig2();
    }

    public static boolean isApplicationLanguageEnabled() {
        return getConfig().features.applicationLanguage.enabled;
    }

    public static boolean isSummaryAutoOpenAfterImHere() {
        return getConfig().features.concessions.getSummarySection().autoOpenSummaryAfterImHere;
    }

    public static int getNextRideHeadsUpDisplayTime() {
        return getConfig().features.ride.nextRideHeadsUp.getNotificationDisplayTimeInSeconds();
    }

    /**
     * True for the VIA and COGNITO_PHONE login methods only.
     */
    public static boolean isLoginViaOrPhone() {
        return ViaDriverApp.getConfigStore().getCityConfig2().features.login.getLoginMethod().equals(Login.LoginMethod.VIA)
                || ViaDriverApp.getConfigStore().getCityConfig2().features.login.getLoginMethod().equals(Login.LoginMethod.COGNITO_PHONE);
    }

    public static boolean isNoShowTimerAutoOpenMenu() {
        return getConfig().features.ride.noShow.noShowTimer.getAutoOpenMenuWhenTimerEnds();
    }

    /**
     * A driver listed in enabledDriversMapbox gets MAPBOX even when the city selects another
     * provider; otherwise the selected provider is returned unchanged.
     */
    public static SelectedProvider getMapsProvider() {
        SelectedProvider provider = ViaDriverApp.getConfigStore().getCityConfig2().features.mapsProvider.selectedProvider;
        SelectedProvider mabpox = SelectedProvider.MAPBOX;

        if (provider != mabpox && isDriverIdInList(getConfig().features.mapsProvider.enabledDriversMapbox)) return mabpox;
        return provider;
    }

    public static boolean isLicensePlateLockingEnabled() {
        return getConfig().features.adminSettings.licensePlateLockingEnabled;
    }

    public static boolean isAutoOpenRiderNotesForDropoff() {
        return getConfig().features.riderNotes.autoOpenRiderNotesForDropoff;
    }

    public static Long getPrepareToLeaveNotifyMinutes() {
        return getConfig().features.ride.wait.getPrepareToLeaveNotification().getNotifyBeforeInMinutes();
    }

    public static boolean isLicensePlateLockingFeatureEnabled() {
        return getConfig().features.licensePlateLocking.enabled;
    }

    public static boolean isAutoOpenRiderNotesForPickup() {
        return getConfig().features.riderNotes.autoOpenRiderNotesForPickup;
    }

    /**
     * There is no global switch here. Only drivers listed in enabledDrivers qualify, and
     * isAnySettingAvailable must also hold.
     */
    public static boolean isAdminSettingsAvailable() {
        AdminSettings adminSettings = getConfig().features.adminSettings;
        return isDriverIdInList(adminSettings.enabledDrivers) && adminSettings.isAnySettingAvailable();
    }

    public static boolean isRemoteStringsEnabled() {
        return getConfig().strings.remote.enabled;
    }

    public static boolean isAutoOpenStopPointDetails() {
        return getConfig().features.tasksList.getAutoOpenStopPointDetailsAfterAutoImHere();
    }

    /**
     * The phone check applies to both the config flag and the override.
     */
    public static boolean isAdvanceCallRiderEnabled() {
        return (getConfig().features.ride.callRider.advance.enabled || FeatureOverrides.isAdvanceDriverCallRiderEnabled)
                && PhoneUtils.isPhoneReady();
    }

    public static boolean isManifestTodayEnabled() {
        return ViaDriverApp.getConfigStore().getCityConfig2().features.manifestToday.getEnabled();
    }

    public static boolean isAddRiderOverride() {
        return addRiderOverride;
    }

    public static boolean isAggregatedInstructionsEnabled() {
        return getConfig().features.instructions.enableAggregatedInstructions;
    }

    public static boolean isManifestTomorrowEnabled() {
        return ViaDriverApp.getConfigStore().getCityConfig2().features.manifestTomorrow.getEnabled();
    }

    public static boolean isNextRideChangedSoundEnabled() {
        return getConfig().features.sounds.shouldNotifyWhenNextRideHasChanged;
    }

    public static boolean isAlwaysPeek() {
        return getConfig().features.ride.alwaysPeek;
    }

    public static boolean isMapZoomControlsShown() {
        return getConfig().features.map.showMapZoomControls;
    }

    public static boolean isStopSoundsEnabled() {
        return getConfig().features.sounds.isStopRelatedSoundsEnabled;
    }

    /**
     * Needs both the config flag and the static flag set through setAnonymousRiderAllowed.
     */
    public static boolean isAnonymousRiderEnabled() {
        return getConfig().features.anonymousRider.enabled && isAnonymousRiderAllowed();
    }

    public static boolean isNavigationInstructionsShown() {
        return getConfig().features.map.mapShowNavigationInstructions;
    }

    public static boolean isShowCompletedTasks() {
        return getConfig().features.tasksList.getShowCompletedTasks();
    }

    public static boolean isAutoCallRiderEnabled() {
        return getConfig().features.ride.callRider.auto.enabled || FeatureOverrides.isAutoDriverCallRiderEnabled;
    }

    public static boolean isNavigationSoundsEnabled() {
        return getConfig().features.sounds.isNavigationSoundsEnabled;
    }

    /**
     * Shown only when bus route selection is enabled too.
     */
    public static boolean isEndRouteShownOnBusRoute() {
        return isBusRouteSelectionEnabled() && getConfig().features.login.getBusRouteSelection().showEndRoute;
    }

    public static boolean isLicensePlateAutofillEnabled() {
        return isToggleEnabled(getConfig().features.licensePlateAutofill);
    }

    /**
     * Arrows require the resolved provider to be GOOGLE, so a driver switched to MAPBOX by
     * getMapsProvider never sees them, even with the override on.
     */
    public static boolean isNextTurnArrowShown() {
        boolean shouldShow = getConfig().features.map.showNextTurnArrowOverlays || FeatureOverrides.isShowNextTurnArrowEnabled;
        return shouldShow && getMapsProvider() == SelectedProvider.GOOGLE;
    }

    public static boolean isPreRideHeadsUpShown() {
        return getConfig().features.ride.nextRideHeadsUp.getShowPreRideHeadsUpNotification();
    }

    public static boolean isAdvancedAutoImHereEnabled() {
        return getConfig().features.ride.autoIMHere.getAdvancedAutoImHere().getEnabled();
    }

    public static boolean isNextTurnTooltipsShown() {
        return getConfig().features.map.mapShowNextTurnTooltips || FeatureOverrides.isShowNextTurnTooltipsAvailable;
    }

    public static boolean isPayrollIndicatorShownInPreshift() {
        return getConfig().features.payrollIndicator.showPayrollInPreshift || FeatureOverrides.shouldShowPayrollIndicatorInPreshiftScreen;
    }

    public static boolean isAutoIMHereEnabled() {
        return isToggleEnabled(getConfig().features.ride.autoIMHere);
    }

    public static boolean isNoShowPromptMultipleRiders() {
        return getConfig().features.ride.noShow.prompt.multipleRiders || FeatureOverrides.isNoShowPromptMultipleRiders;
    }

    /**
     * Needs unexpected riders enabled as well.
     */
    public static boolean isUnexpectedRideDialogShown() {
        return isUnexpectedRidersEnabled() && getConfig().features.ride.performingTasks.getUnexpectedRiders().getShowUnexpectedRideDialog();
    }

    public static boolean isAutoLogoutEnabled() {
        return getConfig().features.autoLogout.getEnabled();
    }

    public static boolean isNoShowPromptOneRider() {
        return getConfig().features.ride.noShow.prompt.oneRider || FeatureOverrides.isNoShowPromptOneRider;
    }

    /**
     * Shown only when bus route selection is enabled too.
     */
    public static boolean isRouteNumberShownOnBusRoute() {
        return isBusRouteSelectionEnabled() && getConfig().features.login.getBusRouteSelection().showRouteNumber;
    }

    public static boolean isAutoPerformRiderTasksEnabled() {
        return getConfig().features.ride.autoPerformRiderTasks.getEnabled();
    }

    /**
     * Also needs a non-empty reasons list.
     */
    public static boolean isNoShowReasonEnabled() {
        return isToggleEnabled(getConfig().features.ride.noShow.reason)
                && !ViaDriverApp.getConfigStore().getCityConfig2().features.ride.noShow.reason.getReasonsItems().isEmpty();
    }

    /**
     * Any other sort method gives false.
     */
    public static boolean isSortByRiderName() {
        return getConfig().features.ride.sortTasks.getSortMethod() == SortTasks.SortTypes.RIDER_FULL_NAME;
    }

    public static boolean isAutoPickupEnabled() {
        return isToggleEnabled(getConfig().features.ride.autoPickup);
    }

    public static boolean isNoShowRepromptEnabled() {
        return getConfig().features.ride.noShow.prompt.reprompt.enabledReprompt || FeatureOverrides.isNoShowPromptEnabledReprompt;
    }

    public static boolean isSummarizeInDropoffs() {
        return getConfig().features.concessions.getSummarySection().summarizeInDropoffs;
    }

    public static boolean isAutoStartShiftEnabled() {
        return getConfig().features.startShift.autoStartShift.enabled;
    }

    public static boolean isPayrollIndicatorEnabled() {
        return getConfig().features.payrollIndicator.enabled || FeatureOverrides.isPayrollIndicatorEnabled;
    }

    public static boolean isSummarizeInPickups() {
        return getConfig().features.concessions.getSummarySection().summarizeInPickups;
    }

    /**
     * Needs isWazeEnabled first; auto start then comes from either the config or the override.
     */
    public static boolean isAutoWazeEnabled() {
        return isWazeEnabled() && (getConfig().features.ride.externalNavigation.autoStartEnabled || FeatureOverrides.isAutoWazeAvailable);
    }

    public static boolean isManualIdTypingAllowed() {
        return getConfig().features.ride.performingTasks.getManualIdTyping().getAllowPerformPickupDropoffByIdTyping();
    }

    /**
     * Shown only on Android API level 30 (R) and above.
     */
    public static boolean shouldShowCustomPermissionDialog() {
        return getConfig().features.location.getShouldShowCustomPermissionDialog() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    private static boolean isAnonymousRiderAllowed() {
        return anonymousRiderAllowed;
    }

    public static boolean isCalraTiaAllowed() {
        return getConfig().features.ride.performingTasks.getCalraTia().getAllowPerformPickupDropoffByScanning();
    }

    public static boolean useDefaultConcessionIcon() {
        return getConfig().features.concessions.getUseDefaultIconForUnknownConcessions();
    }

    public static boolean isSentryEnabled() {
        return getConfig().tools.sentry.getEnabled();
    }

    /**
     * Same pattern as report map issue: in-ride support and the toggle form the base, and the
     * driver lists can then override it either way.
     */
    public static boolean isPhoneCallSupportEnabled() {
        BaseFeatureToggle phoneCallSupport = getConfig().features.support.inRideSupport.getPhoneCallSupport();

        boolean enabled = isInRideSupportEnabled() && phoneCallSupport.enabled;
        return isEnabledWithDriverFilter(enabled, phoneCallSupport.enabledDrivers, phoneCallSupport.disabledDrivers);
    }

    /**
     * Needs unexpected riders enabled as well.
     */
    public static boolean useReduceDialogLogic() {
        return isUnexpectedRidersEnabled()
                && getConfig().features.ride.performingTasks.getUnexpectedRiders().getUseLogicToReduceDialogPrompt();
    }

    /**
     * Constant locking needs the feature enabled and a non-empty constantPlateLocking value.
     */
    public static boolean isLicensePlateLockingConstant() {
        return isLicensePlateLockingFeatureEnabled() && !TextUtils.isEmpty(getConfig().features.licensePlateLocking.constantPlateLocking);
    }

    public static boolean isPhoneNumberLockingEnabled() {
        return getConfig().features.adminSettings.phoneNumberLockingEnabled;
    }

    public static boolean isConcessionsListShown() {
        return getConfig().features.riderNotes.displayConcessionsList;
    }

    public static boolean isCustomMenuItemOneEnabled() {
        return getConfig().features.customMenuItemOne.enabled;
    }

    public static boolean isPromoTrackingEnabled() {
        return ViaDriverApp.getConfigStore().getCityConfig2().features.promoTracking.getEnabled();
    }

    /**
     * True when item one is on but its link fails URLUtil validation.
     */
    public static boolean hasCustomMenuItemOneWithoutLink() {
        return isCustomMenuItemOneEnabled() && !hasValidCustomMenuItemOneLink();
    }

    /**
     * Needs the toggle, with its driver filter, and a valid web URL for the channel.
     */
    public static boolean isPushMessagingAvailable() {
        return isToggleEnabled(getConfig().tools.pushMessagingService) &&
                    StringHelper.isValidWebUrl(getConfig().tools.pushMessagingService.getChannelUrl);
    }

    public static boolean isCustomMenuItemTwoEnabled() {
        return getConfig().features.customMenuItemTwo.enabled;
    }

    /**
     * The override can force quick pay on.
     */
    public static boolean isQuickPayEnabled() {
        return getConfig().features.quickPay.enabled || FeatureOverrides.isQuickPayEnabled;
    }
}
