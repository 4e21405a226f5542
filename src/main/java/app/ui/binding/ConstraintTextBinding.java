/*
 * Binds a header item's text into a single text view inside a constraint layout, using a bitmask
 * of dirty flags to decide when the text must be re-read. setHandler and setVariable store a new
 * handler and mark bit 1, and invalidateAll marks bit 2. executeBindings snapshots and clears the
 * mask under the object lock, then sets the text only if either bit was set. The handler field and
 * the text view come from the superclass ItemTextBinding.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import adapters.SupportMenuDataItem;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class ConstraintTextBinding extends ItemTextBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdsToIndex = null;
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 2
     * before any binding runs.
     */
    private long dirtyFlags = -1L;

    public ConstraintTextBinding(androidx.databinding.DataBindingComponent component, View view) {
        // mapBindings collects two views from the tree: index 0 is the root constraint layout and
        // index 1 is the text view handed to the private constructor.
        this(component, view, mapBindings(component, view, 2, includedLayouts, viewIdsToIndex));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but 2 still falls inside the mask 3 that executeBindings
            // tests, so the next pass rewrites the text.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always reports no change, so nothing observed through this hook ever triggers a rebind.
        return false;
    }

    @Override
    public void setHandler(SupportMenuDataItem.SupportHeaderItem handler) {
        this.mHandler = handler;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // 290 is the same id that setVariable accepts for the handler, so listeners on that
        // property hear the change before the rebind is scheduled.
        notifyPropertyChanged(290);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        SupportMenuDataItem.SupportHeaderItem handler;
        synchronized (this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        handler = mHandler;
        String handlergetHeader = null;
        if ((dirtyFlags & 3L) != 0L) {
            // A null handler leaves the text null, so clearing the handler blanks the view rather
            // than keeping the old header.
            if (handler != null) {
                // read handler.header
                handlergetHeader = handler.getHeader();
            }
        }
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.textView, handlergetHeader);
        }
    }

    private ConstraintTextBinding(androidx.databinding.DataBindingComponent component, View view, Object[] objectArray) {
        super(component, view, 0, (TextView) objectArray[1]);
        this.rootLayout = (ConstraintLayout) objectArray[0];
        // Clears the tags the layout carried for view lookup, since mapBindings has already
        // resolved these views.
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller that this binding has no such
        // variable.
        if (290 == variableId) {
            setHandler((SupportMenuDataItem.SupportHeaderItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
