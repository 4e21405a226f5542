package dialogs;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.res.ResourceIds2;
import callback.DialogCallback;
import dialogcallback.CallbackReceiver;
import dialogcallback.DialogActions;
import via.driver.model.task.VelveRen;
import via.driver.ui.dialog.fragment.BaseDialogFragmentWithCallback;
import via.driver.ui.dialog.fragment.ViaAlertDialog;
import via.driver.ui.dialog.fragment.ViaAlertDialogWithData;

/**
 * Shows, replaces and dismisses the dialog fragments of one fragment manager, each under a tag.
 * A dialog restored by the fragment manager gets its callback back from the handler maps of its
 * screen. Between startBatch and endBatch the dismissals are collected and removed in one
 * transaction.
 */
public class DialogManager {
    private static final String PROGRESS_DIALOG_TAG = "PROGRESS_DIALOG_TAG";
    private static final String ERROR_DIALOG_TAG = "ERROR_DIALOG_TAG";
    private static final String MESSAGE_DIALOG_TAG = "MESSAGE_DIALOG_TAG";
    /**
     * The argument key under which ViaAlertDialogWithData keeps its data.
     */
    private static final String KEY_DIALOG_DATA = "KEY_DIALOG_DATA";

    private final FragmentManager fragmentManager;
    private final List<Fragment> batch = new ArrayList<>();
    private boolean batching;

    public DialogManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Hands each handler to the dialog shown under its tag, if one is shown.
     */
    @SuppressWarnings("unchecked")
    public void setResultHandlers(Map<String, ? extends DialogCallback> handlers) {
        for (Map.Entry<String, ? extends DialogCallback> entry : handlers.entrySet()) {
            Fragment fragment = fragmentManager.findFragmentByTag(entry.getKey());
            if (fragment instanceof BaseDialogFragmentWithCallback) {
                ((BaseDialogFragmentWithCallback<DialogCallback>) fragment).setCallback(entry.getValue());
            }
        }
    }

    public void setDialogs(Map<String, ? extends DialogCallback> dialogs) {
        setResultHandlers(dialogs);
    }

    private DialogFragment find(String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        return fragment instanceof DialogFragment ? (DialogFragment) fragment : null;
    }

    public boolean isShown(String tag) {
        DialogFragment dialog = find(tag);
        return dialog != null && dialog.isAdded();
    }

    /**
     * Shows the dialog under the tag. Nothing is shown once the state of the fragment manager is
     * saved, since the transaction could not be committed.
     */
    public void show(DialogFragment dialog, String tag) {
        if (fragmentManager.isStateSaved()) {
            return;
        }
        dialog.show(fragmentManager, tag);
    }

    /**
     * Replaces the dialog shown under the tag, so an update never stacks a second one.
     */
    private void replace(DialogFragment dialog, String tag) {
        remove(tag);
        show(dialog, tag);
    }

    public void dismiss(String tag) {
        DialogFragment dialog = find(tag);
        if (dialog == null) {
            return;
        }
        if (batching) {
            batch.add(dialog);
        } else {
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Takes the dialog under the tag out of the fragment manager at once.
     */
    public void remove(String tag) {
        DialogFragment dialog = find(tag);
        if (dialog != null) {
            fragmentManager.beginTransaction().remove(dialog).commitNowAllowingStateLoss();
        }
    }

    public void dismissAllDialogs() {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Dismisses the dialog under the tag only when it was shown for the given ride: its data is
     * that ride id, or a task of that ride.
     */
    public void dismissDialog(String tag, long rideId) {
        DialogFragment dialog = find(tag);
        if (dialog == null) {
            return;
        }
        Bundle arguments = dialog.getArguments();
        Serializable data = arguments != null ? arguments.getSerializable(KEY_DIALOG_DATA) : null;
        boolean sameRide = (data instanceof Number && ((Number) data).longValue() == rideId)
                || (data instanceof VelveRen && ((VelveRen) data).getRideId() != null
                && ((VelveRen) data).getRideId() == rideId);
        if (sameRide) {
            dismiss(tag);
        }
    }

    public void startBatch() {
        batching = true;
    }

    public void endBatch() {
        batching = false;
        if (batch.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : batch) {
            transaction.remove(fragment);
        }
        batch.clear();
        transaction.commitAllowingStateLoss();
    }

    public void showOrUpdate(DialogActions actions, String title, String message, int buttonRes, String tag) {
        showOrUpdateWithButtons(actions, title, message, buttonRes, 0, tag);
    }

    public void showOrUpdateWithButtons(DialogActions actions, String title, String message,
                                        int positiveRes, int negativeRes, String tag) {
        ViaAlertDialog dialog = ViaAlertDialog.newInstanceWithOptions(title, message, positiveRes, negativeRes, 0, true);
        dialog.setCallback(actions);
        replace(dialog, tag);
    }

    /**
     * A confirm dialog whose buttons and dismissal hand the data on to the receiver.
     */
    public void showOrUpdateConfirm(CallbackReceiver receiver, String title, String message, int positiveRes,
                                    int negativeRes, boolean cancelable, String tag, Serializable data) {
        if (receiver != null) {
            receiver.setData(data);
        }
        ViaAlertDialogWithData dialog = ViaAlertDialogWithData.newInstanceWithDataAndDefaults(title, message,
                positiveRes, negativeRes, cancelable, data);
        dialog.setCallback(receiver);
        replace(dialog, tag);
    }

    public void showOrUpdateWithCallback(CallbackReceiver receiver, String tag, String title, String message) {
        showOrUpdateConfirm(receiver, title, message, ResourceIds2.button_confirm, ResourceIds2.button_cancel, true, tag, null);
    }

    public void showMessageDialog(String title, String message, int buttonRes) {
        show(ViaAlertDialog.newInstance(title, message, buttonRes), MESSAGE_DIALOG_TAG);
    }

    /**
     * An error dialog with an ok button, shown under the given id.
     */
    public void showDialog(String title, String message, int dialogId) {
        replace(ViaAlertDialog.newInstance(title, message, ResourceIds2.button_ok), String.valueOf(dialogId));
    }

    public void showErrorDialog(String title, String message, int buttonRes) {
        replace(ViaAlertDialog.newInstance(title, message, buttonRes), ERROR_DIALOG_TAG);
    }

    public void hideProgress() {
        dismiss(PROGRESS_DIALOG_TAG);
    }
}
