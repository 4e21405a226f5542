package via.driver.ui.dialog.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import java.util.HashMap;

import callback.DialogCallback;

import dialogs.DialogManager;

import via.driver.ui.activity.BaseBindingActivity;

/**
 * Base for dialog fragments. They are retained across configuration changes, cannot be cancelled
 * by back or outside touch unless built cancelable, and wire a DialogManager with result handlers whenever the view is
 * created.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private DialogManager dialogManager;
    private HashMap<String, DialogCallback> resultHandlers = new HashMap<>();

    BaseBindingActivity getViaActivity() {
        return (BaseBindingActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // Not cancelable unless the builder asked for it through IS_CANCELABLE.
        setCancelable(getArguments() != null && getArguments().getBoolean("IS_CANCELABLE", false));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The manager must exist before handlers are bound to it.
        createDialogManager();
        bindResultHandlers();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void prepareViews() {
    }

    private void bindResultHandlers() {
        prepareViews();
        dialogManager.setDialogs(resultHandlers);
    }

    private void createDialogManager() {
        // Rebuilt on each view creation so it uses the fragment manager the retained fragment is
        // currently attached to.
        this.dialogManager = new DialogManager(getFragmentManager());
    }

    @Override
    public void onDestroyView() {
        // Keeps a retained dialog from being dismissed when its view is destroyed
        if ((getDialog() != null) && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
