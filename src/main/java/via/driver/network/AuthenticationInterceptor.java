/*
 * OkHttp interceptor that copies each outgoing request, stamps tenant and city id headers on it,
 * then adds the driver auth header when a token exists. header() replaces any value already set
 * under the same name.
 */
package via.driver.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.ui.fragment.auth.AuthenticationManager;

public class AuthenticationInterceptor implements Interceptor {

    public static final String AUTHENTICATION_HEADER = "X-Via-Driver-Auth";
    public static final String TENANT_ID_HEADER = "x-via-tenant-id";
    public static final String CITY_ID_HEADER = "x-via-city-id";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header(TENANT_ID_HEADER, ViaDriverApp.getConfigStore().getConfig().base.getTenantId())
                .header(CITY_ID_HEADER, String.valueOf(AppContext.getConfigAdapter().getCityId()));

        String auth = AuthenticationManager.getInstance().getToken();
        // With no token the request still goes out, just without the auth header.
        if (auth != null) {
            builder = builder.header(AUTHENTICATION_HEADER, auth);
        }

        return chain.proceed(builder.build());
    }

}
