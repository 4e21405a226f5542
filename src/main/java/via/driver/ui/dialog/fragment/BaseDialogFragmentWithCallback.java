/*
 * Adds an optional typed receiver that is told when the dialog is dismissed. Subclasses can clear
 * dismissCallbackEnabled to skip the call, and a null receiver is simply not called.
 */
package via.driver.ui.dialog.fragment;

import android.content.DialogInterface;

import callback.DialogCallback;

public abstract class BaseDialogFragmentWithCallback<CallbackReceiver extends DialogCallback> extends BaseDialogFragment {

    protected CallbackReceiver callbackReceiver;
    protected boolean dismissCallbackEnabled = true;

    public void setCallback(CallbackReceiver callbackReceiver) {
        this.callbackReceiver = callbackReceiver;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if ((callbackReceiver != null) && dismissCallbackEnabled) {
            callbackReceiver.onDismiss();
        }
    }
}
