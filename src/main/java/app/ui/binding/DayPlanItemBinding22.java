/*
 * Abstract binding for a day plan item that exposes its button and keeps the item callbacks,
 * selection flag and shift data, which subclasses set through the abstract setters.
 */
package app.ui.binding;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.ViewDataBinding;

import app.dayplan2.DayPlanCallbacks;
import via.driver.v2.dayplan.DayPlanUiData;

public abstract class DayPlanItemBinding22 extends ViewDataBinding {
    protected DayPlanCallbacks item;
    public final MaterialButton button;
    /**
     * A boxed Boolean, so besides true and false it can hold null.
     */
    protected Boolean selected;
    protected DayPlanUiData.DayPlanShiftUiData dayPlan;

    protected DayPlanItemBinding22(Object component, View root, int layoutId, MaterialButton button) {
        super(component, root, layoutId);
        this.button = button;
    }

    public abstract void setItem(DayPlanCallbacks Item);

    public abstract void setSelected(Boolean Selected);

    public abstract void setDayPlan(DayPlanUiData.DayPlanShiftUiData DayPlan);

}
