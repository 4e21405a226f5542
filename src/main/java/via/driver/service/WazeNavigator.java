/*
 * Sends navigation destinations to Waze through the WazeSdk service connection and records Waze
 * session analytics. If the service is connected, sendLocation navigates directly. Otherwise it
 * starts the SDK and keeps the destination as pending, which the connection listener sends one
 * second after a connection-status message reports connected. sentLocality remembers the last
 * destination sent so repeats are skipped, and a disconnect clears it. startSession and
 * sendSessionEnd bracket a session with start and end events that share a random session id.
 */
package via.driver.service;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import app.car.intent.CarIntentExtras;
import app.car.intent.WazeSdk;
import app.common.AnalyticsTracker;
import app.common.EventParams;
import app.intents.ServiceLauncher;
import app.intents.WebNavigator;
import app.res.ResourceIds2;
import app.settings.UserSettings;
import app.util4.PermissionsKt;

import java.util.UUID;

import timber.log.Timber;

import via.driver.general.ViaDriverApp;
import via.driver.model.location.Locality;

class WazeNavigator {
    private WazeSdk wazeApi;
    private HeartbeatService heartbeatService;
    /**
     * Holds the destination while the SDK connects; it is cleared once sent or when Waze is
     * stopped.
     */
    private Locality pendingLocality;
    /**
     * The last destination passed to Waze; it is null after a disconnect, so the next destination
     * is always sent.
     */
    private Locality sentLocality;
    private WazeConnectionListener connectionListener;
    private String sessionId;
    private long sessionStartTime;
    private String rideIds;
    private String rideNavigationCardParams;
    private Long routeNavigatorId;

