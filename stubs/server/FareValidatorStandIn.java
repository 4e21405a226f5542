package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the vehicle's fare validator (a device: the card reader on board, which the app reaches over its
 * local HTTP interface, the Telexis protocol), on this machine only (127.0.0.1, a free port), where the debug
 * settings' validator endpoint points the app. It takes a payment request (its unique id, product code, price and
 * stations) and keeps it open until a rider presents a card; each status request of an open payment then charges
 * the card: a balance that covers the price pays it (SUCCESS, the balance goes down by the price), a smaller one
 * refuses it (FAILURE). Before a card is presented the payment stays UNDEFINED; an unknown id gets an error.
 */
public class FareValidatorStandIn extends Dispatcher {

    private static final int UNDEFINED = 0;
    private static final int SUCCESS = 1;
    private static final int FAILURE = 2;

    private final MockWebServer server = new MockWebServer();
    /** The payment requests taken, by unique id, and the status each has reached. */
    private final Map<String, JsonObject> payments = new LinkedHashMap<>();
    private final Map<String, Integer> statuses = new LinkedHashMap<>();
    /** The balance of the card that the rider holds to the reader, or null while none is presented. */
    private Double card;

    /** Starts the validator's interface on 127.0.0.1 and returns its endpoint (with a trailing slash). */
    public String start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return server.url("/").toString();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** The rider holds a card with the given balance to the reader. */
    public synchronized void presentCard(double balance) {
        card = balance;
    }

    /** The payment requests taken, oldest first. */
    public synchronized List<JsonObject> getPaymentRequests() {
        return new ArrayList<>(payments.values());
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        JsonObject body;
        try {
            body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(400, "not a JSON body");
        }
        String id = body.has("uniqueID") ? body.get("uniqueID").getAsString() : "";
        if ("POST".equals(request.getMethod()) && "/paymentRequest".equals(request.getPath())) {
            if (id.isEmpty() || !body.has("productCode") || !body.has("price") || body.get("price").getAsDouble() <= 0) {
                return error(400, "incomplete payment request");
            }
            payments.put(id, body);
            statuses.put(id, UNDEFINED);
            JsonObject reply = new JsonObject();
            reply.addProperty("uniqueID", id);
            reply.addProperty("paymentRequestReceivedResult", 1);
            return ok(reply);
        }
        if ("POST".equals(request.getMethod()) && "/getStatusRequest".equals(request.getPath())) {
            if (!payments.containsKey(id)) {
                return error(404, "unknown payment " + id);
            }
            if (statuses.get(id) == UNDEFINED && card != null) {
                double price = payments.get(id).get("price").getAsDouble();
                boolean covered = card >= price;
                statuses.put(id, covered ? SUCCESS : FAILURE);
                if (covered) {
                    card -= price;
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("uniqueID", id);
            reply.addProperty("transactionStatus", statuses.get(id));
            if (statuses.get(id) == FAILURE) {
                reply.addProperty("errorMessage", "insufficient balance");
            }
            return ok(reply);
        }
        return error(404, "no such path");
    }

    private static MockResponse ok(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    private static MockResponse error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("errorMessage", message);
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString());
    }
}
