/*
 * Holds an icon, a label and a material button for a shift view, with a ShiftViewModel that a
 * subclass stores and getViewModel returns. Inflation always uses the view_shift layout with no
 * parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.shift.ShiftViewModel;
import app.res.LayoutRes;

public abstract class ShiftBinding extends ViewDataBinding {

    // region Elements

    public final ImageView icon;

    public final TextView label;

    public final MaterialButton button;

    // endregion

    // region ViewProperties

    protected ShiftViewModel viewModel;

    // endregion

    // region LifeCycle

    protected ShiftBinding(Object component, View root, int viewId, ImageView icon, TextView label, MaterialButton button) {
        super(component, root, viewId);
        this.icon = icon;
        this.label = label;
        this.button = button;
    }

    // endregion

    // region Setters

    public abstract void setViewModel(ShiftViewModel viewModel);

    // endregion

    public static ShiftBinding inflate(LayoutInflater inflater) {
        // Uses the app-wide default binding component.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShiftBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        // A null parent with attachToRoot false leaves adding the returned root view to a
        // hierarchy to the caller, and no parent layout params are applied.
        return (ShiftBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.view_shift, null, false, component);
    }

    public ShiftViewModel getViewModel() {
        return viewModel;
    }
}
