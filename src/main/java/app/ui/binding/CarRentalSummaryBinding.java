/*
 * Declares a data-bound summary row whose constructor stores a divider, a price text and a label
 * text as public final fields. Its single bindable view model is held in a protected field with no
 * setter declared here, so only a subclass can assign it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.carrental.CarRentalViewModel;

public abstract class CarRentalSummaryBinding extends ViewDataBinding {

    @NonNull
    public final View divider;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView labelText;

    @Bindable
    protected CarRentalViewModel viewModel;

    protected CarRentalSummaryBinding(@NonNull Object bindingComponent,
                                      @NonNull View root,
                                      int localFieldCount,
                                      @NonNull View divider,
                                      @NonNull TextView priceText,
                                      @NonNull TextView labelText) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.priceText = priceText;
        this.labelText = labelText;
    }
}
