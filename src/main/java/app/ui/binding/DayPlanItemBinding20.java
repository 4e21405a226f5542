/*
 * Declares the abstract binding for a day-plan item: it holds two buttons, two barriers, a divider
 * and a spacer. It also holds three variables, an enabled flag, a callbacks item and a shift
 * model, which subclasses store through the abstract setters.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;

import com.google.android.material.button.MaterialButton;

import app.dayplan2.DayPlanCallbacks;
import via.driver.v2.dayplan.DayPlanUiData;

public abstract class DayPlanItemBinding20 extends androidx.databinding.ViewDataBinding {

    public final Barrier barrier;

    public final MaterialButton primaryButton;

    public final Barrier secondaryBarrier;

    public final View divider;

    public final MaterialButton secondaryButton;

    public final View spacer;

    /**
     * A boxed Boolean, so it can be null when no value has been bound.
     */
    protected Boolean enabled;

    protected DayPlanCallbacks item;
    protected DayPlanUiData.DayPlanShiftUiData dayPlanModel;

    protected DayPlanItemBinding20(Object bindingComponent, View view, int localFieldCount, Barrier barrier, MaterialButton primaryButton, Barrier secondaryBarrier, View divider, MaterialButton secondaryButton, View spacer) {
        super(bindingComponent, view, localFieldCount);
        this.barrier = barrier;
        this.primaryButton = primaryButton;
        this.secondaryBarrier = secondaryBarrier;
        this.divider = divider;
        this.secondaryButton = secondaryButton;
        this.spacer = spacer;
    }

    public abstract void setItem(@Nullable DayPlanCallbacks item);

    public abstract void setEnabled(@Nullable Boolean enabled);

    public abstract void setDayPlanModel(@Nullable DayPlanUiData.DayPlanShiftUiData dayPlanModel);
}
