/*
 * Binds an error row by writing the error text from an EventValidatorErrorUiData into the message
 * view. setErrorData stores the data, sets dirty bit 1 and requests a rebind. executeBindings
 * later takes the flags and writes the text, or null when no data is set. A full invalidation (bit
 * 2) rewrites the same text.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.analytics.data.EventValidatorErrorUiData;

public class EventValidatorErrorBinding extends ErrorBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds = null;
    
    /**
     * Stays at -1 until the constructor's invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1L;
    
    public EventValidatorErrorBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 holds the container and slot 1 the message view, matching the casts in the
        // private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    
    private EventValidatorErrorBinding(DataBindingComponent bindingComponent, View root, Object[] arrobject) {
        super(bindingComponent, root, 0, (TextView)arrobject[1], (ConstraintLayout)arrobject[0]);
        this.message.setTag(null);
        this.container.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-rebind flag; mask 0x3 in executeBindings treats it the same as a
            // data change.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int n, Object object, int n2) {
        return false;
    }
    
    @Override
    public void setErrorData(EventValidatorErrorUiData eventValidatorErrorUiData) {
        this.mErrorData = eventValidatorErrorUiData;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // 189 is the binding id of the error data variable, also matched in setVariable.
        this.notifyPropertyChanged(189);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long l2;
        synchronized (this) {
            l2 = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        EventValidatorErrorUiData eventValidatorErrorUiData = this.mErrorData;
        String string2 = null;
        // Mask 0x3 covers a new data object (1) and a full rebind (2). With null data the message
        // is set to null, which clears it.
        if ((l2 & 0x3L) != 0L) {
            if (eventValidatorErrorUiData != null) {
                string2 = eventValidatorErrorUiData.getError();
            }
        }
        if ((l2 & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.message, string2);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 189 is accepted; any other id leaves state unchanged and returns false.
        if (189 == variableId) {
            setErrorData((EventValidatorErrorUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
