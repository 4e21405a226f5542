package app.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that handles nothing: every event is left unconsumed, so it reaches the view's
 * own handling and the views below.
 */
public class NoopTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
