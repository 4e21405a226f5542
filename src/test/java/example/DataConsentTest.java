package example;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.DriverApiStandIn;
import via.driver.R;
import via.driver.v2.datatracking.PersonalizeDataTrackingFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * In a city that asks drivers for their data tracking consent, a driver who has given none is asked
 * on the map screen; the choice goes to the driver's account and the question closes.
 */
@RunWith(RobolectricTestRunner.class)
public class DataConsentTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void approvingAllIsSentAndClosesTheQuestion() throws Exception {
        server.dataTrackingConsent = true;
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        // The question is found by the tag that equals its class name; a null result means it was
        // never added to the map screen.
        PersonalizeDataTrackingFragment question = (PersonalizeDataTrackingFragment) ((FragmentActivity) map)
                .getSupportFragmentManager().findFragmentByTag(PersonalizeDataTrackingFragment.class.getName());
        assertNotNull("the consent question shows", question);
        assertEquals("its own title", "Data tracking", ((TextView) question.requireView().findViewById(R.id.personalize_data_tracking_title)).getText().toString());
        // Before any tap the server holds no status, so the later AGREED_TO_ALL can only come from
        // this confirmation.
        assertNull(server.getConsentStatus());

        SettingsTest.seen(question.getBinding().confirmButton).performClick();
        // Start.run lets the work queued by the tap run before the server's status and the
        // question's state are read.
        Start.run(map);

        assertEquals("AGREED_TO_ALL", server.getConsentStatus());
        assertFalse("the question closes", question.isAdded());
    }
}
