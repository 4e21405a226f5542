/*
 * Binds the shift layout: two icons, a root constraint layout, three text views and an action
 * button, all fixed at construction. A ShiftViewModel reaches the views through setViewModel,
 * which a subclass implements and which also keeps m_viewModel for getViewModel. Both inflate
 * factories create the layout with no parent and without attaching it, so the caller must add the
 * root view itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.R;
import via.driver.v2.shift.ShiftViewModel;

public abstract class ShiftBinding6 extends ViewDataBinding {

    public final MaterialButton actionButton;
    public final ImageView endIcon;
    public final ConstraintLayout rootLayout;
    public final ImageView startIcon;
    public final TextView statusView;
    public final TextView timeView;
    public final TextView titleView;

    /**
     * Null until the subclass's setViewModel stores a value.
     */
    protected ShiftViewModel m_viewModel;

    protected ShiftBinding6(Object component, View root, int localFieldCount, ImageView startIcon, ImageView endIcon, ConstraintLayout rootLayout, TextView titleView, TextView timeView, TextView statusView, MaterialButton actionButton) {
        super(component, root, localFieldCount);
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.timeView = timeView;
        this.statusView = statusView;
        this.actionButton = actionButton;
    }

    /**
     * Delegates with the default binding component, so the result matches the two-argument form
     * called with that component.
     */
    public static ShiftBinding6 inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShiftBinding6 inflate(LayoutInflater inflater, Object component) {
        return (ShiftBinding6) ViewDataBinding.inflateInternal(inflater, R.layout.shift, null, false, component);
    }

    public abstract void setViewModel(ShiftViewModel viewModel);

    public ShiftViewModel getViewModel() {
        return m_viewModel;
    }
}
