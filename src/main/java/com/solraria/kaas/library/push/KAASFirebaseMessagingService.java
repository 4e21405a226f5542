/*
 * Receives Firebase push messages and token refreshes and passes them to the shared KAAS instance,
 * but only while a session is open. A message is treated as a synchronisation push when any value
 * in its data map equals the synchronisation key, and is then handed on as a synchronisation
 * PushMessage. A refreshed token starts an update whose result is only logged.
 * NotInitializedException from KAAS is logged and not rethrown.
 */
package com.solraria.kaas.library.push;

import androidx.annotation.Keep;

import com.solraria.kaas.library.KAAS;
import com.solraria.kaas.library.exception.NotInitializedException;
import com.solraria.kaas.logging.Plop;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Firebase messaging service for handling push notifications.
 */
@Keep
public class KAASFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Compared with the data map's values, not its keys, so any key whose value is this string
     * marks a synchronisation push.
     */
    public static final String KEY_SYNCHRONISATION = "SYNCHRONISATION";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Plop.d("Push notification received! Push message: %s", dumpRemoteMessage(remoteMessage));
        try {
            if (isKeycorePushForSynchronisation(remoteMessage)) {
                if (KAAS.shared.isSessionOpened()) {
                    KAAS.shared.onNotificationReceive(PushMessage.createForSynchronisation());
                }
            }
        } catch (final NotInitializedException ne) {
            Plop.e(ne);
        }
    }

    @Override
    public void onNewToken(String s) {
        Plop.d("Refreshed token: %s", s);
        try {
            if (KAAS.shared.isSessionOpened()) {
                KAAS.shared.onTokenRefresh(s).reactivex().subscribe(
                        tokenWasUpdated -> Plop.d("Token update was successful: %b", tokenWasUpdated),
                        error -> Plop.e(error, "Token update failed.")
                );
            }
        } catch (final NotInitializedException ne) {
            Plop.e(ne);
        }
    }

    private String dumpRemoteMessage(RemoteMessage remoteMessage) {
        StringBuilder builder = new StringBuilder();
        builder.append("RemoteMessage: ");
        // A null message or data map gives only the prefix; data {a=1} gives "RemoteMessage:
        // Data=[a=1, ]", with a trailing separator after each entry.
        if (!(remoteMessage == null ||
                remoteMessage.getData() == null)) {
            builder.append("Data=").append("[");
            for (String key : remoteMessage.getData().keySet()) {
                builder.append(key).append("=").append(remoteMessage.getData().get(key)).append(", ");
            }
            builder.append("]");
        }
        return builder.toString();
    }

    private boolean isKeycorePushForSynchronisation(RemoteMessage remoteMessage) {
        return !(remoteMessage == null || remoteMessage.getData() == null) &&
                remoteMessage.getData().containsValue(KEY_SYNCHRONISATION);
    }
}
