/*
 * Registers an activity that handles mailto ACTION_SENDTO intents with Robolectric's package
 * manager, then opens the sign-in screen and clears the activity starts recorded so far. It taps
 * the forgot-password label and reads the next started intent to check its action, its one
 * recipient and its subject.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.DriverApiStandIn;
import via.driver.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** On the e-mail sign-in, "forgot password" writes an e-mail to the city's sign-in support address. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void forgotPasswordWritesToSupport() throws Exception {
        server.loginSupport = true;
        // The phone has an e-mail app.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "com.example.mail.Compose";
        // Gives the package manager an activity that resolves a mailto SENDTO intent, so such an
        // intent has somewhere to go.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        Activity auth = SignInTest.openSignIn(server);
        // Drops the starts recorded while reaching sign-in, so the next started activity is the
        // one the tap causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Start.tap(auth, R.string.forgot_password_label);
        // Runs the click's queued work on the main looper before the intent is read.
        shadowOf(auth.getMainLooper()).idle();

        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("an e-mail is started", mail);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // EXTRA_EMAIL is a String array, and it must hold exactly the one support address.
        assertArrayEquals(new String[] {DriverApiStandIn.LOGIN_SUPPORT_EMAIL}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Sign-in help", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
