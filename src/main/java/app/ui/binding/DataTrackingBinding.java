/*
 * Declares the abstract binding for the data-tracking layout. It holds that layout's views and
 * three included TwoTextBinding2 bindings as final fields filled in by the constructor. It also
 * declares two bindable variables whose setters a subclass must implement. Callers obtain an
 * instance through inflate, which delegates to inflateWithComponent and
 * ViewDataBinding.inflateInternal with the data_tracking_layout resource, and the object returned
 * is a concrete subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import account.DeleteAccountViewModel;
import app.res.LayoutRes;
import via.driver.v2.datatracking.DataTrackingViewModel;

public abstract class DataTrackingBinding extends ViewDataBinding {

    public final ImageView headerImage;

    public final TextView headerText;

    public final View headerDivider;

    public final TextView subtitleText;

    public final View subtitleDivider;

    public final ImageView primaryIcon;

    public final TextView primaryLabel;

    public final View primarySeparator;

    public final TextView secondaryLabel;

    public final ImageView secondaryIcon;

    public final View secondarySeparator;

    public final ImageView statusIcon;

    public final View statusSeparator;

    public final TwoTextBinding2 shiftButtons;

    public final View buttonDivider;

    public final TwoTextBinding2 rentalButtons;

    public final TextView runNameLabel;

    public final TextView runNameText;

    public final TextView vanIdText;

    public final View footerDivider;

    public final TwoTextBinding2 footerButtons;

    /**
     * This field is filled only by a subclass's setViewModel, and getViewModel reads it back. Like
     * any reference field, it is null until a value is set.
     */
    protected DataTrackingViewModel viewModel;

    /**
     * This field is declared with type DeleteAccountViewModel, and no getter is declared for it
     * here, so only subclasses read it.
     */
    protected DeleteAccountViewModel dataState;

    protected DataTrackingBinding(Object obj, View view, int i,
                                 ImageView headerImage, TextView headerText, View headerDivider,
                                 TextView subtitleText, View subtitleDivider,
                                 ImageView primaryIcon, TextView primaryLabel, View primarySeparator,
                                 TextView secondaryLabel, ImageView secondaryIcon, View secondarySeparator,
                                 ImageView statusIcon, View statusSeparator,
                                 TwoTextBinding2 shiftButtons, View buttonDivider,
                                 TwoTextBinding2 rentalButtons,
                                 TextView runNameLabel, TextView runNameText,
                                 TextView vanIdText, View footerDivider,
                                 TwoTextBinding2 footerButtons) {
        // i is passed to ViewDataBinding as its count of locally observed fields. Every view
        // argument is stored exactly as given, so a null argument leaves its field null.
        super(obj, view, i);
        this.headerImage = headerImage;
        this.headerText = headerText;
        this.headerDivider = headerDivider;
        this.subtitleText = subtitleText;
        this.subtitleDivider = subtitleDivider;
        this.primaryIcon = primaryIcon;
        this.primaryLabel = primaryLabel;
        this.primarySeparator = primarySeparator;
        this.secondaryLabel = secondaryLabel;
        this.secondaryIcon = secondaryIcon;
        this.secondarySeparator = secondarySeparator;
        this.statusIcon = statusIcon;
        this.statusSeparator = statusSeparator;
        this.shiftButtons = shiftButtons;
        this.buttonDivider = buttonDivider;
        this.rentalButtons = rentalButtons;
        this.runNameLabel = runNameLabel;
        this.runNameText = runNameText;
        this.vanIdText = vanIdText;
        this.footerDivider = footerDivider;
        this.footerButtons = footerButtons;
    }

    public static DataTrackingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // This uses the app-wide default DataBindingComponent from DataBindingUtil, which is null
        // if none has been set.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DataTrackingBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast succeeds only if inflating data_tracking_layout yields a DataTrackingBinding
        // subclass. attachToRoot decides whether the inflated view is added to root.
        return (DataTrackingBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.data_tracking_layout, root, attachToRoot, component);
    }

    public abstract void setViewModel(DataTrackingViewModel viewModel);

    public abstract void setDataState(DeleteAccountViewModel dataState);

    public DataTrackingViewModel getViewModel() {
        return viewModel;
    }
}
