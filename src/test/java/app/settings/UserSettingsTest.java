/*
 * Checks how the UserSettings singleton picks each setting: a value saved in its preferences comes
 * first, otherwise a default from the city config or the device. Each case starts from emptied
 * preferences and changes the shared city config's features in place;
 * FeatureOverrides.isWazeAvailable is reset to false after each case.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cityconfig.FeatureOverrides;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.config.CityConfig;
import via.driver.model.settings.NavigationUnitType;
import via.driver.model.settings.TextSize;
import via.driver.network.response.config.features.FontSize;
import via.driver.network.response.config.features.LargeFonts;
import via.driver.network.response.config.features.sounds.AdvancedSoundSettings;
import via.driver.network.response.config.features.sounds.GuidanceSoundSetting;

/** The driver's own settings: a saved choice wins, else the city config's default stands. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsTest {

    private final CityConfig config = ViaDriverApp.getConfigStore().getCityConfig();
    private UserSettings settings;

    @Before
    public void clearSavedChoices() {
        settings = UserSettings.getInstance();
        settings.getPrefs().edit().clear().commit();
    }

    @After
    public void resetOverrides() {
        FeatureOverrides.isWazeAvailable = false;
    }

    @Test
    public void guidanceIsTheSavedModeThenTheOldVoiceSwitchThenTheConfigDefault() {
        // With the config's first argument false, its SILENT default is ignored and guidance is
        // VOICE; with true, SILENT applies and voice guidance is off.
        config.features.sounds.advancedSoundSettings = new AdvancedSoundSettings(false, GuidanceSoundSetting.SILENT);
        assertEquals(GuidanceSoundSetting.VOICE, settings.getGuidanceMode());
        config.features.sounds.advancedSoundSettings = new AdvancedSoundSettings(true, GuidanceSoundSetting.SILENT);
        assertEquals(GuidanceSoundSetting.SILENT, settings.getGuidanceMode());
        assertFalse(settings.isVoiceGuidance());

        // A true value under the older voice-guidance preference key beats the config's SILENT.
        settings.getPrefs().edit().putBoolean("via.driver.prefPREF_SETTINGS_VOICE_GUIDANCE", true).commit();
        assertEquals(GuidanceSoundSetting.VOICE, settings.getGuidanceMode());

        // A saved mode beats both, and BEEPS does not count as voice guidance.
        settings.setGuidanceMode(GuidanceSoundSetting.BEEPS);
        assertEquals(GuidanceSoundSetting.BEEPS, settings.getGuidanceMode());
        assertFalse(settings.isVoiceGuidance());
    }

    @Test
    public void anUnsetTextSizeFollowsTheDeviceFontScaleButNotBelowTheCityDefault() {
        // With nothing saved and the starting config, the size is UNDEFINED.
        assertEquals(TextSize.UNDEFINED, settings.getTextSize());

        config.features.largeFonts = new LargeFonts(false, true, FontSize.DEFAULT);
        // With no saved size, a device font scale of 1.3 gives LARGE and 1.0 gives DEFAULT.
        Settings.System.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.FONT_SCALE, 1.3f);
        assertEquals(TextSize.LARGE, settings.getTextSize());
        Settings.System.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.FONT_SCALE, 1.0f);
        assertEquals(TextSize.DEFAULT, settings.getTextSize());

        // A city default of LARGE holds even at scale 1.0, but a saved DEFAULT still wins.
        config.features.largeFonts = new LargeFonts(false, true, FontSize.LARGE);
        assertEquals(TextSize.LARGE, settings.getTextSize());

        settings.setTextSize(TextSize.DEFAULT);
        assertEquals(TextSize.DEFAULT, settings.getTextSize());
    }

    @Test
    public void autoStartingWazeIsOnByDefaultOnlyWhileTheFeatureIsOn() {
        // With the wazeEnabled flag off and no override, a saved true still reads false.
        config.features.ride.externalNavigation.wazeEnabled = false;
        settings.setAutoStartWaze(true);
        assertFalse(settings.isAutoStartWaze());

        // Once the feature is available, nothing saved reads true, and only a saved false turns it
        // off.
        FeatureOverrides.isWazeAvailable = true;
        assertTrue(settings.isAutoStartWaze());
        settings.getPrefs().edit().clear().commit();
        assertTrue(settings.isAutoStartWaze());
        settings.setAutoStartWaze(false);
        assertFalse(settings.isAutoStartWaze());
    }

    @Test
    public void lockOnNorthFollowsTheCityDefaultUntilTheDriverChoosesIt() {
        // With nothing saved, isNorthUp follows the city's lock-on-north default; a saved false
        // then reads back through isLockOnNorth.
        config.features.map.userSettings.default_2dLockOnNorth = true;
        assertTrue(settings.isNorthUp());
        settings.setLockOnNorth(false);
        assertFalse(settings.isLockOnNorth());
    }

    @Test
    public void withNoDeviceCountrySavedTheUnitsAreMiles() {
        // With the device country cleared, the units fall back to miles.
        AppContext.getConfigAdapter().clearDeviceCountry();
        assertEquals(NavigationUnitType.MILES, settings.getNavigationUnits());
    }
}
