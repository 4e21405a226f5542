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
 * Stand-in for the vehicle's fare validator (a device: the card reader on board, which the app reaches over HTTP),
 * on this machine only (127.0.0.1, a free port), where the debug settings' validator endpoint points the app. It
 * speaks both validators' protocols. Telexis: it takes a payment request (its unique id, product code, price and
 * stations) and keeps it open until a rider presents a card; each status request of an open payment then charges
 * the card: a balance that covers the price pays it (SUCCESS, the balance goes down by the price), a smaller one
 * refuses it (FAILURE). Before a card is presented the payment stays UNDEFINED; an unknown id gets an error.
 * Masabi: it takes the fare blocks selected for the next scan (blocks 1 and 2, at 1.00 and 3.00), and the scan
 * stream answers with the next scan once a card is presented: VALID when its balance covers the selected blocks,
 * else INVALID; a selection of no known block is refused.
 */
public class FareValidatorStandIn extends Dispatcher {

    private static final int UNDEFINED = 0;
    private static final int SUCCESS = 1;
    private static final int FAILURE = 2;

    private final MockWebServer server = new MockWebServer();
    /** The payment requests taken, by unique id, and the status each has reached. */
    private final Map<String, JsonObject> payments = new LinkedHashMap<>();
    private final Map<String, Integer> statuses = new LinkedHashMap<>();
    /** The fare blocks that the validator sells (Masabi), by id, and their prices. */
    private static final Map<String, Double> FARE_BLOCKS = Map.of("1", 1.00, "2", 3.00);
    /** The fare blocks selected for the next scan (Masabi), each selection in turn. */
    private final List<List<String>> selections = new ArrayList<>();
    private List<String> selected;
    /** The balance of the card that the rider holds to the reader, or null while none is presented. */
    private Double card;
    /** The scan stream (Masabi) answers a presented card with an empty body, no scan line; off unless a caller sets it. */
    public boolean emptyScan;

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
        notifyAll();
    }

    /** The fare block selections taken (Masabi), oldest first. */
    public synchronized List<List<String>> getFareBlockSelections() {
        return new ArrayList<>(selections);
    }

    /** The payment requests taken, oldest first. */
    public synchronized List<JsonObject> getPaymentRequests() {
        return new ArrayList<>(payments.values());
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) throws InterruptedException {
        if ("GET".equals(request.getMethod()) && "/scan-event/api/v1/scans".equals(request.getPath())) {
            return scan();
        }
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
        if ("PUT".equals(request.getMethod()) && "/validation-context/api/v1/externallyselectedfareblocks".equals(request.getPath())) {
            List<String> blocks = new ArrayList<>();
            for (com.google.gson.JsonElement block : body.getAsJsonArray("fareBlockIds")) {
                blocks.add(block.getAsString());
            }
            if (blocks.isEmpty() || !FARE_BLOCKS.keySet().containsAll(blocks)) {
                JsonObject refusal = new JsonObject();
                refusal.addProperty("code", 400);
                refusal.addProperty("message", "unknown fare blocks " + blocks);
                return new MockResponse().setResponseCode(400).setBody(refusal.toString());
            }
            selections.add(blocks);
            selected = blocks;
            return ok(new JsonObject());
        }
        return error(404, "no such path");
    }

    /** The scan stream: the next scan of a presented card against the fare blocks selected, one JSON line. */
    private MockResponse scan() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; card == null && System.currentTimeMillis() < end; ) {
            wait(500);
        }
        if (card == null || selected == null) {
            return error(408, "no card presented");
        }
        if (emptyScan) {
            selected = null;
            return new MockResponse().setHeader("Content-Type", "application/json").setBody("");
        }
        double price = 0;
        for (String block : selected) {
            price += FARE_BLOCKS.get(block);
        }
        boolean covered = card >= price;
        if (covered) {
            card -= price;
        }
        JsonObject product = new JsonObject();
        product.addProperty("productId", selected.get(0));
        product.addProperty("name", "Fare block " + selected.get(0));
        JsonObject scan = new JsonObject();
        scan.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        scan.addProperty("ticketId", "card-1");
        scan.addProperty("explanation", covered ? "paid" : "insufficient balance");
        scan.addProperty("outcome", covered ? "VALID" : "INVALID");
        scan.add("product", product);
        JsonObject reader = new JsonObject();
        reader.addProperty("validatorId", "validator-1");
        reader.addProperty("name", "Front door");
        JsonObject result = new JsonObject();
        result.add("scan", scan);
        result.add("validator", reader);
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        selected = null;
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(reply + "\n");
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
