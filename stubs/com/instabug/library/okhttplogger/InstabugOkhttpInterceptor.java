package com.instabug.library.okhttplogger;

import com.instabug.library.logging.InstabugNetworkLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Stand-in for Instabug's OkHttp interceptor (instabug-with-okhttp-interceptor is not served): it lets
 * each call through unchanged and hands it to the served Instabug core's network log
 * ({@link InstabugNetworkLog}), leaving out the request headers named in {@link #excludeRequestHeaders}.
 * Called by app.obvevel.DeliveryNetworkClient.
 */
public class InstabugOkhttpInterceptor implements Interceptor {

    private final Set<String> excludedRequestHeaders = new HashSet<>();

    public void excludeRequestHeaders(String... names) {
        for (String name : names) {
            excludedRequestHeaders.add(name.toLowerCase(Locale.ROOT));
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        String requestBody = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            requestBody = buffer.readUtf8();
        }
        new InstabugNetworkLog().log(request.url().toString(), request.method(), headers(request.headers(), true),
                requestBody, headers(response.headers(), false), response.peekBody(Long.MAX_VALUE).string(),
                response.code(), System.currentTimeMillis() - start);
        return response;
    }

    private Map<String, String> headers(Headers headers, boolean filter) {
        Map<String, String> map = new HashMap<>();
        for (String name : headers.names()) {
            if (!filter || !excludedRequestHeaders.contains(name.toLowerCase(Locale.ROOT))) {
                map.put(name, headers.get(name));
            }
        }
        return map;
    }
}
