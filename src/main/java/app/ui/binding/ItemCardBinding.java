/*
 * Binds a card holding a button, an icon and a label to six variables: text, checked, expanded,
 * highlighted, loading and a click listener. From these it derives each view's visibility, the
 * label text and the label's start margin. Each setter stores its value, sets its own dirty bit
 * and requests a rebind. executeBindings takes and clears the bits under the lock, then updates
 * only the views whose inputs changed. Bit 0x40 is set by invalidateAll and is part of every
 * update mask, so a full invalidation refreshes every view. Button clicks go through a reused
 * ClickDelegate that forwards to the current listener.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import via.driver.R;

import com.google.android.material.button.MaterialButton;

public class ItemCardBinding extends ActionButtonBinding4 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Created on the first non-null listener and reused afterwards, so a rebind swaps the
     * forwarded listener without allocating a new delegate.
     */
    private ClickDelegate clickDelegate;
    private final ConstraintLayout rootLayout;

    public ItemCardBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemCardBinding(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.button.setTag(null);
        this.iconView.setTag(null);
        // The root layout is not passed to the superclass, so this class keeps its own reference
        // in order to clear its tag.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bits: 0x1 highlighted, 0x2 text, 0x4 loading, 0x8 click listener, 0x10 expanded, 0x20
     * checked, 0x40 full invalidation. Bits from 0x80 upward are only ever set on the local copy
     * inside executeBindings.
     */
    private long dirtyFlags = -1;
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
            // Assigned rather than OR-ed, because 0x40 alone already matches every update mask.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Every setter follows the same order: store the field, set its bit under the lock, announce
     * the change with the id that setVariable maps to this setter, then request a rebind.
     */
    @Override
    public void setText(@Nullable String Text) {
        this.text = Text;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setChecked(boolean Checked) {
        this.checked = Checked;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    @Override
    public void setExpanded(boolean Expanded) {
        this.expanded = Expanded;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }
    @Override
    public void setHighlighted(boolean Highlighted) {
        this.highlighted = Highlighted;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(121);
        super.requestRebind();
    }
    @Override
    public void setLoading(boolean Loading) {
        this.loading = Loading;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(170);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(214);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        boolean iconHidden = true;
        long dirtyFlags = 0;
        // The flags are copied and cleared atomically, so a setter racing with this pass sets bits
        // for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean highlighted = this.highlighted;
        String text = this.text;
        boolean loading = this.loading;
        View.OnClickListener clickListener = this.clickListener;
        boolean expanded = this.expanded;
        boolean checked = this.checked;

        // The bits set from here on record which branch was taken, only on the local copy. No view
        // update tests them, so which views change depends on the low seven bits alone.
        if ((dirtyFlags & 0x45L) != 0) {
            if (highlighted) {
                dirtyFlags |= 0x100L;
            } else {
                dirtyFlags |= 0x80L;
            }
        }
        ClickDelegate buttonClickListener = null;
        // Formatted only when text or a full invalidation is pending, with text as the single
        // format argument.
        String labelText = (dirtyFlags & 0x42L) != 0
                ? String.format(labelView.getResources().getString(R.string.label_format), text)
                : null;
        int labelVisibility;
        if ((dirtyFlags & 0x44L) != 0) {
            if (loading) {
                dirtyFlags |= 0x10000L;
            } else {
                dirtyFlags |= 0x8000L;
            }
            // Hidden while loading and shown otherwise. The 0 in the else branch is never applied,
            // because the same 0x44 mask guards setVisibility below.
            labelVisibility = loading ? View.GONE : View.VISIBLE;
        } else {
            labelVisibility = 0;
        }
        // Only a non-null listener goes through the delegate. With a null listener,
        // buttonClickListener stays null, so the button's listener is cleared instead of still
        // forwarding to the old one.
        if (((dirtyFlags & 0x48L) != 0) && clickListener != null) {
            if (this.clickDelegate == null) {
                this.clickDelegate = new ClickDelegate();
            }
            buttonClickListener = this.clickDelegate.setListener(clickListener);
        }
        if ((dirtyFlags & 0x74L) != 0) {
            if (checked) {
                dirtyFlags |= 0x100000L;
            } else {
                dirtyFlags |= 0x80000L;
            }
        }
        if (((dirtyFlags & 0x100L) != 0) && ((dirtyFlags & 0x44L) != 0)) {
            if (loading) {
                dirtyFlags |= 0x10000L;
            } else {
                dirtyFlags |= 0x8000L;
            }
        }
        int buttonVisibility;
        if ((dirtyFlags & 0x45L) != 0) {
            // Shown only when highlighted and loading are both true. For example, highlighted true
            // with loading false gives GONE.
            boolean highlightedAndLoading = highlighted ? loading : false;
            if (highlightedAndLoading) {
                dirtyFlags |= 0x40000L;
            } else {
                dirtyFlags |= 0x20000L;
            }
            buttonVisibility = highlightedAndLoading ? View.VISIBLE : View.GONE;
        } else {
            buttonVisibility = 0;
        }
        float labelMargin;
        // checked forces expanded to true for the rest of this pass only; the field itself keeps
        // its value. For example, checked true and expanded false selects the expanded margin and
        // hides the icon.
        if ((dirtyFlags & 0x74L) != 0) {
            if (checked) {
                expanded = true;
            }
            if (expanded) {
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x800L;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (expanded) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            // The dimension is read only when expanded, checked or a full invalidation is pending.
            // A loading-only change leaves 0 here, which is never applied because the margin
            // update uses the same 0x70 mask.
            labelMargin = ((dirtyFlags & 0x70L) != 0)
                    ? labelView.getResources().getDimension(expanded ? R.dimen.label_margin_expanded : R.dimen.label_margin)
                    : 0.0F;
        } else {
            labelMargin = 0.0F;
            expanded = false;
        }
        if (((dirtyFlags & 0x800L) != 0) && ((dirtyFlags & 0x44L) != 0)) {
            if (loading) {
                dirtyFlags |= 0x10000L;
            } else {
                dirtyFlags |= 0x8000L;
            }
        }
        int iconVisibility;
        // iconHidden starts true, so an expanded or checked card keeps it true, and otherwise
        // loading decides. For example, not expanded, not checked and not loading gives VISIBLE.
        if ((dirtyFlags & 0x74L) != 0) {
            // the icon hides when expanded, checked or loading
            if (!expanded) {
                iconHidden = loading;
            }
            if (iconHidden) {
                dirtyFlags |= 0x400L;
            } else {
                dirtyFlags |= 0x200L;
            }
            iconVisibility = iconHidden ? View.GONE : View.VISIBLE;
        } else {
            iconVisibility = 0;
        }
        // Each view update is guarded by the mask of the inputs it depends on, so an unrelated
        // setter call leaves that view untouched.
        if ((dirtyFlags & 0x48L) != 0) {
            button.setOnClickListener(buttonClickListener);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            button.setVisibility(buttonVisibility);
        }
        if ((dirtyFlags & 0x74L) != 0) {
            iconView.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            TextViewBindingAdapter.setText(labelView, labelText);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            labelView.setVisibility(labelVisibility);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            BindingAdapters.setStartMargin(labelView, labelMargin);
        }
    }

    // Forwards clicks to the bound listener; setListener returns null when no listener is given.
    public static class ClickDelegate implements View.OnClickListener {
        private View.OnClickListener listener;

        public ClickDelegate setListener(View.OnClickListener value) {
            listener = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Needs a listener to have been set. executeBindings attaches the delegate only after
            // giving it a non-null listener.
            this.listener.onClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The boolean ids are unboxed by their casts, so passing null for ids 96, 115, 121 or 170
        // throws NullPointerException. Text and the listener accept null, and unknown ids return
        // false.
        boolean variableSet = true;
        if (14 == variableId) {
            setText((String) variable);
        }
        else if (96 == variableId) {
            setChecked((boolean) variable);
        }
        else if (115 == variableId) {
            setExpanded((boolean) variable);
        }
        else if (121 == variableId) {
            setHighlighted((boolean) variable);
        }
        else if (170 == variableId) {
            setLoading((boolean) variable);
        }
        else if (214 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
