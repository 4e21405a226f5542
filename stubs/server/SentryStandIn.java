package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.zip.GZIPInputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for Sentry's ingest server (where the bug reporter's Sentry SDK sends), on this machine only (127.0.0.1, a
 * free port), where the app's DSN setting (the manifest's io.sentry.dsn meta-data) points the SDK. It takes the
 * envelopes that the SDK posts to its project's envelope endpoint (api/<project>/envelope/, gzipped, with the DSN's
 * public key in X-Sentry-Auth; others are refused) and keeps each JSON item by its type: the events ("event"), the
 * user feedback ("user_report": event id, name, e-mail, comments), sessions and the like.
 */
public class SentryStandIn extends Dispatcher {

    private final MockWebServer server = new MockWebServer();
    private final String key = UUID.randomUUID().toString().replace("-", "");
    private final String project = "1";
    /** The items taken, each as its type and its JSON, in the order they came. */
    private final List<Map.Entry<String, JsonObject>> items = new ArrayList<>();

    /** Starts the server on 127.0.0.1 and returns the DSN that points at it (http://key@host:port/project). */
    public String start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return "http://" + key + "@127.0.0.1:" + server.getPort() + "/" + project;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /**
     * The first item of the type that the test picks, waiting up to the given time for it (the SDK sends on its own
     * thread); null if none came.
     */
    public synchronized JsonObject await(String type, Predicate<JsonObject> which, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        for (int seen = 0; ; ) {
            for (; seen < items.size(); seen++) {
                if (items.get(seen).getKey().equals(type) && which.test(items.get(seen).getValue())) {
                    return items.get(seen).getValue();
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            wait(left);
        }
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        if (!request.getPath().equals("/api/" + project + "/envelope/") || !"POST".equals(request.getMethod())) {
            return new MockResponse().setResponseCode(404);
        }
        String auth = request.getHeader("X-Sentry-Auth");
        if (auth == null || !Arrays.asList(auth.replace("Sentry ", "").split(",\\s*")).contains("sentry_key=" + key)) {
            return new MockResponse().setResponseCode(401).setBody("{\"detail\":\"invalid api key\"}");
        }
        byte[] body;
        try (InputStream in = "gzip".equals(request.getHeader("Content-Encoding"))
                ? new GZIPInputStream(request.getBody().inputStream()) : request.getBody().inputStream()) {
            body = in.readAllBytes();
        } catch (IOException e) {
            return new MockResponse().setResponseCode(400).setBody("{\"detail\":\"bad envelope\"}");
        }
        // The envelope: a header line, then each item's header line and payload (its length in bytes, if given, or a line).
        int[] at = {0};
        JsonObject header = JsonParser.parseString(line(body, at)).getAsJsonObject();
        while (at[0] < body.length) {
            String itemLine = line(body, at);
            if (itemLine.isBlank()) {
                continue;
            }
            JsonObject item = JsonParser.parseString(itemLine).getAsJsonObject();
            String payload;
            if (item.has("length")) {
                int length = item.get("length").getAsInt();
                payload = new String(body, at[0], length, StandardCharsets.UTF_8);
                at[0] += length + 1;
            } else {
                payload = line(body, at);
            }
            if (payload.startsWith("{")) {
                items.add(Map.entry(item.get("type").getAsString(), JsonParser.parseString(payload).getAsJsonObject()));
            }
        }
        notifyAll();
        JsonObject answer = new JsonObject();
        answer.add("id", header.get("event_id"));
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString());
    }

    /** The text from the given place to the next newline (or the end); the place moves past the newline. */
    private static String line(byte[] body, int[] at) {
        int start = at[0];
        int end = start;
        while (end < body.length && body[end] != '\n') {
            end++;
        }
        at[0] = end + 1;
        return new String(body, start, end - start, StandardCharsets.UTF_8);
    }
}
