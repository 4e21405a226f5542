/*
 * Binds a car rental selection layout to a CarRentalViewModel. The layout holds four buttons, an
 * image, a title, a subtitle and a ConstraintLayout group. Setting the view model, or a change in
 * its rental error LiveData, sets a bit in dirtyFlags and requests a rebind. executeBindings()
 * then takes and clears those bits under the lock and recomputes only the views whose mask they
 * hit. Five ClickHandler listeners route taps back through onClick(), which forwards each id to
 * whatever view model is set at tap time.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds2;
import callback.ClickHandler;
import via.driver.v2.carrental.CarRentalViewModel;
import via.driver.v2.carrental.RentalErrorData;

public class CarRentalBinding8 extends CarRentalSelectionBinding implements ClickHandler.Listener {

    /**
     * Both stay null because this layout has no included layouts and no views found by id, so
     * mapBindings() locates every view through its binding tag alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // bit 0: rental state data, bit 1: view model, bit 2: full rebind
    private long dirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    private final androidx.constraintlayout.widget.Group group;
    /**
     * Each listener carries the id that onClick() switches on. Listener 2 is attached to
     * equipmentSelect, 3 to mileageSelect, 4 to pinEnter and 5 to powerSelect during a full
     * rebind. Listener 1 goes with the picker to the last helper call in executeBindings().
     */
    private final android.view.View.OnClickListener clickListener4;
    private final android.view.View.OnClickListener clickListener2;
    private final android.view.View.OnClickListener clickListener1;
    private final android.view.View.OnClickListener clickListener5;
    private final android.view.View.OnClickListener clickListener3;

    /**
     * mapBindings() walks the inflated view tree and returns nine slots indexed by binding tag,
     * which the private constructor unpacks.
     */
    public CarRentalBinding8(androidx.databinding.DataBindingComponent root, View view) {
        this(
                root,
                view,
                ViewDataBinding.mapBindings(root, view, 9, sIncludes, sViewsWithIds)
        );
    }

    private CarRentalBinding8(androidx.databinding.DataBindingComponent root, View view, Object[] bindings) {
        // The local field count of 1 gives one LiveData slot, slot 0, used for the rental error
        // data. Slots 1 to 7 of the array go to the base class as typed views.
        super(
                root,
                view,
                1,

                (MaterialButton) bindings[4]
                , (MaterialButton) bindings[5]
                , (MaterialButton) bindings[6]
                , (MaterialButton) bindings[7]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        // Clears the tags that marked these views for mapBindings(), now that fields hold them.
        this.equipmentSelect.setTag(null);
        this.mileageSelect.setTag(null);
        this.pinEnter.setTag(null);
        this.powerSelect.setTag(null);
        this.picker.setTag(null);

        // Slot 0 is the layout root and slot 8 the Group. Both are kept in private fields because
        // only this class's executeBindings() sets their properties.
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);

        this.group = (androidx.constraintlayout.widget.Group) bindings[8];
        this.group.setTag(null);

        this.subtitle.setTag(null);
        this.title.setTag(null);

        // Tags the root view with this binding so the binding can later be looked up from the
        // view.
        setRootTag(view);
        // Listeners are created after setRootTag(view) and before invalidateAll(), so the first pass, a full rebind,
        // finds them ready to attach. Each id is handled in onClick.
        clickListener4 = new ClickHandler(this, 4);
        clickListener2 = new ClickHandler(this, 2);
        clickListener1 = new ClickHandler(this, 1);
        clickListener5 = new ClickHandler(this, 5);
        clickListener3 = new ClickHandler(this, 3);
        // Requests the first pass. Until it runs, hasPendingBindings() reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings() includes 0x4, so this single bit refreshes all views.
            dirtyFlags = 0x4L;
        }
        // requestRebind() only schedules a pass. executeBindings() runs later and reads the bit
        // set above.
        requestRebind();
    }

    /**
     * Reports true while any dirty bit waits for executeBindings(), which clears all bits at its
     * start.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called when an observed LiveData changes. Slot 0 is the only slot, registered in
     * executeBindings() as the rental error LiveData, so any other slot id is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRentalState((androidx.lifecycle.LiveData<RentalErrorData>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 counts as a change here. It sets bit 0, which hits mask 0x7 but not 0x6, so
     * the state-driven views are recomputed and the two button labels are not. Returning true
     * makes the framework schedule a rebind.
     */
    private boolean onChangeRentalState(androidx.lifecycle.LiveData<RentalErrorData> RentalState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CarRentalViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies observers under the same id that setVariable() routes to this setter.
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 4: {
                CarRentalViewModel ViewModel = this.mViewModel;
                if (ViewModel != null) {
                    ViewModel.onConfirmDialogAnswered(true);
                }
                break;
            }
            case 2: {
                CarRentalViewModel ViewModel = this.mViewModel;
                if (ViewModel != null) {
                    ViewModel.onSecondaryActionClick();
                }
                break;
            }
            case 1: {
                CarRentalViewModel ViewModel1 = this.mViewModel;
                if (ViewModel1 != null) {
                    ViewModel1.onPrimaryActionClick();
                }
                break;
            }
            case 5: {
                CarRentalViewModel ViewModel2 = this.mViewModel;
                if (ViewModel2 != null) {
                    ViewModel2.onSecondaryActionClick();
                }
                break;
            }
            case 3: {
                CarRentalViewModel ViewModel3 = this.mViewModel;
                if (ViewModel3 != null) {
                    ViewModel3.onConfirmDialogAnswered(false);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under one lock. A change arriving mid-pass therefore
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so the whole pass works with one view model even if setViewModel() runs
        // meanwhile.
        CarRentalViewModel ViewModel = mViewModel;
        boolean PrimaryButtonPinEnter = false;
        java.lang.String ViewModelEndRentalActiveGetResourcesGetString1 = null;
        java.lang.String ViewModelEndRentalActiveGetResourcesGetString6 = null;
        boolean RentalStateVisible = false;
        java.lang.String RentalStateMessage = null;
        boolean RentalStateUnlocked = false;
        int pinEnterVisibility = 0;
        int pickerVisibility = 0;
        boolean RentalStateLocked = false;
        java.lang.String RentalStateTitle = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                boolean ViewModelIsEndRentalActive0 = false;
                if (ViewModel != null) {
                    // isEndRentalActive() is a plain call, not LiveData. A change in it shows only
                    // after setViewModel() or invalidateAll() sets bit 1 or 2. With no view model
                    // the flag stays false.
                    ViewModelIsEndRentalActive0 = ViewModel.isEndRentalActive();
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(ViewModelIsEndRentalActive0) {
                            dirtyFlags |= 0x400100L;
                    }
                    else {
                            dirtyFlags |= 0x200080L;
                    }
                }

                // Both buttons get the same choice: end_rental_active when the flag is true,
                // otherwise rental_select.
                ViewModelEndRentalActiveGetResourcesGetString1 = this.powerSelect.getResources().getString(ViewModelIsEndRentalActive0 ? ResourceIds2.end_rental_active : ResourceIds2.rental_select);
                ViewModelEndRentalActiveGetResourcesGetString6 = ViewModelIsEndRentalActive0 ? this.equipmentSelect.getResources().getString(ResourceIds2.end_rental_active) : this.equipmentSelect.getResources().getString(ResourceIds2.rental_select);
            }

            // Runs on every pass under 0x7, so a new view model's LiveData replaces the old one in
            // slot 0, and a null model leaves slot 0 with nothing registered.
            androidx.lifecycle.LiveData<RentalErrorData> RentalState1 = null;
            if (ViewModel != null) {
                RentalState1 = ViewModel.getRentalErrorData();
            }
            updateLiveDataRegistration(0, RentalState1);

            RentalErrorData ViewModelRentalStateGetValue2 = null;
            if (RentalState1 != null) {
                ViewModelRentalStateGetValue2 = RentalState1.getValue();
            }

            // With no LiveData or no value yet, visible and locked stay false and title and
            // message stay null.
            if (ViewModelRentalStateGetValue2 != null) {
                RentalStateVisible = ViewModelRentalStateGetValue2.isVisible();
                RentalStateLocked = ViewModelRentalStateGetValue2.isLocked();
                RentalStateTitle = ViewModelRentalStateGetValue2.getTitle();
                RentalStateMessage = ViewModelRentalStateGetValue2.getMessage();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(RentalStateVisible) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(RentalStateLocked) {
                        dirtyFlags |= 0x5400L;
                }
                else {
                        dirtyFlags |= 0x2a00L;
                }
            }

            // Example: visible true and locked true give pinEnter VISIBLE, picker INVISIBLE
            // (keeping its layout space) and PrimaryButtonPinEnter false. Visible false and locked
            // false give pinEnter GONE and picker VISIBLE.
            pinEnterVisibility = RentalStateVisible ? View.VISIBLE : View.GONE;
            PrimaryButtonPinEnter = !RentalStateLocked;
            pickerVisibility = RentalStateLocked ? View.INVISIBLE : View.VISIBLE;
            RentalStateUnlocked = !RentalStateLocked;
            if((dirtyFlags & 0x7L) != 0) {
                if(RentalStateUnlocked) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        int mileageSelectVisibility = 0;
        int groupVisibility = 0;
        int equipmentSelectVisibility = 0;
        if ((dirtyFlags & 0x7L) != 0) {
            // shown while unlocked and visible
            boolean UnlockedAndVisible = RentalStateUnlocked ? RentalStateVisible : false;
            // shown while locked and visible
            boolean LockedAndVisible = RentalStateLocked ? RentalStateVisible : false;
            if((dirtyFlags & 0x7L) != 0) {
                if(UnlockedAndVisible) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(LockedAndVisible) {
                        dirtyFlags |= 0x110000L;
                }
                else {
                        dirtyFlags |= 0x88000L;
                }
            }

            // Example: locked and visible shows the group and hides both equipmentSelect and
            // mileageSelect. Unlocked and visible shows mileageSelect and equipmentSelect, with
            // the group gone. Not visible hides mileageSelect and the group, while equipmentSelect
            // stays visible.
            mileageSelectVisibility = UnlockedAndVisible ? View.VISIBLE : View.GONE;
            groupVisibility = LockedAndVisible ? View.VISIBLE : View.GONE;
            equipmentSelectVisibility = LockedAndVisible ? View.GONE : View.VISIBLE;
        }
        // Listeners are set only on a full rebind, because the listener fields are final and never
        // change after construction.
        if ((dirtyFlags & 0x4L) != 0) {
            this.equipmentSelect.setOnClickListener(clickListener2);
            this.mileageSelect.setOnClickListener(clickListener3);
            this.pinEnter.setOnClickListener(clickListener4);
            this.powerSelect.setOnClickListener(clickListener5);
        }
        // Runs only under bit 1 or 2, matching where the labels were computed. Under bit 0 alone
        // the label locals are null, but this block is skipped, so the labels are not cleared.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.equipmentSelect, ViewModelEndRentalActiveGetResourcesGetString6);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.powerSelect, ViewModelEndRentalActiveGetResourcesGetString1);
        }
        // Title and subtitle come from the rental error data, so they are set to null whenever no
        // data is present.
        if ((dirtyFlags & 0x7L) != 0) {
            this.equipmentSelect.setVisibility(equipmentSelectVisibility);
            this.mileageSelect.setVisibility(mileageSelectVisibility);
            this.pinEnter.setVisibility(pinEnterVisibility);
            this.picker.setVisibility(pickerVisibility);
            F1.InverseBindingListener.c(this.picker, clickListener1, PrimaryButtonPinEnter);
            // A ConstraintLayout Group passes its visibility on to every view it references in the
            // layout.
            this.group.setVisibility(groupVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, RentalStateMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, RentalStateTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((CarRentalViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
