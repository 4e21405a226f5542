/*
 * Tests LoggingInterceptor by running a real OkHttp call through it, answered in place by a second
 * interceptor, and collecting what it writes to Timber in a list. The first logged line is the
 * request and the second the response. A password value in the JSON body is masked whatever the
 * case of its key or the spacing around its colon. A new interceptor logs nothing until a level is
 * set.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import timber.log.Timber;

/** The network log of the app: what a call writes, with the secrets of its body masked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoggingInterceptorTest {

    /**
     * Every message the planted tree receives, in order.
     */
    private final List<String> lines = new ArrayList<>();
    private final Timber.Tree tree = new Timber.Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            lines.add(message);
        }
    };

    @After
    public void uproot() {
        // Timber's trees are global, so the test tree is removed after each test.
        Timber.uprootAll();
    }

    @Test
    public void logsTheCallWithThePasswordMasked() throws IOException {
        Timber.plant(tree);
        LoggingInterceptor interceptor = new LoggingInterceptor();
        // At BODY level the request line includes the body, which is where the masking shows.
        interceptor.setLevel(LoggingInterceptor.Level.BODY);

        // Two password keys differing in case and spacing; neither value may appear in the log.
        call(interceptor, "{\"user\":\"kim\",\"password\" : \"s3cret\",\"PASSWORD\":\"again\"}");

        String request = lines.get(0);
        assertTrue(request, request.startsWith("--> url:/v1/login?city=5 method:POST"));
        assertTrue(request, request.contains("\"user\":\"kim\""));
        assertFalse(request, request.contains("s3cret") || request.contains("again"));
        // The masked pair is written without the spaces, with "..." as its value.
        assertTrue(request, request.contains("\"password\":\"...\""));
        // The response line repeats the url and method before the status code.
        assertTrue(lines.get(1), lines.get(1).startsWith("<-- url:/v1/login?city=5 method:POST(code:200"));
    }

    @Test
    public void logsNothingUntilALevelIsSet() throws IOException {
        Timber.plant(tree);

        // A new interceptor with no level set.
        call(new LoggingInterceptor(), "{}");

        assertEquals(0, lines.size());
    }

    /**
     * The second interceptor ends the chain with a 200 JSON reply, so no network is used; the
     * response is closed to finish the call.
     */
    private static void call(LoggingInterceptor interceptor, String body) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(chain -> new Response.Builder()
                        .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.get("application/json"), "{\"token\":\"t\"}"))
                        .build())
                .build();
        Request request = new Request.Builder()
                .url("http://localhost/v1/login?city=5")
                .post(RequestBody.create(MediaType.get("application/json"), body))
                .build();
        client.newCall(request).execute().close();
    }
}
