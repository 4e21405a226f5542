package example;

import android.app.Activity;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.CarRentalBinding3;
import app.ui.binding.DayPlanItemBinding6;
import server.DriverApiStandIn;
import via.driver.v2.carrental.DriverAttestationFragment;
import via.driver.v2.dayplan.DayPlanFragment;

import static example.RentalTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Renting the booked shift's car from the day plan: the rental is created, the driver attests, and the rental starts on the server. */
@RunWith(RobolectricTestRunner.class)
public class StartRentalTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void attestingStartsTheRentalOfTheShiftsCar() throws Exception {
        server.rentalEnabled = true;
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        RecyclerView list = screen(map, DayPlanFragment.class).getBinding().recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewDataBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            if (row instanceof DayPlanItemBinding6) {
                ((DayPlanItemBinding6) row).statusLayout.getRoot().performClick();
            }
        }
        map = Start.run(map);
        DriverAttestationFragment attestation = screen(map, DriverAttestationFragment.class);
        assertNotNull("the attestations are shown", attestation);
        assertEquals("NEW_RENTAL", server.getRentalStatus());

        ((CarRentalBinding3) attestation.getBinding()).confirmButton.performClick();
        Start.run(map);

        assertEquals("ONGOING", server.getRentalStatus());
        assertEquals("STAND-1", server.getRentalPlate());
    }
}
