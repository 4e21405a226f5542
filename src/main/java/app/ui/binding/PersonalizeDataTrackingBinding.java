/*
 * Abstract binding for the layout that inflate loads: three MaterialButtons and three TextViews as
 * public final fields, plus two protected variables, a PersonalizeDataTrackingFragment and a
 * DataTrackingViewModel. A concrete subclass implements both setters, and the getters hand back
 * the stored values.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import via.driver.v2.datatracking.DataTrackingViewModel;
import via.driver.v2.datatracking.PersonalizeDataTrackingFragment;

public abstract class PersonalizeDataTrackingBinding extends ViewDataBinding {

    public final MaterialButton cancelButton;

    public final MaterialButton confirmButton;

    public final TextView descriptionText;

    public final MaterialButton learnMoreButton;

    public final TextView titleText;

    public final TextView footerText;

    /**
     * Neither variable is assigned in this class, so getFragment and getViewModel return null
     * until something sets them.
     */
    protected PersonalizeDataTrackingFragment fragment;

    protected DataTrackingViewModel viewModel;

    /**
     * Arguments are matched by position, and three MaterialButton and three TextView parameters
     * sit side by side. Swapping two compiles but binds the wrong view.
     */
    protected PersonalizeDataTrackingBinding(Object _bindingComponent, View _root,
                                             int _localFieldCount, MaterialButton cancelButton,
                                             MaterialButton confirmButton, TextView descriptionText,
                                             MaterialButton learnMoreButton, TextView titleText,
                                             TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.descriptionText = descriptionText;
        this.learnMoreButton = learnMoreButton;
        this.titleText = titleText;
        this.footerText = footerText;
    }

    public abstract void setFragment(PersonalizeDataTrackingFragment fragment);

    public abstract void setViewModel(DataTrackingViewModel viewModel);

    /**
     * Uses the app-wide default DataBindingComponent and forwards root and attachToRoot unchanged.
     */
    public static PersonalizeDataTrackingBinding inflate(LayoutInflater inflater,
                                                         ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PersonalizeDataTrackingBinding inflate(LayoutInflater inflater,
                                                         ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true the inflated root joins root at once; with false the caller adds
        // it later.
        return inflateInternal(inflater, LayoutRes.personalize_data_tracking, root, attachToRoot, component);
    }

    /**
     * Returns the field directly, without copying.
     */
    public PersonalizeDataTrackingFragment getFragment() {
        return fragment;
    }

    public DataTrackingViewModel getViewModel() {
        return viewModel;
    }
}
