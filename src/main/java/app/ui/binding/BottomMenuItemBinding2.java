/*
 * Concrete binding for a bottom menu row that turns the inherited item, selected, highlighted and
 * visible fields into view state: title text, bold style, divider visibility and container
 * clickability. Changes are tracked as bits in dirtyFlags. invalidateAll sets them and requests a
 * rebind. executeBindings takes and clears the bits under the lock, then applies only the groups
 * whose bits are set. mapBindings collects four views: three tagged in the layout and the icon
 * found by id.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.res.ResourceIds;
import via.driver.model.BottomMenuListItem;

public class BottomMenuItemBinding2 extends BottomMenuItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    private final View divider;
    private long dirtyFlags;

    public BottomMenuItemBinding2(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, includes, viewIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; bit 16 lies in every mask executeBindings tests (17, 22 and
            // 24), so every view value is recomputed.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BottomMenuListItem bottomMenuListItem = this.item;
        boolean z = this.selected;
        boolean z2 = this.highlighted;
        boolean z3 = this.visible;
        // The label is read only when a bit of mask 17 is set; a null item yields a null label.
        String label = (j & 17) != 0 && bottomMenuListItem != null ? bottomMenuListItem.getLabel() : null;
        long selectionFlags = j & 22;
        int i = 0;
        boolean notSelected;
        if (selectionFlags != 0) {
            if (selectionFlags != 0) {
                if (z) {
                    j |= 1024;
                } else {
                    j |= 512;
                }
            }
            notSelected = !z;
            if ((j & 22) != 0) {
                if (notSelected) {
                    j |= 64;
                } else {
                    j |= 32;
                }
            }
        } else {
            notSelected = false;
        }
        // Bits 512 and 64 are both added only when the row is not selected, so z4 becomes
        // !highlighted then; for example selected=false, highlighted=false gives z4=true.
        boolean z4 = (j & 576) != 0 && (j & 64) != 0 ? !z2 : false;
        long visibilityFlags = j & 22;
        int dividerVisibility;
        if (visibilityFlags != 0) {
            // A selected row always ends up not clickable.
            if (!notSelected) {
                z4 = false;
            }
            if (z) {
                z2 = true;
            }
            if (visibilityFlags != 0) {
                if (z2) {
                    j |= 256;
                } else {
                    j |= 128;
                }
            }
            // Selection forces z2 true above, so a selected or highlighted row shows the divider
            // (0) and an unselected, unhighlighted row gets GONE (8).
            dividerVisibility = !z2 ? 8 : i;
        } else {
            dividerVisibility = 0;
            z4 = false;
        }
        // Divider and clickability are written only when a mask-22 bit is dirty, so other changes
        // leave these views untouched.
        if ((j & 22) != 0) {
            this.divider.setVisibility(dividerVisibility);
            this.container.setClickable(z4);
        }
        if ((j & 17) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, label);
        }
        if ((j & 24) != 0) {
            // The visible flag drives the bold-style adapter, not a visibility setter.
            BindingAdapters.setBoldStyle(this.titleView, z3);
        }
    }

    static {
        includes = null;
        viewIds = new SparseIntArray();
        // The icon is located by id and placed at slot 3, the index the private constructor reads
        // as the ImageView; both places must change together.
        viewIds.put(ResourceIds.bottom_menu_item_icon, 3);
    }

    private BottomMenuItemBinding2(DataBindingComponent component, View view, Object[] objArr) {
        super(component, view, 0, (ImageView) objArr[3], (RelativeLayout) objArr[0], (TextView) objArr[1]);
        // -1 marks every bit dirty until invalidateAll below replaces it with 16.
        this.dirtyFlags = -1;
        this.divider = (View) objArr[2];
        // Clears the binding tags that mapBindings used to locate these views.
        this.divider.setTag(null);
        this.container.setTag(null);
        this.titleView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so this always returns false.
        boolean variableSet = false;
        return variableSet;
    }
}
