/*
 * Handles incoming Firebase push messages on top of Leanplum's messaging service. Each message's
 * "actions" data entry is parsed first, and when handlePushActions reports a handled action
 * nothing is displayed. Otherwise a message carrying a notification payload is shown locally
 * through NotificationHelper. A data-only message goes to Leanplum's own handling, followed by a
 * forced content update. The constructor also installs a customizer so that notifications Leanplum
 * builds use the app's icons, default sound, vibration and lights, and high priority.
 */
package via.driver.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.leanplum.Leanplum;
import com.leanplum.LeanplumPushFirebaseMessagingService;
import com.leanplum.LeanplumPushNotificationCustomizer;
import com.leanplum.LeanplumPushService;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.model.error.ErrorType;
import via.driver.model.pushservice.ActionPushMessage;
import via.driver.model.pushservice.ActionPushSendLogsData;
import via.driver.network.via.ViaError;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.v2.service.NotificationHelper;

import app.common.LogManager;
import app.res.ColorRes2;
import app.res.DrawableIds;

public class CustomFirebaseMessagingService extends LeanplumPushFirebaseMessagingService {

    public CustomFirebaseMessagingService() {
        // The customizer is set on LeanplumPushService through a static call, so it applies to
        // Leanplum notifications in general. It is installed again each time this service is
        // constructed.
        LeanplumPushService.setCustomizer(new LeanplumPushNotificationCustomizer() {

            @Override
            public void customize(NotificationCompat.Builder builder, Bundle extras) {
                // A value of -1 equals Notification.DEFAULT_ALL, so this compat overload and the
                // platform-builder overload below request the same defaults.
                builder.setSmallIcon(DrawableIds.toolbar_logo)
                        .setLargeIcon(BitmapFactory.decodeResource(AppContext.getResources(), ColorRes2.background_default))
                        .setDefaults(-1)
                        .setPriority(Notification.PRIORITY_HIGH);
            }

            @Override
            public void customize(Notification.Builder builder, Bundle extras, Notification.Style style) {
                // The style argument is not used by this overload.
                builder.setSmallIcon(DrawableIds.toolbar_logo)
                        .setLargeIcon(BitmapFactory.decodeResource(AppContext.getResources(), ColorRes2.background_default))
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(Notification.PRIORITY_HIGH);


            }
        });
    }

    /**
     * Returns true only when at least one send_user_logs action ran. A null or malformed actions
     * string, or any exception while handling an entry, is caught and logged as a warning, which
     * also skips any remaining entries. For a null string Gson returns null, which then fails at
     * messages.length.
     */
    private boolean handlePushActions(String rawActions) {
        boolean actionHandled = false;

        try {
            // Underscore JSON keys map to camel-case fields, so a key such as some_field binds to
            // a Java field someField.
            Gson gson = new Gson().newBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            ActionPushMessage[] messages = gson.fromJson(rawActions, ActionPushMessage[].class);

            for (int i = 0; i < messages.length; i++) {
                String action = messages[i].type;
                Timber.d("Push message actions: %s", action);

                // Entries with an unrecognised type are skipped. A null type throws inside the
                // switch and ends processing through the catch below.
                switch (action) {
                    case "send_user_logs":
                        // The content's string form is parsed a second time as JSON, into the
                        // send-logs payload type.
                        String stringContent = messages[i].content.toString();

                        ActionPushSendLogsData payloadContent = new Gson().newBuilder()
                                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                                .create()
                                .fromJson(stringContent, ActionPushSendLogsData.class);

                        LogManager.uploadLogs(payloadContent);
                        actionHandled = true;
                        break;

                    // auto_logout acts only when the rollout flags exist and the flag is enabled.
                    // It never sets actionHandled, so the message still goes on to display or
                    // Leanplum handling.
                    case "auto_logout":
                        if (AppContext.getConfigAdapter().getCityConfig().rolloutFlags != null && AppContext.getConfigAdapter().getCityConfig().rolloutFlags.isAutoLogoutOnForbiddenHeartbeatResponseCodeEnabled()) {
                            Timber.d("Auto logout was triggered through silent push");
                            // Triggers the logout by passing an AuthError ViaError with no further
                            // detail to AuthenticationManager.
                            AuthenticationManager.getInstance().handleAuthError(new ViaError(ErrorType.AuthError, null));
                        }
                        break;
                }
            }
        } catch (Exception e) {
            Timber.w("Could not parse actions from content: %s", e.getMessage());
        }

        return actionHandled;
    }

    private void showPushNotification(String title, String message) {
        NotificationManager notificationManager =
                (NotificationManager) AppContext.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationHelper.showSimpleNotification(AppContext.getApp(),
                notificationManager,
                title,
                message,
                ColorRes2.background_default);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String rawActions = remoteMessage.getData().get("actions");
        String title;
        String message;

        // True here means a send_user_logs action ran; in that case the message is neither shown
        // nor passed to Leanplum.
        boolean messageWasNotForwarded = handlePushActions(rawActions);

        if (!messageWasNotForwarded) {
            // A notification payload is shown directly with its title and body, while data-only
            // messages are left to Leanplum.
            if (remoteMessage.getNotification() != null) {
                title = remoteMessage.getNotification().getTitle();
                message = remoteMessage.getNotification().getBody();

                showPushNotification(title, message);
            } else {
                super.onMessageReceived(remoteMessage);
                Leanplum.forceContentUpdate();
            }
        }
    }
}
