/*
 * Shows or hides a ConstraintLayout holding a label and an icon, based on one Boolean state
 * variable. setState stores the value and marks it dirty; executeBindings unboxes it and sets the
 * container's visibility. No LiveData is involved, so nothing is observed.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class ToggleVisibilityBinding extends ShiftStatusBinding2 {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdsToIndex;

    // Maps view ids to their index in the mapped bindings array
    static {
        viewIdsToIndex = new SparseIntArray();
        viewIdsToIndex.put(ResourceIds.toggle_label, 1);
        viewIdsToIndex.put(ResourceIds.toggle_icon, 2);
    }

    /**
     * Bit 1 marks a new state and 2 a full invalidation. Bits 4 and 8 are set only on the local
     * copy, to record whether the state was false or true.
     */
    private long mDirtyFlags = -1L;

    public ToggleVisibilityBinding(DataBindingComponent component, View rootView) {
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 3, includedLayouts, viewIdsToIndex));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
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

    /**
     * Always false: the superclass is given 0 observable fields, so no change notices arrive.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setState(Boolean state) {
        this.stateValue = state;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(186);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean state = stateValue;
        boolean on = false;
        if ((dirtyFlags & 3L) != 0L) {
            // A null state unboxes to false, so it hides the container just as false does.
            on = ViewDataBinding.safeUnbox(state);
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags = on ? (dirtyFlags | 8L) : (dirtyFlags | 4L);
            }
        }
        int visibility = on ? View.VISIBLE : View.GONE;
        if ((dirtyFlags & 3L) != 0L) {
            containerLayout.setVisibility(visibility);
        }
    }

    private ToggleVisibilityBinding(DataBindingComponent component, View rootView, Object[] elements) {
        // Element 0 is the root container, and elements 1 and 2 are the label and the icon placed
        // by the id map above.
        super(component, rootView, 0,
                (TextView) elements[1],
                (ConstraintLayout) elements[0],
                (ImageView) elements[2]);
        containerLayout.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 186 is the state variable id, the same one setState sends through notifyPropertyChanged.
        if (186 == variableId) {
            setState((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
