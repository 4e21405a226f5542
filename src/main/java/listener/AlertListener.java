package listener;

import callback.DialogCallback;

/**
 * Receives the three buttons of an alert dialog.
 */
public interface AlertListener extends DialogCallback {
    void onPositive();

    void onNegative();

    void onNeutral();
}
