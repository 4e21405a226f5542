/*
 * Abstract binding base for a rider count layout, with two constructors for two different view
 * sets. One takes a title, an icon and a count view; the other takes thirteen views of a larger
 * list layout. Each constructor assigns its own set and sets every field of the other set to null,
 * so which fields can be used depends on the constructor a subclass called. Subclasses must
 * implement the view model and success flag setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import via.driver.v2.vehicle.RiderCountViewModel;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RiderCountBinding extends ViewDataBinding {

    public final TextView countView;
    public final ImageView iconView;
    public final TextView titleView;
    // variables
    protected RiderCountViewModel viewModel;
    protected java.lang.Boolean successFlag;
    public final TextView titleText;
    public final ImageView iconImage;
    public final ConstraintLayout riderCountLayout;
    public final RecyclerView riderList;
    public final View divider;
    public final ImageView closeIcon;
    public final ConstraintLayout contentLayout;
    public final RecyclerView ridersList;
    public final TextView emptyText;
    public final NestedScrollView scrollView;
    public final TextView countLabel;
    public final TextView countValue;
    public final View separator;
    protected RiderCountViewModel mViewModel;

    protected RiderCountBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        , ImageView iconView
        , TextView countView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countView = countView;
        this.iconView = iconView;
        this.titleView = titleView;
        // The larger layout's thirteen fields are null when this constructor is used, so read them
        // only from a binding built with the other constructor.
        this.titleText = null;
        this.iconImage = null;
        this.riderCountLayout = null;
        this.riderList = null;
        this.divider = null;
        this.closeIcon = null;
        this.contentLayout = null;
        this.ridersList = null;
        this.emptyText = null;
        this.scrollView = null;
        this.countLabel = null;
        this.countValue = null;
        this.separator = null;
    }

    protected RiderCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, ImageView iconImage, ConstraintLayout riderCountLayout,
            RecyclerView riderList, View divider, ImageView closeIcon, ConstraintLayout contentLayout,
            RecyclerView ridersList, TextView emptyText, NestedScrollView scrollView, TextView countLabel,
            TextView countValue, View separator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.riderCountLayout = riderCountLayout;
        this.riderList = riderList;
        this.divider = divider;
        this.closeIcon = closeIcon;
        this.contentLayout = contentLayout;
        this.ridersList = ridersList;
        this.emptyText = emptyText;
        this.scrollView = scrollView;
        this.countLabel = countLabel;
        this.countValue = countValue;
        this.separator = separator;
        // The small layout's three fields are null in this variant.
        this.countView = null;
        this.iconView = null;
        this.titleView = null;
    }

    /**
     * Both setters take object types, so callers may pass null, and the subclass decides how null
     * is handled.
     */
    public abstract void setViewModel(RiderCountViewModel viewModel);
    public abstract void setSuccessFlag(java.lang.Boolean successFlag);
}
