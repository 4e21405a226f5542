/*
 * Abstract data-binding base for a car rental layout that holds one ConstraintLayout view and a
 * bindable CarRentalViewModel, which concrete subclasses assign through setViewModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.carrental.CarRentalViewModel;

public abstract class CarRentalBinding15 extends ViewDataBinding {
        public final ConstraintLayout layout;
    @Bindable
    protected CarRentalViewModel viewModel;

    /**
     * Only subclasses can call this constructor; they pass the layout view they have already
     * located, and the final field keeps it fixed.
     */
    protected CarRentalBinding15(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout layout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
    }
    public abstract void setViewModel(@Nullable CarRentalViewModel viewModel);

}
