/*
 * Keeps a foreground notification showing the van's remaining-km reading from ObdDataManager,
 * refreshed every 30 seconds. onStartCommand starts one Handler loop that asks the manager for
 * data, rebuilds the notification and reposts itself; the running flag keeps repeated start
 * commands from stacking loops. The notification's Reconnect button sends a restart_connection
 * start command back to this service, which restarts the loop and the manager's connection.
 * onDestroy empties the handler queue so the loop ends.
 */
package via.driver.obd;

import vehicle.ObdDataManager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.res.ColorRes2;



import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

import via.driver.general.ContextWrapperBase;
import via.driver.model.van.VanData;
import via.driver.ui.activity.AuthActivity;

import app.common.LocaleUtils;
import app.common.TimeUtil;

public class ObdService extends ContextWrapperBase {
    /**
     * Bound to the looper of the thread running onStartCommand; a new one is made each time a poll
     * loop starts.
     */
    private Handler handler;
    /**
     * Used by both startForeground and notify, so each refresh replaces the foreground
     * notification instead of adding another.
     */
    private final int notificationId = 1985;
    private final long pollIntervalMillis = 30000;
    /**
     * Set when a loop starts; cleared by onDestroy or by a Reconnect before the loop is rebuilt.
     */
    private boolean running = false;

    /**
     * Returns the notification body, which is empty when there is no van data or the remaining-km
     * reading has no timestamp.
     */
    private String buildDataText() {
        VanData vanInfo = ObdDataManager.getInstance().getVanData();
        StringBuilder stringBuilder = new StringBuilder();

        if (vanInfo != null) {
            Long kmRemainingTime = null;
            if (vanInfo.getRemainingKm() != null) {
                kmRemainingTime = vanInfo.getRemainingKm().getTimestamp();
            }

            if (kmRemainingTime != null) {
                // Readings more than 60 older than server time are shown as last known, with their
                // sample time. For example, server time 1000 and timestamp 900 give 100 > 60, so
                // that branch runs. The timestamp is treated as seconds, since it is multiplied by
                // 1000 for Date.
                if (TimeUtil.getServerTime() - kmRemainingTime > 60.0) {
                    stringBuilder.append("Last known remaining KM: ");
                    stringBuilder.append(vanInfo.getRemainingKm().getValue());
                    DateFormat sdf = new SimpleDateFormat("hh:mm:ss MMM-dd", LocaleUtils.currentLocale());
                    stringBuilder.append("\nSample Time: ");
                    stringBuilder.append(sdf.format(new Date(kmRemainingTime * 1000)));
                } else {
                    // Recent readings are shown through the reading's own toString.
                    stringBuilder.append(vanInfo.getRemainingKm().toString());
                }
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Tapping the notification opens AuthActivity in a new, cleared task; its Reconnect action
     * delivers a restart_connection intent to this service's onStartCommand.
     */
    private Notification buildNotification() {
        Intent notificationIntent = new Intent(this, AuthActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, 0);

        Intent reconnectIntent = new Intent(this, ObdService.class);
        reconnectIntent.setAction("restart_connection");
        PendingIntent pendingReconnectIntent =
                PendingIntent.getService(this, 0, reconnectIntent, 0);

        // The same text feeds both the collapsed line and the expanded BigTextStyle, so
        // buildDataText runs twice per build.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                "obd_service_channel")
                .setContentTitle("OBD Data")
                .setContentText(buildDataText())
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(buildDataText()))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setSmallIcon(ColorRes2.colorPrimary)
                .addAction(android.R.drawable.ic_media_play, "Reconnect", pendingReconnectIntent);

        return builder.build();
    }

    /**
     * On API 26 and up the channel is created before notify, because notify needs the channel to
     * exist.
     */
    private void postNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "obd_service_channel",
                    "Fleet Data",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(notificationId, buildNotification());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; the service is driven through start commands.
        return null;
    }

    public ObdService() {
    }

    @Override
    public void onDestroy() {
        // Removing the queued run ends the poll loop; clearing running lets a later start command
        // begin a fresh one.
        handler.removeCallbacksAndMessages(null);
        running = false;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // The Reconnect action starts the poll again (the loop may have ended on an exception); other repeated start
        // commands don't start a second poll loop.
        if (this.running && intent != null && "restart_connection".equals(intent.getAction())) {
            handler.removeCallbacksAndMessages(null);
            this.running = false;
        }
        if (!this.running) {
            this.handler = new Handler();
            this.running = true;

            // Each run polls, refreshes the notification and reposts itself 30 s later. An
            // exception skips the repost, so the loop stays stopped until Reconnect.
            Runnable dataPollRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        ObdDataManager.getInstance().requestData();
                        ObdService.this.postNotification();

                        // reschedule the runnable
                        handler.postDelayed(this, pollIntervalMillis);
                    } catch (Exception e) {
                        // thread has died
                        Timber.w("ObdService thread dead. %s", e.getMessage());
                    }
                }
            };

            // kickoff the initial thread
            handler.post(dataPollRunnable);
        }

        // The channel must exist before startForeground uses it on API 26 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("obd_service_channel", "Fleet Data",
                            NotificationManager.IMPORTANCE_HIGH));
        }

        // Runs on every start command, repeats included, with the current data text.
        startForeground(notificationId, buildNotification());

        // Only a Reconnect intent restarts the manager's connection; the poll loop was already
        // rebuilt above.
        if (intent != null && intent.getAction() != null &&
                intent.getAction().equals("restart_connection")) {
            ObdDataManager.getInstance().restartConnection();
        }

        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent, which the checks above allow for.
        return Service.START_STICKY;
    }
}
