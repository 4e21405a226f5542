/*
 * Binds a SlidingRelativeLayout layout that has no variables. It only maps ten views, the root by
 * tag and nine children by resource id, and passes those nine to the superclass as typed
 * references. executeBindings just clears the dirty flags and setVariable rejects every id, so no
 * data reaches the views through this binding.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;
import via.driver.ui.view.SlidingRelativeLayout;

public class SlidingLayoutBinding extends ContentLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    private final SlidingRelativeLayout slidingLayout;

    /**
     * Only bit 1 is ever set, and only by invalidateAll.
     */
    private long dirtyFlags;


    public SlidingLayoutBinding(DataBindingComponent component, View root) {
        // Ten slots: slot 0 is the root sliding layout, and slots 1 to 9 come from sViewsWithIds.
        this(component, root, ViewDataBinding.mapBindings(component, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * There is nothing to bind, so clearing the flags under the lock is the whole pass;
     * hasPendingBindings reports false afterwards.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }


    private SlidingLayoutBinding(DataBindingComponent component, View root, Object[] objects) {
        super(component, root, 0, (ImageView) objects[6], (ImageView) objects[9], (LinearLayout) objects[2], (androidx.legacy.widget.Space) objects[5], (via.driver.ui.view.DrawableCenterTextView) objects[7], (TextView) objects[4], (TextView) objects[3], (via.driver.ui.view.DrawableCenterTextView) objects[8], (androidx.legacy.widget.Space) objects[1]);
        // invalidateAll below overwrites this, leaving bit 1 pending until the first pass.
        this.dirtyFlags = -1L;
        this.slidingLayout = (SlidingRelativeLayout) objects[0];
        this.slidingLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.layout_notification, 1);
        sViewsWithIds.put(ResourceIds.text_content, 2);
        sViewsWithIds.put(ResourceIds.text_from, 3);
        sViewsWithIds.put(ResourceIds.text_to, 4);
        sViewsWithIds.put(ResourceIds.clock_featuretour, 5);
        sViewsWithIds.put(ResourceIds.text_swipetext, 6);
        sViewsWithIds.put(ResourceIds.text_askcoordinator, 7);
        sViewsWithIds.put(ResourceIds.accept_button, 8);
        sViewsWithIds.put(ResourceIds.distance_layout, 9);
        sIncludes = null;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        return variableSet;
    }
}
