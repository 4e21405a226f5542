/*
 * Shows or hides the root RelativeLayout according to one boolean flag. setBusy, or setVariable
 * with id 186, stores the flag in the inherited isAnimating field, marks it dirty and schedules a
 * rebind. executeBindings later copies and clears the dirty bits under the lock, then sets the
 * root to VISIBLE when the flag is true and GONE when it is false. The other three mapped views
 * are only handed to the superclass and are not bound here.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;

import app.res.ResourceIds;

public class RelativeLayoutVisibilityBinding extends ViewPairBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the array that mapBindings returns. Slot 0 is the root, so
     * these three views take slots 1 to 3 and the array size passed below is 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.overlay_background, 1);
        sViewsWithIds.put(ResourceIds.overlay_content, 2);
        sViewsWithIds.put(ResourceIds.label_text, 3);
    }
    // views
    private final android.widget.RelativeLayout root;

    /**
     * Dirty bits: 0x1 means the busy flag changed and 0x2 means a full rebind. Starting at -1 sets
     * every bit until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    public RelativeLayoutVisibilityBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }
    private RelativeLayoutVisibilityBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, Object[] bindings) {
        super(bindingComponent, view, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(view);
        // Ensures the first executeBindings applies the current flag to the root even if setBusy
        // is never called.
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
                return false;
        }
    }

    @Override
    public void setBusy(boolean busy) {
        this.isAnimating = busy;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(186);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean busy = this.isAnimating;
        int bindingIsAnimatingRootVISIBLEViewGONE = 0;

        // Either bit triggers the update. For example, after only invalidateAll the flags are 0x2,
        // 0x2 & 0x3 is non-zero, and the root visibility is set from whatever isAnimating holds.
        if ((dirtyFlags & 0x3L) != 0) {
                if ((dirtyFlags & 0x3L) != 0) {
                    if (busy) {
                            dirtyFlags |= 0x8L;
                        } else {
                            dirtyFlags |= 0x4L;
                        }
                }

                // read busy ? View.VISIBLE : View.GONE
                bindingIsAnimatingRootVISIBLEViewGONE = busy ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            this.root.setVisibility(bindingIsAnimatingRootVISIBLEViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 186 is accepted. The cast unboxes a Boolean, so a null variable throws
        // NullPointerException. Other ids return false so the caller knows the variable does not
        // belong to this layout.
        if (186 == variableId) {
            setBusy((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
