/*
 * Declares the view handles and bound variables for the fragment_car_rental layout, and inflates
 * that layout through the data binding library. A concrete subclass passes the views to the
 * constructor and implements the three setters, which store the view models that the layout's
 * expressions read. The static inflate methods create the binding together with its view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import emergency.EmergencyButtonViewModel;
import via.driver.ui.viewmodel.SupportViewModel;
import via.driver.v2.carrental.CarRentalViewModel;

public abstract class CarRentalFragmentBinding2 extends
        ViewDataBinding {

    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final androidx.constraintlayout.widget.Group contentGroup;
    @NonNull
    public final android.widget.TextView subtitleText;
    /**
     * The three buttons are nested bindings, not plain views, so their inner views and variables
     * are reached through those bindings' own fields.
     */
    @NonNull
    public final ShiftStatusBinding2 primaryButton;
    @NonNull
    public final CarRentalBinding18 secondaryButton;
    @NonNull
    public final CarRentalBinding21 footerButton;
    @NonNull
    public final TextView titleText;
    /**
     * This class only declares these variables; the subclass setters assign them.
     */
    protected CarRentalViewModel mViewModel;
    protected SupportViewModel mStateViewModel;
    protected EmergencyButtonViewModel mHandler;

    /**
     * The parameters come in a different order from the field declarations, so a subclass must
     * pass the title text first and the footer binding last.
     */
    protected CarRentalFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , ShiftStatusBinding2 primaryButton
        , androidx.constraintlayout.widget.Group contentGroup
        , com.google.android.material.progressindicator.CircularProgressIndicator progressIndicator
        , CarRentalBinding18 secondaryButton
        , CarRentalBinding21 footerButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressIndicator = progressIndicator;
        this.contentGroup = contentGroup;
        this.subtitleText = subtitleText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.footerButton = footerButton;
        this.titleText = titleText;
    }
    public abstract void setViewModel(@Nullable via.driver.v2.carrental.CarRentalViewModel viewModel);
    public abstract void setStateViewModel(@Nullable SupportViewModel stateViewModel);
    public abstract void setHandler(@Nullable emergency.EmergencyButtonViewModel handler);


    @NonNull
    public static CarRentalFragmentBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the application-wide default component from DataBindingUtil, so its binding
        // adapters apply to this layout.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CarRentalFragmentBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only because inflateInternal builds the binding class declared for
        // fragment_car_rental, which has to extend this type.
        return (CarRentalFragmentBinding2) ViewDataBinding.inflateInternal(inflater, app.res.LayoutRes.fragment_car_rental, root, attachToRoot, bindingComponent);
    }
}
