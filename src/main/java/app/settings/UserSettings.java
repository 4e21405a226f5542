/*
 * Keeps the driver's display, navigation and sound choices in the shared preferences file through
 * a lazily created singleton bound to the application context. Each getter returns the stored
 * value when one exists and otherwise builds a default from the locale, a device setting or the
 * city config from ViaDriverApp.getConfigStore(), so defaults follow the current config until the
 * driver saves a choice. Enum choices are stored as their int codes or as their names and turned
 * back through the enums' lookup methods. Every setter writes with apply, so getters see the value
 * at once while the disk write happens in the background.
 */
package app.settings;

import android.content.Context;
import android.provider.Settings;

import app.cityconfig.FeatureFlags;
import app.common.LocaleUtils;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.settings.MapNightMode;
import via.driver.model.settings.NavigationUnitType;
import via.driver.model.settings.TextSize;
import via.driver.model.settings.ViewMode;
import via.driver.network.response.config.features.BarcodeLogin;
import via.driver.network.response.config.features.LargeFonts;
import via.driver.network.response.config.features.sounds.AdvancedSoundSettings;
import via.driver.network.response.config.features.sounds.GuidanceSoundSetting;

public class UserSettings extends PrefsBase {
    private static final String PREF_LOGIN_BARCODE_SCANNING_CAMERA_TYPE = "via.driver.prefPREF_LOGIN_BARCODE_SCANNING_CAMERA_TYPE";
    private static final String PREF_SETTINGS_MAP_NIGHT_MODE = "via.driver.prefPREF_SETTINGS_MAP_NIGHT_MODE";
    private static final String PREF_SETTINGS_NAVIGATION_UNITS = "via.driver.prefPREF_SETTINGS_NAVIGATION_UNITS";
    private static final String PREF_PHONE_SCANNING_CAMERA_TYPE = "via.driver.prefPREF_PHONE_SCANNING_CAMERA_TYPE";
    private static final String PREF_SETTINGS_TEXT_SIZE = "via.driver.prefPREF_SETTINGS_TEXT_SIZE";
    private static final String PREF_3D_VIEW_MODE = "via.driver.pref3D_VIEW_MODE";
    private static final String PREF_SETTINGS_AUTO_START_WAZE = "via.driver.prefPREF_SETTINGS_AUTO_START_WAZE";
    private static final String PREF_SETTINGS_LOCK_ON_NORTH = "via.driver.prefPREF_SETTINGS_LOCK_ON_NORTH";
    private static final String PREF_SETTINGS_GUIDANCE_MODE = "via.driver.prefPREF_SETTINGS_GUIDANCE_MODE";
    private static final String PREF_SETTINGS_RELEASE_PEDAL = "via.driver.prefPREF_SETTINGS_RELEASE_PEDAL";
    private static final String PREF_ADMIN_SETTINGS_PHONE_NUMBER = "via.driver.prefPREF_ADMIN_SETTINGS_PHONE_NUMBER";
    private static final String PREF_SETTINGS_VOICE_GUIDANCE = "via.driver.prefPREF_SETTINGS_VOICE_GUIDANCE";

    /**
     * Created on the first getInstance call with AppContext.getApp(), which must return the
     * application by then.
     */
    private static UserSettings instance;

    private UserSettings(Context context) {
        super(context);
    }

    public static UserSettings getInstance() {
        if (instance == null) {
            instance = new UserSettings(AppContext.getApp());
        }

        return instance;
    }

    public int getBarcodeCameraType(int defaultType) {
        return readInt(PREF_LOGIN_BARCODE_SCANNING_CAMERA_TYPE, defaultType);
    }

    public MapNightMode getMapNightMode() {
        // The stored int is mapped back through MapNightMode.findByMode; 1 is the code used while
        // nothing is stored.
        return MapNightMode.findByMode(readInt(PREF_SETTINGS_MAP_NIGHT_MODE, 1));
    }

