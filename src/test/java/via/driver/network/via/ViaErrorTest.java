/*
 * Each case parses a literal body and reads getErrorType, isAuthenticationError or getMessage
 * straight away, with no request involved. The JSON field names must match what the shared Gson
 * maps onto ViaError. The message test resolves string resources against the Robolectric
 * application.
 */
package via.driver.network.via;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import json.GsonProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import via.driver.R;
import via.driver.model.error.ErrorType;

/**
 * The server's error body as the requests read it (the shared Gson into ViaError): which type wins,
 * which errors count as authentication errors, and where the shown text comes from.
 */
@RunWith(RobolectricTestRunner.class)
public class ViaErrorTest {

    /**
     * Uses the same Gson instance as the requests, so any naming or adapter settings there apply
     * here too.
     */
    private static ViaError parse(String json) {
        return GsonProvider.getGson().fromJson(json, ViaError.class);
    }

    @Test
    public void subtypeWinsOverTheMainType() {
        // error names one category and errorSubtype another; getErrorType returns the subtype's
        // category.
        ViaError error = parse("{\"error\":\"NoSuchRide\",\"errorSubtype\":\"VanMismatchError\"}");

        assertEquals(ErrorType.VanMismatchError, error.getErrorType());
        assertTrue(error.isVanMismatchError());
        // A van mismatch counts as an authentication error.
        assertTrue(error.isAuthenticationError());
    }

    @Test
    public void subtypeHidesAnAuthenticationMainType() {
        // The main type is AuthError, yet with a non-auth subtype the check comes out false.
        ViaError error = parse("{\"error\":\"AuthError\",\"errorSubtype\":\"NoSuchTask\"}");

        assertFalse(error.isAuthenticationError());
        assertTrue(parse("{\"error\":\"DriverAuthenticationError\"}").isAuthenticationError());
        assertTrue(parse("{\"error\":\"NoSuchRide\",\"errorSubtype\":\"ForceLogoutError\"}").isAuthenticationError());
    }

    @Test
    public void bodyWithoutTypeReadsAsIllegalRequestParameters() {
        ViaError error = parse("{}");

        assertEquals(ErrorType.IllegalRequestParameters, error.getErrorType());
        // A missing type gives an empty exception type, not null, and falls to
        // IllegalRequestParameters.
        assertEquals("", error.getExceptionType());
        assertFalse(error.isAuthenticationError());
    }

    @Test
    public void namedResourceThenServerMessageThenTheTypesText() {
        Context context = RuntimeEnvironment.getApplication();

        assertEquals(context.getString(R.string.general_tech_error),
                parse("{\"error\":\"NoSuchTask\",\"message\":\"gone\",\"messageResKey\":\"general_tech_error\"}").getMessage());
        // An unknown key falls back to the server's message.
        assertEquals("gone", parse("{\"error\":\"NoSuchTask\",\"message\":\"gone\",\"messageResKey\":\"no_such_key\"}").getMessage());
        // With neither a key nor a message, the category's own text is used.
        assertEquals(context.getString(R.string.dialog_no_task_error_content),
                parse("{\"error\":\"NoSuchTask\"}").getMessage());
    }
}
