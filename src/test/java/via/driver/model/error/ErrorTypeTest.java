/*
 * Pins down ErrorType's static throwable mapping and its per-constant lookups. The throwable tests
 * call getTypeFromThrowable directly. The text tests compare getMessage and getTitle with strings
 * fetched from the Robolectric application, so they compare resource to resource rather than
 * against literal wording. The only thing the tests share is that context.
 */
package via.driver.model.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import via.driver.R;

/**
 * How a failure becomes the category the driver is shown: the throwable mapping, the texts and
 * titles each category picks, and which categories may be queued offline.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorTypeTest {

    /**
     * Robolectric's application. Expected strings come from it, so the assertions hold whatever
     * the resource tables contain.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void connectionFailuresShareTheNoConnectionCategory() {
        assertEquals(ErrorType.NoConnectionError, ErrorType.getTypeFromThrowable(new UnknownHostException()));
        assertEquals(ErrorType.NoConnectionError, ErrorType.getTypeFromThrowable(new SocketTimeoutException()));
        assertEquals(ErrorType.NoConnectionError, ErrorType.getTypeFromThrowable(new ConnectException()));
        // A TLS handshake failure counts as a lost connection, not as a server answer.
        assertEquals(ErrorType.NoConnectionError, ErrorType.getTypeFromThrowable(new SSLHandshakeException("tls")));
        // ServerUnavailableException belongs to this package, and it is expected in the same
        // category as the java.net failures above.
        assertEquals(ErrorType.NoConnectionError, ErrorType.getTypeFromThrowable(new ServerUnavailableException()));
    }

    @Test
    public void offlineRefusalKeepsItsOwnCategory() {
        assertEquals(ErrorType.RequestNotPermittedWhileOffline,
                ErrorType.getTypeFromThrowable(new RequestNotPermittedWhileOffline()));
    }

    @Test
    public void anythingElseIsAParsingErrorEvenAWrappedNetworkFailure() {
        // Only the thrown object's own type is checked. A ConnectException that is the cause of an
        // IOException still lands in the parsing category, so callers cannot rely on the cause
        // chain.
        assertEquals(ErrorType.ErrorResponseParsing, ErrorType.getTypeFromThrowable(new IOException(new ConnectException())));
        // A null throwable does not throw; it takes the same fallback category.
        assertEquals(ErrorType.ErrorResponseParsing, ErrorType.getTypeFromThrowable(null));
    }

    @Test
    public void messagesFallBackToTheGeneralTextAndCognitoErrorsNameThemselves() {
        // NoSuchTask has a text of its own. ShiftError has none, so it falls back to the general
        // technical text.
        assertEquals(context.getString(R.string.dialog_no_task_error_content), ErrorType.NoSuchTask.getMessage());
        assertEquals(context.getString(R.string.general_tech_error), ErrorType.ShiftError.getMessage());
        // This category's text is a format string, filled here with the constant's own name.
        assertEquals(context.getString(R.string.login_passwordless_default_error, "CognitoAuthError"),
                ErrorType.CognitoAuthError.getMessage());
    }

    @Test
    public void shiftFailuresShareTheStartShiftTitleExceptEndShift() {
        // Both an available-shifts failure and a plate failure share the start-shift title.
        assertEquals(context.getString(R.string.start_shift_error_title), ErrorType.GetAvailableShiftsInternalError.getTitle());
        assertEquals(context.getString(R.string.start_shift_error_title), ErrorType.PlateError.getTitle());
        assertEquals(context.getString(R.string.end_shift_error_title), ErrorType.EndShiftInternalError.getTitle());
        // A category outside the shift group gets the general dialog title.
        assertEquals(context.getString(R.string.dialog_error_general_title), ErrorType.NoSuchRide.getTitle());
    }

    @Test
    public void authAndLocationFailuresCannotBeQueuedOffline() {
        // A location error, a forced logout and an unknown van all report false. The connection
        // error is the counterexample and reports true.
        assertFalse(ErrorType.VanNotInPointRange.isOfflineCompatible());
        assertFalse(ErrorType.ForceLogoutError.isOfflineCompatible());
        assertFalse(ErrorType.NoSuchVan.isOfflineCompatible());
        assertTrue(ErrorType.NoConnectionError.isOfflineCompatible());
    }
}
