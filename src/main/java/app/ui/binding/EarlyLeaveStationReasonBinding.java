/*
 * Binding for the LayoutRes.early_leave_station_reason layout. It keeps a close button, a station
 * icon and name, a RecyclerView of reasons with its title, and a footer LinearLayout with an icon
 * and text as final fields. An EarlyLeaveStationReasonViewModel is supplied through the abstract
 * setViewModel and read back through getViewModel. Instances come from the inflate pair, which
 * passes the layout id to ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import via.driver.v2.stops.earlyleavereason.EarlyLeaveStationReasonViewModel;

public abstract class EarlyLeaveStationReasonBinding extends androidx.databinding.ViewDataBinding {

    public final MaterialButton closeButton;

    public final ImageView stationIcon;

    public final TextView stationName;

    public final RecyclerView reasonsList;

    public final TextView reasonsTitle;

    public final LinearLayout footerLayout;

    public final ImageView footerIcon;

    public final TextView footerText;

    @Nullable
    protected EarlyLeaveStationReasonViewModel viewModel;

    /**
     * localFieldCount goes to the base class. The eight views are only stored, in the order
     * received, and none is configured here.
     */
    protected EarlyLeaveStationReasonBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull MaterialButton closeButton
        , @NonNull ImageView stationIcon
        , @NonNull TextView stationName
        , @NonNull RecyclerView reasonsList
        , @NonNull TextView reasonsTitle
        , @NonNull LinearLayout footerLayout
        , @NonNull ImageView footerIcon
        , @NonNull TextView footerText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.stationIcon = stationIcon;
        this.stationName = stationName;
        this.reasonsList = reasonsList;
        this.reasonsTitle = reasonsTitle;
        this.footerLayout = footerLayout;
        this.footerIcon = footerIcon;
        this.footerText = footerText;
    }

    @NonNull
    public static EarlyLeaveStationReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default binding component. attachToRoot decides whether
        // the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EarlyLeaveStationReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutRes.early_leave_station_reason, root, attachToRoot, component);
    }

    public abstract void setViewModel(@Nullable EarlyLeaveStationReasonViewModel ViewModel);

    /**
     * Returns the protected field unchanged, which starts null.
     */
    public EarlyLeaveStationReasonViewModel getViewModel() {
        return viewModel;
    }
}
