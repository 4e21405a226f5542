/*
 * Abstract binding for the day plan shift title item, holding a TextView and a protected shift
 * title view model that subclasses set through setViewModel. The static inflate overloads create
 * it from the item_day_plan_shift_title layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.res.LayoutRes;
import via.driver.v2.dayplan.DayPlanUiData;

public abstract class DayPlanItemBinding14 extends androidx.databinding.ViewDataBinding {

    protected DayPlanUiData.DayPlanShiftTitleUiData viewModel;
    public final TextView titleView;

    protected DayPlanItemBinding14(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setViewModel(DayPlanUiData.DayPlanShiftTitleUiData viewModel);

    public static DayPlanItemBinding14 inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Uses DataBindingUtil's default component, so the caller supplies only the inflater,
        // parent and attach flag.
        return inflate(inflater, container, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DayPlanItemBinding14 inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent, Object component) {
        // inflateInternal inflates the layout and returns its binding, attached to container only
        // when attachToParent is true.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutRes.item_day_plan_shift_title, container, attachToParent, component);
    }

}
