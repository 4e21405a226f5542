package example;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.DriverApiStandIn;
import via.driver.R;
import via.driver.v2.auth.AuthActivityV2;

import static org.junit.Assert.assertTrue;

/**
 * A crash is saved by the app's handler as it happens, and the app's own analytics set-up (here the start's, once the
 * driver has let the launch screen use the location) reports it to the analytics SDK, whose store still holds the
 * report, unsent, once the sign-in screen has started.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void crashReportStaysPastTheSignInScreen() throws Exception {
        server.analytics = true;
        Activity launch = Start.launch(server);
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash for the report");
        });
        crashing.start();
        crashing.join();

        Activity shown = Start.run(Start.tap(launch, R.string.enableLocationButton));
        assertTrue(shown.getClass().getName(), shown instanceof AuthActivityV2);
        String stored = "";
        try (SQLiteDatabase sdkStore = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("mparticle.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor events = sdkStore.rawQuery("SELECT message FROM messages UNION ALL SELECT message FROM uploads", null)) {
            while (events.moveToNext()) {
                stored += events.getString(0) + "\n";
            }
        }
        assertTrue("the SDK still holds the crash report: " + stored, stored.contains("crash for the report"));
    }
}
