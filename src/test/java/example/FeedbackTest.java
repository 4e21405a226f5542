/*
 * Turns on bug reports, points the app's Sentry reporting at a local SentryStandIn, signs in, and
 * imitates a screenshot by notifying a change on a MediaStore image URI. The form is built with
 * Compose, so the test walks its unmerged semantics tree instead of views. It collects every node,
 * takes text fields by their SetText action and the send button by OnClick plus the OK text, and
 * drives them through those accessibility actions. It then waits for the matching Sentry event and
 * user report, and for the log archive upload recorded by the server.
 */
package example;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import io.sentry.Sentry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import server.DriverApiStandIn;
import server.SentryStandIn;
import via.driver.R;
import via.driver.v2.lanvalin.ThankYouDialog;
import via.driver.v2.lanvalin.UserFeedbackFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * In a city that takes bug reports from drivers, a screenshot taken on the map screen opens the bug
 * report form; the driver describes the problem and sends it, and is thanked.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);
    /**
     * Receives what the app reports to Sentry, and is later queried by item type with
     * sentry.await.
     */
    private final SentryStandIn sentry = new SentryStandIn();

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The SDK, once started, lives on in this JVM (its threads, its Timber tree, the uncaught exception handler).
        Sentry.close();
        sentry.stop();
    }

    @Test
    public void aScreenshotOpensTheBugReportFormAndSendingItThanksTheDriver() throws Exception {
        server.bugReports = true;
        // Called before sign-in, so the app starts with this Sentry receiver already in place.
        Start.sentry(sentry);
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        // No form exists before the screenshot. shown returns null both for an absent fragment and
        // for one that is not resumed.
        assertNull(shown(map, UserFeedbackFragment.class));

        // The driver takes a screenshot: the system adds it to the media store.
        map.getContentResolver().notifyChange(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42"), null);
        // Lets the app handle the content change and bring up the form.
        Start.run(map);
        UserFeedbackFragment form = shown(map, UserFeedbackFragment.class);
        assertNotNull("the screenshot opens the bug report form", form);

        List<SemanticsNode> nodes = new ArrayList<>();
        // composeRoot finds the first ViewRootForTest under the form's view. The unmerged tree
        // keeps each node's own semantics instead of folding children into clickable parents, so
        // labels stay on child nodes for shows() to search.
        collect(((ViewRootForTest) composeRoot(form.getView())).getSemanticsOwner().getUnmergedRootSemanticsNode(), nodes);
        List<SemanticsNode> fields = new ArrayList<>();
        SemanticsNode send = null;
        boolean closeSaysClose = false;
        for (SemanticsNode node : nodes) {
            // |= keeps the flag set once any node's content description contains the close-screen
            // string.
            closeSaysClose |= node.getConfig().contains(SemanticsProperties.INSTANCE.getContentDescription())
                    && node.getConfig().get(SemanticsProperties.INSTANCE.getContentDescription()).contains(map.getString(R.string.close_screen));
            // Any node that accepts SetText counts as a field. The fields come in collect's
            // depth-first order, so the first one is taken as the e-mail field.
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
                fields.add(node);
            }
            // If several clickable nodes show the OK text, the last one visited is kept.
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())
                    && shows(node, map.getString(R.string.ok_button_text))) {
                send = node;
            }
        }
        assertTrue("the form's close says Close", closeSaysClose);
        // At least two fields are required so that extra editable nodes do not fail the test, but
        // only the first two are used.
        assertTrue("the form has the e-mail and description fields", fields.size() >= 2);
        assertNotNull("the form has its send button", send);
        assertTrue("the first field says it takes the e-mail", shows(fields.get(0), "E-mail"));
        // The e-mail field starts empty: the driver types the e-mail to be answered at.
        fields.get(0).getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction()
                .invoke(new AnnotatedString(Start.USER, Collections.emptyList(), Collections.emptyList()));
        // SetText's action takes an AnnotatedString and returns a Boolean. The description goes
        // into the second field.
        AccessibilityAction<Function1<AnnotatedString, Boolean>> setText =
                fields.get(1).getConfig().get(SemanticsActions.INSTANCE.getSetText());
        setText.getAction().invoke(new AnnotatedString("The map froze at the depot", Collections.emptyList(), Collections.emptyList()));
        Start.run(map);
        // OnClick's action takes no argument, and invoking it clicks without any touch events.
        AccessibilityAction<Function0<Boolean>> click = send.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        click.getAction().invoke();
        Start.run(map);

        // The thank-you dialog is looked up in the form's own parent fragment manager.
        assertNotNull("the driver is thanked", shown(form.getParentFragmentManager(), ThankYouDialog.class));
        String said = "from " + Start.USER + ": The map froze at the depot";
        // sentry.await gets the item type, a match test and a 10_000 limit. A match needs an
        // exception whose first value ends with the driver's e-mail and the description.
        JsonObject event = sentry.await("event", e -> e.has("exception") && e.getAsJsonObject("exception")
                .getAsJsonArray("values").get(0).getAsJsonObject().get("value").getAsString().endsWith(said), 10_000);
        assertNotNull("Sentry got the report's event, " + said, event);
        // Requiring equal event_id elements ties the feedback to the exact event found above.
        JsonObject feedback = sentry.await("user_report", f -> f.get("event_id").equals(event.get("event_id")), 10_000);
        assertNotNull("Sentry got the driver's feedback on that event", feedback);
        assertEquals(Start.USER, feedback.get("email").getAsString());
        assertEquals("The map froze at the depot", feedback.get("comments").getAsString());

        // The report's log archive reaches the stand-in's storage by the logs service's form: the zip its key names, with the report's files.
        EndShiftTest.runUntil(map, () -> !server.getLogUploads().isEmpty());
        // Only the first recorded upload is checked, and each upload comes as a map of form field
        // names to values.
        java.util.Map<String, String> upload = server.getLogUploads().get(0);
        // String.valueOf turns a missing key into "null", which then fails the match instead of
        // throwing.
        assertTrue("the form's key names the zip: " + upload, String.valueOf(upload.get("key")).matches("report-.*\\.zip"));
        // (?s) lets the dot cross line breaks, so "meta-data:" may appear anywhere in the file
        // field, but it must be followed by a digit from 1 to 9.
        assertTrue("the zip holds the report's meta-data: " + upload, upload.get("file").matches("(?s).*meta-data:[1-9].*"));
    }

    /**
     * Searches the activity's own support fragment manager.
     */
    private static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        return shown(((FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T shown(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        // Fragments are tagged with their class name. One that exists but is not resumed counts as
        // not shown.
        Fragment fragment = manager.findFragmentByTag(type.getName());
        return fragment != null && fragment.isResumed() ? type.cast(fragment) : null;
    }

    /** The compose host (the view that owns the semantics) in the view tree. */
    private static View composeRoot(View view) {
        // Searches depth-first and returns the first ViewRootForTest it meets, or null if the
        // subtree has none.
        if (view instanceof ViewRootForTest) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = composeRoot(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the node or one of its children shows the text. */
    private static boolean shows(SemanticsNode node, String text) {
        // Does a substring match on the text list's string form, then recurses into the children,
        // so a button whose label is on a child node still matches.
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())
                && node.getConfig().get(SemanticsProperties.INSTANCE.getText()).toString().contains(text)) {
            return true;
        }
        for (SemanticsNode child : node.getChildren()) {
            if (shows(child, text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the tree depth-first in pre-order, adding each node before its children, and this
     * fixes the order in which fields are found.
     */
    private static void collect(SemanticsNode node, List<SemanticsNode> nodes) {
        nodes.add(node);
        for (SemanticsNode child : node.getChildren()) {
            collect(child, nodes);
        }
    }
}
