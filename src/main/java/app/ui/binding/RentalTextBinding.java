/*
 * Binds a layout whose root is itself a TextView to a text string and an enabled flag. setText
 * sets dirty bit 1, setEnabled sets bit 2 and invalidateAll sets bit 4. executeBindings writes the
 * text when mask 5 matches and the visibility when mask 6 matches. An enabled value of true hides
 * the view, while false or null leaves it visible.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RentalTextBinding extends TextValueBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;
    /**
     * -1 until the constructor's invalidateAll sets it to 4.
     */
    private long dirtyFlags = -1L;

    public RentalTextBinding(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 1, includes, viewIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setText(String text) {
        this.text = text;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // 289 is the id setVariable maps to setText, and 301 below the one it maps to setEnabled.
        notifyPropertyChanged(289);
        super.requestRebind();
    }

    @Override
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(301);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String str = this.text;
        Boolean bool = this.enabled;
        int visibility = 0;
        if ((dirty & 6) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset flag keeps the view VISIBLE.
            boolean isEnabled = ViewDataBinding.safeUnbox(bool);
            if ((dirty & 6) != 0) {
                dirty |= isEnabled ? 16L : 8L;
            }
            if (isEnabled) {
                // Example: setEnabled(true) sets bit 2, so dirty & 6 is non-zero and the
                // visibility becomes 8 (GONE).
                visibility = 8;
            }
        }
        if ((dirty & 5) != 0) {
            // The cast holds because this layout's root view is the TextView being bound.
            TextViewBindingAdapter.setText((TextView) this.root, str);
        }
        if ((dirty & 6) != 0) {
            ((TextView) this.root).setVisibility(visibility);
        }
    }

    private RentalTextBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] is both the root and the single mapped view, and 0 local fields are observed,
        // so onFieldChange has nothing to handle.
        super(bindingComponent, roots[0], 0, (View) bindings[0]);
        this.root.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The casts are unchecked until they run, so a value of the wrong type for 289 or 301
        // throws ClassCastException.
        if (289 == variableId) {
            setText((String) variable);
        }
        else if (301 == variableId) {
            setEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
