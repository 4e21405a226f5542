/*
 * Binds a row spread over several root views, showing an inherited title string in a title view
 * and tying a badge's visibility to that same string. The binding has no variables of its own.
 * executeBindings does its text and visibility work when its dirty flags call for it, which the
 * constructor ensures through invalidateAll.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class TextVisibilityBinding extends RowBindingBase {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    private long mDirtyFlags = -1L;

    /**
     * The layout has several root views; all are mapped together, and four views come back as
     * bindings 0 to 3.
     */
    public TextVisibilityBinding(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // titleText is not declared here and comes from the base class. It is read once so the
        // text and both visibilities use the same value.
        String title = titleText;
        boolean titleTextIsNullOrEmpty = false;
        int titleTextIsNullOrEmptyViewVisible = 0;

        // Example: an empty title hides both the badge and the title. A non-empty title shows
        // both, and a null title also shows both with no text, since null is not treated as empty.
        if ((dirtyFlags & 0x3L) != 0) {


            // read titleText.isEmpty(), false when titleText is null
            titleTextIsNullOrEmpty = ((title != null) ? (title.isEmpty()) : (false));

            if ((dirtyFlags & 0x3L) != 0) {
                if (titleTextIsNullOrEmpty) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read titleText.isEmpty() ? View.GONE : View.VISIBLE
            titleTextIsNullOrEmptyViewVisible = ((titleTextIsNullOrEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.badgeView.setVisibility(titleTextIsNullOrEmptyViewVisible);
            TextViewBindingAdapter.setText(this.titleView, title);
            this.titleView.setVisibility(titleTextIsNullOrEmptyViewVisible);
        }
    }

    private TextVisibilityBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Only the first root is passed on as the main root; setRootTag below tags every root so
        // each one maps back to this binding.
        super(bindingComponent, roots[0], 0
                , (View) bindings[0]
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
        );
        this.primaryView.setTag(null);
        this.iconView.setTag(null);
        this.badgeView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted.
        boolean variableSet = false;
        return variableSet;
    }
}
