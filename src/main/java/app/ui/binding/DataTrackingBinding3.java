/*
 * Declares the abstract binding for the data_tracking layout. The constructor stores the text
 * views, switches, plain views, flexbox layout, save button and progress bar it is given. A
 * subclass stores the fragment and view model variables through the abstract setters. The static
 * inflate methods build the concrete binding for that layout through the data binding framework,
 * optionally attached to a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import via.driver.v2.datatracking.DataTrackingFragment;
import via.driver.v2.datatracking.DataTrackingViewModel;

public abstract class DataTrackingBinding3 extends androidx.databinding.ViewDataBinding {

    public final View firstView;

    public final View secondView;

    public final TextView firstTextView;

    public final SwitchCompat firstSwitch;

    public final TextView secondTextView;

    public final TextView thirdTextView;

    public final FlexboxLayout flexboxLayout;

    public final TextView fourthTextView;

    public final View thirdView;

    public final SwitchCompat secondSwitch;

    public final View fourthView;

    public final TextView fifthTextView;

    public final TextView sixthTextView;

    public final View fifthView;

    public final View sixthView;

    public final TextView seventhTextView;

    public final SwitchCompat thirdSwitch;

    public final TextView eighthTextView;

    public final TextView ninthTextView;

    public final TextView tenthTextView;

    public final MaterialButton saveButton;

    public final ProgressBar progressBar;

    /**
     * Starts as null until a fragment is bound through setFragment.
     */
    @Nullable
    protected DataTrackingFragment fragment;
    /**
     * Starts as null until a view model is bound through setViewModel.
     */
    @Nullable
    protected DataTrackingViewModel viewModel;

    protected DataTrackingBinding3(Object bindingComponent, View view, int localFieldCount, View firstView, View secondView, TextView firstTextView, SwitchCompat firstSwitch, TextView secondTextView,
                         TextView thirdTextView, FlexboxLayout flexboxLayout, TextView fourthTextView, View thirdView, SwitchCompat secondSwitch, View fourthView,
                         TextView fifthTextView, TextView sixthTextView, View fifthView, View sixthView, TextView seventhTextView, SwitchCompat thirdSwitch,
                         TextView eighthTextView, TextView ninthTextView, TextView tenthTextView, MaterialButton saveButton, ProgressBar progressBar) {
        // Views are assigned by position, and many parameters share a type. Callers must pass them
        // in exactly this order, because a swap still compiles and binds the wrong view.
        super(bindingComponent, view, localFieldCount);
        this.firstView = firstView;
        this.secondView = secondView;
        this.firstTextView = firstTextView;
        this.firstSwitch = firstSwitch;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.flexboxLayout = flexboxLayout;
        this.fourthTextView = fourthTextView;
        this.thirdView = thirdView;
        this.secondSwitch = secondSwitch;
        this.fourthView = fourthView;
        this.fifthTextView = fifthTextView;
        this.sixthTextView = sixthTextView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.seventhTextView = seventhTextView;
        this.thirdSwitch = thirdSwitch;
        this.eighthTextView = eighthTextView;
        this.ninthTextView = ninthTextView;
        this.tenthTextView = tenthTextView;
        this.saveButton = saveButton;
        this.progressBar = progressBar;
    }

    public abstract void setFragment(@Nullable DataTrackingFragment fragment);

    public abstract void setViewModel(@Nullable DataTrackingViewModel viewModel);

    @NonNull
    public static DataTrackingBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static DataTrackingBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object component) {
        // Passes root and attachToRoot through unchanged. With a non-null root, the inflated view
        // gets that parent's layout params, and with attachToRoot true it is also added to the
        // parent.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.data_tracking, root, attachToRoot, component);
    }

}
