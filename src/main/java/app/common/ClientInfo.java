/*
 * Builds the client description objects that are attached to requests: the static spec (spec
 * version, app version, OS release, model, device) and a runtime state (time in seconds, charging
 * flag, battery level). The config's isV2 flag picks which spec class to use. It also lazily
 * caches the Android ID in a static field and reports a fixed platform string.
 */
package app.common;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

import java.util.Date;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.clientinfo.ClientDetails;
import via.driver.model.clientinfo.ClientSpec;
import via.driver.model.clientinfo.ClientSpecV1;
import via.driver.model.clientinfo.ClientSpecV2;
import via.driver.model.clientinfo.ClientState;
import via.driver.model.clientinfo.ClientVersion;

import app.util4.BatteryUtils;

public class ClientInfo {
    /**
     * Starts blank, and getDeviceId fills it on first use; it is shared by every caller in the
     * process.
     */
    private static String deviceId = "";

    private static ClientSpec createClientSpec() {
        // Both spec classes get the same arguments, so only the config flag decides which class is
        // sent.
        if (ViaDriverApp.getConfigStore().getConfig().isV2) {
            return new ClientSpecV2(1, createClientVersion(),
                    Build.VERSION.RELEASE, Build.MODEL,
                    Build.DEVICE);
        }

        return new ClientSpecV1(1, createClientVersion(),
                Build.VERSION.RELEASE, Build.MODEL,
                Build.DEVICE);
    }

    public static ClientState createClientState() {
        //create battery status
        BatteryUtils.BatteryStatus batteryStatus = BatteryUtils.getBatteryStatus();
        //create client state
        return new ClientState((new Date().getTime()) / 1000.0,
                batteryStatus.isCharging(),
                batteryStatus.getLevel());
    }

    private static ClientVersion createClientVersion() {
        // Both values are fixed literals, so every call returns a ClientVersion holding the same
        // two strings.
        String appName="9.31.0";
        String appVersion=String.valueOf(931000005);

        ClientVersion clientVersion = new ClientVersion(appName, appVersion);

        return clientVersion;
    }

    /**
     * Reads the clock and the battery once, then combines that state with a freshly built spec.
     */
    public static ClientDetails createClientDetails() {
        //convert current time to seconds
        double timeSeconds = (new Date().getTime()) / 1000.0;

        //create battery status
        BatteryUtils.BatteryStatus batteryStatus = BatteryUtils.getBatteryStatus();

        //create client state
        ClientState clientState = new ClientState(timeSeconds,
                batteryStatus.isCharging(),
                batteryStatus.getLevel());

        //create client details
        ClientDetails clientDetail = new ClientDetails(createClientSpec(), clientState);

        return clientDetail;
    }

    public static String getDeviceId() {
        // The lookup runs again on any later call for as long as the cached value is still blank.
        if (StringHelper.isBlankOrNull(deviceId)) {
            try {
                ContentResolver contentResolver = AppContext.getApp().getContentResolver();
                deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                Timber.w("Couldn't get device id");
            }
        }
        return deviceId;
    }

    public static String getPlatform() {
        return "Android";
    }
}
