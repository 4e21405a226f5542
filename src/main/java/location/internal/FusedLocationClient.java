/*
 * API client that checks device location settings. It wraps a LocationSettingsExecutor in a
 * TaskApiCall and returns the Task that the executor's callback completes.
 */
package location.internal;

import android.content.Context;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;

import api.ApiClient;
import api.ApiSpec;
import tasks.Task;

public final class FusedLocationClient extends ApiClient implements SettingsClient {
    public FusedLocationClient(Context context) {
        // Uses the API descriptor from UrlConfig, no API options and default client settings.
        super(context, UrlConfig.API, ApiSpec.Options.NONE, ApiClient.Settings.DEFAULT);
    }

    @Override // com.google.android.gms.location.SettingsClient
    public final Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest settingsRequest) {
        return runTask(TaskApiCall.builder().run(new LocationSettingsExecutor(settingsRequest)).setMethodKey(2426).build());
    }
}
