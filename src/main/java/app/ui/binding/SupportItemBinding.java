/*
 * Binds one support menu row: a leading icon, a label and a trailing chevron, filled from a menu
 * data item, with a row click that reports the item's SupportItem to a click handler. Each setter
 * ORs a bit and requests a rebind; executeBindings redraws the views only for item changes or a
 * full invalidate. It installs the root click listener on a full invalidate. Clicks read both
 * variables at the moment of the click, not at bind time.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import adapters.BindingAdapters;
import adapters.SupportItemClickHandler;
import adapters.SupportMenuDataItem;
import androidx.constraintlayout.widget.ConstraintLayout;
import callback.ClickHandler;
import via.driver.network.response.config.features.SupportItem;

public class SupportItemBinding extends ListItemIconsBinding implements ClickHandler.Listener {

    private final ConstraintLayout mRoot;
    /**
     * A ClickHandler created with this binding as listener and callback id 1, so row clicks arrive
     * in onClick.
     */
    private final View.OnClickListener mClickListener;
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 means the list item changed, 0x2 means the click handler changed, 0x4 means a full
     * invalidate. It starts at -1 until the constructor's invalidateAll sets 4.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SupportItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SupportItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are four slots: 0 is the root, 1 the leading icon, 2 the label and 3 the trailing
        // icon. Zero local fields are passed because nothing is observed.
        super(bindingComponent, root, 0, ((ImageView) bindings[3]),
                ((ImageView) bindings[1]),
                ((TextView) bindings[2]));
        this.leadingIcon.setTag(null);
        this.mRoot = ((ConstraintLayout) bindings[0]);
        this.mRoot.setTag(null);
        this.trailingIcon.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener = new ClickHandler(this, 1 /* onClick */);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed local fields there are no field changes to handle.
        return false;
    }

    @Override
    public void setIconModel(SupportItemClickHandler iconModel) {
        this.iconModel = iconModel;
        synchronized (this) {
            // Bit 0x2 falls outside both masks in executeBindings, so a new handler redraws
            // nothing; onClick picks it up on the next click.
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setListItemModel(SupportMenuDataItem.SupportMenuItemDataItem listItemModel) {
        this.listItemModel = listItemModel;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    public final void onClick(int callbackId, View callbackArg_0) {
        // localize variables for thread safety
        SupportItemClickHandler iconModel = this.iconModel;
        SupportMenuDataItem.SupportMenuItemDataItem listItemModel = this.listItemModel;

        // A click does nothing unless both the handler and the item are set.
        if (iconModel != null && listItemModel != null) {
            iconModel.onSupportItemClick(listItemModel.getSupportItem());
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SupportMenuDataItem.SupportMenuItemDataItem listItemModel = this.listItemModel;
        int listItemModelChevronIconVisibility = 0;
        int listItemModelLabelRes;
        int listItemModelSupportItemTitleStringId;
        int listItemModelSupportItemIconDrawableId;

        // Mask 5 is 0x4 | 0x1: a full invalidate or a new list item.
        final long dirtyFlagsListItemModel = dirtyFlags & 5;
        if (dirtyFlagsListItemModel != 0) {
            boolean listItemModelChevronIconVisible;
            SupportItem listItemModelSupportItem;

            // A null item gives label colour 0, a hidden chevron, and icon and title ids of 0.
            if (listItemModel != null) {
                listItemModelLabelRes = listItemModel.getLabelRes();
                listItemModelChevronIconVisible = listItemModel.isChevronIconVisible();
                listItemModelSupportItem = listItemModel.getSupportItem();
            } else {
                listItemModelSupportItem = null;
                listItemModelLabelRes = 0;
                listItemModelChevronIconVisible = false;
            }
            if (dirtyFlagsListItemModel != 0) {
                if (listItemModelChevronIconVisible) {
                    dirtyFlags |= 0x10;
                } else {
                    dirtyFlags |= 0x8;
                }
            }

            // Example: isChevronIconVisible true gives 0 (VISIBLE); false gives 8 (GONE).
            listItemModelChevronIconVisibility = (listItemModelChevronIconVisible) ? (0) : (8);

            if (listItemModelSupportItem != null) {
                listItemModelSupportItemIconDrawableId = listItemModelSupportItem.iconDrawableId;
                listItemModelSupportItemTitleStringId = listItemModelSupportItem.titleStringId;
            } else {
                listItemModelSupportItemIconDrawableId = 0;
                listItemModelSupportItemTitleStringId = 0;
            }
        } else {
            listItemModelSupportItemIconDrawableId = 0;
            listItemModelSupportItemTitleStringId = 0;
            listItemModelLabelRes = 0;
        }

        if ((dirtyFlags & 5) != 0) {
            this.trailingIcon.setVisibility(listItemModelChevronIconVisibility);
            BindingAdapters.setImageResourceAlt(this.leadingIcon, listItemModelSupportItemIconDrawableId);
            this.labelText.setText(listItemModelSupportItemTitleStringId);
            // The item's label resource is applied as the label's text colour; the text itself
            // comes from the SupportItem's titleStringId.
            BindingAdapters.setTextColorFromRes(this.labelText, listItemModelLabelRes);
        }

        if ((dirtyFlags & 4) != 0) {
            // Set on a full invalidate only; the listener is a final field, so it never needs
            // replacing.
            this.mRoot.setOnClickListener(mClickListener);
        }

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 26 selects the click handler and 189 selects the list item; any other id returns false.
        if (26 == variableId) {
            setIconModel((SupportItemClickHandler) variable);
        }
        else if (189 == variableId) {
            setListItemModel((SupportMenuDataItem.SupportMenuItemDataItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
