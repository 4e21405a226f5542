package location.internal;

import android.content.Context;

import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;

import api.ApiClient;
import api.ApiSpec;
import tasks.Task;

public final class FusedLocationClient extends ApiClient implements com.google.android.gms.location.m_2 {
    public FusedLocationClient(Context context) {
        super(context, UrlConfig.API, ApiSpec.Options.NONE, ApiClient.Settings.DEFAULT);
    }

    @Override // com.google.android.gms.location.m_2
    public final Task<LocationSettingsResponse> b(LocationSettingsRequest settingsRequest) {
        return runTask(com.google.android.gms.common.api.internal.h_2.a().b(new LocationSettingsExecutor(settingsRequest)).e(2426).a());
    }
}
