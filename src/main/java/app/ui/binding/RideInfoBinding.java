/*
 * Binds a Ride to a row of four texts: drop-off address, pickup address, formatted pickup time and
 * rider name. setRide marks the binding dirty and requests a rebind, and executeBindings later
 * reads the ride and writes all four strings. The base binding's other item variables are only
 * stored and never shown. The dirty-flag word is read and written only inside blocks synchronized
 * on this binding.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.model.history.Ride;
import via.driver.model.route.RideClass;
import via.driver.model.location.Address;

import app.common.TimeUtil;
import app.res.ResourceIds;

public class RideInfoBinding extends RideItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view IDs to slots 5 to 11 of the array mapBindings fills; slots 0 to 4 are left
     * for the root and the views the layout tags for binding.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.topDivider, 5);
        sViewsWithIds.put(ResourceIds.detailsLayout, 6);
        sViewsWithIds.put(ResourceIds.bottomDivider, 7);
        sViewsWithIds.put(ResourceIds.firstRow, 8);
        sViewsWithIds.put(ResourceIds.firstRowIcon, 9);
        sViewsWithIds.put(ResourceIds.secondRow, 10);
        sViewsWithIds.put(ResourceIds.secondRowIcon, 11);
    }

    /**
     * Starts with every bit set, so a pass counts as pending from creation; bit 1 marks a new ride
     * and bit 2 marks a full invalidate.
     */
    private long mDirtyFlags = -1L;

    public RideInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private RideInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable fields are tracked, which is also why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[11]
                , (ImageView) bindings[9]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[8]
                , (RelativeLayout) bindings[6]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (View) bindings[5]
                , (View) bindings[7]
        );
        // Clears the tags mapBindings used to find these views.
        this.secondContainer.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);

        setRootTag(root);
        // Schedules a first pass even if setRide is never called, so the texts are written with a
        // null ride.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setRide(Ride Ride) {
        this.ride = Ride;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // 235 is the same ID setVariable accepts, so both ways of setting the ride behave alike.
        notifyPropertyChanged(235);
        super.requestRebind();
    }

    // This form's layout binds none of the variables below; their setters only keep the value
    // for the base class's getters.
    @Override
    public void setPosition(int position) { this.position = position; }

    @Override
    public void setEnabledState(boolean enabled) { this.enabled = enabled; }

    @Override
    public void setSwipeOpen(boolean swipeOpen) { this.swipeOpen = swipeOpen; }

    @Override
    public void setSelectable(boolean selectable) { this.selectable = selectable; }

    @Override
    public void setExpandedState(boolean expanded) { this.expanded = expanded; }

    @Override
    public void setDimmed(boolean dimmed) { this.dimmed = dimmed; }

    @Override
    public void setChecked(boolean checked) { this.checked = checked; }

    @Override
    public void setHighlighted(boolean highlighted) { this.highlighted = highlighted; }

    @Override
    public void setRideClass(RideClass rideClass) { this.rideClass = rideClass; }

    @Override
    public void setPinned(boolean pinned) { this.pinned = pinned; }

    /**
     * Stores into the base field named compact.
     */
    @Override
    public void setCollapsed(boolean collapsed) { this.compact = collapsed; }

    @Override
    public void setAnimated(boolean isAnimated) { this.animated = isAnimated; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags together means a setRide that arrives during this pass
            // sets a fresh bit for a later pass to pick up.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        double ridePickupTs = 0.0;
        String dropoffFullAddress = null;
        Address rideDropoffAddress = null;
        Address ridePickupAddress = null;
        String pickupFullAddress = null;
        String pickupTimeText = null;
        Ride ride = this.ride;

        String riderName = null;

        // Mask 3 covers both bits, so either setRide or invalidateAll refreshes everything; with a
        // null ride the addresses and name stay null and the time is formatted from the default
        // 0.0.
        if ((dirtyFlags & 3) != 0) {
            if (ride != null) {
                ridePickupTs = ride.getPickupTs();
                ridePickupAddress = ride.getPickupAddress();
                rideDropoffAddress = ride.getDropoffAddress();
                riderName = ride.getRiderName();
            }
            pickupTimeText = TimeUtil.formatDateTime(ridePickupTs);
            if (ridePickupAddress != null) {
                pickupFullAddress = ridePickupAddress.getFullAddress();
            }
            if (rideDropoffAddress != null) {
                dropoffFullAddress = rideDropoffAddress.getFullAddress();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // The first text gets the drop-off address and the second the pickup address.
            TextViewBindingAdapter.setText(firstText, dropoffFullAddress);
            TextViewBindingAdapter.setText(secondText, pickupFullAddress);
            TextViewBindingAdapter.setText(thirdText, pickupTimeText);
            TextViewBindingAdapter.setText(fourthText, riderName);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other ID returns false, so the caller knows this layout has no such variable.
        if (235 == variableId) {
            setRide((Ride) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
