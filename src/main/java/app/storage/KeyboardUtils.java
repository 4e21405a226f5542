/*
 * Shows, hides and toggles the soft keyboard through the system InputMethodManager, measures the
 * window's visible height, and wires an EditText's Done key to click another view. Each method
 * looks up the service from the context it is given, so no state is kept between calls.
 */
package app.storage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public final class KeyboardUtils {

    public static void showKeyboard(EditText editText, Context context) {
        // A null context makes this a silent no-op; SHOW_IMPLICIT marks the request as not made
        // directly by the user, so the system may ignore it.
        if (context != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static int getVisibleFrameHeight(Activity activity) {
        Rect r = new Rect();
        // The visible display frame leaves out areas covered by system windows such as the soft
        // keyboard, so this height shrinks while the keyboard is up; the content view must have at
        // least one child or this throws.
        View view = activity
                .findViewById(android.R.id.content);
        ((ViewGroup) view).getChildAt(0)
                .getWindowVisibleDisplayFrame(r);

        return r.height();
    }

    public static void hideKeyboard(Context context) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The context must be an Activity; any other context type makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) context;
        // Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();

        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboardFromView(Context context, View view) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Works from any context because the window token comes from the given view, which must
        // not be null.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //Binds the "done action" from the keyboard with performClick of the view passed as parameter
    public static void bindDoneAction(EditText editText, final View view) {
        editText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {

            boolean handled = false;
            // Returning true only for Done marks the event consumed so the default editor handling
            // is skipped; other actions return false and keep it.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                view.performClick();
                handled = true;
            }
            return handled;
        });
    }

    public static void toggleKeyboard(Context context) {
        if (context != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flips the current keyboard state, so two calls in a row restore it; a null context
            // does nothing.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }
}
