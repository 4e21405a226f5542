/*
 * Binds one task-info address row from a TaskInfoAddressItemUiData. For a pickup it shows the
 * name, chevron and bottom divider, plus the pickup subtitle when the state has one. It always
 * sets the dropoff title text and shows the dropoff subtitle only when flagged. setState and
 * invalidateAll set dirty bits and request a rebind, and executeBindings snapshots and clears
 * them, derives every visibility in one pass and writes all views together. The state is not
 * observed, so changes inside it appear only after setState is called again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapters.BindingAdapters;
import app.dismissal.TaskInfoAddressItemUiData;
import app.res.ResourceIds;

public class RouteInfoBindingImpl extends DetailHeaderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The icon and barrier carry no binding expressions, so they are found by resource id and
        // placed at indices 7 and 8 of the nine-element bindings array. Indices 0 to 6 come from
        // layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.task_info_icon, 7);
        sViewsWithIds.put(ResourceIds.task_info_barrier, 8);
    }
    /**
     * Bit meanings: 0x1 means the state was replaced and 0x2 means full invalidation. 0x4 to 0x200
     * record branch choices on the local copy during executeBindings only.
     */
    private long mDirtyFlags = -1L;

    public RouteInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RouteInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 means nothing is observed, so onFieldChange always returns false. The
        // base constructor's second view slot receives null.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , null
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[4]
            );
        // Clears the tags of the seven tagged views, which removes the markers mapBindings used.
        // The icon and barrier found by id are not touched.
        this.statusText.setTag(null);
        this.actionText.setTag(null);
        this.contentLayout.setTag(null);
        this.chevronImage.setTag(null);
        this.subtitleText.setTag(null);
        this.nameText.setTag(null);
        this.bottomDivider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 lies inside the 0x3 mask, so the next pass rebinds
                // every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
        }
        return false;
    }

    @Override
    public void setState(@Nullable TaskInfoAddressItemUiData State) {

        this.state = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(283);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TaskInfoAddressItemUiData State = state;
        // state.hasDropoffSubtitle
        boolean StateHasDropoffSubtitle20 = false;
        // state.pickupTitle
        java.lang.String StatePickupTitle17 = null;
        // state.pickupSubtitle
        java.lang.String StatePickupSubtitle14 = null;
        // state.isPickup
        boolean StateIsPickup10 = false;
        // state.dropoffTitle
        java.lang.String StateDropoffTitle27 = null;
        // state.dropoffSubtitle
        java.lang.String StateDropoffSubtitle23 = null;
        // state.hasPickupSubtitle
        boolean StateHasPickupSubtitle22 = false;
        int stateHasDropoffSubtitleViewVISIBLEViewGONE2181 = 0;
        int stateIsPickupViewVISIBLEViewGONE1193 = 0;
        // state.isPickup && state.hasPickupSubtitle ? View.VISIBLE : View.GONE
        int stateHasPickupSubtitleViewVISIBLEViewGONE2DbStateIsPickupViewVISIBLEViewGONECALC31553 = 0;

        // With a null state every flag is false and every string null, so the chevron, name,
        // divider, subtitle and status views all end up GONE. Every getter except
        // hasPickupSubtitle is read whenever a new state or a full invalidation is pending.
        if ((dirtyFlags & 0x3L) != 0) {
            if (State != null) {
                    // read state.hasDropoffSubtitle
                    StateHasDropoffSubtitle20 = State.getHasDropoffSubtitle();
                    // read state.pickupTitle
                    StatePickupTitle17 = State.getPickupTitle();
                    // read state.pickupSubtitle
                    StatePickupSubtitle14 = State.getPickupSubtitle();
                    // read state.isPickup
                    StateIsPickup10 = State.isPickup();
                    // read state.dropoffTitle
                    StateDropoffTitle27 = State.getDropoffTitle();
                    // read state.dropoffSubtitle
                    StateDropoffSubtitle23 = State.getDropoffSubtitle();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(StateHasDropoffSubtitle20) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if (((dirtyFlags & 0x3L) != 0)) {
                    // Bit 0x80 is set only on the pickup branch, and that bit gates the
                    // hasPickupSubtitle read below.
                    if (StateIsPickup10) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
            }

            // read state.hasDropoffSubtitle ? View.VISIBLE : View.GONE
            stateHasDropoffSubtitleViewVISIBLEViewGONE2181 = (StateHasDropoffSubtitle20) ? (View.VISIBLE) : (View.GONE);
            // read state.isPickup ? View.VISIBLE : View.GONE
            stateIsPickupViewVISIBLEViewGONE1193 = (StateIsPickup10) ? (View.VISIBLE) : (View.GONE);
        }
        // the pickup subtitle is only read for pickup tasks
        if ((dirtyFlags & 0x80L) != 0) {
            if(State != null) {
                    // read state.hasPickupSubtitle
                    StateHasPickupSubtitle22 = State.getHasPickupSubtitle();
            }
        }
        // Forces hasPickupSubtitle to false for non-pickup states, which completes the isPickup &&
        // hasPickupSubtitle result. Example: isPickup false with hasPickupSubtitle true gives
        // GONE, isPickup true with hasPickupSubtitle false also gives GONE, and only both true
        // give VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            if(!StateIsPickup10) {
                    StateHasPickupSubtitle22 = false;
            }
            if (((dirtyFlags & 0x3L) != 0)) {
                    if (StateHasPickupSubtitle22) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
            }

            stateHasPickupSubtitleViewVISIBLEViewGONE2DbStateIsPickupViewVISIBLEViewGONECALC31553 = (StateHasPickupSubtitle22) ? (View.VISIBLE) : (View.GONE);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Each setVisibility follows the setTextOrGone for the same view, so the derived flag
            // sets the final visibility of statusText, subtitleText and nameText. actionText gets
            // no such override.
            BindingAdapters.setTextOrGone(this.statusText, StateDropoffSubtitle23);
            this.statusText.setVisibility(stateHasDropoffSubtitleViewVISIBLEViewGONE2181);
            BindingAdapters.setTextOrGone(this.actionText, StateDropoffTitle27);
            // The chevron, name and bottom divider share the isPickup visibility, so they appear
            // and disappear together.
            this.chevronImage.setVisibility(stateIsPickupViewVISIBLEViewGONE1193);
            BindingAdapters.setTextOrGone(this.subtitleText, StatePickupSubtitle14);
            this.subtitleText.setVisibility(stateHasPickupSubtitleViewVISIBLEViewGONE2DbStateIsPickupViewVISIBLEViewGONECALC31553);
            BindingAdapters.setTextOrGone(this.nameText, StatePickupTitle17);
            this.nameText.setVisibility(stateIsPickupViewVISIBLEViewGONE1193);
            this.bottomDivider.setVisibility(stateIsPickupViewVISIBLEViewGONE1193);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 283 is accepted; any other id returns false.
        boolean variableSet = true;
        if (283 == variableId) {
            setState((TaskInfoAddressItemUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