    public NavigationUnitType getNavigationUnits() {
        // The unstored default follows the locale: KILOMETERS when LocaleUtils reports metric
        // units, otherwise MILES.
        NavigationUnitType type = LocaleUtils.usesMetricUnits() ? NavigationUnitType.KILOMETERS : NavigationUnitType.MILES;
        return NavigationUnitType.findByType(readInt(PREF_SETTINGS_NAVIGATION_UNITS, type.getUnitType()));
    }

    public BarcodeLogin.CAMERA_TYPE getPhoneScanningCameraType() {
        // The stored name, or the config's camera type name, goes through valueOf, which throws
        // IllegalArgumentException for a name that matches no constant.
        return BarcodeLogin.CAMERA_TYPE.valueOf(readString(PREF_PHONE_SCANNING_CAMERA_TYPE,
                ViaDriverApp.getConfigStore().getConfig().features.ride.performingTasks.getCalraTia().getCameraType().name()));
    }

    public TextSize getTextSize() {
        TextSize defaultTextSize = TextSize.UNDEFINED;
        // Any stored size that maps to a TextSize other than UNDEFINED is returned unchanged,
        // skipping the font-scale logic below.
        TextSize size = TextSize.Companion.findBySize(readInt(PREF_SETTINGS_TEXT_SIZE, defaultTextSize.getSize()));

        LargeFonts largeFonts = ViaDriverApp.getConfigStore().getConfig().features.largeFonts;

        // if no size is set, depending on the config, the text size will be changed accordingly to the system font scale.
        if (size == defaultTextSize && largeFonts.getOptimizeDeviceFontSizeSetting()) {
            float scale = TextSize.DEFAULT.getScale();
            try {
                // Settings.System.getFloat throws SettingNotFoundException when the device has no
                // font scale entry; the DEFAULT scale set above is kept then.
                scale = Settings.System.getFloat(AppContext.getApp().getContentResolver(), Settings.System.FONT_SCALE);
            } catch (Settings.SettingNotFoundException e) {
                Timber.d("No font scale on the device, using default value = %s", TextSize.DEFAULT.getScale());
            }

            size = TextSize.Companion.findTextSizeBasedOnFontScale(scale);

            //make sure the TextSize is not smaller than the configured default size
            TextSize textSizeFromSdk = TextSize.Companion.findByFontSize(largeFonts.getDefaultSize());
            // Raises the font-scale result to the configured default size, so the derived size is
            // never below it.
            if (size.getSize() <= textSizeFromSdk.getSize()) {
                size = textSizeFromSdk;
            }

        }

        // With no stored size and the config flag off, this is UNDEFINED, so callers must handle
        // that value.
        return size;
    }

    public boolean is3DViewMode() {
        ViewMode viewMode = ViewMode.getViewModeByStringMode(ViaDriverApp.getConfigStore().getConfig().features.map.userSettings.defaultView);
        // The default comes from the config's defaultView string: true only when it maps to
        // ViewMode.MODE_3D.
        boolean is3DEnabled = viewMode == ViewMode.MODE_3D;

        return readBoolean(PREF_3D_VIEW_MODE, is3DEnabled);
    }

    public boolean isAutoStartWaze() {
        // The feature flag gates the stored choice: with the flag off this is false even if true
        // was saved; with the flag on and nothing saved it is true.
        return FeatureFlags.isAutoWazeEnabled() && readBoolean(PREF_SETTINGS_AUTO_START_WAZE, true);
    }

    public boolean isLockOnNorth() {
        // Falls back to the config's default_2dLockOnNorth; isNorthUp returns the same value.
        return readBoolean(PREF_SETTINGS_LOCK_ON_NORTH, ViaDriverApp.getConfigStore().getConfig().features.map.userSettings.default_2dLockOnNorth);
    }

    public boolean isNorthUp() {
        return isLockOnNorth();
    }

