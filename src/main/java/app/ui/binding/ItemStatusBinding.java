/*
 * Binds one status row to a TimelinessNotificationViewModel. The item's status LiveData supplies a
 * NotificationUiData whose showStatus makes the root layout VISIBLE or GONE and whose message
 * fills the title view. A click on the start icon goes through a ClickHandler to the item's
 * onStatusIconClick. setItem and LiveData callbacks only set bits in mDirtyFlags and request a
 * rebind; executeBindings takes and clears those bits under a lock, re-registers the LiveData and
 * writes the views. Bit 0x1 marks a status change, 0x2 a new item and 0x4 a full rebind.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;
import callback.ClickHandler;
import app.res.ResourceIds;
import app.timeliness.NotificationUiData;
import app.timeliness.TimelinessNotificationViewModel;

public class ItemStatusBinding extends ImageTextBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.status_secondary_icon, 3);
        sViewsWithIds.put(ResourceIds.status_secondary_text, 4);
        sViewsWithIds.put(ResourceIds.status_divider, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener mOnClickListener;
    // dirty flag
    private long mDirtyFlags = -1;

    public ItemStatusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count for the single status LiveData kept in slot 0; slot 0
        // of the mapped array is the root layout, which is stored separately below.
        super(bindingComponent, root, 1
            , (View) bindings[5]
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        this.iconStart.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mOnClickListener = new ClickHandler(this, 1);
        // Queues the first bind with bit 0x4, which attaches the click listener and link handling
        // as well as writing the status values.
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
            // Set rather than ORed, since every check in executeBindings includes 0x4 and so runs
            // all branches.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStatusLiveData((LiveData<NotificationUiData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatusLiveData(LiveData<NotificationUiData> StatusLiveData, int fieldId) {
        // Only field id 0, the LiveData's value, counts; other ids are ignored and reported as no
        // change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable TimelinessNotificationViewModel Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Fires property id 300, the same id setVariable maps to setItem.
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // item
        TimelinessNotificationViewModel item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = false;

        // With no item the click does nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {

            item.onStatusIconClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags inside the lock lets updates that arrive mid-pass set
            // new bits and schedule another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field item
        TimelinessNotificationViewModel item = this.item;
        // field item.status
        LiveData<NotificationUiData> itemStatus = null;
        // item.status != null
        boolean itemStatusJavaLangObjectNull = false;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.status.value != null
        boolean itemStatusValueJavaLangObjectNull = false;
        // item.status.value.showStatus
        boolean ItemStatusValueShowStatus = false;
        // item.status.value.message
        Spanned ItemStatusValueMessage = null;
        // item.status.value
        NotificationUiData itemStatusValue = null;
        // item.status.value.showStatus ? VISIBLE : GONE
        int itemStatusValueShowStatusGONEVISIBLE = 0;

        if ((dirtyFlags & 0x7L) != 0) {

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                // read item.status
                itemStatus = item.getStatus();
            }

            // Re-registering slot 0 on each pass moves observation to the current item's LiveData;
            // a null item passes null and stops observing the previous one.
            updateLiveDataRegistration(0, itemStatus);

            itemStatusJavaLangObjectNull = (itemStatus) != (null);
            if (itemStatusJavaLangObjectNull) {
                // read item.status.value
                itemStatusValue = itemStatus.getValue();
            }

            // Each null step keeps the defaults: no item, no status LiveData or no value leaves
            // showStatus false and the message null.
            itemStatusValueJavaLangObjectNull = (itemStatusValue) != (null);
            if (itemStatusValueJavaLangObjectNull) {
                // read item.status.value.showStatus
                ItemStatusValueShowStatus = itemStatusValue.getShowStatus();
                // read item.status.value.message
                ItemStatusValueMessage = itemStatusValue.getMessage();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(ItemStatusValueShowStatus) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // For example, a value with showStatus false hides the row with GONE, which also
            // removes its space from the parent layout; true shows it.
            itemStatusValueShowStatusGONEVISIBLE = ((ItemStatusValueShowStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener and link movement are set only on a full rebind because neither depends
            // on the item.
            this.iconStart.setOnClickListener(this.mOnClickListener);
            BindingAdapters.setLinkMovement(this.titleView, true);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mRootLayout.setVisibility(itemStatusValueShowStatusGONEVISIBLE);
            TextViewBindingAdapter.setText(this.titleView, ItemStatusValueMessage);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows this binding did not take the variable.
        if (300 == variableId) {
            setItem((TimelinessNotificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
