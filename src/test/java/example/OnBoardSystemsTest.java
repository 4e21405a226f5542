package example;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNsdManager;

import java.io.StringReader;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import server.DriverApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In a city with on-board systems, a shift with its plan starts the app's AVMS server on this machine: an on-board
 * system that subscribes to the run monitoring gets the subscription's answer, then the run's data (the driver's run)
 * delivered to it; the inventory service lists the app's module with its two services. Both are SIRI documents that
 * an XML parser reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OnBoardSystemsTest.SystemNsdManager.class)
public class OnBoardSystemsTest {

    /**
     * The host's network service discovery: the system answers a registration or unregistration on its own thread
     * about a second later, once the name has been probed on the network, not inside the call as Robolectric's shadow.
     */
    @Implements(NsdManager.class)
    public static class SystemNsdManager extends ShadowNsdManager {
        private static void later(Runnable answer) {
            new Handler(Looper.getMainLooper()).postDelayed(answer, 1000);
        }

        @Implementation
        protected void registerService(NsdServiceInfo info, int protocol, NsdManager.RegistrationListener listener) {
            super.registerService(info, protocol, SystemNsdManager::later, listener);
        }

        @Implementation
        protected void unregisterService(NsdManager.RegistrationListener listener) {
            later(() -> super.unregisterService(listener));
        }
    }

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);
    private final MockWebServer onBoard = new MockWebServer();

    @After
    public void stopServers() throws Exception {
        server.stop();
        onBoard.shutdown();
    }

    @Test
    public void subscriberGetsTheRunData() throws Exception {
        server.itxpt = true;
        onBoard.enqueue(new MockResponse().setResponseCode(200));
        onBoard.start();
        StopWorkTest.startShift(server);

        String subscribe = "<SubscribeRequest><ConsumerAddress>" + onBoard.url("/deliveries") + "</ConsumerAddress></SubscribeRequest>";
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.avmsPort + "/avms/runmonitoring")
                .post(RequestBody.create(subscribe, MediaType.get("application/xml"))).build();
        String answer = null;
        for (int i = 0; i < 50 && answer == null; i++) {
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                answer = response.code() + " " + response.body().string();
            } catch (java.io.IOException notYetListening) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Thread.sleep(200);
            }
        }
        assertNotNull("the AVMS server listens on this machine", answer);
        assertTrue(answer, answer.startsWith("200") && answer.contains("SubscribeResponse"));

        RecordedRequest delivery = onBoard.takeRequest(20, TimeUnit.SECONDS);
        assertNotNull("the run's data is delivered to the subscriber", delivery);
        assertEquals("/deliveries", delivery.getPath());
        String data = delivery.getBody().readUtf8();
        assertTrue(data, data.contains("<RunState>RunPattern</RunState>") && data.contains("<DriverNumber>" + Start.USER + "<"));
        assertEquals("RunMonitoringDelivery", siriRoot(data));

        try (Response inventory = new OkHttpClient().newCall(new Request.Builder()
                .url("http://127.0.0.1:" + server.inventoryPort + "/").build()).execute()) {
            String modules = inventory.body().string();
            assertTrue(modules, inventory.code() == 200 && modules.contains("<Services><ServiceName>avms</ServiceName>"));
            assertEquals("ModulesDelivery", siriRoot(modules));
        }
    }

    /** What an on-board system's XML parser reads: the document's root element, which must be in the SIRI namespace. */
    private static String siriRoot(String xml) throws Exception {
        DocumentBuilderFactory parsers = DocumentBuilderFactory.newDefaultInstance();
        parsers.setNamespaceAware(true);
        Element root = parsers.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        assertEquals(xml, "http://www.siri.org.uk/siri", root.getNamespaceURI());
        return root.getLocalName();
    }
}
