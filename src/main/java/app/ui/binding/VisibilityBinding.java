/*
 * Shows or hides a root ConstraintLayout according to one boolean. setVisible stores the value in
 * mIsOpen, marks dirty bit 0x1 and requests a rebind; executeBindings then sets the container to
 * VISIBLE or GONE. The ImageView handed to the base class is found by id only and has no binding
 * of its own.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class VisibilityBinding extends ToggleImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The image view is located by its resource id at index 1 rather than by a binding tag,
        // which is why only the container's tag is cleared.
        sViewsWithIds.put(ResourceIds.imageView, 1);
    }

    @NonNull
    private final ConstraintLayout container;
    /**
     * Bit 0x1 marks a new visibility value and 0x2 a full rebind; invalidateAll turns the initial
     * -1 into 2.
     */
    private long mDirtyFlags = -1L;

    public VisibilityBinding(DataBindingComponent handler, View root) {
        this(handler, root, ViewDataBinding.mapBindings(handler, root, 2, sIncludes, sViewsWithIds));
    }

    private VisibilityBinding(DataBindingComponent component, View aView, Object[] components) {
        super(component, aView, 0, (ImageView) components[1]);
        this.container = (ConstraintLayout) components[0];
        this.container.setTag(null);
        setRootTag(aView);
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
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setVisible(boolean value) {
        this.mIsOpen = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(260);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isOpen = this.mIsOpen;
        int androidxDatabindingViewDataBindingSafeUnboxIsOpenViewVISIBLEViewGONE = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= (isOpen) ? 0x8L : 0x4L;
            }
            // read isOpen ? View.VISIBLE : View.GONE
            androidxDatabindingViewDataBindingSafeUnboxIsOpenViewVISIBLEViewGONE = (isOpen) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.container.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsOpenViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (260 == variableId) {
            // Unboxes the argument, so a null or non-Boolean value throws instead of returning
            // false; any other id is reported as not handled.
            setVisible((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
