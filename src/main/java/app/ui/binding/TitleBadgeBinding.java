/*
 * Shows a text badge inside a FrameLayout, chosen from the pendingCount value held by the
 * superclass. executeBindings unboxes the count, picks one of two resource strings and hides the
 * badge when the count is above one. Views are written only when bit 0x1 or 0x2 is set, and
 * invalidateAll sets 0x2.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.res.ResourceIds2;

public class TitleBadgeBinding extends BaseTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The root FrameLayout comes from slot 0; only slot 1, the text view, is passed to the
     * superclass.
     */
    private final FrameLayout frameLayout;
    private long mDirtyFlags = -1L;

    public TitleBadgeBinding(DataBindingComponent bindingComponent, View root) {
        // Maps the two views of the layout: the root frame and the text view.
        this(bindingComponent, root,ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TitleBadgeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0 , (TextView) bindings[1]
        );
        this.frameLayout = (FrameLayout) bindings[0]; 
        this.frameLayout.setTag(null);
        this.textView.setTag(null);
       
        setRootTag(root);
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
                // Bit 0x2 lies inside mask 0x3, so a full invalidate recomputes the badge.
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
	
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String badgeText = null; 
        // safeUnbox turns a null count into 0, so a missing count shows the no-pending text
        // instead of throwing.
        Integer pendingCount = this.pendingCount;
        boolean hasSeveralPending = false;
        boolean hasNoPending = false;
        // Starts at VISIBLE (0), so counts of 1 or below, including negatives, leave the badge
        // shown.
        int textViewGoneVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            int pendingCountValue = ViewDataBinding.safeUnbox(pendingCount);
            hasSeveralPending = pendingCountValue > 1;
            hasNoPending = pendingCountValue == 0;
            if(hasSeveralPending) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasNoPending) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            // more than one pending item hides the badge
            if(hasSeveralPending) {
                textViewGoneVisibility = View.GONE;
            }
            // Any non-zero count selects the single-pending string, so 1 shows it, and 3 also
            // selects it while the view is GONE. A count of 0 or null shows the no-pending string.
            if(hasNoPending) {
                badgeText = textView.getResources().getString(ResourceIds2.noPendingText);
            }
            else {
                badgeText = textView.getResources().getString(ResourceIds2.singlePendingText);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.textView.setVisibility(textViewGoneVisibility);
            TextViewBindingAdapter.setText(this.textView, badgeText);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted here, so every call returns false and changes nothing.
        boolean variableSet = false;
        return variableSet;
    }
}
