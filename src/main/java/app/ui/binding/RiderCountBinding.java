package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import via.driver.v2.vehicle.RiderCountViewModel;

/**
 * Holds the three views of a rider count layout plus the two variables that a subclass's setters
 * apply.
 */
public abstract class RiderCountBinding extends ViewDataBinding {

    public final TextView countView;
    public final ImageView iconView;
    public final TextView titleView;
    // variables
    protected RiderCountViewModel viewModel;
    protected java.lang.Boolean successFlag;

    /**
     * The views arrive in title, icon, count order, which differs from the field order.
     */
    protected RiderCountBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        , ImageView iconView
        , TextView countView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countView = countView;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    public abstract void setViewModel(RiderCountViewModel viewModel);
    public abstract void setSuccessFlag(java.lang.Boolean successFlag);
}
