/*
 * Holds the buttons and texts of a students-scanning layout and lets callers inflate it with the
 * default binding component. The view model and the unexpected-ride task are set through abstract
 * setters that a concrete binding supplies.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.network.plan.UnexpectedRideTaskData;
import via.driver.v2.stops.StudentsScanningViewModel;
import app.res.LayoutRes;

public abstract class StudentsScanningBinding4 extends ViewDataBinding {

    public final MaterialButton confirmButton;
    public final MaterialButton cancelButton;
    public final TextView titleText;
    public final TextView messageText;
    protected StudentsScanningViewModel viewModel;
    protected UnexpectedRideTaskData task;

    protected StudentsScanningBinding4(Object bindingComponent, View root, int localFieldCount
            , MaterialButton confirmButton
            , MaterialButton cancelButton
            , TextView titleText
            , TextView messageText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    public static StudentsScanningBinding4 inflate(LayoutInflater inflater) {
        // Delegates to the two-argument form with DataBindingUtil's default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StudentsScanningBinding4 inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned
        // binding's root view itself.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.studentsScanning, null, false, component);
    }

    public abstract void setTask( UnexpectedRideTaskData task);

    public abstract void setViewModel( StudentsScanningViewModel viewModel);

    public StudentsScanningViewModel getViewModel() {
        // Returns the field, which stays null until a concrete setViewModel stores it.
        return viewModel;
    }
}
