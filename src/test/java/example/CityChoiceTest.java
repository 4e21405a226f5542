package example;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.DriverApiStandIn;
import via.driver.R;
import via.driver.general.ViaDriverApp;

import static org.junit.Assert.assertEquals;

/** The city that the lookup finds for the driver's location is loaded, and its services are used. */
@RunWith(RobolectricTestRunner.class)
public class CityChoiceTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void cityFoundByLocationIsLoadedAndUsed() throws Exception {
        Start.run(Start.tap(Start.launch(server), R.string.enableLocationButton));

        assertEquals(DriverApiStandIn.CITY_ID, ViaDriverApp.getConfigStore().getCityConfig().getCityId());
        // The city's services are reached at the live URL its config gives.
        assertEquals(server.getLiveUrl(), ViaDriverApp.getConfigStore().getCityConfig().base.liveUrl);
    }
}
