/*
 * Binds a single image resource id to an ImageView inside a RelativeLayout root through
 * BindingAdapters.setImageResourceId. setImageResource stores the id and marks bit 1,
 * invalidateAll marks bit 2, and executeBindings applies the id whenever either bit is set.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import adapters.BindingAdapters;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImageLayoutBinding extends ImageBinding {

    /**
     * No included layouts and no id-only views, so mapBindings fills just slot 0, the root, and
     * slot 1, the image.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout mboundAttrParent0;

    /**
     * Always changed inside synchronized(this); the constructor's invalidateAll replaces the -1
     * with 2.
     */
    private long mDirtyFlags = -1L;

    public ImageLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ImageLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]);
        this.imageView.setTag(null);
        this.mboundAttrParent0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundAttrParent0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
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
    public void setImageResource(int ImageResId) {
        this.imageResId = ImageResId;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(240);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a pass.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int imageResId = this.imageResId;

        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setImageResourceId(this.imageView, imageResId);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (240 == variableId) {
            // The cast unboxes, so the variable must be a non-null Integer or this line throws.
            setImageResource((int) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
