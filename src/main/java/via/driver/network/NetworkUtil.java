/*
 * Reads back the JSON body of a request's prepared OkHttp call and parses it with the shared Gson
 * instance into the requested class.
 */
package via.driver.network;

import json.GsonProvider;

import java.io.IOException;

import okhttp3.RequestBody;

import okio.Buffer;

public class NetworkUtil {
    /**
     * Reads the call's request body back as JSON and parses it into requestBodyClass.
     */
    public static <T> T getRequestBody(ViaBaseRequest viaBaseRequest, Class<T> requestBodyClass) {
        String jsonBody = getRequestContent(viaBaseRequest.getCall().request().body());

        return GsonProvider.getGson().fromJson(jsonBody, requestBodyClass);
    }

    /**
     * Serializes the body into an Okio buffer and decodes it as UTF-8. It returns null when there
     * is no body or writing fails, and Gson then turns that null into a null result.
     */
    private static String getRequestContent(RequestBody body) {
        try {
            Buffer buffer = new Buffer();

            if (body != null) {
                body.writeTo(buffer);
                return buffer.readUtf8();
            } else {
                return null;
            }
        } catch (final IOException e) {
            return null;
        }
    }

}
