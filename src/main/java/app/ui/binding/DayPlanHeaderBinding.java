/*
 * Declares the binding for the day_plan_header layout. It holds a header typed as
 * DayPlanItemBinding6 rather than a view, two text views, and protected slots for day plan
 * callbacks and a view model, each filled through an abstract setter that a concrete subclass
 * implements. Unlike the parameterless inflaters, inflate here takes a parent and an attach flag
 * and passes both straight through to ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dayplan2.DayPlanCallbacks;
import app.res.LayoutRes;
import via.driver.v2.dayplan.DayPlanViewModel;

public abstract class DayPlanHeaderBinding extends androidx.databinding.ViewDataBinding {
    public final DayPlanItemBinding6 header;
    public final TextView titleText;
    public final TextView subtitleText;
    protected DayPlanCallbacks dayPlan;
    protected DayPlanViewModel viewModel;

    protected DayPlanHeaderBinding(Object component, View view, int localFieldCount, DayPlanItemBinding6 header, TextView titleText, TextView subtitleText) {
        super(component, view, localFieldCount);
        this.header = header;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * With attachToRoot true the inflated view is added to root; with false, root only supplies
     * layout parameters and the view stays detached.
     */
    public static DayPlanHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DayPlanHeaderBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return inflateInternal(inflater, LayoutRes.day_plan_header, root, attachToRoot, component);
    }

    public abstract void setDayPlan(DayPlanCallbacks dayPlan);

    public abstract void setViewModel(DayPlanViewModel viewModel);
}
