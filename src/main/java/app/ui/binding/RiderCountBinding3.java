package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.vehicle.RiderCountViewModel;

/**
 * Base of the rider counters included in the rider count screens (layout_rider_counters): the
 * view model whose counters it shows. A subclass implements the setter.
 */
public abstract class RiderCountBinding3 extends ViewDataBinding {

    @Nullable
    protected RiderCountViewModel viewModel;

    protected RiderCountBinding3(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable RiderCountViewModel viewModel);

    @Nullable
    public RiderCountViewModel getViewModel() {
        return viewModel;
    }
}
