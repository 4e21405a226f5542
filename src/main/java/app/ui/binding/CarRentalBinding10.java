/*
 * Abstract data-binding base for a car-rental layout: it keeps the two image views a concrete
 * subclass passes in once, plus a CarRentalViewModel slot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import via.driver.v2.carrental.CarRentalViewModel;

public abstract class CarRentalBinding10 extends ViewDataBinding {
    public final ImageView logoImage;
    public final ImageView iconImage;
    /**
     * Written by the subclass's setViewModel; it stays null until that runs.
     */
    protected CarRentalViewModel mViewModel;

    protected CarRentalBinding10(final Object bindingComponent, final View root, final int sourceId, final ImageView logoImage, final ImageView iconImage) {
        super(bindingComponent, root, sourceId);
        this.logoImage = logoImage;
        this.iconImage = iconImage;
    }

    public abstract void setViewModel(CarRentalViewModel viewModel);
}
