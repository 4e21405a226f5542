/*
 * Binds three nullable inputs, a count, a visible flag and an enabled flag, onto a divider view, a
 * label and a constraint Group. Each setter stores its value, sets its own dirty bit, notifies its
 * property id and requests a rebind. executeBindings later takes a copy of the bits and clears
 * them under the lock, then writes only the views whose inputs changed. Null inputs unbox to 0 or
 * false, so the label is cleared, the divider gets the accent tint and the group is hidden.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ColorRes;

public class CountGroupBinding extends GroupBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public CountGroupBinding(DataBindingComponent bindingComponent, View[] roots) {
        // Three binding slots are filled from the roots and passed to the parent in slot order:
        // slot 0 is the divider, 1 the label and 2 the group.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }

    private CountGroupBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (View) bindings[0]
            , (TextView) bindings[1]
            , (Group) bindings[2]
            );
        this.dividerView.setTag(null);
        this.labelText.setTag(null);
        this.itemGroup.setTag(null);
        setRootTag(roots);
        // This sets only the 0x8 bit, so the first executeBindings pass writes all three views
        // from their current, possibly null, inputs.
        invalidateAll();
    }

    /**
     * Bits: 0x1 is countValue, 0x2 is visibleFlag, 0x4 is enabledFlag, and 0x8 is set by invalidateAll(). Bits
     * 0x10 to 0x80 mark boolean branches.
     */
    private long dirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replacing the pending input bits with 0x8 still refreshes everything, because 0x8 is
            // part of each of the three masks that executeBindings tests (0x9, 0xa and 0xc).
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setVisibleFlag(java.lang.Boolean VisibleFlag) {
        this.visibleFlag = VisibleFlag;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(155);
        super.requestRebind();
    }

    @Override
    public void setEnabledFlag(java.lang.Boolean EnabledFlag) {
        this.enabledFlag = EnabledFlag;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(186);
        super.requestRebind();
    }

    @Override
    public void setCountValue(java.lang.Integer CountValue) {
        this.countValue = CountValue;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(265);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // countValue
        java.lang.Integer countValue = this.countValue;
        // visibleFlag
        java.lang.Boolean visibleFlag = this.visibleFlag;
        // enabledFlag
        java.lang.Boolean enabledFlag = this.enabledFlag;
        // enabledFlag ? View.VISIBLE : View.GONE
        int enabledFlagViewVISIBLEViewGONE = 0;
        // countValue != null ? countValue.intValue() : 0
        int countValueIntJavaLangObjectNull0 = (dirtyFlags & 0x9L) != 0L ? ViewDataBinding.safeUnbox(countValue) : 0;
        // Each mask joins one input bit with the invalidateAll() bit 0x8. For example, 0xa = 0x2 | 0x8, so the
        // tint refreshes after invalidateAll() and on every visibleFlag change.
        long visibleFlagDirtyFlags = dirtyFlags & 0xaL;
        // This stays 0 when neither visibleFlag nor invalidateAll() is dirty. It is then never
        // written to the divider, since the tint block tests the same 0xa mask.
        int backgroundTint;

        if (visibleFlagDirtyFlags != 0L) {
            // safeUnbox turns a null flag into false, so a missing visibleFlag selects accentColor
            // and only true selects selectedTint.
            boolean visibleFlag2 = ViewDataBinding.safeUnbox(visibleFlag);
            if (visibleFlagDirtyFlags != 0L) {
                dirtyFlags |= visibleFlag2 ? 0x80L : 0x40L;
            }
            backgroundTint = ViewDataBinding.getColorFromResource(this.dividerView, visibleFlag2 ? ColorRes.selectedTint : ColorRes.accentColor);
        } else {
            backgroundTint = 0;
        }
        // 0xc is the enabledFlag bit (0x4) plus the invalidateAll() bit (0x8).
        long enabledFlagDirtyFlags = dirtyFlags & 0xcL;
        if (enabledFlagDirtyFlags != 0L) {
            boolean enabledFlag2 = ViewDataBinding.safeUnbox(enabledFlag);
            if (enabledFlagDirtyFlags != 0L) {
                dirtyFlags |= enabledFlag2 ? 0x20L : 0x10L;
            }
            // The visibility value starts at 0, which equals View.VISIBLE, so only a false or null
            // enabledFlag needs assigning. For example, enabledFlag false gives GONE and hides the
            // views the group references.
            if (!enabledFlag2) {
                enabledFlagViewVISIBLEViewGONE = View.GONE;
            }
        }
        // background tint lists need API 21
        if ((dirtyFlags & 0xaL) != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.dividerView.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(backgroundTint));
        }
        // 0x9 pairs countValue (0x1) with invalidateAll() (0x8). The unboxed count was computed
        // under the same mask, so it is current here.
        if ((dirtyFlags & 0x9L) != 0) {
            // TextView.setText(int) looks its argument up as a string resource id, so countValue
            // is used as one; a null count (0) clears the text instead.
            if (countValueIntJavaLangObjectNull0 != 0) {
                this.labelText.setText(countValueIntJavaLangObjectNull0);
            } else {
                this.labelText.setText(null);
            }
        }
        // Visibility is set on the Group, which applies it to each view it references.
        if ((dirtyFlags & 0xcL) != 0) {
            this.itemGroup.setVisibility(enabledFlagViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each id matches the one the corresponding setter notifies. An unknown id returns false
        // and stores nothing, and a value of the wrong type for a known id throws
        // ClassCastException.
        if (155 == variableId) {
            setVisibleFlag((java.lang.Boolean) variable);
        }
        else if (186 == variableId) {
            setEnabledFlag((java.lang.Boolean) variable);
        }
        else if (265 == variableId) {
            setCountValue((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
