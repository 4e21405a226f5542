/*
 * Binds a travel-reason item to a row. Its title and content fill two text views, and its icon URL
 * and resource id go to the icon image. setItem stores the item, sets bit 1 and requests a rebind;
 * invalidateAll sets bit 2. executeBindings refreshes all three views when either bit is set. With
 * a null item, each text is set to null and the image gets a null URL and resource 0.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.dismissal.TaskInfoTravelReasonItemUiData;

public class TripSummaryBinding extends IndicatorItemBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * With no id table, all four slots are filled from view tags, which the constructor then
     * clears.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;

    public TripSummaryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TripSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 1, 0 and 2 are cast in that order to match the base constructor, and each slot
        // must hold the type it is cast to.
        super(bindingComponent, root, 0, (TextView) bindings[3], (ImageView) bindings[1], (ConstraintLayout) bindings[0], (TextView) bindings[2]);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponent) {
        return false;
    }

    @Override
    public void setItem(TaskInfoTravelReasonItemUiData item) {
        // Stored in the inherited itemHandler field, which is what executeBindings reads.
        this.itemHandler = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(283);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and clear happen under the lock, so an item set during this pass sets
            // bit 1 again for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TaskInfoTravelReasonItemUiData itemHandler = this.itemHandler;

        String title = null;
        int iconResource = 0;
        String subtitle = null;
        String iconUrl = null;

        // Mask 3 is item or full rebind. Since every dirty state uses one of those bits, any
        // pending pass rewrites all three views.
        if ((dirtyFlags & 3) != 0 && itemHandler != null) {
            title = itemHandler.getTitle();
            iconResource = itemHandler.getIconRes();
            subtitle = itemHandler.getContent();
            iconUrl = itemHandler.getIconUrl();
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
            // The URL is loaded; the resource id is the placeholder shown when there is none.
            adapters.BindingAdapters2.setImageUrl(this.iconView, iconUrl, iconResource);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 283 is the same id setItem announces. Any other id returns false, and a value of
        // another type fails the cast.
        if (283 == variableId) {
            setItem((TaskInfoTravelReasonItemUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
