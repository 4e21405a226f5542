/*
 * Stand-in for Instabug's OkHttp network logger (artifact instabug-with-okhttp-interceptor, not served).
 * Hands each request and its response to Instabug's public InstabugNetworkLog, leaving out the request
 * headers named through excludeRequestHeaders.
 */
package com.instabug.library.okhttplogger;

import com.instabug.library.logging.InstabugNetworkLog;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class InstabugOkhttpInterceptor implements Interceptor {

    private static final long MAX_LOGGED_BODY_BYTES = 1024L * 1024L;

    private final Set<String> excludedRequestHeaders = new HashSet<>();

    /** Header names are matched without regard to case, as HTTP header names are. */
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
        long duration = System.currentTimeMillis() - start;

        Map<String, String> requestHeaders = toMap(request.headers(), excludedRequestHeaders);
        Map<String, String> responseHeaders = toMap(response.headers(), new HashSet<>());
        String requestBody = "";
        RequestBody body = request.body();
        if (body != null) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            requestBody = buffer.readUtf8();
        }
        String responseBody = response.peekBody(MAX_LOGGED_BODY_BYTES).string();

        new InstabugNetworkLog().log(request.url().toString(), request.method(), requestHeaders, requestBody,
                responseHeaders, responseBody, response.code(), duration);
        return response;
    }

    private static Map<String, String> toMap(Headers headers, Set<String> excluded) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String name : headers.names()) {
            if (!excluded.contains(name.toLowerCase(Locale.ROOT))) {
                map.put(name, headers.get(name));
            }
        }
        return map;
    }
}
