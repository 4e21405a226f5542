/*
 * Starts and stops two app services through explicit intents, and checks whether a service is
 * running in the foreground. The heartbeat service gets different boolean extras depending on the
 * call: restartHeartbeat asks for a heartbeat send, while startHeartbeatInForeground asks for
 * foreground mode and may also pass an update type. The background start and the stop calls send
 * no extras. The floating button calls use the application context rather than a context from the
 * caller.
 */
package app.intents;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.service.FloatingButtonService;
import via.driver.service.HeartbeatService;

import app.util4.PermissionsKt;

public class ServiceLauncher {
    // True only when the service is running as a foreground service
    public static boolean isServiceRunning(Class<?> cls) {
        // Scans every running service the system reports, with Integer.MAX_VALUE as the limit, and
        // compares full class names. The first match decides the result, so a matching service
        // that runs in the background yields false.
        for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) AppContext.getApp().getSystemService("activity")).getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(runningServiceInfo.service.getClassName())) {
                return runningServiceInfo.foreground;
            }
        }
        return false;
    }

    public static void restartHeartbeat(Context context) {
        Timber.d("Restarting heartbeats");
        Intent intent = new Intent(context, HeartbeatService.class);
        intent.putExtra("HeartbeatService.EXTRA_SEND_HEARTBEAT", true);
        context.startService(intent);
    }

    public static void startFloatingButton() {
        AppContext.getApp().startService(new Intent(AppContext.getApp(), FloatingButtonService.class));
    }

    public static void startHeartbeatInBackground(Activity activity) {
        Timber.d("Start HeartbeatService in background");
        activity.startService(new Intent(activity, HeartbeatService.class));
    }

    public static void startHeartbeatInForeground(Context context, String inAppUpdateType) {
        Timber.d("Start HeartbeatService in foreground");
        // Without fine location permission the method returns silently after the debug log, and no
        // service is started.
        if (PermissionsKt.hasFineLocationPermission(context)) {
            Intent intent = new Intent(context, HeartbeatService.class);
            intent.putExtra("HeartbeatService.EXTRA_IS_FOREGROUND", true);
            if (inAppUpdateType != null) {
                intent.putExtra("IN_APP_UPDATE_TYPE", inAppUpdateType);
            }
            context.startService(intent);
        }
    }

    public static void stopFloatingButton() {
        AppContext.getApp().stopService(new Intent(AppContext.getApp(), FloatingButtonService.class));
    }

    public static void stopHeartbeat(Context context) {
        Timber.d("Stop Heartbeat Service manually");
        context.stopService(new Intent(context, HeartbeatService.class));
    }
}
