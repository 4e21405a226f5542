/*
 * Binds a day-plan row to one PlannedTripsUiData model. The row has title, icon, subtitle, time,
 * value and status views plus a divider and a barrier. Callers build it through inflate, which
 * inflates the day-plan layout with the default binding component. They then hand the model to
 * setDayPlan, which subclasses implement, with dayPlanModel as the protected field available to
 * hold it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;
import via.driver.v2.dayplan.DayPlanItem;

public abstract class DayPlanBinding7 extends ViewDataBinding {

    public final Barrier barrier;
    public final View divider;
    public final ImageView iconImage;
    public final TextView statusText;
    public final TextView subtitleText;
    public final TextView timeText;
    public final TextView titleText;
    public final TextView valueText;
    protected DayPlanItem.PlannedTripsUiData dayPlanModel;

    /**
     * The text views arrive interleaved with the icon, barrier and divider, so each assignment
     * maps an argument position to its field.
     */
    protected DayPlanBinding7(Object bindings, View rootElement, int bindingIndex, TextView textView, ImageView imageView, TextView textView2, Barrier barrier, View view, TextView textView3, TextView textView4, TextView textView5) {
        super(bindings, rootElement, bindingIndex);
        this.titleText = textView;
        this.iconImage = imageView;
        this.subtitleText = textView2;
        this.barrier = barrier;
        this.divider = view;
        this.timeText = textView3;
        this.valueText = textView4;
        this.statusText = textView5;
    }
    public abstract void setDayPlan(DayPlanItem.PlannedTripsUiData dayPlanItem);
    public static DayPlanBinding7 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bool) {
        return inflate(layoutInflater, viewGroup, bool, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DayPlanBinding7 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bool, Object component) {
        // The boolean is the attach-to-parent flag: with false, the row gets layout params from
        // viewGroup but is not added to it.
        return ViewDataBinding.inflateInternal(layoutInflater, LayoutRes.dayPlanLayout, viewGroup, bool, component);
    }

}
