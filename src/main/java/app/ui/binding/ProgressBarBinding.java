/*
 * Binds a progress row layout that has no variables and no observed data; it only resolves its
 * views and hands them to ProgressRowBinding. The root is index 0 and the eight child views are
 * found through the id table. Rebinds do nothing but clear the dirty flag.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class ProgressBarBinding extends ProgressRowBinding {

    // region LifeCycle

    public ProgressBarBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root plus the eight ids mapped below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag used; no code reads it except hasPendingBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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

    private ProgressBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 tells the base class that no LiveData or observable fields are watched,
        // which matches onFieldChange always returning false.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[2]
                , (android.widget.ProgressBar) bindings[6], (android.widget.RelativeLayout) bindings[1]
                , (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]);

        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    // endregion

    // region Field-Change Detector

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // endregion

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No values are bound, so a pass just clears the flag, and hasPendingBindings then
            // reports false.
            mDirtyFlags = 0;
        }
    }

    // Special mappings

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.progressContainer, 1);
        sViewsWithIds.put(ResourceIds.progressFirstImage, 2);
        sViewsWithIds.put(ResourceIds.progressSecondImage, 3);
        sViewsWithIds.put(ResourceIds.progressFirstText, 4);
        sViewsWithIds.put(ResourceIds.progressSecondText, 5);
        sViewsWithIds.put(ResourceIds.progressBar, 6);
        sViewsWithIds.put(ResourceIds.progressThirdText, 7);
        sViewsWithIds.put(ResourceIds.progressThirdImage, 8);
    }

    // Members

    private long mDirtyFlags = -1L;

    private final android.widget.RelativeLayout mboundView0;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected, since nothing is bound.
        boolean variableSet = false;
        return variableSet;
    }
}
