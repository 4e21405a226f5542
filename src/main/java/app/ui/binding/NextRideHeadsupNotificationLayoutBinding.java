package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapters.BindingAdapters;
import app.common.RideIndicationUiData;
import app.map.overlay.NextRideNotificationData;
import app.map.overlay.NextRideNotificationViewModel;
import app.res.DimenIds;

/**
 * List row with an icon, a title and a RecyclerView. Dirty bits: 1 is a new LiveData value, 2 is a
 * new model and 4 is a full refresh, so the mask 7 covers all three.
 */
public class NextRideHeadsupNotificationLayoutBinding extends RecyclerListBinding2 {
    private long dirtyFlags;

    private final ConstraintLayout rootLayout;

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray SPARSE_INCLUDES = null;

    public NextRideHeadsupNotificationLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, SPARSE_INCLUDES));
    }

    private NextRideHeadsupNotificationLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (RecyclerView) bindings[3], (TextView) bindings[2], (ImageView) bindings[1]);
        // invalidateAll below replaces -1L with only the full-refresh bit 4.
        this.dirtyFlags = -1L;
        this.recyclerView.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change during the pass sets bits for the next
        // pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        NextRideNotificationViewModel listModel = this.listModel;
        long notificationDirty = dirtyFlags & 7L;
        // Defaults to VISIBLE (0) and becomes GONE (8) only when there are no ride indications.
        int recyclerVisibility = 0;
        int providerIcon;
        float textSize;
        if (notificationDirty != 0L) {
            List<RideIndicationUiData> rideIndications = null;
            androidx.lifecycle.LiveData<NextRideNotificationData> notificationData;
            if (listModel != null) {
                notificationData = listModel.getData();
            } else {
                notificationData = null;
            }
            // Registers the LiveData as observed field 0, so a new value returns through
            // onItemsChanged as bit 1.
            updateLiveDataRegistration(0, notificationData);
            NextRideNotificationData data;
            if (notificationData != null) {
                data = notificationData.getValue();
            } else {
                data = null;
            }
            // A missing model or value leaves providerIcon at 0 and the indications null.
            if (data != null) {
                rideIndications = data.getRideIndications();
                providerIcon = data.getRideProviderIcon();
            } else {
                providerIcon = 0;
            }
            int hasIndications;
            // A null list counts as size 0, so it gets the empty text size and a hidden list.
            if ((rideIndications != null ? rideIndications.size() : 0) > 0) {
                hasIndications = 1;
            } else {
                hasIndications = 0;
            }
            if (notificationDirty != 0L) {
                dirtyFlags |= hasIndications != 0 ? 80L : 40L;
            }
            textSize = this.titleView.getResources().getDimension(hasIndications != 0 ? DimenIds.list_title_text_size_with_items : DimenIds.list_title_text_size_empty);
            if (hasIndications == 0) {
                recyclerVisibility = 8;
            }
        } else {
            textSize = 0.0F;
            providerIcon = 0;
        }
        // All three views share the mask 7, so any change rewrites all of them.
        if ((dirtyFlags & 7L) != 0L) {
            this.recyclerView.setVisibility(recyclerVisibility);
            TextViewBindingAdapter.setTextSize(this.titleView, textSize);
            BindingAdapters.setImageResourceId(this.iconView, providerIcon);
        }
    }

    private boolean onItemsChanged(androidx.lifecycle.LiveData<NextRideNotificationData> notificationData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This row has no included layouts, so its own flags decide the result.
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onItemsChanged((androidx.lifecycle.LiveData) object, fieldId);
    }

    @Override
    public void setListModel(@Nullable NextRideNotificationViewModel model) {
        this.listModel = model;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setListModel((NextRideNotificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
