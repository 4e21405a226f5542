package listener;

import java.io.Serializable;

import callback.DialogCallback;

/**
 * Receives the three buttons of an alert dialog together with the data it was opened with.
 */
public interface DataAlertListener extends DialogCallback {
    void onPositive(Serializable data);

    void onNegative(Serializable data);

    void onNeutral(Serializable data);
}
