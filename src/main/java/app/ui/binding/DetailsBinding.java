/*
 * Binds a timeliness row: the title shows a label formatted into a string resource, while the
 * title icon, its tint, the subtitle message and the subtitle colour come from a TimelinessData
 * item. Each of the three setters sets one dirty bit and requests a rebind; executeBindings
 * snapshots and clears the bits, then recomputes and applies only the values whose inputs changed.
 * The root row is shown only when the item reports a visible notification and selected is not
 * true, and is GONE otherwise.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.res.ResourceIds;
import res.StringIds;
import app.timeliness.TimelinessData;

public class DetailsBinding extends RowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the divider is found by id, into slot 3; the constructor reads the title and
        // subtitle text views from slots 1 and 2 and the root from slot 0.
        sViewsWithIds.put(ResourceIds.timeliness_divider, 3);
    }
    private final ConstraintLayout rootLayout;

    public DetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags on the root, title and subtitle views before setRootTag tags the root
        // with this binding.
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLabel(String Label) {
        this.label = Label;
        synchronized(this) {
            // Bit 0x2 drives only the title text, through mask 0xa.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setSelected(Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            // Bit 0x1 recomputes the visibility but leaves the icon, tint and subtitle alone,
            // since mask 0xc does not include it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(173);
        super.requestRebind();
    }
    @Override
    public void setItem(TimelinessData Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x4 is in masks 0xd and 0xc but not 0xa, so a new item refreshes visibility,
            // icon, tint and subtitle but not the title text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(287);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        int ItemTimelinessLabelRes = 0;
        long __originalDirtyFlags;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a setter called during this pass sets
            // its bit again and stays pending for the next rebind.
            __originalDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean Selected = selected;
        String Label = label;
        TimelinessData Item = this.item;
        Integer ItemTimelinessIconRes = null;
        String ItemFormattedMessage = null;
        // Computed only when the label or all bit is set (mask 0xa); the label is the one format
        // argument to the timeliness_label_format resource.
        String titleViewResourcesGetStringLabel = (__originalDirtyFlags & 0xaL) != 0
                ? String.format(this.titleView.getResources().getString(StringIds.timeliness_label_format), Label)
                : null;
        // Mask 0xd is selected, item and all; visibility depends on both the item and the selected
        // flag, so a change to either recomputes it.
        long itemDirtyFlags = __originalDirtyFlags & 0xdL;
        boolean ItemIsNotificationVisible;
        int ItemTimelinessIconResUnboxed;

        if (itemDirtyFlags != 0) {
            if ((__originalDirtyFlags & 0xcL) != 0) {
                // A null item yields label res 0, a null message and a null icon, which safeUnbox
                // turns into 0.
                if (Item != null) {
                    ItemFormattedMessage = Item.getFormattedMessage(getRoot().getContext());
                    ItemTimelinessIconRes = Item.getTimelinessIconRes();
                    ItemTimelinessLabelRes = Item.getTimelinessLabelRes();
                }
                else {
                    ItemTimelinessLabelRes = 0;
                    ItemFormattedMessage = null;
                }
                ItemTimelinessIconResUnboxed = ViewDataBinding.safeUnbox(ItemTimelinessIconRes);
            }
            else {
                // Reached when only selected changed; these zeros are never applied, because the
                // icon, tint and subtitle step at the end also tests mask 0xc.
                ItemTimelinessIconResUnboxed = 0;
                ItemTimelinessLabelRes = 0;
            }
            if (Item != null) {
                ItemIsNotificationVisible = Item.isNotificationVisible();
            }
            else {
                ItemIsNotificationVisible = false;
            }
            if (itemDirtyFlags != 0) {
                if (ItemIsNotificationVisible) {
                    // Bits 0x20 and 0x10 record which way isNotificationVisible went; only 0x20 is
                    // read below.
                    __originalDirtyFlags |= 0x20L;
                }
                else {
                    __originalDirtyFlags |= 0x10L;
                }
            }
        }
        else {
            ItemIsNotificationVisible = false;
            ItemTimelinessIconResUnboxed = 0;
        }
        boolean rootLayoutVisible;
        if ((__originalDirtyFlags & 0x20L) != 0) {
            // safeUnbox maps a null selected to false, so an unset selected counts as not
            // selected. Example: notification visible with selected true gives false and the row
            // becomes GONE; with selected null it becomes VISIBLE.
            rootLayoutVisible = !ViewDataBinding.safeUnbox(Selected);
        }
        else {
            rootLayoutVisible = false;
        }
        long visibilityDirtyFlags = __originalDirtyFlags & 0xdL;
        int rootLayoutVisibility;
        if (visibilityDirtyFlags != 0) {
            // visible only while the notification is shown and the row is not selected
            if (!ItemIsNotificationVisible) {
                rootLayoutVisible = false;
            }
            if (visibilityDirtyFlags != 0) {
                if (rootLayoutVisible) {
                    __originalDirtyFlags |= 0x80L;
                }
                else {
                    __originalDirtyFlags |= 0x40L;
                }
            }
            rootLayoutVisibility = rootLayoutVisible ? View.VISIBLE : View.GONE;
        }
        else {
            rootLayoutVisibility = 0;
        }
        if ((__originalDirtyFlags & 0xdL) != 0) {
            this.rootLayout.setVisibility(rootLayoutVisibility);
        }
        if ((__originalDirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleViewResourcesGetStringLabel);
        }
        if ((__originalDirtyFlags & 0xcL) != 0) {
            // Each of these receives 0 when the item is null; the same label res tints the title
            // drawables and colours the subtitle text.
            BindingAdapters.setEndDrawable(this.titleView, ItemTimelinessIconResUnboxed);
            BindingAdapters.tintCompoundDrawables(this.titleView, ItemTimelinessLabelRes);
            TextViewBindingAdapter.setText(this.subtitleView, ItemFormattedMessage);
            BindingAdapters.setTextColorFromRes(this.subtitleView, ItemTimelinessLabelRes);
        }
    }
    /**
     * Starts with all bits set. invalidateAll() narrows the flags to 0x8 in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selected
        flag 1 (0x2L): label
        flag 2 (0x4L): item
        flag 3 (0x8L): all
        flag 4 (0x10L): item.isNotificationVisible false
        flag 5 (0x20L): item.isNotificationVisible true
        flag 6 (0x40L): rootLayout GONE
        flag 7 (0x80L): rootLayout VISIBLE
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 56, 173 and 287 are the ids the setters pass to notifyPropertyChanged; any other id
        // returns false, and a value of the wrong type fails its cast with ClassCastException.
        if (56 == variableId) {
            setLabel((String) variable);
        }
        else if (173 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (287 == variableId) {
            setItem((TimelinessData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
