/*
 * Holds a root view and can be created only through bind, which throws a NullPointerException with
 * the message rootView when given null.
 */
package app.ui.binding;

import android.view.View;

public final class ViewBinder {
    private final View rootView;

    public static ViewBinder bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ViewBinder(rootView);
    }

    private ViewBinder(View rootView) {
        this.rootView = rootView;
    }
}
