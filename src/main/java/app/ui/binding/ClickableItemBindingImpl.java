/*
 * Binds a selectable list row. It observes a ChoiceItem (the primary model) and pushes its enabled
 * state and text into a title TextView and a selection icon, and it forwards row clicks to a
 * ChoiceItemListener (the secondary model). Setters and observable-field callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings later snapshots and clears those bits under
 * the lock and updates only the views whose bits are set. The click path reads both models at
 * click time, so it needs no rebind.
 */
package app.ui.binding;

import callback.ClickHandler;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import adapters.BindingAdapters;
import choice.ChoiceItem;
import choice.ChoiceItemListener;
import app.res.ColorRes;
import res.StringRes;
import viewstyle.ViewStyleAdapters;

public class ClickableItemBindingImpl extends RowBinding2 implements ClickHandler.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * Bit meanings: 0x1 means the primary model was replaced, 0x2 the secondary model was
     * replaced, 0x4 and 0x8 mean item fields 23 and 284 changed, and 0x10 means full invalidation.
     * Bits 0x20 to 0x100 are set only on the local copy inside executeBindings. The initial -1 is
     * replaced by 0x10 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback;

    public ClickableItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three tagged views, and with no id map they fill indices 0 to 2.
        // Index 0 is the root ConstraintLayout, index 1 a TextView and index 2 an ImageView,
        // matching the casts below.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ClickableItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves a single observed slot, which setPrimaryModel uses for the
        // ChoiceItem.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the tags removes the markers mapBindings relied on, before setRootTag records
        // this binding on the root.
        this.selectedIcon.setTag(null);
        this.title.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickHandler(this, 1);
        // Forces the first pass to bind everything, including the click listener and label that
        // are applied only on full invalidation.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. 0x10 is in every mask in executeBindings, so this bit alone
        // makes the next pass rebind all views and covers any finer bits it overwrites.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ChoiceItem) object, fieldId);
        }
        return false;
    }
    /**
     * Only three item field ids matter. Id 0, the whole object, marks the same bit as replacing
     * the item. Ids 23 and 284 mark separate bits, so a change to one updates only the views that
     * depend on it. Any other id returns false and schedules nothing.
     */
    private boolean onChangeItem(ChoiceItem Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 284) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSecondaryModel(@Nullable ChoiceItemListener SecondaryModel) {
        // No observer is registered for the listener, and bit 0x2 is in no mask of
        // executeBindings, because onClick reads mSecondaryModel at click time. A new listener
        // therefore takes effect on the next click even before a rebind.
        this.mSecondaryModel = SecondaryModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setPrimaryModel(@Nullable ChoiceItem Item) {
        // Registering at local slot 0 points the observer at this item, so its later property
        // changes arrive in onFieldChange as localFieldId 0.
        updateRegistration(0, Item);
        this.mPrimaryModel = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    // callback impls
    @Override
    public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        ChoiceItem Item = mPrimaryModel;
        ChoiceItemListener SecondaryModel = mSecondaryModel;

        // With no listener set the click is ignored. When a listener is set, a null item is still
        // passed through to it.
        if (SecondaryModel != null) {
            SecondaryModel.onItemClick(Item);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChoiceItem Item = mPrimaryModel;
        // item.enabled
        boolean ItemEnabled = false;
        // item.enabled ? selected text color : default text color
        int itemEnabledTextColor = 0;
        // item.text
        java.lang.String ItemText7 = null;
        // item.enabled ? View.VISIBLE : View.GONE
        int itemEnabledViewVISIBLEViewGONE = 0;

        // 0x1d is the union of the two masks below (0x15 and 0x19), so nothing is read when only
        // the listener bit 0x2 changed.
        if ((dirtyFlags & 0x1dL) != 0) {


            // 0x15 covers a replaced item, a change to field 23, or full invalidation. With a null
            // item ItemEnabled stays false, so the icon goes GONE and the title gets the default
            // color without bold. Example: a change to field 284 alone sets 0x8, which misses 0x15
            // but hits 0x19, so only the text is rebound.
            if ((dirtyFlags & 0x15L) != 0) {
                    if (Item != null) {
                        // read item.enabled
                        ItemEnabled = Item.getEnabled();
                    }
                    if ((dirtyFlags & 0x15L) != 0) {
                            if(ItemEnabled) {
                                    dirtyFlags |= 0x40L;
                                    dirtyFlags |= 0x100L;
                            }
                            else {
                                    dirtyFlags |= 0x20L;
                                    dirtyFlags |= 0x80L;
                            }
                    }

                    // Both colors are resolved from resources through the title view on each pass
                    // where this branch runs; they are not cached.
                    itemEnabledTextColor = ItemEnabled ? getColorFromResource(this.title, ColorRes.item_selected_text) : getColorFromResource(this.title, ColorRes.item_default_text);
                    itemEnabledViewVISIBLEViewGONE = (ItemEnabled) ? (View.VISIBLE) : (View.GONE);
            }
            if ((dirtyFlags & 0x19L) != 0) {
                    if (Item != null) {
                            // read item.text
                            ItemText7 = Item.getText();
                    }
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.selectedIcon.setVisibility(itemEnabledViewVISIBLEViewGONE);
            this.title.setTextColor(itemEnabledTextColor);
            ViewStyleAdapters.setBoldStyle(this.title, ItemEnabled);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.setTextOrGone(this.title, ItemText7);
        }
        // Only full invalidation sets 0x10, so the click listener and the
        // StringRes.item_click_label label are applied once per invalidateAll rather than on every
        // model change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView0.setOnClickListener(mCallback);
            ViewStyleAdapters.setViewLabel(this.mboundView0, mboundView0.getResources().getString(StringRes.item_click_label));
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 58 and 189 route to the two setters. Any other id returns false, so the caller knows
        // the variable was not handled.
        boolean variableSet = true;
        if (58 == variableId) {
            setSecondaryModel((ChoiceItemListener) variable);
        }
        else if (189 == variableId) {
            setPrimaryModel((ChoiceItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
