/*
 * Abstract binding for the trip_details layout. It stores 21 view references as given, among them
 * a nested ImageHolderBinding for the toolbar, two TextInputEditText fields inside
 * ViaTextInputLayouts, three Guidelines, buttons and a progress bar. One TripDetailsViewModel
 * variable is kept in a protected field that a subclass fills through setViewModel and
 * getViewModel returns. inflate hands the trip_details layout id to
 * ViewDataBinding.inflateInternal and returns the result typed as this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import via.driver.ui.view.ViaTextInputLayout;
import via.driver.v2.tripDetails.TripDetailsViewModel;

public abstract class TripDetailsBinding4 extends ViewDataBinding {

    public final ImageView closeIcon;
    public final ImageView logoIcon;
    /**
     * The nested binding of an included layout, so its own views are reached through this object.
     */
    public final ImageHolderBinding toolbarLayout;
    public final MaterialButton submitButton;
    /**
     * Guidelines are constraint anchors that draw nothing. They are kept only as layout
     * references.
     */
    public final Guideline startGuideline;
    public final TextInputEditText firstInput;
    public final ImageView clearIcon;
    public final View firstDivider;
    public final View secondDivider;
    public final MaterialButton secondaryButton;
    public final ProgressBar progressBar;
    public final TextInputEditText secondInput;
    public final ImageView infoIcon;
    public final View thirdDivider;
    public final Guideline endGuideline;
    public final ViaTextInputLayout firstLayout;
    public final ViaTextInputLayout secondLayout;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final Guideline bottomGuideline;
    public final ConstraintLayout contentLayout;

    protected TripDetailsBinding4(
            Object component,
            View view,
            int fieldCount,
            ImageView closeIcon,
            ImageView logoIcon,
            ImageHolderBinding toolbarLayout,
            MaterialButton submitButton,
            Guideline startGuideline,
            TextInputEditText firstInput,
            ImageView clearIcon,
            View firstDivider,
            View secondDivider,
            MaterialButton secondaryButton,
            ProgressBar progressBar,
            TextInputEditText secondInput,
            ImageView infoIcon,
            View thirdDivider,
            Guideline endGuideline,
            ViaTextInputLayout firstLayout,
            ViaTextInputLayout secondLayout,
            TextView firstLabel,
            TextView secondLabel,
            Guideline bottomGuideline,
            ConstraintLayout contentLayout) {
        // fieldCount is the number of observable slots a subclass may register.
        super(component, view, fieldCount);
        // Each argument is stored unchanged, with no null checks.
        this.closeIcon = closeIcon;
        this.logoIcon = logoIcon;
        this.toolbarLayout = toolbarLayout;
        this.submitButton = submitButton;
        this.startGuideline = startGuideline;
        this.firstInput = firstInput;
        this.clearIcon = clearIcon;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.secondaryButton = secondaryButton;
        this.progressBar = progressBar;
        this.secondInput = secondInput;
        this.infoIcon = infoIcon;
        this.thirdDivider = thirdDivider;
        this.endGuideline = endGuideline;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.bottomGuideline = bottomGuideline;
        this.contentLayout = contentLayout;
    }

    /**
     * Starts null and only a subclass setter assigns it.
     */
    protected TripDetailsViewModel viewModel;

    public abstract void setViewModel(TripDetailsViewModel viewModel);

    @NonNull
    public static TripDetailsBinding4 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Delegates to the four-argument overload with DataBindingUtil's default binding
        // component.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TripDetailsBinding4 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent,
            @Nullable Object component) {
        // Inflates trip_details into parent, attaching it only when attachToParent is true, and
        // casts the binding to this type.
        return ViewDataBinding.<TripDetailsBinding4>inflateInternal(
                inflater, app.res.LayoutRes.trip_details, parent, attachToParent, component);
    }

    /**
     * Returns the stored view model, or null before a subclass has set one.
     */
    public TripDetailsViewModel getViewModel() {
        return viewModel;
    }
}
