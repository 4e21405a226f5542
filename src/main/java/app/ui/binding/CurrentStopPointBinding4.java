/*
 * Holds the views of the current-stop-point layout (an image, a Material button and two text
 * views), plus a view model and a listener variable, and inflates that layout through the
 * data-binding library. A concrete subclass supplies the two setters, and the getters return the
 * protected fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;
import via.driver.v2.stops.CurrentStopPointViewModel;
import via.driver.v2.stops.StopTask.BreakTask2;

public abstract class CurrentStopPointBinding4 extends ViewDataBinding {

    public final ImageView imageView;

    public final com.google.android.material.button.MaterialButton actionButton;

    public final TextView titleView;

    public final TextView subtitleView;

    protected via.driver.v2.stops.CurrentStopPointViewModel viewModel;

    protected via.driver.v2.stops.StopTask.BreakTask2 mListener;

    /**
     * Stores the view references handed in by the subclass; localFieldCount goes to the base class
     * unchanged.
     */
    protected CurrentStopPointBinding4(Object component, View rootView, int localFieldCount,
                                       ImageView imageView,
                                       com.google.android.material.button.MaterialButton actionButton,
                                       TextView titleView,
                                       TextView subtitleView) {
        super(component, rootView, localFieldCount);
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public static CurrentStopPointBinding4 inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CurrentStopPointBinding4 inflate(LayoutInflater inflater, Object component) {
        // Inflates the layout with no parent and without attaching it, so the caller must add the
        // root view to a hierarchy itself.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.currentStopPoint, null, false, component);
    }

    public abstract void setViewModel(CurrentStopPointViewModel mViewModel);

    public abstract void setListener(BreakTask2 mListener);

    /**
     * Returns whatever was last stored in the field, or null if nothing has been.
     */
    public via.driver.v2.stops.CurrentStopPointViewModel getViewModel() {
        return viewModel;
    }

    public via.driver.v2.stops.StopTask.BreakTask2 getListener() {
        return mListener;
    }
}
