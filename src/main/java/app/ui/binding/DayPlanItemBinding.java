/*
 * Declares the binding for the day plan title row: it holds the titleText view and a protected
 * DayPlanTripsTitleUiData field, and leaves its setter to a concrete subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;
import via.driver.v2.dayplan.DayPlanItem;

public abstract class DayPlanItemBinding extends ViewDataBinding {

    protected DayPlanItem.DayPlanTripsTitleUiData mDayPlanViewModel;
    public final TextView titleText;

    protected DayPlanItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    public static DayPlanItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component to the overload below, which inflates
        // day_plan_title_item and casts the result to this type.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DayPlanItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return (DayPlanItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.day_plan_title_item, root, attachToRoot, component);
    }

    /**
     * Abstract, so what a new value updates is defined by the concrete binding.
     */
    public abstract void setDayPlanViewModel(DayPlanItem.DayPlanTripsTitleUiData dayPlanViewModel);
}
