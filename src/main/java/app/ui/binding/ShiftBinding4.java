/*
 * Abstract data-binding base for a shift screen. It keeps the start- and end-shift buttons, icon,
 * title and subtitle views, and inflates the concrete binding from LayoutRes.shiftLayout. Storing
 * the ShiftViewModel is left to a subclass through setViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import via.driver.v2.shift.ShiftViewModel;

public abstract class ShiftBinding4 extends ViewDataBinding {
    public final MaterialButton endShiftButton;
    public final ImageView shiftIcon;
    public final TextView shiftSubtitle;
    public final TextView shiftTitle;
    public final MaterialButton startShiftButton;
    protected ShiftViewModel mViewModel;

    protected ShiftBinding4(Object bindingComponent, View root, int localFieldCount, MaterialButton startShiftButton2, MaterialButton endShiftButton2, ImageView shiftIcon2, TextView shiftTitle2, TextView shiftSubtitle2) {
        super(bindingComponent, root, localFieldCount);
        this.startShiftButton = startShiftButton2;
        this.endShiftButton = endShiftButton2;
        this.shiftIcon = shiftIcon2;
        this.shiftTitle = shiftTitle2;
        this.shiftSubtitle = shiftSubtitle2;
    }

    public static ShiftBinding4 inflate(LayoutInflater inflater) {
        // Uses the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShiftBinding4 inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflated with no parent and attachToRoot false, so the caller must add the root view to
        // a hierarchy itself.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.shiftLayout, null, false, bindingComponent);
    }

    public abstract void setViewModel(ShiftViewModel shiftViewModel);

    /**
     * Returns the value a subclass stored in mViewModel, or null before any setter call.
     */
    public ShiftViewModel getViewModel() {
        return mViewModel;
    }
}
