package dialogs;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.res.ResourceIds2;
import app.sheets.SnackbarHelper;

import callback.DialogCallback;
import callback.DialogResultCallback;

import listener.AlertListener;
import listener.DataAlertListener;

import via.driver.R;
import via.driver.general.AppContext;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.VelveRen;
import via.driver.ui.dialog.fragment.BaseDialogFragmentWithCallback;
import via.driver.ui.dialog.fragment.DialogDefaultTemplate;
import via.driver.ui.dialog.fragment.ViaAlertDialog;
import via.driver.ui.dialog.fragment.ViaAlertDialogWithData;
import via.driver.ui.dialog.fragment.ViaProgressDialog;
import via.driver.ui.dialog.fragment.ViaProgressWithTextDialog;

/**
 * Shows, finds and dismisses the dialog fragments of one fragment manager by tag. Handlers given
 * through {@link #setDialogs} are handed to the dialogs shown under their tag, and again to the
 * retained dialogs that survived a recreation.
 */
public class DialogManager {
    private static final String MESSAGE_DIALOG_TAG = "MESSAGE_DIALOG_TAG";
    private static final String ERROR_DIALOG_TAG = "ERROR_DIALOG_TAG";

    private final FragmentManager fragmentManager;
    private final Map<String, DialogCallback> handlers = new HashMap<>();
    private FragmentTransaction batch;

    public DialogManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Registers the handlers by dialog tag and hands them to the dialogs already shown under it.
     */
    public void setDialogs(Map<String, ? extends DialogCallback> dialogs) {
        handlers.putAll(dialogs);
        for (Map.Entry<String, ? extends DialogCallback> entry : dialogs.entrySet()) {
            attachHandler(fragmentManager.findFragmentByTag(entry.getKey()), entry.getValue());
        }
    }

    @SuppressWarnings("unchecked")
    private static void attachHandler(Fragment fragment, DialogCallback handler) {
        if (fragment instanceof BaseDialogFragmentWithCallback && handler != null) {
            ((BaseDialogFragmentWithCallback) fragment).setCallback(handler);
        }
    }

    /**
     * Shows the dialog under the tag, replacing one shown under the same tag. The handler
     * registered for the tag is handed to it unless it has one.
     */
    public void show(DialogFragment dialog, String tag) {
        showWithHandler(dialog, handlers.get(tag), tag);
    }

    private void showWithHandler(DialogFragment dialog, DialogCallback handler, String tag) {
        attachHandler(dialog, handler);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment shown = fragmentManager.findFragmentByTag(tag);
        if (shown != null) {
            transaction.remove(shown);
        }
        transaction.add(dialog, tag).commitAllowingStateLoss();
    }

    public boolean isShown(String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        return fragment != null && fragment.isAdded() && !fragment.isRemoving();
    }

    public void showMessageDialog(String title, String message, int buttonRes) {
        show(ViaAlertDialog.newInstance(title, message, buttonRes), MESSAGE_DIALOG_TAG);
    }

    public void showErrorDialog(String title, String message, int buttonRes) {
        show(ViaAlertDialog.newInstance(title, message, buttonRes), ERROR_DIALOG_TAG);
    }

    /**
     * A dialog with a single button, reported to the listener.
     */
    public void showOrUpdate(AlertListener listener, String title, String message, int buttonRes, String tag) {
        showWithHandler(ViaAlertDialog.newInstance(title, message, buttonRes), listener, tag);
    }

    public void showOrUpdateWithButtons(AlertListener listener, String title, String message,
                                        int positiveButtonRes, int negativeButtonRes, String tag) {
        showWithHandler(ViaAlertDialog.newInstanceWithStyle(title, message, positiveButtonRes, negativeButtonRes), listener, tag);
    }

    /**
     * A two-button dialog whose buttons report the given data, so a later
     * {@link #dismissDialog(String, long)} can tell which ride it was opened for.
     */
    public void showOrUpdateConfirm(DataAlertListener listener, String title, String message, int positiveButtonRes,
                                    int negativeButtonRes, boolean cancelable, String tag, Serializable data) {
        showWithHandler(ViaAlertDialogWithData.newInstanceWithDataAndDefaults(title, message, positiveButtonRes,
                negativeButtonRes, cancelable, data), listener, tag);
    }

    /**
     * The cancel-offer question: the positive button keeps the offer, the negative one cancels it.
     */
    public void showOrUpdateWithCallback(DataAlertListener listener, String tag, String title, String message) {
        showOrUpdateConfirm(listener, title, message, ResourceIds2.button_decline, ResourceIds2.button_confirm, true, tag, null);
    }

    /**
     * Asks the driver to collect the ride's cost in cash; ok reports it collected, the close button
     * not collected, both with the task.
     */
    public void showOrUpdatePickUp(DialogResultCallback callback, PickUpTask pickUpTask, String tag) {
        showWithHandler(new DialogDefaultTemplate.Builder()
                .setTitle(AppContext.getResources().getString(R.string.cash_collect_title))
                .setMessage(AppContext.getResources().getString(R.string.cash_collect_message,
                        pickUpTask.getRideDetails().getFleetFormattedCost()))
                .setOkText(AppContext.getResources().getString(R.string.cash_collect_button))
                .setDismissButtonVisible(true)
                .setData(pickUpTask)
                .build(), callback, tag);
    }

    public void showOrUpdateNoNeedCollect(DialogResultCallback callback, PickUpTask pickUpTask, String tag) {
        showWithHandler(new DialogDefaultTemplate.Builder()
                .setTitle(AppContext.getResources().getString(R.string.no_need_to_collect_cash_title))
                .setMessage(AppContext.getResources().getString(R.string.no_need_to_collect_cash_message))
                .setOkText(AppContext.getResources().getString(ResourceIds2.button_ok))
                .setData(pickUpTask)
                .build(), callback, tag);
    }

    public void dismiss(String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * Takes the fragment shown under the tag out of the manager.
     */
    public void remove(String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public void dismissAllDialogs() {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    public void hideLoading() {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof ViaProgressDialog || fragment instanceof ViaProgressWithTextDialog) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Closes the prompts that offer a break.
     */
    public void cancelBreak() {
        dismiss("QUERY_BREAK_DIALOG");
        dismiss("START_BREAK_AFTER_RIDE_TAG");
    }

    /**
     * Shows the message over the topmost screen fragment that has a view.
     */
    public void showSnackbar(String message) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            View view = fragment.getView();
            if (!(fragment instanceof DialogFragment) && view != null) {
                SnackbarHelper.show(view, message);
                return;
            }
        }
    }

    /**
     * Collects the following {@link #dismissDialog} calls into one transaction, committed by
     * {@link #endBatch()}.
     */
    public void startBatch() {
        batch = fragmentManager.beginTransaction();
    }

    public void endBatch() {
        if (batch != null) {
            batch.commitAllowingStateLoss();
            batch = null;
        }
    }

    /**
     * Dismisses the dialog under the tag when it was opened for the ride with this id.
     */
    public void dismissDialog(String tag, long rideId) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (!(fragment instanceof ViaAlertDialogWithData) || !isForRide(((ViaAlertDialogWithData) fragment).getData(), rideId)) {
            return;
        }
        if (batch != null) {
            batch.remove(fragment);
        } else {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    private static boolean isForRide(Serializable data, long rideId) {
        if (data instanceof VelveRen) {
            Long id = ((VelveRen) data).getRideId();
            return id != null && id == rideId;
        }
        return data instanceof Long && (Long) data == rideId;
    }
}
