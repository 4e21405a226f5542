/*
 * Declares the abstract binding for the day-plan "no shifts" item layout. It exposes five views:
 * an action button, a group, an icon, a title and a subtitle. It also holds the item data and
 * callbacks that a concrete subclass's setters store and bind. Creation goes through inflate,
 * which loads view_day_plan_no_shifts and casts the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.dayplan2.DayPlanCallbacks;
import app.res.LayoutRes;
import com.google.android.material.button.MaterialButton;
import via.driver.v2.dayplan.DayPlanUiData;

public abstract class DayPlanItemBinding10 extends ViewDataBinding {

    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final Group group;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    /**
     * Filled by the subclass's setDayPlanItem and read when it binds the views; null is accepted.
     */
    protected DayPlanUiData.DayPlanNoShiftsUiData dayPlanItem;
    protected DayPlanCallbacks viewModel;

    protected DayPlanItemBinding10(Object bindingComponent, View root, int localFieldId, MaterialButton actionButton2, Group group2, ImageView icon2, TextView title2, TextView subtitle2) {
        super(bindingComponent, root, localFieldId);
        this.actionButton = actionButton2;
        this.group = group2;
        this.icon = icon2;
        this.title = title2;
        this.subtitle = subtitle2;
    }

    @NonNull
    public static DayPlanItemBinding10 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so callers normally need only this
        // three-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DayPlanItemBinding10 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the layout resource is bound to a subclass of this type;
        // attachToRoot decides whether the inflated view is added to root.
        return (DayPlanItemBinding10) ViewDataBinding.inflateInternal(inflater, LayoutRes.view_day_plan_no_shifts, root, attachToRoot, bindingComponent);
    }

    /**
     * Implemented by the concrete binding; the stored callbacks object is the one the layout's
     * click expressions can call.
     */
    public abstract void setViewModel(@Nullable DayPlanCallbacks viewModel2);

    public abstract void setDayPlanItem(@Nullable DayPlanUiData.DayPlanNoShiftsUiData dayPlanItem2);
}
