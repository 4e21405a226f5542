/*
 * Declares a data-bound row for one rental option. Three text views are exposed as public final
 * fields. Six bindable values, the option state, availability, selection, visibility, price and
 * label, sit in protected fields that only the abstract setters change. The Boolean variables are
 * boxed, so each can be null, and a concrete subclass has to handle that when it binds them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.carrental.RentalUiData;

public abstract class CarRentalOptionBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView priceText;

    @Bindable
    protected RentalUiData carRentalState;

    @Bindable
    protected Boolean available;

    @Bindable
    protected Boolean selected;

    @Bindable
    protected Boolean visible;

    @Bindable
    protected String price;

    @Bindable
    protected String label;

    protected CarRentalOptionBinding(@NonNull Object bindingComponent,
                                     @NonNull View root,
                                     int localFieldCount,
                                     @NonNull TextView titleText,
                                     @NonNull TextView subtitleText,
                                     @NonNull TextView priceText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
    }

    /**
     * The setters are the only public way to change the bound values. The protected fields keep
     * the last value passed in, for the subclass's binding pass to read.
     */
    public abstract void setAvailable(@Nullable Boolean available);

    public abstract void setSelected(@Nullable Boolean selected);

    public abstract void setVisible(@Nullable Boolean visible);

    public abstract void setPrice(@Nullable String price);

    public abstract void setCarRentalState(@Nullable RentalUiData carRentalState);

    public abstract void setLabel(@Nullable String label);
}
