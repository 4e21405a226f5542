package example;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.DriverApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * In a city with the user-pool sign-in, a driver in a shift sends the app to the background: the driver service takes
 * over, and its heartbeats keep reaching the server with the plan's ids.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundHeartbeatTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void serviceSendsHeartbeatsWithThePlan() throws Exception {
        Activity map = inShift(server);
        int before = server.getHeartbeats().size();
        Start.background();
        EndShiftTest.runUntil(Start.run(map), () -> server.getHeartbeats().size() >= before + 2);

        List<JsonObject> beats = server.getHeartbeats();
        assertTrue("the service's heartbeats go on in the background", beats.size() >= before + 2);
        for (JsonObject beat : beats.subList(before, beats.size())) {
            JsonObject seen = beat.getAsJsonObject("userExperienceData");
            assertTrue(beat.toString(), seen.has("currentVisibleExecutionPlanId"));
            assertEquals("plan-" + Start.USER, seen.get("currentVisibleExecutionPlanId").getAsString());
            assertEquals("STAND-1", beat.get("vehicleId").getAsString());
        }
    }

    /** Signs in by phone where the city starts the booked shift and confirms its plate; the plan's heartbeats begin. */
    static Activity inShift(DriverApiStandIn server) throws Exception {
        server.loginMethod = "V3_PHONE";
        server.autoStartShift = true;
        Activity map = StopWorkTest.confirmPlate(PhoneSignInTest.signIn(server));
        return EndShiftTest.runUntil(map, () -> server.getHeartbeats().size() > 2);
    }
}
