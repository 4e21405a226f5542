/*
 * Counts clicks and calls onTargetClicks when the count reaches the number given to the
 * constructor. The first click starts a three-second timer, and the count returns to zero when
 * that timer finishes.
 */
package app.ui.decoration;

import android.os.CountDownTimer;
import android.view.View;

import timber.log.Timber;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private int clickCount = 0;
    private CountDownTimer resetTimer;
    private int clicksRequired;

    public DebouncedClickListener(int count) {
        clicksRequired = count;
        // Resets the click counter three seconds after the first click
        resetTimer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
                // not needed
            }

            public void onFinish() {
                clickCount = 0;
            }
        };
        clickCount = 0;
    }

    @Override
    public void onClick(View view) {
        // Only the first click of a window starts the timer, so later clicks do not extend the
        // window.
        if (clickCount == 0) {
            resetTimer.start();
        }
        Timber.d("clicks = %d", ++clickCount);

        // Fires only on exact equality. Example with count 3: the third click fires, and fourth or
        // later clicks in the same window do nothing until the reset.
        if (clickCount == clicksRequired) {
            onTargetClicks();
        }
    }

    public abstract void onTargetClicks();
}
