/*
 * Binds two TextViews inside a ConstraintLayout to two string variables, and shows the layout only
 * while a Boolean selected variable is true. Each setter stores its value, sets its own dirty bit
 * and requests a rebind. executeBindings() then updates only the view whose mask that bit hits,
 * with bit 3 acting as a full rebind. No LiveData is observed.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class TextPairBinding extends TwoTextBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // bit 0: second, bit 1: selected, bit 2: first, bit 3: full rebind
    private long dirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    public TextPairBinding(androidx.databinding.DataBindingComponent root, View view) {
        this(
                root,
                view,
                ViewDataBinding.mapBindings(root, view, 3, sIncludes, sViewsWithIds)
        );
    }

    /**
     * A local field count of 0 means nothing is observed, so onFieldChange() has no slot to report
     * and always returns false.
     */
    private TextPairBinding(androidx.databinding.DataBindingComponent root, View view, Object[] bindings) {
        super(
                root,
                view,
                0,

                (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.firstTextView.setTag(null);
        this.secondTextView.setTag(null);

        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings() includes 0x8, so this bit alone refreshes all views.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFirstText(java.lang.String First) {
        this.firstText = First;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setSelected(java.lang.Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(252);
        super.requestRebind();
    }

    @Override
    public void setSecondText(java.lang.String Second) {
        this.secondText = Second;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(289);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String Second = this.secondText;
        java.lang.Boolean Selected = this.selected;
        java.lang.String First = this.firstText;
        int RootVisibility = 0;
        if ((dirtyFlags & 0xaL) != 0) {
            // A null Selected unboxes to false, so the root stays GONE until selected is set to
            // true.
            boolean SelectedGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(Selected);
            if((dirtyFlags & 0xaL) != 0) {
                if(SelectedGetValueBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            RootVisibility = SelectedGetValueBoolean ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Set directly, unlike the first text, so it is applied even when unchanged. The
            // adapter call below leaves the view untouched when its text is unchanged.
            this.secondTextView.setText(Second);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstTextView, First);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.root.setVisibility(RootVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (37 == variableId) {
            setFirstText((java.lang.String) variable);
        }
        else if (252 == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else if (289 == variableId) {
            setSecondText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
