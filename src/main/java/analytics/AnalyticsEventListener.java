/*
 * Receives messages from the Firebase Analytics connector and routes each named event to one of
 * two receivers. onMessageTriggered pulls out the "name" string and the "params" bundle, and
 * dispatchEvent picks a receiver from the "_o" origin value. AnalyticsBridge sets both receivers
 * after registration, and any event that arrives before then is dropped by the null check.
 */
package analytics;

import com.google.firebase.analytics.connector.AnalyticsConnector.AnalyticsConnectorListener;

import android.os.Bundle;

import com.google.firebase.crashlytics.internal.Logger;

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;

import java.util.Locale;

class AnalyticsEventListener implements AnalyticsConnectorListener {

    private AnalyticsEventReceiver defaultDelegate;
    private AnalyticsEventReceiver crashlyticsDelegate;

    private static void dispatchTo(AnalyticsEventReceiver listener, String name, Bundle params) {
        if (listener == null) {
            return;
        }
        listener.onEvent(name, params);
    }

    private void dispatchEvent(String eventName, Bundle params) {
        // With "_o" set to "clx" the event goes to crashlyticsDelegate; when "_o" is missing or
        // different, including null, it goes to defaultDelegate.
        AnalyticsEventReceiver delegate = "clx".equals(params.getString("_o"))
            ? crashlyticsDelegate
            : defaultDelegate;
        dispatchTo(delegate, eventName, params);
    }

    @Override
    public void onMessageTriggered(int i, Bundle extras) {
        Logger.getLogger().v(String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", i, extras));
        // Messages with no extras or no name are dropped.
        if (extras == null) {
            return;
        }
        String name = extras.getString("name");
        if (name == null) {
            return;
        }
        Bundle variableLengthExtras = extras.getBundle("params");
        // A missing params bundle becomes an empty one, so dispatchEvent can read "_o" without a
        // null check.
        if (variableLengthExtras == null) {
            variableLengthExtras = new Bundle();
        }
        dispatchEvent(name, variableLengthExtras);
    }

    public void setDefaultDelegate(AnalyticsEventReceiver listener) {
        this.defaultDelegate = listener;
    }

    public void setCrashlyticsDelegate(AnalyticsEventReceiver listener) {
        this.crashlyticsDelegate = listener;
    }
}