    WazeNavigator(HeartbeatService heartbeatService) {
        this.heartbeatService = heartbeatService;
        wazeApi = WazeSdk.getInstance();

        connectionListener = new WazeConnectionListener() {
            @Override
            public void onConnected() {
                // Waits 1000 ms after the connected status before sending the pending destination.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendPendingLocality();
                    }
                }, 1000);
            }

            @Override
            public void onDisconnected() {
                WazeSdk.getInstance().disconnect();
                // Clearing this makes the next sendLocation resend even an unchanged destination.
                sentLocality = null;
            }


            private void sendPendingLocality() {
                if (pendingLocality != null) {
                    sendLocation(pendingLocality, false);
                }
            }
        };
    }

    private void initWaze() {
        // Connection-status messages from the SDK reach connectionListener through this messenger.
        Messenger wazeMessenger = new Messenger(new WazeMessageHandler(connectionListener));

        Timber.d("init waze sdk");
        CarIntentExtras carIntentExtras = new CarIntentExtras
                .Builder()
                .setIntent(null)
                .setUseBottomDockButton(false)
                .build();
        wazeApi.start(heartbeatService, wazeMessenger, carIntentExtras, -1.0, -1.0);
    }

    /**
     * The rides that the next sent locality belongs to, and the card shown for them.
     */
    void setRideDetails(String rideIds, String rideNavigationCardParams, Long routeNavigatorId) {
        this.rideIds = rideIds;
        this.rideNavigationCardParams = rideNavigationCardParams;
        this.routeNavigatorId = routeNavigatorId;
    }

    void sendLocation(Locality locality, boolean canProcessAdditionalDirectionsPoint) {
        if (wazeApi.isServiceConnected()) {

            // Sends when forced, when nothing has been sent since the last disconnect, or when the
            // destination differs; otherwise a repeat of the last locality is ignored.
            if ((canProcessAdditionalDirectionsPoint || sentLocality == null || !sentLocality.equals(locality))) {
                // The ride details are only logged here; navigate receives just the coordinates.
                Timber.d("waze navigate for rides %s, route %s, card %s", rideIds, routeNavigatorId, rideNavigationCardParams);
                wazeApi.navigate(locality.getLng(), locality.getLat());
                // The floating button starts only when drawing overlays is permitted.
                if (PermissionsKt.canDrawOverlays(heartbeatService)) {
                    ServiceLauncher.startFloatingButton();
                }
                sentLocality = locality;
                pendingLocality = null;
            }
        } else {
            // Each call made while disconnected starts the SDK again and overwrites the pending
            // destination, so only the latest one is sent on connect.
            initWaze();
            pendingLocality = locality;
        }
    }

    public boolean isWazeConnected() {
        return wazeApi.isServiceConnected();
    }

    synchronized void sendSessionEnd(int reasonResource) {
        // sessionId is cleared afterwards, so at most one end event is logged for each
        // startSession.
        if (sessionId != null) {
            // The duration is in milliseconds since startSession.
            long mils = System.currentTimeMillis() - sessionStartTime;
            EventParams.ParamsBuilder params = new EventParams.ParamsBuilder();
            params.putValue(heartbeatService.getString(ResourceIds2.paramWazeSessionDuration), String.valueOf(mils));
            params.putValue(heartbeatService.getString(ResourceIds2.paramWazeEndReason), heartbeatService.getString(reasonResource));
            params.putValue(heartbeatService.getString(ResourceIds2.paramWazeSessionId), sessionId);

            AnalyticsTracker.getInstance().sendEventWithExtra(ResourceIds2.eventWazeSessionEnd, params, ResourceIds2.analyticsExtra);
            sessionId = null;
        }
    }

    synchronized void startSession(String start, String end, long distance) {
        // Each call sets a fresh session id and start time, which sendSessionEnd later reads.
        sessionId = UUID.randomUUID().toString();
        sessionStartTime = System.currentTimeMillis();
        String autoStart = String.valueOf(UserSettings.getInstance().isAutoStartWaze());
        String window = String.valueOf(ViaDriverApp.getConfigStore().getConfig().features.ride.externalNavigation.autoStartDurationMilis);

        EventParams.ParamsBuilder params = new EventParams.ParamsBuilder();
        params.putValue(heartbeatService.getString(ResourceIds2.paramWazeStart), start);
        params.putValue(heartbeatService.getString(ResourceIds2.paramWazeSessionId), sessionId);
        params.putValue(heartbeatService.getString(ResourceIds2.paramWazeAutoStart), autoStart);
        params.putValue(heartbeatService.getString(ResourceIds2.paramWazeAutoStartWindow), window);
        params.putValue(heartbeatService.getString(ResourceIds2.paramWazeEnd), end);
        params.putValue(heartbeatService.getString(ResourceIds2.paramDistance), String.valueOf(distance));

        AnalyticsTracker.getInstance().sendEventWithExtra(ResourceIds2.eventWazeSessionStart, params, ResourceIds2.analyticsExtra);
    }

    void stopWaze(int reasonResource) {
        // Acts only while connected. The pending destination is dropped first, so a later connect
        // does not send it.
        if (wazeApi.isServiceConnected()) {
            Timber.d("stop waze");
            pendingLocality = null;
            wazeApi.stopNavigation();
            // Reuses the disconnect handling to disconnect the SDK and clear sentLocality.
            connectionListener.onDisconnected();
            sendSessionEnd(reasonResource);
            // The map is opened after navigation stops and the session end is logged.
            WebNavigator.openMap(heartbeatService);
        }
    }

    private interface WazeConnectionListener {
        void onConnected();

        void onDisconnected();
    }

    private static class WazeMessageHandler extends Handler {
        private WazeConnectionListener connectionListener;

        WazeMessageHandler(WazeConnectionListener connectionListener) {
            this.connectionListener = connectionListener;
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.what is used as an index into WazeMessageType.values(), so the message codes
            // must match the enum order.
            WazeSdk.WazeMessageType wazeMessageType = WazeSdk.WazeMessageType.values()[msg.what];

            // Only connection-status messages are handled; other types are ignored.
            switch (wazeMessageType) {
                case Waze_Message_CONNECTION_STATUS:
                    // The status arrives as a string. Boolean.valueOf gives true only for "true",
                    // ignoring case, and false otherwise, including when the string is missing.
                    boolean connected = Boolean.valueOf(msg.getData().getString("STATUS"));
                    Timber.d("Waze_Message_CONNECTION_STATUS! connected? " + connected);
                    if (connected) {
                        connectionListener.onConnected();
                    } else {
                        connectionListener.onDisconnected();
                    }
                    break;

            }
        }
    }
}
