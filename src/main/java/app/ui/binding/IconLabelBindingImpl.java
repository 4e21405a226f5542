/*
 * Sets up an icon-and-label layout with a FrameLayout root, an image view and a text view, but
 * binds no data to them. The public constructor maps the views into a three-slot array and passes
 * it to the private constructor. That constructor clears the root's tag and requests a first
 * rebind, and executeBindings then only clears the dirty flags.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class IconLabelBindingImpl extends IconLabelBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdsToIndex;

    // Maps view ids to their index in the mapped bindings array
    static {
        viewIdsToIndex = new SparseIntArray();
        // Slot 0 is reserved for the root, so the id-mapped views take slots 1 and 2, which match
        // the casts in the private constructor.
        viewIdsToIndex.put(ResourceIds.icon_label_image, 1);
        viewIdsToIndex.put(ResourceIds.icon_label_text, 2);
    }

    private final FrameLayout frameLayout;

    /**
     * Starts at -1, so hasPendingBindings reports true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public IconLabelBindingImpl(DataBindingComponent component, View view) {
        // Size 3 covers the root plus the two id-mapped views.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, includedLayouts, viewIdsToIndex));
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    private IconLabelBindingImpl(DataBindingComponent component, View view, Object[] elements) {
        super(component, view, 0,
                (ImageView) elements[1],
                (TextView) elements[2]);
        this.frameLayout = (FrameLayout) elements[0];
        this.frameLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is rejected.
        boolean variableSet = false;
        return variableSet;
    }
}
