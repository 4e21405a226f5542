/*
 * Declares the abstract binding for the stopless-task button layout. It holds the MaterialButton
 * view and two protected model fields that subclasses fill through the abstract setters and that
 * the getters return. Both static inflate methods end in ViewDataBinding.inflateInternal for that
 * layout and cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import buttons.CallbackItem;
import app.res.LayoutRes;
import via.driver.v2.stoplessTasks.StoplessTasksDataItem;

public abstract class StoplessTaskButtonBinding extends ViewDataBinding {
    public final MaterialButton button;
    protected StoplessTasksDataItem.ButtonsDataItem stoplessTaskViewModel;
    protected CallbackItem stopPointViewModel;

    protected StoplessTaskButtonBinding(Object bindingComponent, View view, int localFieldCount, MaterialButton materialButton) {
        super(bindingComponent, view, localFieldCount);
        this.button = materialButton;
    }

    public static StoplessTaskButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Uses the default DataBindingComponent, so callers need not supply one.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoplessTaskButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // The result is cast to this abstract type, so the binding produced for
        // stoplessTaskButtonLayout has to be one of its subclasses.
        return (StoplessTaskButtonBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutRes.stoplessTaskButtonLayout, viewGroup, attachToParent, bindingComponent);
    }

    public abstract void setStopPointViewModel(CallbackItem callbackItem);

    public abstract void setStoplessTaskViewModel(StoplessTasksDataItem.ButtonsDataItem buttonsDataItem);

    /**
     * Returns null until a subclass setter stores a value, because the field starts unset.
     */
    public CallbackItem getStopPointViewModel() {
        return stopPointViewModel;
    }

    public StoplessTasksDataItem.ButtonsDataItem getStoplessTaskViewModel() {
        return stoplessTaskViewModel;
    }
}
