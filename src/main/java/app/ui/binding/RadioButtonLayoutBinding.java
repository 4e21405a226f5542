package app.ui.binding;

import androidx.annotation.Nullable;
import callback.ClickHandler;
import androidx.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.res.DrawableIds;

/**
 * Radio option row. The root's background follows the checked state, and clicks go through a
 * forwarder that is reused across binds.
 */
public class RadioButtonLayoutBinding extends RadioButtonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private RadioButtonLayoutBinding.ClickForwarder mClickHandlerForwarder;
    // bit 0: label, bit 1: checked, bit 2: click handler, bit 3: full rebind
    private long dirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    public RadioButtonLayoutBinding(androidx.databinding.DataBindingComponent root, View view) {
        this(
                root,
                view,
                ViewDataBinding.mapBindings(root, view, 2, sIncludes, sViewsWithIds)
        );
    }

    private RadioButtonLayoutBinding(androidx.databinding.DataBindingComponent root, View view, Object[] bindings) {
        super(
                root,
                view,
                0,

                (android.widget.RadioButton) bindings[1]
        );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);

        radioButton.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // No fields are observed (localFieldCount is 0), so only the setters mark this binding
        // dirty.
        return false;
    }

    @Override
    public void setChecked(java.lang.Boolean Checked) {
        this.checked = Checked;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(android.view.View.OnClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(216);
        super.requestRebind();
    }

    @Override
    public void setLabel(java.lang.String Label) {
        this.label = Label;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(234);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock so a setter call during the bind is kept for
        // the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String Label = this.label;
        java.lang.Boolean Checked = this.checked;
        android.view.View.OnClickListener ClickHandler = this.clickHandler;
        RadioButtonLayoutBinding.ClickForwarder ClickHandlerForwarder = null;
        boolean CheckedGetValueBoolean1 = false;
        Drawable RootBackground = null;

        // 0xa = checked (0x2) | full rebind (0x8); 0xc = click handler (0x4) | full rebind; 0x9 =
        // label (0x1) | full rebind.
        if ((dirtyFlags & 0xaL) != 0) {
            CheckedGetValueBoolean1 = androidx.databinding.ViewDataBinding.safeUnbox(Checked);
            if((dirtyFlags & 0xaL) != 0) {
                if(CheckedGetValueBoolean1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            RootBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(root.getContext(), CheckedGetValueBoolean1 ? DrawableIds.radio_checked_background : DrawableIds.radio_unchecked_background);
        }
        // With a null handler the forwarder is skipped and the button's listener is cleared to
        // null.
        if ((dirtyFlags & 0xcL) != 0 && ClickHandler != null) {
            // The forwarder is created once; a later handler only swaps its delegate.
            if (mClickHandlerForwarder == null) {
                mClickHandlerForwarder = new ClickForwarder();
            }
            ClickHandlerForwarder = mClickHandlerForwarder.wrap(ClickHandler);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindingAdapter.setBackground(this.root, RootBackground);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, CheckedGetValueBoolean1);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.radioButton.setOnClickListener(ClickHandlerForwarder);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioButton, Label);
        }
    }

    /**
     * Listener that calls whatever listener was last passed to wrap().
     */
    public static class ClickForwarder implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener mDelegate;

        public ClickForwarder wrap(android.view.View.OnClickListener listener) {
            mDelegate = listener;
            // Returning null for a null listener lets the caller clear the button's listener
            // instead of attaching a forwarder with no delegate.
            if (listener == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(android.view.View view) {
            mDelegate.onClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (114 == variableId) {
            setChecked((java.lang.Boolean) variable);
        }
        else if (216 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else if (234 == variableId) {
            setLabel((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
