/*
 * Binds the details_stop_point layout to typed fields for its action button, title text and
 * address text, plus a DetailsStopPointViewModel slot. Unlike the other inflate methods here,
 * these take no parent, so the root view is inflated detached.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import via.driver.v2.stops.DetailsStopPointViewModel;

public abstract class DetailsStopPointBinding extends ViewDataBinding {

    protected DetailsStopPointViewModel viewModel;

    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView addressText;

    /**
     * The three view references are final and fixed here for the life of the binding.
     */
    protected DetailsStopPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton actionButton, TextView titleText, TextView addressText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.addressText = addressText;
    }

    /**
     * Ends in inflateInternal with a null parent and attach set to false, so the returned root has
     * no parent and the caller must add it to a hierarchy.
     */
    public static DetailsStopPointBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DetailsStopPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.details_stop_point, null, false, component);
    }

    public abstract void setViewModel(@Nullable DetailsStopPointViewModel viewModel);
}
