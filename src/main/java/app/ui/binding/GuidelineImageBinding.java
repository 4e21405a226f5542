/*
 * Binds a guideline-and-icon layout with several root views, where the only value that drives a
 * view is the integer kept in startOffset. setLineCount and setVariable with id 297 store that
 * integer, set bit 0x1 and request a rebind. executeBindings then copies and clears the flags
 * under this instance's lock and passes the integer to the icon image adapter when its bit or the
 * full-rebind bit is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import adapters.BindingAdapters;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class GuidelineImageBinding extends GuidelineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no id map, mapBindings fills the three slots without any id lookup.
        sViewsWithIds = null;
    }
    // dirty flags: 0x1 startOffset, 0x8 full rebind
    private long mDirtyFlags = -1L;

    public GuidelineImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    private GuidelineImageBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The first root becomes the binding's root view, and local field count 0 means no
        // observables are tracked, which is why onFieldChange returns false.
        super(bindingComponent, (View)roots[0]
            , 0
            , (View) bindings[1]
            , (Guideline) bindings[0]
            , (ImageView) bindings[2]
            );
        this.rootView.setTag(null);
        this.guideline.setTag(null);
        this.icon.setTag(null);
        // Tags every root so each maps back to this binding, then schedules the first full pass.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setEndOffset(@Nullable Integer EndOffset) {
        this.endOffset = EndOffset;
    }

    @Override
    public void setHighlighted(@Nullable Boolean Highlighted) {
        this.highlighted = Highlighted;
    }

    @Override
    public void setLineCount(@Nullable Integer LineCount) {
        // The incoming line count is stored in startOffset, the field that executeBindings reads.
        this.startOffset = LineCount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(297);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer startOffset = this.startOffset;
        int startOffsetInt0 = 0;

        if ((dirtyFlags & 0x9L) != 0) {
                    // A null startOffset unboxes to 0; for example setLineCount(3) sets bit 0x1,
                    // mask 0x9 matches, and the icon adapter receives 3.
                    startOffsetInt0 = ViewDataBinding.safeUnbox(startOffset);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            BindingAdapters.setImageResourceAlt(this.icon, startOffsetInt0);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (297 == variableId) {
            setLineCount((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
