/*
 * Signs outgoing OkHttp requests with an HMAC-SHA512 over the API key, method, host, path and
 * body, acting as an interceptor in the request chain. setCredentials stores the key pair, and
 * intercept reads it on every request, so credentials set after the client is built apply from the
 * next call. The same two strings travel through the parcel form, written and read in matching
 * order.
 */
package com.solraria.kaas.core.repository.net;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.solraria.kaas.logging.Plop;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Response;

public class RequestSigner implements Parcelable, Interceptor {
    private String apiKey;
    private String secret;

    public RequestSigner() {}

    @Override
    public Response intercept(Chain chain) throws IOException {
        okhttp3.Request original = chain.request();
        okhttp3.Request.Builder requestBuilder = original.newBuilder();

        // Both credentials must be non-null and non-empty; otherwise the request goes on
        // unchanged, with no signing headers.
        if (apiKey != null && secret != null &&
                !apiKey.isEmpty() && !secret.isEmpty()) {
            requestBuilder.addHeader("x-kaas-apikey", apiKey);

            // A request without a body, such as a GET, signs an empty string as its content;
            // otherwise the body is written into a buffer and read back as UTF-8 text.
            String content = "";
            if (original.body() != null) {
                okio.Buffer buffer = new okio.Buffer();
                original.body().writeTo(buffer);

                content = buffer.readUtf8();

                buffer.close();
            }

            String signature = sign(
                    apiKey,
                    secret,
                    original.method(),
                    original.url().host(),
                    original.url().encodedPath(),
                    content);

            requestBuilder.addHeader("x-kaas-signature", signature.replace("\n", ""));
            requestBuilder.addHeader("x-kaas-signature-type", "HMAC_SHA512");
        }

        okhttp3.Request request = requestBuilder.build();
        return chain.proceed(request);
    }

    private static String sign(
            String apiKey, String secret, String method, String domain, String path, String content) {
        String signature = null;

        try {
            // Create signing key
            byte[] rawHmac = secret.getBytes("UTF-8");
            SecretKeySpec keySpec = new SecretKeySpec(rawHmac, "HmacSHA512");

            // Create Message Authentication Code
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(keySpec);

            // Every occurrence of these segments is removed, not only a leading one, so the signed
            // path can differ from the path sent. For example, "/mobilevkapi/v1/keys" is signed as
            // "/v1/keys", still in its percent-encoded form.
            if (path.contains("/mobilevkapi")) {
                path = path.replace("/mobilevkapi", "");
            }
            if (path.contains("/1/syncgateway")) {
                path = path.replace("/1/syncgateway", "");
            }

            // Fields are joined with '+', so key "k", method GET and path "/v1/keys" with no body
            // give "k+GET+<host>+/v1/keys+".
            String dataToMac = String.format("%s+%s+%s+%s+%s", apiKey, method, domain, path, content);
            byte[] hmac = mac.doFinal(dataToMac.getBytes("UTF-8"));

            // Base64 encode result to string
            signature = Base64.encodeToString(hmac, Base64.NO_WRAP);

        } catch (UnsupportedEncodingException | InvalidKeyException
                | NoSuchAlgorithmException e) {
            Plop.e(e);
        }

        // Stays null when key or algorithm setup throws, because the catch only logs.
        return signature;
    }

    /**
     * Stores both values without checks; intercept decides on each request whether they are
     * usable.
     */
    public final void setCredentials(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apiKey);
        dest.writeString(secret);
    }

    public static final Creator<RequestSigner> CREATOR = new Creator<RequestSigner>() {
        @Override
        public RequestSigner createFromParcel(Parcel in) {
            return new RequestSigner(in);
        }

        @Override
        public RequestSigner[] newArray(int size) {
            return new RequestSigner[size];
        }
    };

    /**
     * Reads apiKey and then secret, the same order writeToParcel writes them.
     */
    protected RequestSigner(Parcel in) {
        apiKey = in.readString();
        secret = in.readString();
    }

}
