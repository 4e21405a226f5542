package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/**
 * Base binding for stop_details: one button and three text views, bound to a stop point view model
 * and a rider task handler.
 */
public abstract class StopDetailsBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.google.android.material.button.MaterialButton actionButton;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView addressText;
    @NonNull
    public final android.widget.TextView detailText;
    @Bindable
    protected via.driver.v2.stops.StopTask.VelveRenHandler stopPointHandler;
    @Bindable
    protected via.driver.v2.stops.DetailsStopPointViewModel stopPointViewModel;
    /**
     * Parameters fill fields by position: pickupAction becomes actionButton, pickupName becomes
     * nameText, and so on.
     */
    protected StopDetailsBinding(@Nullable Object _bindingComponent, @Nullable android.view.View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton pickupAction, android.widget.TextView pickupName
        , android.widget.TextView pickupAddress, android.widget.TextView pickupDetail
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = pickupAction;
        this.nameText = pickupName;
        this.addressText = pickupAddress;
        this.detailText = pickupDetail;
    }
    public abstract void setStopPointHandler(@Nullable via.driver.v2.stops.StopTask.VelveRenHandler StopPointHandler);
    public abstract void setViewModel(@Nullable via.driver.v2.stops.DetailsStopPointViewModel ViewModel);
    @NonNull
    public static StopDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StopDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflated with no parent and not attached, so the caller must add the root to a view
        // hierarchy. Root layout attributes that need a parent are not applied.
        return (StopDetailsBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, app.res.LayoutRes.stop_details, null, false, bindingComponent);
    }
}
