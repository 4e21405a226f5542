/*
 * Binds the trip_details screen: a back button, a constraint Group, title, subtitle and count
 * texts, a divider, a list, a search field and an empty-state text, with one TripDetailsViewModel
 * slot. A concrete subclass implements setViewModel, and getViewModel simply reads the protected
 * field back. inflate takes a parent and an attach flag and forwards them, with the default
 * component, to ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import via.driver.v2.tripDetails.TripDetailsViewModel;

public abstract class TripDetailsBinding extends androidx.databinding.ViewDataBinding {
    public final ImageView backButton;
    /**
     * A constraintlayout Group changes the visibility of the views it references as one unit;
     * which views those are is set in the layout.
     */
    public final Group group;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView countText;
    public final View divider;
    public final RecyclerView recyclerView;
    public final EditText searchInput;
    public final TextView emptyText;
    protected TripDetailsViewModel viewModel;

    protected TripDetailsBinding(Object component, View view, int localFieldCount, ImageView backButton, Group group, TextView titleText, TextView subtitleText, TextView countText, View divider, RecyclerView recyclerView, EditText searchInput, TextView emptyText) {
        super(component, view, localFieldCount);
        this.backButton = backButton;
        this.group = group;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.searchInput = searchInput;
        this.emptyText = emptyText;
    }

    public static TripDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TripDetailsBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The root and attachToRoot arguments pass through unchanged, so attaching follows the
        // usual LayoutInflater rules.
        return inflateInternal(inflater, LayoutRes.trip_details, root, attachToRoot, component);
    }

    public abstract void setViewModel(TripDetailsViewModel viewModel);

    public TripDetailsViewModel getViewModel() {
        // Returns whatever the field last held, which is null until something assigns it, since
        // nothing in this class writes it.
        return viewModel;
    }
}
