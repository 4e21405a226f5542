/*
 * Logs each OkHttp request and its response as JSON-like text, timing the network call between
 * them. The level is read once per call: NONE, or setEnabled(false), passes the request through
 * untouched; any other level logs the URL path, method and headers, and only BODY adds bodies. The
 * no-argument constructor sends lines to RedactingLogger, which masks the values of known
 * sensitive keys before writing them to Timber at debug level.
 */
package app.common;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import timber.log.Timber;

/**
 * An OkHttp interceptor which logs request and response information.
 */
public final class LoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final HttpLogger logger;
    /**
     * Starts at NONE, so nothing is logged until setLevel is called; volatile so a change from
     * another thread is seen by the next intercept.
     */
    private volatile Level level = Level.NONE;
    private boolean enabled = true;

    /**
     * Destination of the formatted request/response log lines.
     */
    public interface HttpLogger {
        void log(String message);
    }

    /**
     * Logging levels for {@link LoggingInterceptor}.
     */
    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    public LoggingInterceptor() {
        this(new RedactingLogger());
        setEnabled(true);
    }

    public LoggingInterceptor(HttpLogger logger) {
        this.logger = logger;
    }

    /**
     * Writes headers as a quoted-key object, one per line, with commas between entries only; a
     * value starting with "{" is written unquoted so JSON values stay JSON. Needs at least one
     * header, since the last entry is read by index size() - 1; both callers check this first.
     */
    private void appendHeaders(StringBuilder result, Headers headers) {
        StringBuilder headerDump = new StringBuilder("{\n");
        for (int i = 0; i < headers.size() - 1; i++) {
            headerDump.append('\"').append(headers.name(i)).append('\"').append(": ");

            boolean valueIsJson = headers.value(i).startsWith("{");

            if (!valueIsJson) {
                headerDump.append('\"');
            }
            headerDump.append(headers.value(i));
            if (!valueIsJson) {
                headerDump.append('\"');
            }

            headerDump.append(",").append("\n");
        }

        boolean lastValueIsJson = headers.value(headers.size() - 1).startsWith("{");

        headerDump.append('\"').append(headers.name(headers.size() - 1)).append('\"').append(": ");

        if (!lastValueIsJson) {
            headerDump.append('\"');
        }
        headerDump.append(headers.value(headers.size() - 1));
        if (!lastValueIsJson) {
            headerDump.append('\"');
        }
        headerDump.append("\n}");

        result.append(headerDump);
    }

    private void logRequest(Request request, boolean logBody) throws IOException {
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        StringBuilder builder = new StringBuilder("--> url:" + pathAndQuery(request.url()) + " method:" + request.method() + " : ");
        // The opening brace is added only when headers exist or the body length is non-zero; an
        // unknown length of -1 also counts, and the closing check below uses the same condition so
        // the braces match.
        if (request.headers().size() != 0 || hasRequestBody && requestBody.contentLength() != 0) {
            builder.append("{\n\"headers\":");
        }
        Headers requestHeaders = request.headers();
        if (requestHeaders.size() > 0) {
            appendHeaders(builder, requestHeaders);
        }
        if (logBody && hasRequestBody && requestBody.contentLength() != 0) {
            builder.append(",\n\"body\":");
            Buffer requestBuffer = new Buffer();
            // The body is copied into a separate buffer, so logging does not consume the request
            // body that is sent afterwards.
            requestBody.writeTo(requestBuffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // Uses the charset from the content type when it names one, otherwise UTF-8.
                charset = contentType.charset(UTF8);
            }
            builder.append(requestBuffer.readString(charset));
        }
        if (request.headers().size() != 0 || hasRequestBody && requestBody.contentLength() != 0) {
            builder.append("\n}");
        }
        logger.log(builder.toString());
    }

    private void logResponse(Request request, boolean logBody, Response response, long took) throws IOException {
        ResponseBody responseBody = response.body();

        StringBuilder builder = new StringBuilder("<-- url:" + pathAndQuery(request.url()) + " method:" + request.method() + "(" + "code:" + response.code() + ", " + response.message() + ", " + took + "ms" + ") : " +
                "{");
        Headers responseHeaders = response.headers();
        if (responseHeaders.size() > 0) {
            builder.append("\"headers\": ");
            appendHeaders(builder, responseHeaders);
        }
        if (logBody) {
            BufferedSource source = responseBody.source();
            // Asks the source to buffer the whole body, then reads a clone, so the caller can
            // still read the full response body afterwards.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            // A length of -1 for unknown bodies still passes this check, so those bodies are
            // logged too.
            if (responseBody.contentLength() != 0) {
                String responseString = buffer.clone().readString(charset);
                // A body that is exactly "ok" is left out of the log line.
                if (!responseString.equals("ok")) {
                    if (responseHeaders.size() > 0) {
                        builder.append(",");
                    }
                    builder.append("\"body\": ").append(responseString);
                }
            }
        }
        builder.append("}");
        logger.log(builder.toString());
    }

    /**
     * Returns a log-friendly representation of {@code url}.
     */
    private static String pathAndQuery(HttpUrl url) {
        String path = "";

        path += url.encodedPath();
        String query = url.encodedQuery();
        if (query != null) {
            path += '?' + query;
        }

        return path;
    }


    public void setLevel(Level level) {
        this.level = level;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        // Copied to a local so one call uses one level even if setLevel runs meanwhile.
        Level level = this.level;

        Request request = chain.request();
        if (level == Level.NONE || !enabled) {
            return chain.proceed(request);
        }

        boolean logBody = level == Level.BODY;

        logRequest(request, logBody);

        // Only the chain.proceed call is timed, so logging the request is not counted in the
        // reported milliseconds.
        long t1 = System.nanoTime();
        Response response = chain.proceed(request);
        long t2 = System.nanoTime();

        long tookMs = TimeUnit.NANOSECONDS.toMillis(t2 - t1);

        logResponse(request, logBody, response, tookMs);

        return response;
    }

    private static class RedactingLogger implements HttpLogger {

        /**
         * Matches a quoted key, a colon with optional single spaces around it, and the opening
         * quote of its value, e.g. "password" : ".
         */
        private final String pattern = "\"%s\"\\s?:\\s?\"";
        private final String replacement = "\"%s\":\"...";
        private final String[] sensitiveKeys = new String[]{
                "password",
                "auth_token",
                "X-Via-Driver-Auth",
                "set-cookie"
        };

        @Override
        public void log(String data) {
            Timber.d(redact(data));
        }

        /**
         * Each sensitive key is searched case-insensitively, and every match is replaced up to the
         * value's closing quote; e.g. {"password" : "abc"} becomes {"password":"..."}, with the
         * key written in the array's spelling. A match with no closing quote after it stops the
         * search for that key.
         */
        private String redact(String input) {
            StringBuilder output = new StringBuilder(input);

            for (String key : sensitiveKeys) {
                Pattern searchFor = Pattern.compile(String.format(pattern, key), Pattern.CASE_INSENSITIVE);
                String masked = String.format(replacement, key);

                // mask every occurrence of the key, not only the first one
                Matcher matcher = searchFor.matcher(output);
                int from = 0;
                while (matcher.find(from)) {
                    int end = output.indexOf("\"", matcher.end());
                    if (end < 0) {
                        break;
                    }
                    int start = matcher.start();
                    output.replace(start, end, masked);
                    // The next search starts just past the inserted mask so it does not match
                    // again, and the matcher is rebuilt because the buffer it read has changed.
                    from = start + masked.length();
                    matcher = searchFor.matcher(output);
                }
            }
            return output.toString();
        }
    }
}
