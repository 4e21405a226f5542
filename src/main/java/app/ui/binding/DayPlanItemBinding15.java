/*
 * Abstract binding for the day plan item layout, exposing nine views as public final fields. It
 * holds two nullable variables, a DayPlanCallbacks and a PlannedTripsUiData, which subclasses set
 * through setStop and setDayPlan. The static inflate methods build the view from
 * LayoutIds.day_plan_item and return its binding, so callers get the views and the setters in one
 * step.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.dayplan2.DayPlanCallbacks;
import res.LayoutIds;
import via.driver.v2.dayplan.DayPlanItem;

public abstract class DayPlanItemBinding15 extends ViewDataBinding {

    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView detailView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final TextView countView;
    @NonNull
    public final ImageView badgeView;
    /**
     * Both variables are null until set; subclasses read them when binding.
     */
    @Nullable
    protected DayPlanCallbacks stopModel;
    @Nullable
    protected DayPlanItem.PlannedTripsUiData dayPlanModel;

    protected DayPlanItemBinding15(Object bindingComponent, View root, int localFieldCount, TextView titleView, ImageView iconView, TextView subtitleView, TextView detailView, TextView timeView, View divider, TextView statusView, TextView countView, ImageView badgeView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.timeView = timeView;
        this.divider = divider;
        this.statusView = statusView;
        this.countView = countView;
        this.badgeView = badgeView;
    }

    @NonNull
    public static DayPlanItemBinding15 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component; passing one explicitly requires the
        // deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DayPlanItemBinding15 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and creates its binding; the cast succeeds only if
        // that binding is a subclass of this type, and otherwise it throws ClassCastException.
        return (DayPlanItemBinding15) ViewDataBinding.inflateInternal(inflater, LayoutIds.day_plan_item, root, attachToRoot, bindingComponent);
    }

    public abstract void setStop(@Nullable DayPlanCallbacks stopModel);

    public abstract void setDayPlan(@Nullable DayPlanItem.PlannedTripsUiData dayPlanModel);
}
