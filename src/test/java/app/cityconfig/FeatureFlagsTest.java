/*
 * Tests FeatureFlags by writing fields of the app's city config and reading the flag back. The
 * autoIMHere cases set the enabled switch and the two comma-separated driver lists; the signed-out
 * driver "0" must match a whole list entry after trimming. The external-navigation cases combine
 * config switches with the static FeatureOverrides, which are reset after each test. The shift
 * plan case checks tag matching against the saved driver tags.
 */
package app.cityconfig;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.config.CityConfig;
import via.driver.network.response.config.features.AutoImHere;
import via.driver.network.response.config.features.ShiftPlan;
import via.driver.network.response.config.features.ShiftPlanTags;

/**
 * A feature is on as the city config, its driver lists and tags, and the engagement overrides
 * decide. The signed-out driver's id is "0".
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureFlagsTest {

    /**
     * The same object FeatureFlags reads, so writing its fields changes the flags.
     */
    private final CityConfig config = ViaDriverApp.getConfigStore().getCityConfig();

    @After
    public void resetOverrides() {
        // The overrides are static fields that outlive a test, so each test starts with both off.
        FeatureOverrides.isWazeAvailable = false;
        FeatureOverrides.isAutoWazeAvailable = false;
    }

    /**
     * Sets all three inputs of the flag together and returns it, so each assertion below is one
     * whole case.
     */
    private boolean autoImHere(boolean enabled, String enabledDrivers, String disabledDrivers) {
        AutoImHere toggle = config.features.ride.autoIMHere;
        toggle.enabled = enabled;
        toggle.enabledDrivers = enabledDrivers;
        toggle.disabledDrivers = disabledDrivers;
        return FeatureFlags.isAutoIMHereEnabled();
    }

    @Test
    public void anEnabledFeatureIsOffOnlyForTheDriversListedAsDisabled() {
        assertTrue(autoImHere(true, null, null));
        // After trimming, "12, 0" lists driver 0, which turns the flag off.
        assertFalse(autoImHere(true, null, "12, 0"));
        // "00" and "10" are not "0": entries match whole, not as numbers or substrings.
        assertTrue(autoImHere(true, null, "00,10"));
        // A blank disabled list disables nobody, and an enabled list naming another driver does
        // not turn the feature off.
        assertTrue(autoImHere(true, "12", " "));
    }

    @Test
    public void aDisabledFeatureIsOnOnlyForTheDriversListedAsEnabled() {
        assertFalse(autoImHere(false, null, null));
        // A disabled feature turns on when the enabled list names driver 0 after trimming.
        assertTrue(autoImHere(false, "7 , 0", null));
        // The enabled list lacks 0, so the flag stays off.
        assertFalse(autoImHere(false, "7,10", "0"));
    }

    @Test
    public void autoStartingWazeNeedsWazeAndEitherSourceMayTurnThemOn() {
        config.features.ride.externalNavigation.wazeEnabled = false;
        config.features.ride.externalNavigation.autoStartEnabled = true;
        // Auto start in config is not enough while wazeEnabled is false.
        assertFalse(FeatureFlags.isAutoWazeEnabled());

        // Setting isWazeAvailable turns the flag on although wazeEnabled stays false.
        FeatureOverrides.isWazeAvailable = true;
        assertTrue(FeatureFlags.isAutoWazeEnabled());

        config.features.ride.externalNavigation.autoStartEnabled = false;
        assertFalse(FeatureFlags.isAutoWazeEnabled());
        // With auto start off in config, the auto-start override alone turns the flag back on.
        FeatureOverrides.isAutoWazeAvailable = true;
        assertTrue(FeatureFlags.isAutoWazeEnabled());
    }

    @Test
    public void aDisabledShiftPlanIsOnForDriversSharingATag() {
        // Disabled in config, with night as its only tag.
        config.features.shiftPlan = new ShiftPlan(false, "", Collections.singletonList(new ShiftPlanTags("night")));
        assertFalse(FeatureFlags.isShiftPlanEnabled());

        // One shared tag is enough, among others.
        AppContext.getConfigAdapter().saveLoginDriverTags(Arrays.asList("day", "night"));
        assertTrue(FeatureFlags.isShiftPlanEnabled());

        AppContext.getConfigAdapter().saveLoginDriverTags(Collections.singletonList("day"));
        assertFalse(FeatureFlags.isShiftPlanEnabled());

        // An enabled plan with no tags is on regardless of the driver's tags.
        config.features.shiftPlan = new ShiftPlan(true, "", Collections.emptyList());
        assertTrue(FeatureFlags.isShiftPlanEnabled());
    }
}
