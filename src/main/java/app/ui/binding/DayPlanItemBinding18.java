/*
 * Abstract data-binding base for a day-plan item row. It holds the title, icon and subtitle views
 * and offers static inflaters that build the concrete binding from LayoutRes.dayPlanItemLayout.
 * Storing its two variables, a callbacks object and a more-trips-and-breaks model, is left to a
 * subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.dayplan2.DayPlanCallbacks;
import app.res.LayoutRes;
import via.driver.v2.dayplan.DayPlanItem;

public abstract class DayPlanItemBinding18 extends ViewDataBinding {
    public final TextView dayPlanSubtitle;
    public final ImageView dayPlanIcon;
    public final TextView dayPlanTitle;
    /**
     * Filled only by concrete subclasses, through the two abstract setters below.
     */
    protected DayPlanCallbacks mDayPlanItem;
    protected DayPlanItem.MoreTripsAndBreaksUiData mDayPlanViewModel;

    protected DayPlanItemBinding18(Object bindingComponent, View root, int localFieldCount, TextView dayPlanTitle2, ImageView dayPlanIcon2, TextView dayPlanSubtitle2) {
        super(bindingComponent, root, localFieldCount);
        this.dayPlanTitle = dayPlanTitle2;
        this.dayPlanIcon = dayPlanIcon2;
        this.dayPlanSubtitle = dayPlanSubtitle2;
    }

    public static DayPlanItemBinding18 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default binding component, so callers need
        // not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DayPlanItemBinding18 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot true the inflated view is added to root; the cast expects the binding
        // registered for this layout id to be a DayPlanItemBinding18.
        return (DayPlanItemBinding18) ViewDataBinding.inflateInternal(inflater, LayoutRes.dayPlanItemLayout, root, attachToRoot, bindingComponent);
    }

    public abstract void setDayPlanItem(DayPlanCallbacks dayPlanCallbacks);

    public abstract void setDayPlanViewModel(DayPlanItem.MoreTripsAndBreaksUiData moreTripsAndBreaks);
}
