package dialogcallback;

import java.io.Serializable;
import java.util.function.Consumer;

import callback.DialogResultCallback;
import listener.DataAlertListener;

/**
 * The actions of a dialog that carries data, by position: positive (ok), negative (cancel),
 * neutral (close), and dismissal. Each receives the dialog's data; dismissal, which the dialog
 * reports without data, receives the data the dialog was last shown with. Positions not given,
 * or given as null, do nothing.
 */
public class CallbackReceiver implements DataAlertListener, DialogResultCallback {
    private final Consumer<Serializable>[] actions;
    private Serializable data;

    @SafeVarargs
    public CallbackReceiver(Consumer<Serializable>... actions) {
        this.actions = actions;
    }

    public void setData(Serializable data) {
        this.data = data;
    }

    private void run(int position, Serializable value) {
        if (position < actions.length && actions[position] != null) {
            actions[position].accept(value);
        }
    }

    @Override
    public void onPositive(Serializable value) {
        run(0, value);
    }

    @Override
    public void onNegative(Serializable value) {
        run(1, value);
    }

    @Override
    public void onNeutral(Serializable value) {
        run(2, value);
    }

    @Override
    public void onDismiss() {
        run(3, data);
    }

    @Override
    public void onOkClicked(Serializable value) {
        onPositive(value);
    }

    @Override
    public void onCancelClicked(Serializable value) {
        onNegative(value);
    }

    @Override
    public void onCloseClicked(Serializable value) {
        onNeutral(value);
    }
}
