/*
 * Holds a card layout whose only mapped view is a text view handed to the superclass. The binding
 * has no variables and binds nothing: rebinding just clears the dirty flags, and setVariable
 * accepts no id.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;

import app.res.ResourceIds;

public class TextCardBinding extends TitleBinding2 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root and slot 1 is the card text, so mapBindings is given a size of 2.
        sViewsWithIds.put(ResourceIds.card_text, 1);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    private long mDirtyFlags = -1L;
    public TextCardBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }
    private TextCardBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, Object[] bindings) {
        super(bindingComponent, view, 0
            , (android.widget.TextView) bindings[1]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(view);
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
                // 0x1 is the only dirty bit, and it only marks a rebind as pending until
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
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
    protected void executeBindings() {
        synchronized(this) {
            // Only the flags are reset, so hasPendingBindings turns false after each pass and no
            // view is changed.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id returns false, because this binding declares no variables.
        boolean variableSet = false;
        return variableSet;
    }
}
