/*
 * Declares the view references and model variables of the car_rental layout and inflates that
 * layout through the data binding library. The constructor receives twenty views, two of which are
 * child bindings rather than plain views, and stores each in the final field of the same name. The
 * three model fields are filled through setters that are abstract here, so a concrete subclass
 * decides how each model reaches the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import emergency.EmergencyButtonViewModel;
import app.res.LayoutRes;

import com.google.android.material.button.MaterialButton;

import via.driver.ui.viewmodel.SupportViewModel;
import via.driver.v2.carrental.CarRentalViewModel;

public abstract class CarRentalBinding2 extends ViewDataBinding {

    /**
     * Set through setRidesModel.
     */
    protected EmergencyButtonViewModel ridesModel;

    protected SupportViewModel viewModelState;

    public final MaterialButton bookButton;

    public final ConstraintLayout contentLayout;

    public final TextView priceText;

    /**
     * Set through setCarRentalModelState; the setter and the field have different names.
     */
    protected CarRentalViewModel carRentalModel;

    public final View priceDivider;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * A ShiftStatusBinding2 child binding, not a view; its views are reached through its own
     * fields.
     */
    public final ShiftStatusBinding2 vehicleInfo;

    public final ImageView vehicleImage;

    public final TextView durationText;

    /**
     * A CarRentalBinding18 child binding, held the same way as vehicleInfo.
     */
    public final CarRentalBinding18 extraInfo;

    public final View sectionDivider;

    public final TextView footerText;

    public final TextView statusText;

    public final CardView cardView;

    public final ConstraintLayout bottomLayout;

    public final ScrollView scrollView;

    public final TextView infoText;

    public final Guideline guideline;

    public final ImageView arrowImage;

    public final TextView amountText;

    /**
     * Arguments match fields by position, so the subclass must pass the views in exactly this
     * order; swapping two adjacent TextView arguments would still compile but bind the wrong
     * views.
     */
    protected CarRentalBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton bookButton
        , ConstraintLayout contentLayout
        , TextView priceText
        , View priceDivider
        , TextView titleText
        , TextView subtitleText
        , ShiftStatusBinding2 vehicleInfo
        , ImageView vehicleImage
        , TextView durationText
        , CarRentalBinding18 extraInfo
        , View sectionDivider
        , TextView footerText
        , TextView statusText
        , CardView cardView
        , ConstraintLayout bottomLayout
        , ScrollView scrollView
        , TextView infoText
        , Guideline guideline
        , ImageView arrowImage
        , TextView amountText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookButton = bookButton;
        this.contentLayout = contentLayout;
        this.priceText = priceText;
        this.priceDivider = priceDivider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.vehicleInfo = vehicleInfo;
        this.vehicleImage = vehicleImage;
        this.durationText = durationText;
        this.extraInfo = extraInfo;
        this.sectionDivider = sectionDivider;
        this.footerText = footerText;
        this.statusText = statusText;
        this.cardView = cardView;
        this.bottomLayout = bottomLayout;
        this.scrollView = scrollView;
        this.infoText = infoText;
        this.guideline = guideline;
        this.arrowImage = arrowImage;
        this.amountText = amountText;
    }

    public abstract void setRidesModel(EmergencyButtonViewModel RidesModel);

    public abstract void setViewModelState(SupportViewModel ViewModelState);

    /**
     * Takes the CarRentalViewModel that is kept in carRentalModel.
     */
    public abstract void setCarRentalModelState(CarRentalViewModel CarRentalModelState);

    /**
     * Inflates with the default component registered with DataBindingUtil.
     */
    public static CarRentalBinding2 inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CarRentalBinding2 inflateInternal(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // The cast fails with ClassCastException if car_rental yields a binding of another class.
        return (CarRentalBinding2) ViewDataBinding.inflateInternal(inflater, LayoutRes.car_rental, root, attachToRoot, component);
    }
}
