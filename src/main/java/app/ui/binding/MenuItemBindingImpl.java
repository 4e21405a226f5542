package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.menu.ui.MenuClickListener;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import callback.ClickHandler;
import via.driver.menu.v3.MenuItem.ListMenuItem;

/**
 * Binds a ListMenuItem (given through setListener) and a MenuClickListener (given through setItem)
 * to one menu row. Dirty bits: 0x1 means the listener changed, 0x2 means the item changed, and 0x4
 * means a full rebind.
 */
public class MenuItemBindingImpl extends MenuItemBinding implements ClickHandler.Listener {

    // region LifeCycle

    public MenuItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 8 slots (indexes 0 to 7). The private constructor reads them by index,
        // so this count must cover the highest index used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. That is enough, because 0x4 alone passes both the 0x5
            // and 0x4 checks in executeBindings, so every view is rebound.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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

    private MenuItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass gets the views in slots 1, 7, 2, 6, 4 and 5. Slots 0 and 3 are kept in
        // fields of this class.
        super(bindingComponent, root, 0, (View) bindings[1], (android.widget.ImageView) bindings[7]
                , (android.widget.FrameLayout) bindings[2], (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5]);

        // The binding tags of the mapped views are cleared once mapBindings has located them.
        this.divider.setTag(null);
        this.container.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.subtitle.setTag(null);
        this.badge.setTag(null);
        this.label.setTag(null);

        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, 1);

        // This overwrites the initial -1 flags with 0x4, so the first executeBindings binds
        // everything, including the label.
        invalidateAll();
    }

    // endregion

    // region Field-Change Detector

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // endregion

    // region Setters and onClickListener methods

    @Override
    public void setListener(MenuClickListener item) {
        this.listener = item;
        synchronized (this) {
            // This only sets 0x2, which no block in executeBindings tests. onClick reads item
            // when the click happens, so a new item takes effect without rebinding any view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setItem(ListMenuItem listener) {
        this.item = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Both fields are copied to locals, so the values checked for null are the same ones used
        // in the call.
        MenuClickListener item = this.listener;
        ListMenuItem listener = this.item;
        // The click is dropped when either the item or the menu entry is missing.
        if (item != null) {
            if (listener != null) {
                item.onMenuItemClicked(listener.getType());
            }
        }
    }

    // endregion

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags under one lock means a setter that runs during
            // binding leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ListMenuItem menuItem = this.item;

        int menuItemDividerVisible = 0;
        int menuItemDisabledVisible = 0;
        boolean menuItemDisabled = false;
        int menuItemSubtitle2Visible = 0;
        java.lang.Integer menuItemTint = null;
        java.lang.String menuItemSubtitle = null;
        boolean menuItemTitleHidden = false;
        java.lang.String menuItemTitle = null;
        boolean menuItemShowDivider = false;
        java.lang.Integer menuItemBackgroundColor = null;
        boolean menuItemShowSubtitle2 = false;
        java.lang.String menuItemIconUrl = null;
        int menuItemIconPlaceholder = 0;

        // 0x5 covers a new listener (0x1) or a full rebind (0x4). With a null listener every value
        // keeps its default: texts and colors are null, and the divider, subtitle and subtitle2
        // are GONE.
        if ((dirtyFlags & 0x5L) != 0) {
            if (menuItem != null) {
                // read listMenuItem.count > 0
                menuItemShowSubtitle2 = menuItem.getCount() > 0;
                // read listMenuItem.itemBackgroundTint
                menuItemBackgroundColor = menuItem.getItemBackgroundTint();
                // read listMenuItem.count
                menuItemSubtitle = String.valueOf(menuItem.getCount());
                // read listMenuItem.isPending
                menuItemDisabled = menuItem.isPending();
                // read listMenuItem.backgroundTint
                menuItemTint = menuItem.getBackgroundTint();
                // read listMenuItem.text
                menuItemTitle = menuItem.getText();
                // read listMenuItem.defaultIcon
                menuItemIconPlaceholder = menuItem.getDefaultIcon();
                // read listMenuItem.iconUrl
                menuItemIconUrl = menuItem.getIconUrl();
                // read listMenuItem.hasBackgroundColor
                menuItemShowDivider = menuItem.getHasBackgroundColor();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (menuItemShowSubtitle2) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (menuItemDisabled) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (menuItemShowDivider) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // read listMenuItem.showSubtitle2 ? View.VISIBLE : View.GONE
            menuItemSubtitle2Visible = menuItemShowSubtitle2 ? View.VISIBLE : View.GONE;
            // read !listMenuItem.disabled
            menuItemTitleHidden = !menuItemDisabled;
            // read listMenuItem.disabled ? View.VISIBLE : View.GONE
            menuItemDisabledVisible = menuItemDisabled ? View.VISIBLE : View.GONE;
            // read listMenuItem.showDivider ? View.VISIBLE : View.GONE
            menuItemDividerVisible = menuItemShowDivider ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x5L) != 0) {

            // The item's background tint is a colour, not a resource.
            if (menuItemBackgroundColor != null) {
                this.divider.setBackgroundColor(menuItemBackgroundColor);
            }

            this.divider.setVisibility(menuItemDividerVisible);

            // The tint is a colour, not a resource; null clears it.
            this.container.setBackgroundTintList(menuItemTint != null ? android.content.res.ColorStateList.valueOf(menuItemTint) : null);

            // binding adapter call
            ViewBindingAdapter.setOnClick(this.mboundView0, mCallback1, menuItemTitleHidden);

            // binding adapter call
            adapters.BindingAdapters.loadImageWithPlaceholder(this.mboundView3, menuItemIconUrl, menuItemIconPlaceholder);

            // The subtitle view is shown only for a disabled item; this method never sets its
            // text.
            this.subtitle.setVisibility(menuItemDisabledVisible);
            // value setter call
            TextViewBindingAdapter.setText(
                    this.badge
                    , menuItemSubtitle);
            this.badge.setVisibility(menuItemSubtitle2Visible);
            // value setter call
            TextViewBindingAdapter.setText(
                    this.label
                    , menuItemTitle);
        }
        // Only a full rebind sets the label, because it comes from a fixed string resource and not
        // from the menu item.
        if ((dirtyFlags & 0x4L) != 0) {
            // binding adapter call
            BindingAdapters.setViewLabel(this.mboundView0, mboundView0.getResources().getString(ResourceIds2.menu_item_label));
        }
    }

    // Special mappings

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the end image is registered by id. Its index 7 must match the slot the constructor
        // casts to ImageView.
        sViewsWithIds.put(ResourceIds.menuItemEndImage, 7);
    }

    // Members

    private long mDirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.widget.ImageView mboundView3;
    // Click Listeners

    private final android.view.View.OnClickListener mCallback1;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (26 == variableId) {
            setListener((MenuClickListener) variable);
        }
        else if (189 == variableId) {
            setItem((ListMenuItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
