/*
 * OkHttp interceptor that lets a per-request "timeout" header override the chain's connect, read
 * and write timeouts, then forwards a rebuilt request. The rebuilt request drops that header and
 * adds an Accept-Language tag. It also adds a signature header from RequestSigner when the host
 * matches the configured live URL. The timeout helpers read the header from the chain's own
 * request, which the builder leaves unchanged.
 */
package app.net;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import via.driver.general.ViaDriverApp;

import app.common.LocaleUtils;

public class TimeoutInterceptor implements Interceptor {
  @Override
  public Response intercept(Chain chain) throws IOException {
    // One header value, when present, sets all three timeouts to the same number of milliseconds.
    return chain.withConnectTimeout(connectTimeout(chain), TimeUnit.MILLISECONDS)
        .withReadTimeout(readTimeout(chain), TimeUnit.MILLISECONDS)
        .withWriteTimeout(writeTimeout(chain), TimeUnit.MILLISECONDS)
        .proceed(buildRequest(chain));
  }

  private Request buildRequest(Chain chain) {
    String currentRequestHost = chain.request().url().host();

    // Removing the header keeps the timeout hint off the outgoing request.
    Request.Builder builder = chain.request().newBuilder()
        .removeHeader("timeout")
        .addHeader("Accept-Language", LocaleUtils.currentLanguageTag());

    // The signature header is only sent to the configured live host.
    if (ViaDriverApp.getConfigStore().getConfig().base != null &&
        ViaDriverApp.getConfigStore().getConfig().base.liveUrl != null &&
        ViaDriverApp.getConfigStore().getConfig().base.liveUrl.contains(currentRequestHost)) {
      // The match uses contains, so any host that appears as a substring of the live URL string
      // gets the header.
      builder.addHeader("rbzid", RequestSigner.sign());
    }

    return builder.build();
  }

  private int connectTimeout(Chain chain) {
    return timeoutOr(chain, chain.connectTimeoutMillis());
  }

  private int readTimeout(Chain chain) {
    return timeoutOr(chain, chain.readTimeoutMillis());
  }

  // A "timeout" request header, in milliseconds, overrides the chain's timeout.
  private int timeoutOr(Chain chain, int customTimeout) {
    String timeout = chain.request().header("timeout");
    // A non-numeric value makes Integer.valueOf throw NumberFormatException out of intercept;
    // "30000" gives a 30-second timeout.
    return !TextUtils.isEmpty(timeout) ? Integer.valueOf(timeout) : customTimeout;
  }

  private int writeTimeout(Chain chain) {
    return timeoutOr(chain, chain.writeTimeoutMillis());
  }
}
