/*
 * Holds the three views of the trip_details_item layout and two model references, a FixedLineData
 * and an events listener, and inflates that layout through the data binding library. The setters
 * are abstract, so a concrete subclass stores the models, while the getters here return whatever
 * the fields hold.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;

import via.driver.v2.tripDetails.TripDetailsEventsListener;
import via.driver.v2.tripDetails.TripDetailsItem;

public abstract class TripDetailsItemBinding extends ViewDataBinding {

    protected TripDetailsItem.FixedLineData detailsModel;

    protected TripDetailsEventsListener itemModel;

    public final View divider;

    public final LinearLayout container;

    public final TextView labelText;

    /**
     * Views are assigned by position, so the order must match what the subclass passes.
     */
    protected TripDetailsItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider
        , LinearLayout container
        , TextView labelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.container = container;
        this.labelText = labelText;
    }

    public abstract void setDetailsModel(TripDetailsItem.FixedLineData DetailsModel);

    public abstract void setItemModel(TripDetailsEventsListener ItemModel);

    public static TripDetailsItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TripDetailsItemBinding inflateInternal(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // The cast fails with ClassCastException if trip_details_item yields a binding of another
        // class.
        return (TripDetailsItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.trip_details_item, root, attachToRoot, component);
    }

    /**
     * Returns the stored value, which is null if the field was never assigned.
     */
    public TripDetailsItem.FixedLineData getDetailsModel() {
        return detailsModel;
    }

    public TripDetailsEventsListener getItemModel() {
        return itemModel;
    }
}
