/*
 * Declares the typed binding of the rental error dialog: inflate creates it from layout
 * rental_error_dialog, the constructor receives the title, message and close views found in that
 * layout, and setViewModel, implemented by RentalErrorDialogBindingImpl, supplies the
 * CarRentalViewModel whose rental error fills them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.R;
import via.driver.v2.carrental.CarRentalViewModel;

/**
 * Binding of the rental error dialog (layout rental_error_dialog): the title and message of the rental error
 * that the car-rental view model picked, and the button that closes it.
 */
public abstract class RentalErrorDialogBinding extends ViewDataBinding {

    /**
     * Set once by the constructor from the mapped views; the subclass writes the error title,
     * error message and click listener into them.
     */
    public final TextView titleText;
    public final TextView messageText;
    public final MaterialButton closeButton;

    protected CarRentalViewModel viewModel;

    protected RentalErrorDialogBinding(Object component, View root, int localFieldCount, TextView titleText,
                                       TextView messageText, MaterialButton closeButton) {
        super(component, root, localFieldCount);
        this.titleText = titleText;
        this.messageText = messageText;
        this.closeButton = closeButton;
    }

    public static RentalErrorDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RentalErrorDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (RentalErrorDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.rental_error_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The subclass stores the view model here and schedules a rebind.
     */
    public abstract void setViewModel(CarRentalViewModel viewModel);

    public CarRentalViewModel getViewModel() {
        return viewModel;
    }
}
