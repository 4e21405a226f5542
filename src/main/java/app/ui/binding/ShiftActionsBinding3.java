/*
 * Binds a reason list layout to a NoShowReasonViewModel. It shows the title from the model's
 * velveRenData, enables the add button only while a reason is selected, and shows the content
 * layout only while details are required. setItems and the two LiveData observers each set their
 * own dirty bit, and executeBindings then reads only the model properties whose bits are set.
 * Clicks on the icon and the add button pass through ClickHandler into onClick, which calls
 * dismissNoShow or confirmNoShow on the current model. As with any LiveData used in data binding,
 * updates arrive only once a lifecycle owner is set on the binding.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;

import adapters.ReasonWrapper;
import app.dismissal.NoShowReasonViewModel;
import callback.ClickHandler;
import app.res.ResourceIds;
import via.driver.v2.stops.StopTask;

public class ShiftActionsBinding3 extends ItemListBinding implements ClickHandler.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.label_text, 5);
        sViewsWithIds.put(ResourceIds.reasons_list, 6);
        sViewsWithIds.put(ResourceIds.info_icon, 7);
        // Views found by id take slots 5 to 8. Slot 0 is the root and the other slots hold the
        // tagged views, giving the size 9 passed to mapBindings.
        sViewsWithIds.put(ResourceIds.info_text, 8);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    // listeners
    private final android.view.View.OnClickListener secondClickListener;
    /**
     * Each ClickHandler carries the source id it reports to onClick: 1 for this listener and 2 for
     * secondClickListener.
     */
    private final android.view.View.OnClickListener firstClickListener;

    /**
     * Dirty bits: 0x1 means the selected reason LiveData changed, 0x2 means the
     * showDetailsRequired LiveData changed, 0x4 means the items model was replaced, and 0x8 means
     * a full rebind that also attaches the click listeners.
     */
    private long mDirtyFlags = -1L;
    public ShiftActionsBinding3(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }
    private ShiftActionsBinding3(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, Object[] bindings) {
        // The count 2 matches the two LiveData slots, 0 and 1, that updateLiveDataRegistration and
        // onFieldChange use below.
        super(bindingComponent, view, 2
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.addButton.setTag(null);
        this.iconView.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.titleView.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(view);
        // listeners
        this.secondClickListener = new ClickHandler(this, 2);
        this.firstClickListener = new ClickHandler(this, 1);
        // Called after the listeners are created, because the first executeBindings attaches them
        // under bit 0x8.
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
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Returning true tells the
        // base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onStopChanged((androidx.lifecycle.LiveData<ReasonWrapper>) object, fieldId);
            case 1 :
                return onEnabledChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * A LiveData change arrives with fieldId 0, and only then is bit 0x1 set so the next pass
     * re-reads the selected reason. Any other fieldId returns false and nothing is rebound.
     */
    private boolean onStopChanged(androidx.lifecycle.LiveData<ReasonWrapper> value, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onEnabledChanged(androidx.lifecycle.LiveData<java.lang.Boolean> value, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItems(NoShowReasonViewModel items) {
        this.m_items = items;
        synchronized(this) {
            // Bit 0x4 falls inside all three update masks (0xc, 0xd and 0xe). A new model
            // therefore re-reads the title, the selected reason and the details flag, and moves
            // both LiveData registrations to the new model's objects.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Source 1 comes from the icon and calls dismissNoShow; source 2 comes from the add button
        // and calls confirmNoShow. With no model set, either click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                NoShowReasonViewModel items = this.m_items;
                // items != null
                boolean itemsJavaLangObjectNull = false;

                itemsJavaLangObjectNull = (items) != (null);
                if (itemsJavaLangObjectNull) {
                    items.dismissNoShow();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                NoShowReasonViewModel items = this.m_items;
                // items != null
                boolean itemsJavaLangObjectNull = false;

                itemsJavaLangObjectNull = (items) != (null);
                if (itemsJavaLangObjectNull) {
                    items.confirmNoShow();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change made during this pass sets fresh
            // bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NoShowReasonViewModel items = this.m_items;
        java.lang.String itemsVelveRenDataTitle = null;
        androidx.lifecycle.LiveData<ReasonWrapper> itemsSelectedReason = null;
        ReasonWrapper itemsSelectedReasonValue = null;
        boolean itemsSelectedReasonValueJavaLangObjectNull = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> itemsShowDetailsRequired = null;
        java.lang.Boolean itemsShowDetailsRequiredValue = null;
        boolean itemsShowDetailsRequiredValueUnboxed = false;
        int itemsShowDetailsRequiredViewVISIBLEViewGONE = 0;

        // 0xf is the union of all four bits, and each inner block then tests only the bits it
        // depends on. For example, flags 0x1 (reason changed) pass 0xd but fail 0xc and 0xe, so
        // only the button's enabled state is recomputed.
        if ((dirtyFlags & 0xfL) != 0) {
                if ((dirtyFlags & 0xcL) != 0) {
                    // read items.velveRenData
                    StopTask.VelveRen2 itemsVelveRenData = null;
                    if(items != null) {
                        itemsVelveRenData = items.getVelveRenData();
                    }
                    if((itemsVelveRenData) != (null)) {
                        // read items.velveRenData.getTitle()
                        itemsVelveRenDataTitle = itemsVelveRenData.getTitle();
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if(items != null) {
                        // read items.selectedReason
                        itemsSelectedReason = items.getSelectedReason();
                    }
                    // Registering slot 0 even with null detaches the observer from the previous
                    // model's LiveData when the model changes or is cleared.
                    updateLiveDataRegistration(0, itemsSelectedReason);
                    if (itemsSelectedReason != null) {
                        // read items.selectedReason.getValue()
                        itemsSelectedReasonValue = itemsSelectedReason.getValue();
                    }
                    // read items.selectedReason.getValue() != null
                    itemsSelectedReasonValueJavaLangObjectNull = (itemsSelectedReasonValue) != (null);
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if(items != null) {
                        // read items.showDetailsRequired
                        itemsShowDetailsRequired = items.getShowDetailsRequired();
                    }
                    updateLiveDataRegistration(1, itemsShowDetailsRequired);
                    if (itemsShowDetailsRequired != null) {
                        // read items.showDetailsRequired.getValue()
                        itemsShowDetailsRequiredValue = itemsShowDetailsRequired.getValue();
                    }
                    // safeUnbox turns a null value into false, so a missing model, a missing
                    // LiveData or an unset value all hide the content layout.
                    itemsShowDetailsRequiredValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(itemsShowDetailsRequiredValue);
                    if((dirtyFlags & 0xeL) != 0) {
                        if(itemsShowDetailsRequiredValueUnboxed) {
                                dirtyFlags |= 0x20L;
                            } else {
                                dirtyFlags |= 0x10L;
                            }
                    }

                    // read items.showDetailsRequired.getValue() ? View.VISIBLE : View.GONE
                    itemsShowDetailsRequiredViewVISIBLEViewGONE = (itemsShowDetailsRequiredValueUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // The add button is enabled only while the selected reason holds a non-null value.
            // With no model or no LiveData, it stays disabled.
            this.addButton.setEnabled(itemsSelectedReasonValueJavaLangObjectNull);
        }
        // Listeners are attached only on a full rebind, since they are created once in the
        // constructor and never replaced.
        if ((dirtyFlags & 0x8L) != 0) {
            this.addButton.setOnClickListener(secondClickListener);
            this.iconView.setOnClickListener(firstClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The title is null when items or its velveRenData is null, and it is passed to
            // setText as null.
            TextViewBindingAdapter.setText(this.titleView, itemsVelveRenDataTitle);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.contentLayout.setVisibility(itemsShowDetailsRequiredViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setItems((NoShowReasonViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
