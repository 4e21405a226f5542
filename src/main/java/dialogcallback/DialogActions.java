package dialogcallback;

import callback.DialogActionCallback;

import listener.AlertListener;

/**
 * Up to four actions for a dialog without data, by position: positive (ok) button, negative
 * (cancel) button, neutral button, dismissal. A missing or null action does nothing.
 */
public class DialogActions implements DialogHandler, AlertListener, DialogActionCallback {
    private final Runnable[] actions;

    public DialogActions(Runnable... actions) {
        this.actions = actions;
    }

    private void run(int position) {
        if (position < actions.length && actions[position] != null) {
            actions[position].run();
        }
    }

    @Override
    public void onPositive() {
        run(0);
    }

    @Override
    public void onNegative() {
        run(1);
    }

    @Override
    public void onNeutral() {
        run(2);
    }

    @Override
    public void onDismiss() {
        run(3);
    }

    @Override
    public void onOkPressed() {
        run(0);
    }

    @Override
    public void onCancelPressed() {
        run(1);
    }
}
