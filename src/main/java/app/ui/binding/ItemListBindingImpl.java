package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickHandler;
import app.res.ResourceIds;

/**
 * Binds the no-show reason layout to NoShowReasonViewModel. Dirty bits: 0x1 selected reason, 0x2
 * showDetailsRequired, 0x4 items replaced, 0x8 full rebind.
 */
public class ItemListBindingImpl extends ItemListBinding implements ClickHandler.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // These three views are found by id, not by tag, so mapBindings puts them at indexes 6 to
        // 8 after the tagged views 0 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.reason_list, 6);
        sViewsWithIds.put(ResourceIds.reason_icon, 7);
        sViewsWithIds.put(ResourceIds.reason_label, 8);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;
    @NonNull
    private final android.view.View.OnClickListener onClickListener;
    @NonNull
    private final android.view.View.OnClickListener onClickListener2;
    // dirtyFlags
    private long mDirtyFlags = -1;

    public ItemListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the 6 tagged views plus the 3 views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: slot 0 observes the selected reason, slot 1 observes
        // showDetailsRequired.
        super(bindingComponent, root, 2
                , (com.google.android.material.button.MaterialButton) bindings[5]
                , (android.widget.ImageView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[8]
        );
        this.addButton.setTag(null);
        this.iconView.setTag(null);
        this.layoutRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        // listeners
        onClickListener = new ClickHandler(this, 1);
        onClickListener2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases 0 and 1 must match the registration indexes in executeBindings. A mismatch casts
        // the object to the wrong type and sets the wrong dirty bit.
        switch (localFieldId) {
            case 0: {
                return onChangeLiveData((androidx.lifecycle.LiveData<adapters.ReasonWrapper>) object, fieldId);
            }
            case 1: {
                return onChangeEnabledLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeLiveData(androidx.lifecycle.LiveData<adapters.ReasonWrapper> LiveData, int fieldId) {
        // Only fieldId 0 marks dirty. Any other id returns false and causes no rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeEnabledLiveData(androidx.lifecycle.LiveData<java.lang.Boolean> EnabledLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItems(@Nullable app.dismissal.NoShowReasonViewModel Items) {
        this.m_items = Items;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // items != null
                boolean itemsJavaLangObjectNull = false;
                app.dismissal.NoShowReasonViewModel items = m_items;

                itemsJavaLangObjectNull = (items) != (null);
                if (itemsJavaLangObjectNull) {
                    items.dismissNoShow();
                }
                break;
            }
            case 2: {
                app.dismissal.NoShowReasonViewModel items = m_items;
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        @Nullable app.dismissal.NoShowReasonViewModel items = m_items;
        java.lang.String velveRenDataTitle = null;
        int buttonConfirmNoShowViewGONEViewVISIBLE = 0;
        int showDetailsRequiredViewVISIBLEViewGONE = 0;
        boolean selectedReasonVisible = false;

        // 0xc (items or full) updates the title. 0xd adds the selected reason. 0xe adds
        // showDetailsRequired.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                via.driver.v2.stops.StopTask.VelveRen2 velveRenData1 = null;
                if (items != null) {
                    // read items.getVelveRenData()
                    velveRenData1 = items.getVelveRenData();
                }
                if (velveRenData1 != null) {
                    // read items.getVelveRenData().getTitle()
                    velveRenDataTitle = velveRenData1.getTitle();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                androidx.lifecycle.LiveData<adapters.ReasonWrapper> selectedReason1 = null;
                if (items != null) {
                    // read items.getSelectedReason()
                    selectedReason1 = items.getSelectedReason();
                }
                // Re-registering moves observation to the current items' value. A null value
                // leaves slot 0 observing nothing.
                updateLiveDataRegistration(0, selectedReason1);

                // read items.getSelectedReason() value != null
                selectedReasonVisible = (selectedReason1 != null ? selectedReason1.getValue() : null) != null;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> showDetailsRequired1 = null;
                if (items != null) {
                    // read items.getShowDetailsRequired()
                    showDetailsRequired1 = items.getShowDetailsRequired();
                }
                updateLiveDataRegistration(1, showDetailsRequired1);

                // A null holder or null value unboxes to false, which shows subtitleView and hides
                // contentLayout.
                boolean itemsShowDetailsRequiredGetValueAndroidDatabindingViewDataBindingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(showDetailsRequired1 != null ? showDetailsRequired1.getValue() : null);
                if ((dirtyFlags & 0xeL) != 0) {
                    if (itemsShowDetailsRequiredGetValueAndroidDatabindingViewDataBindingSafeUnbox) {
                        // These bits only record the branch; nothing later reads them.
                        dirtyFlags |= 0xa0L;
                    } else {
                        dirtyFlags |= 0x50L;
                    }
                }

                buttonConfirmNoShowViewGONEViewVISIBLE = ((itemsShowDetailsRequiredGetValueAndroidDatabindingViewDataBindingSafeUnbox) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                showDetailsRequiredViewVISIBLEViewGONE = ((itemsShowDetailsRequiredGetValueAndroidDatabindingViewDataBindingSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.addButton.setEnabled(selectedReasonVisible);
        }
        // Listeners read m_items at click time, so replacing items needs no rewiring; they are set
        // only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.addButton.setOnClickListener(onClickListener2);
            this.iconView.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, velveRenDataTitle);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.subtitleView.setVisibility(buttonConfirmNoShowViewGONEViewVISIBLE);
            this.contentLayout.setVisibility(showDetailsRequiredViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setItems((app.dismissal.NoShowReasonViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
