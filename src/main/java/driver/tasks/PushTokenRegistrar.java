/*
 * Registers this device's Firebase Cloud Messaging token with the backend. Constructing the object
 * starts the asynchronous token fetch. Once the fetch succeeds, saveToken sends the token together
 * with the configured tenant id, and only logs the outcome.
 */
package driver.tasks;

import com.google.firebase.messaging.FirebaseMessaging;

import timber.log.Timber;

import via.driver.general.ViaDriverApp;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.savetoken.SaveTokenRequestBody;

public class PushTokenRegistrar {
    public PushTokenRegistrar() {
        // Only a success listener is attached, so a failed token fetch sends and logs nothing.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> saveToken(token));
    }

    private void saveToken(String str) {
        SaveTokenRequestBody body = new SaveTokenRequestBody(ViaDriverApp.getConfigStore().getConfig().base.getTenantId(), str);
        ViaCallback<String> callback = new ViaCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Timber.d("Success in saving token", new Object[0]);
            }

            @Override
            public void onError(BaseError error) {
                Timber.w("Failed to save token! %s", error);
            }
        };
        ViaDriverApp.getNetworkManager().saveToken().saveTokenRequest(body, callback);
    }
}
