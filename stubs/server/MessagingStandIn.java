package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the messaging service's API server (the in-app messaging SDK's server, which keeps each device's
 * inbox), on this machine only (127.0.0.1, a free port), where the SDK's own API host setting points it. It answers
 * the SDK's batched requests (a POST of the form's "data", the requests each with its action and id): the session
 * start and a content update (no variables or messages of its own, and the inbox to be synced), the inbox's messages (those the run sends
 * to the device, each with its title, subtitle, delivery time and read state) and a message marked read; any other
 * action (events, states, attributes) is taken as it is.
 */
public class MessagingStandIn extends Dispatcher {

    private final MockWebServer server = new MockWebServer();
    /** The messages sent to the device's inbox, by id, each with its read state. */
    private final Map<String, JsonObject> messages = new LinkedHashMap<>();
    private final List<String> readMessages = new ArrayList<>();

    /** Starts the API on 127.0.0.1 and returns its host and port, as the SDK's API host setting takes them. */
    public String start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return "127.0.0.1:" + server.getPort();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** The service sends a message with the given title and subtitle to the device's inbox, delivered now. */
    public synchronized void sendMessage(String title, String subtitle) {
        JsonObject vars = new JsonObject();
        vars.addProperty("Title", title);
        vars.addProperty("Subtitle", subtitle);
        JsonObject data = new JsonObject();
        data.add("vars", vars);
        JsonObject message = new JsonObject();
        message.add("messageData", data);
        message.addProperty("deliveryTimestamp", System.currentTimeMillis());
        message.addProperty("isRead", false);
        messages.put((messages.size() + 1) + "##1", message);
    }

    /** The ids of the messages that the device marked read, in order. */
    public synchronized List<String> getReadMessages() {
        return new ArrayList<>(readMessages);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        JsonArray requests = new JsonArray();
        if (form.containsKey("data")) {
            JsonElement data = JsonParser.parseString(form.get("data"));
            requests = data.isJsonObject() ? data.getAsJsonObject().getAsJsonArray("data") : data.getAsJsonArray();
        } else {
            JsonObject single = new JsonObject();
            form.forEach(single::addProperty);
            requests.add(single);
        }
        JsonArray responses = new JsonArray();
        for (JsonElement element : requests) {
            responses.add(answer(element.getAsJsonObject()));
        }
        JsonObject body = new JsonObject();
        body.add("response", responses);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    private JsonObject answer(JsonObject request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        if (request.has("reqId")) {
            reply.add("reqId", request.get("reqId"));
        }
        String action = request.has("action") ? request.get("action").getAsString() : "";
        switch (action) {
            case "start":
            case "getVars":
                reply.add("vars", new JsonObject());
                reply.add("messages", new JsonObject());
                reply.add("regions", new JsonObject());
                reply.add("variants", new JsonArray());
                reply.addProperty("syncNewsfeed", true);
                reply.addProperty("token", "session-" + System.identityHashCode(request));
                break;
            case "getNewsfeedMessages":
                JsonObject inbox = new JsonObject();
                messages.forEach((id, message) -> inbox.add(id, message.deepCopy()));
                reply.add("newsfeedMessages", inbox);
                break;
            case "markNewsfeedMessageAsRead":
                String id = request.has("newsfeedMessageId") ? request.get("newsfeedMessageId").getAsString() : null;
                if (id == null || !messages.containsKey(id)) {
                    reply.addProperty("success", false);
                    JsonObject error = new JsonObject();
                    error.addProperty("message", "No such message");
                    reply.add("error", error);
                } else {
                    messages.get(id).addProperty("isRead", true);
                    readMessages.add(id);
                }
                break;
            default:
                break;
        }
        return reply;
    }
}
