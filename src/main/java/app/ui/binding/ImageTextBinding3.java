/*
 * Binds a FrameLayout root holding a start icon, a label and an end icon, and hands those views to
 * the IconLabelBinding2 superclass. It declares no variables and watches no fields, so a rebind
 * only clears the single dirty bit that invalidateAll sets.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class ImageTextBinding3 extends IconLabelBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings returns: slot 0 is the root, slots 1
     * and 3 are the two icons and slot 2 is the label, which fixes the casts in the private
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;
    private final FrameLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.startIconId, 1);
        sViewsWithIds.put(ResourceIds.labelId, 2);
        sViewsWithIds.put(ResourceIds.endIconId, 3);
    }

    public ImageTextBinding3(DataBindingComponent bindingComponent, View root) {
        // Four is the slot count: the root plus the three mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ImageTextBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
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
                // Bit 0x1 is the only flag this binding uses, and it marks everything as dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no variables to apply, executing bindings only marks the binding clean, so
            // hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        return variableSet;
    }
}
