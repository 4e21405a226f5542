/*
 * Sizes the badge text from the smallIcons flag. setSmallIcons stores the flag, sets a dirty bit
 * and requests a rebind. executeBindings takes and clears the bits under the lock, then reads the
 * matching dimension and applies it to the text. The constructor ends with invalidateAll so the
 * first pass runs with no flag set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.res.DimenIds;

/**
 * Sets the badge text size from the small-icons flag, as the two-line badge does. Bits: 0x1 means
 * the flag changed, 0x2 is the initial bind.
 */
public class ColoredIndicationBindingImpl extends ColoredIndicationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    /**
     * Starts at -1 so hasPendingBindings reports true until the constructor's invalidateAll
     * replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    public ColoredIndicationBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the background at 0, the image at 1 and the text at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    private ColoredIndicationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[2]);
        // Clears the binding tags that mapBindings used to find these views.
        this.background.setTag(null);
        this.imageView.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x2 falls inside the 0x3 mask, so the first pass sets a
            // size even if setSmallIcons was never called.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setSmallIcons(@Nullable Boolean smallIcons) {
        this.smallIcons = smallIcons;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        // A setSmallIcons call during the pass sets a fresh bit, which the next pass picks up.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 0x3L) != 0) {
            // A null flag unboxes to false and gives the regular size.
            boolean small = safeUnbox(smallIcons);
            // True picks text_size_enabled; false or null picks text_size_disabled. getDimension
            // returns pixels, which the adapter applies as a pixel size.
            float size = text.getResources().getDimension(small ? DimenIds.text_size_enabled : DimenIds.text_size_disabled);
            TextViewBindingAdapter.setTextSize(this.text, size);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so smallIcons changes only through a direct setSmallIcons
        // call.
        return false;
    }
}
