/*
 * Shows one string in a TextView. setText stores the string and marks bit 0x1, and executeBindings
 * writes it to the view when either that bit or the full-refresh bit 0x2 is set.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


/** Binding whose only bound view shows a single text value. */
public class StopLabelBinding extends TextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Takes the layout's root views as an array: all of them are searched for the single bound
     * slot and tagged with this binding, and the first becomes the binding root.
     */
    public StopLabelBinding(DataBindingComponent _bindingComponent, View[] _roots) {
        this(_bindingComponent, _roots, ViewDataBinding.mapBindings(_bindingComponent, _roots, 1, sIncludes, sViewsWithIds));
    }
    private StopLabelBinding(DataBindingComponent _bindingComponent, View[] _roots, Object[] _bindings) {
        super(_bindingComponent, _roots[0], 0
            , (TextView) _bindings[0]
            );
        this.textView.setTag(null);
        setRootTag(_roots);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // Returns false because this binding observes no fields.
        return false;
    }

    /**
     * The 47 is the same id that setVariable accepts for this setter.
     */
    @Override
    public void setText(String Text) {
        this.mText = Text;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a setText during binding schedules another
        // pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // text
        String Text = this.mText;
        // A null string empties the view.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textView, Text);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 47 returns false and leaves the text unchanged.
        if (47 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
