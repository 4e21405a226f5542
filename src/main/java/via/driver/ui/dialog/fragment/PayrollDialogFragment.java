/*
 * Shows the payroll indicator as a dialog anchored to the bottom centre of the screen. onCreate
 * fetches the activity-scoped PayrollIndicatorViewModel and the host activity as MapUiCallbacks,
 * and onCreateDialog binds both into the inflated layout, so onCreate must run first. onStart
 * sends an analytics event for the trigger that opened the dialog. onDismiss reports a
 * tapped-outside close unless dismissWithoutReport started the dismissal.
 */
package via.driver.ui.dialog.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import app.common.AnalyticsTracker;

import app.res.DimenIds;
import app.res.LayoutRes;
import res.StringRes;
import app.res.StyleRes;

import com.google.gson.Gson;

import app.ui.binding.PayrollMapBinding;

import via.driver.payrollIndicator.PayrollIndicatorViewModel;
import via.driver.ui.activity.map.MapUiCallbacks;

public class PayrollDialogFragment extends DialogFragment
{
    private PayrollIndicatorViewModel payrollIndicator;
    /**
     * When true, onDismiss reports TAPPED_OUTSIDE_DIALOG. dismissWithoutReport clears it for a
     * single dismissal, and onDismiss then sets it back to true.
     */
    private boolean reportOutsideTap = true;
    private PayrollMapBinding binding;
    private MapUiCallbacks listener;

    private void bindData()
    {
        // Needs binding from onCreateDialog and payrollIndicator and listener from onCreate, so it
        // can only run after both.
        binding.setPayrollIndicator(payrollIndicator.getState());
        binding.setMapViewModel(listener);
    }

    public static PayrollDialogFragment newInstance()
    {
        return new PayrollDialogFragment();
    }

    public void dismissWithoutReport()
    {
        reportOutsideTap = false;
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        payrollIndicator = ViewModelProviders.of(getActivity()).get(PayrollIndicatorViewModel.class);
        // The host activity must implement MapUiCallbacks, or this cast throws ClassCastException.
        listener = (MapUiCallbacks)getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleRes.h);

        // The decor view supplies layout params only; attachToParent is false, so the root is
        // attached through builder.setView.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), LayoutRes.l3,
                (ViewGroup) getActivity().getWindow().getDecorView(), false);
        builder.setView(binding.getRoot());
        bindData();
        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Places the dialog window at the bottom of the screen, centred horizontally, instead of
        // the default centre.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(layoutParams);
        layoutParams.y = getResources().getDimensionPixelSize(DimenIds.n0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);

        // A close through dismissWithoutReport skips this report, so a programmatic close is not
        // counted as a tap outside.
        if (reportOutsideTap)
        {
            payrollIndicator.onCloseClick(PayrollIndicatorViewModel.CloseReason.TAPPED_OUTSIDE_DIALOG);
        }

        // Restores the default so that a later dismissal of the same instance is reported again.
        reportOutsideTap = true;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        String logTrigger = getArguments().getString(getString(StringRes.h3));
        // The argument holds an OpenTrigger serialized as JSON, and Gson rebuilds it so the view
        // model can build the event.
        PayrollIndicatorViewModel.OpenTrigger trigger = new Gson().fromJson(logTrigger, PayrollIndicatorViewModel.OpenTrigger.class);
        AnalyticsTracker.getInstance().sendEvent(StringRes.h0, payrollIndicator.buildAnalyticsEvent(trigger));
    }
}
