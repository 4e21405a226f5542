package dialogcallback;

import callback.DialogActionCallback;
import listener.AlertListener;

/**
 * The actions of a dialog's buttons, by position: positive (also the template's ok button),
 * negative (also its cancel button), neutral, and dismissal. Positions not given, or given as
 * null, do nothing.
 */
public class DialogActions implements AlertListener, DialogActionCallback {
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
        onPositive();
    }

    @Override
    public void onCancelPressed() {
        onNegative();
    }
}