    public boolean isHeadUpDisplayEnabled() {
        return false;
    }

    public boolean isVoiceGuidance() {
        // True only when getGuidanceMode resolves to VOICE, whether from a saved mode, the
        // separate voice guidance flag or the config default.
        boolean isVoiceGuidance = false;
        GuidanceSoundSetting setting = getGuidanceMode();
        if (setting == GuidanceSoundSetting.VOICE) {
            isVoiceGuidance = true;
        }
        return isVoiceGuidance;
    }

    public void set3DViewMode(boolean mode) {
        writeBoolean(PREF_3D_VIEW_MODE, mode);
    }

    public void setGuidanceMode(GuidanceSoundSetting guidanceRul) {
        // getGuidanceMode reads this back with valueOf, so the round trip holds as long as
        // toString returns the constant's name.
        writeString(PREF_SETTINGS_GUIDANCE_MODE, guidanceRul.toString());
    }

    public void setAutoStartWaze(boolean autoStartWaze) {
        writeBoolean(PREF_SETTINGS_AUTO_START_WAZE, autoStartWaze);
    }

    public void setReleasePedal(boolean releasePedal) {
        writeBoolean(PREF_SETTINGS_RELEASE_PEDAL, releasePedal);
    }

    public void setLockOnNorth(boolean lockOnNorth) {
        writeBoolean(PREF_SETTINGS_LOCK_ON_NORTH, lockOnNorth);
    }

    public void setAdminPhoneNumber(String phoneNumber) {
        // SharedPreferences treats a null value as removing the key, after which
        // getAdminPhoneNumber returns null.
        writeString(PREF_ADMIN_SETTINGS_PHONE_NUMBER, phoneNumber);
    }

    public void setBarcodeCameraType(int cameraType) {
        writeInt(PREF_LOGIN_BARCODE_SCANNING_CAMERA_TYPE, cameraType);
    }

    public void setMapNightMode(MapNightMode mode) {
        // Stores the enum's int code, which getMapNightMode maps back with findByMode.
        writeInt(PREF_SETTINGS_MAP_NIGHT_MODE, mode.getMode());
    }

    public void setNavigationUnits(NavigationUnitType units) {
        writeInt(PREF_SETTINGS_NAVIGATION_UNITS, units.getUnitType());
    }

    public void setPhoneScanningCameraType(BarcodeLogin.CAMERA_TYPE cameraType) {
        writeString(PREF_PHONE_SCANNING_CAMERA_TYPE, cameraType.name());
    }

    public void setTextSize(TextSize textSize) {
        writeInt(PREF_SETTINGS_TEXT_SIZE, textSize.getSize());
    }

    public GuidanceSoundSetting getGuidanceMode() {
        String guidance = readString(PREF_SETTINGS_GUIDANCE_MODE, null);
        if (guidance != null) {
            // if a guidance mode was saved, just respect it
            return GuidanceSoundSetting.valueOf(guidance);
        }

        // if none is set, check the voice guidance flag
        if (readBoolean(PREF_SETTINGS_VOICE_GUIDANCE, false)) {
            return GuidanceSoundSetting.VOICE;
        }

        // if none is set, use the default from the config
        AdvancedSoundSettings soundsConfig = ViaDriverApp.getConfigStore().getConfig().features.sounds.advancedSoundSettings;
        // A SILENT config default is replaced by VOICE when the config marks the silent option
        // unavailable; the saved-mode path above makes no such check, so a saved SILENT is
        // returned as is.
        if (soundsConfig.getDefaultSoundSetting() == GuidanceSoundSetting.SILENT && !soundsConfig.getSilentOptionAvailable()) {
            return GuidanceSoundSetting.VOICE;
        } else {
            return soundsConfig.getDefaultSoundSetting();
        }
    }

    public String getAdminPhoneNumber() {
        return readString(PREF_ADMIN_SETTINGS_PHONE_NUMBER, null);
    }
}
