/*
 * Abstract binding for the rental_options layout. It holds a save button, a root layout, an
 * options RecyclerView and a title. It has one LaunchViewModel variable, which a subclass stores
 * in mViewModel through setViewModel and getViewModel returns. inflate passes the layout id to
 * ViewDataBinding.inflateInternal and returns the result typed as this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.core.LaunchViewModel;

public abstract class RentalOptionsBinding extends ViewDataBinding {

    public final MaterialButton saveButton;
    public final ConstraintLayout rootLayout;
    public final RecyclerView optionsList;
    public final TextView titleView;

    protected RentalOptionsBinding(
            Object component,
            View view,
            int fieldCount,
            MaterialButton saveButton,
            ConstraintLayout rootLayout,
            RecyclerView optionsList,
            TextView titleView) {
        super(component, view, fieldCount);
        this.saveButton = saveButton;
        this.rootLayout = rootLayout;
        this.optionsList = optionsList;
        this.titleView = titleView;
    }

    /**
     * Starts null and only a subclass setter assigns it.
     */
    protected LaunchViewModel mViewModel;

    public abstract void setViewModel(LaunchViewModel viewModel);

    @Nullable
    public static RentalOptionsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Delegates to the four-argument overload with DataBindingUtil's default binding
        // component.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    @Deprecated
    public static RentalOptionsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent,
            @Nullable Object component) {
        // Inflates rental_options into parent, attaching it only when attachToParent is true.
        return ViewDataBinding.<RentalOptionsBinding>inflateInternal(
                inflater, app.res.LayoutRes.rental_options, parent, attachToParent, component);
    }

    /**
     * Returns the last stored view model, or null before any was set.
     */
    public LaunchViewModel getViewModel() {
        return mViewModel;
    }
}
