/*
 * Binds a loading-state view from a CompletingStopsAnnouncement. When the item reports progress it
 * shows the ProgressBar and hides the icon, otherwise the reverse, and it puts the item's text
 * into the title. The item is not observed, so setItem must be called again for changes inside it
 * to appear. Each call sets a dirty bit and requests a rebind, and executeBindings then applies
 * all three views together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapters.BindingAdapters;
import app.model.CompletingStopsAnnouncement;
import app.res.ResourceIds;

public class ProgressBindingImpl extends LoadingStateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The barrier has no binding expression, so it is found by resource id and placed at index
        // 4 of the bindings array. The other views come from layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.progress_barrier, 4);
    }
    /**
     * Bit meanings: 0x1 means the item was replaced and 0x2 means full invalidation. 0x4 to 0x20
     * are set only on the local copy during executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout mboundView0;

    public ProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.icon.setTag(null);
        this.progressBar.setTag(null);
        this.titleView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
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
    public void setItem(@Nullable CompletingStopsAnnouncement Item) {

        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CompletingStopsAnnouncement Item = item;
        // item.hasProgress
        boolean ItemHasProgress2 = false;
        // item.text
        java.lang.String ItemText6 = null;
        // item.hasProgress ? View.GONE : View.VISIBLE
        int itemHasProgressViewGONEViewVISIBLE31 = 0;
        // item.hasProgress ? View.VISIBLE : View.GONE
        int itemHasProgressViewVISIBLEViewGONE2 = 0;

        // 0x3 covers both bits, so a new item and invalidateAll rebind the same views. With a null
        // item, hasProgress stays false and the text stays null, so the icon is shown and the
        // progress bar hidden. Example: hasProgress true gives icon GONE and progress bar VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            if (Item != null) {
                    // read item.hasProgress
                    ItemHasProgress2 = Item.getHasProgress();
                    // read item.text
                    ItemText6 = Item.getText();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(ItemHasProgress2) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }

            // read item.hasProgress ? View.GONE : View.VISIBLE
            itemHasProgressViewGONEViewVISIBLE31 = (ItemHasProgress2) ? (View.GONE) : (View.VISIBLE);
            // read item.hasProgress ? View.VISIBLE : View.GONE
            itemHasProgressViewVISIBLEViewGONE2 = (ItemHasProgress2) ? (View.VISIBLE) : (View.GONE);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The two visibilities are computed as opposites, so each pass sets one of the icon
            // and the progress bar VISIBLE and the other GONE.
            this.icon.setVisibility(itemHasProgressViewGONEViewVISIBLE31);
            this.progressBar.setVisibility(itemHasProgressViewVISIBLEViewGONE2);
            BindingAdapters.setTextOrGone(this.titleView, ItemText6);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 37 is accepted; any other id returns false.
        boolean variableSet = true;
        if (37 == variableId) {
            setItem((CompletingStopsAnnouncement) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
