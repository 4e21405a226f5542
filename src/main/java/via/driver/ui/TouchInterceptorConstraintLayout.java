/*
 * A ConstraintLayout that tells an optional listener each time it intercepts a touch event on the
 * way to its children, without consuming or redirecting any event.
 */
package via.driver.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

public class TouchInterceptorConstraintLayout extends ConstraintLayout {

    public interface UserInteractionListener {
        void onUserInteraction();
    }

    private UserInteractionListener interactionListener;

    public TouchInterceptorConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent activityEvent) {
        if (interactionListener != null) {
            interactionListener.onUserInteraction();
        }
        // Only reports the touch; children still receive every event
        return false;
    }

    /**
     * Passing null turns the notifications off, because onInterceptTouchEvent skips the call when
     * no listener is set.
     */
    public void setUserInteractionListener(UserInteractionListener listener) {
        this.interactionListener = listener;
    }
}
