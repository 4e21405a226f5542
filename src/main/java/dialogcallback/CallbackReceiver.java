package dialogcallback;

import java.io.Serializable;
import java.util.function.Consumer;

import callback.DialogResultCallback;

import listener.DataAlertListener;

/**
 * Up to four callbacks for a dialog opened with data, each receiving that data, by position:
 * positive (ok) button, negative (cancel) button, neutral button, close button. A missing or null
 * callback does nothing.
 */
public class CallbackReceiver implements DialogHandler, DataAlertListener, DialogResultCallback {
    private final Consumer<Serializable>[] callbacks;

    @SafeVarargs
    public CallbackReceiver(Consumer<Serializable>... callbacks) {
        this.callbacks = callbacks;
    }

    private void call(int position, Serializable data) {
        if (position < callbacks.length && callbacks[position] != null) {
            callbacks[position].accept(data);
        }
    }

    @Override
    public void onPositive(Serializable data) {
        call(0, data);
    }

    @Override
    public void onNegative(Serializable data) {
        call(1, data);
    }

    @Override
    public void onNeutral(Serializable data) {
        call(2, data);
    }

    @Override
    public void onOkClicked(Serializable data) {
        call(0, data);
    }

    @Override
    public void onCancelClicked(Serializable data) {
        call(1, data);
    }

    @Override
    public void onCloseClicked(Serializable data) {
        call(3, data);
    }

    /**
     * Every callback takes the dialog's data and a dismissal carries none; the button that closed
     * the dialog has already been reported.
     */
    @Override
    public void onDismiss() {
        // nothing to report without data
    }
}
