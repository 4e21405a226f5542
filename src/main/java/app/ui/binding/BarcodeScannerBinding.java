/*
 * Holds the views of a barcode-scanning screen as final references and declares the two variables
 * its layout binds: a barcode callback and a flow navigator. This abstract ViewDataBinding leaves
 * setFragment and setBarcodeCallback to subclasses, which store into the protected fields that
 * their binding code reads. The view references are fixed once in the constructor and never
 * reassigned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import via.driver.ui.fragment.auth.FlowNavigator;

public abstract class BarcodeScannerBinding extends ViewDataBinding {

    /**
     * Holds whatever a subclass's setBarcodeCallback receives, and stays null until that call.
     */
    protected BarcodeCallback barcodeCallback;

    /**
     * Stores the FlowNavigator passed to setFragment, and stays null until that setter runs.
     */
    protected FlowNavigator fragment;

    public final DecoratedBarcodeView barcodeView;

    public final ImageView helpIcon;

    public final MaterialButton button;

    public final ImageView b_toggle_qr_code_flash;

    public final ConstraintLayout rootLayout;

    public final TextView titleText;

    public final ImageView successIcon;

    public final View overlayView;

    public final TextView tv_rh_disconnect_rental_action_description;

    public final TextView tvSuccess;

    public final TextView tv_rh_disconnect_rental_action_message;

    /**
     * Passes the binding component, root view and count of observed local fields to
     * ViewDataBinding, then keeps each supplied view. The caller fixes the argument order, so
     * swapping two same-typed arguments, such as the ImageViews or the TextViews, would bind the
     * wrong view without any error.
     */
    protected BarcodeScannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                DecoratedBarcodeView barcodeView, ImageView helpIcon, MaterialButton button,
                                                ImageView b_toggle_qr_code_flash, ConstraintLayout rootLayout,
                                                TextView titleText, ImageView successIcon, View overlayView,
                                                TextView tv_rh_disconnect_rental_action_description, TextView tvSuccess, TextView tv_rh_disconnect_rental_action_message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barcodeView = barcodeView;
        this.helpIcon = helpIcon;
        this.button = button;
        this.b_toggle_qr_code_flash = b_toggle_qr_code_flash;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.successIcon = successIcon;
        this.overlayView = overlayView;
        this.tv_rh_disconnect_rental_action_description = tv_rh_disconnect_rental_action_description;
        this.tvSuccess = tvSuccess;
        this.tv_rh_disconnect_rental_action_message = tv_rh_disconnect_rental_action_message;
    }

    public abstract void setFragment(FlowNavigator fragment);

    public abstract void setBarcodeCallback(BarcodeCallback barcodeCallback);

}
