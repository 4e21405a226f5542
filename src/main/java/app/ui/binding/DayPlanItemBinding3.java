/*
 * Declares the abstract data-binding holder for the planned-break row. It keeps final references
 * to the row's views and a view-model slot that a concrete subclass fills through setViewModel.
 * Callers get an instance from inflate, which inflates LayoutRes.item_planned_break and casts the
 * result to this type.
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

public abstract class DayPlanItemBinding3 extends ViewDataBinding {

    public final Barrier contentBarrier;
    public final View divider;
    public final ImageView iconImage;
    public final TextView nameText;
    public final TextView statusText;
    public final TextView subtitleText;
    public final TextView startTimeText;
    public final TextView endTimeText;
    /**
     * Assigned through the abstract setViewModel; nothing in this class reads or writes it.
     */
    protected DayPlanItem.PlannedBreakUiData mViewModel;

    /**
     * The parameter order differs from the field order, so subclasses must pass the views in the
     * order the parameters list them.
     */
    protected DayPlanItemBinding3(Object _bindingComponent, View _root, int _localFieldCount, TextView nameText, ImageView iconImage, TextView subtitleText,
                                  Barrier contentBarrier, TextView startTimeText, TextView endTimeText, View divider, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.contentBarrier = contentBarrier;
        this.startTimeText = startTimeText;
        this.endTimeText = endTimeText;
        this.divider = divider;
        this.statusText = statusText;
    }

    /**
     * Delegates to the four-argument form with DataBindingUtil's default component.
     */
    public static DayPlanItemBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DayPlanItemBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only if the layout's generated binding extends this class; otherwise a
        // ClassCastException is thrown.
        return (DayPlanItemBinding3) ViewDataBinding.inflateInternal(inflater, LayoutRes.item_planned_break, root, attachToRoot, component);
    }

    public abstract void setViewModel(DayPlanItem.PlannedBreakUiData viewModel);

}
