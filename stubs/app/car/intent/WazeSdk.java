/*
 * Stand-in for the Waze in-car integration SDK (the class of the vendored app.car.intent package that
 * the first commit lacks; no registry serves it). Written from the app's calls (WazeServiceWrapper,
 * SoundManager, DriverNotificationManager); not the maker's code. The Waze app is a host program and its
 * private service protocol is not available here: start() reports the session connected when the Waze
 * app is installed on the device (its package known to the package manager), and down otherwise, and
 * navigate() hands the destination to Waze through its public "waze.com/ul" deep link. There is no car or
 * Bluetooth link behind it.
 */
package app.car.intent;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.Locale;

public final class WazeSdk {

    /**
     * Kinds of messages sent to the caller's messenger; a message's what is the ordinal.
     */
    public enum WazeMessageType {
        Waze_Message_CONNECTION_STATUS
    }

    private static final String WAZE_PACKAGE = "com.waze";
    private static WazeSdk instance;

    private Context context;
    private Messenger messenger;
    private boolean connected;
    private boolean navigating;

    private WazeSdk() {
    }

    public static synchronized WazeSdk getInstance() {
        if (instance == null) {
            instance = new WazeSdk();
        }
        return instance;
    }

    /**
     * Starts a session for the given messenger: connected when the Waze app is installed, down
     * otherwise; the messenger is told so at once.
     */
    public void start(Context context, Messenger messenger, CarIntentExtras extras, double latitude, double longitude) {
        this.context = context.getApplicationContext();
        this.messenger = messenger;
        try {
            this.context.getPackageManager().getPackageInfo(WAZE_PACKAGE, 0);
            connected = true;
        } catch (PackageManager.NameNotFoundException e) {
            connected = false;
        }
        sendConnectionStatus(connected);
    }

    public boolean isServiceConnected() {
        return connected;
    }

    /**
     * Opens Waze on the destination; longitude comes first, as the callers pass it.
     */
    public void navigate(double longitude, double latitude) {
        if (context == null) {
            return;
        }
        String uri = String.format(Locale.US, "https://waze.com/ul?ll=%f,%f&navigate=yes", latitude, longitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            navigating = true;
        } catch (ActivityNotFoundException e) {
            navigating = false;
        }
    }

    public boolean isNavigating() {
        return navigating;
    }

    public void stopNavigation() {
        navigating = false;
    }

    /**
     * Ends the session: the messenger is dropped and no navigation is reported any more.
     */
    public void disconnect() {
        connected = false;
        navigating = false;
        messenger = null;
    }

    public boolean isCarConnected() {
        return false;
    }

    public boolean isBluetoothConnected() {
        return false;
    }

    private void sendConnectionStatus(boolean isConnected) {
        if (messenger == null) {
            return;
        }
        Message message = Message.obtain(null, WazeMessageType.Waze_Message_CONNECTION_STATUS.ordinal());
        Bundle data = new Bundle();
        data.putString("STATUS", String.valueOf(isConnected));
        message.setData(data);
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            messenger = null;
        }
    }
}
