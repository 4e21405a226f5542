/*
 * Binds a card layout to two booleans: showDetails sets the visibility of iconView and showPrice
 * picks the text color of timeText. Each setter records its input as a bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears the bits under the lock, and touches
 * only the views whose inputs changed. The constructor maps the views into an 8-slot array and
 * clears their tags, then forces a full first pass through invalidateAll.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ColorRes;
import app.res.ResourceIds;

public class CardInfoBinding extends BaseCardInfoBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 3 to 7 of the bindings array; slots 0 to 2 are not in this table.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 is showDetails, bit 4 is showPrice and bit 8 is a full rebind; -1 marks everything
     * pending until the constructor's invalidateAll replaces it with 8.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(ResourceIds.card_info_container, 3);
        sViewsWithIds.put(ResourceIds.card_info_icon, 4);
        sViewsWithIds.put(ResourceIds.card_info_name, 5);
        sViewsWithIds.put(ResourceIds.card_info_description, 6);
        sViewsWithIds.put(ResourceIds.card_info_caption, 7);
    }

    public CardInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CardInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the view type the base constructor expects, so a layout with
        // another view type at that slot fails with a ClassCastException.
        super(bindingComponent, root, 0, (CardView) bindings[0], (ImageView) bindings[4], (RelativeLayout) bindings[3], (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[1], (TextView) bindings[5], (TextView) bindings[6]);
        this.cardView.setTag(null);
        this.iconView.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits rather than ORing them: bit 8 alone makes executeBindings refresh
            // both outputs, because masks 9 and 12 both include it.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponent) {
        // No observable fields are tracked, so field changes never mark anything dirty.
        return false;
    }

    @Override
    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    @Override
    public void setShowBadge(boolean showBadge) {
        // Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings
        // does not read it.
        this.showBadge = showBadge;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means a setter called during this
            // pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean showDetails = this.showDetails;
        boolean showPrice = this.showPrice;

        int detailsVisibility = 0;
        int priceColor = 0;

        // Mask 9 is showDetails or full rebind. For example, setShowDetails(false) leaves bit 1,
        // so 1 & 9 is nonzero and detailsVisibility becomes 8 (View.GONE); with true it stays 0
        // (View.VISIBLE).
        if ((dirtyFlags & 9) != 0) {
            if ((dirtyFlags & 9) != 0) {
                if (showDetails) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }

            if (!showDetails) {
                detailsVisibility = 8;
            }
        }
        // Mask 12 is showPrice or full rebind. After setShowPrice alone the flags are 4, so 4 & 9
        // is 0 and iconView is left alone, while 4 & 12 is nonzero and the color is recomputed.
        if ((dirtyFlags & 12) != 0) {
            if ((dirtyFlags & 12) != 0) {
                if (showPrice) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }

            if (showPrice) {
                // Resolved from timeText's resources on each pass where showPrice or rebind-all
                // is set.
                priceColor = ViewDataBinding.getColorFromResource(this.timeText, ColorRes.price_highlight);
            } else {
                priceColor = ViewDataBinding.getColorFromResource(this.timeText, ColorRes.price_default);
            }
        }
        if ((dirtyFlags & 9) != 0) {
            this.iconView.setVisibility(detailsVisibility);
        }
        if ((dirtyFlags & 12) != 0) {
            this.timeText.setTextColor(priceColor);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false. A null value fails when it is unboxed to boolean, and a
        // non-Boolean value fails the cast.
        if (73 == variableId) {
            setShowDetails((boolean) variable);
        }
        else if (97 == variableId) {
            setShowPrice((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
