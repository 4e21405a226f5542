/*
 * Binds an info card row to three variables: a label, a selected flag and a timeliness item.
 * Setters OR bits into mDirtyFlags (0x1 selected, 0x2 label, 0x4 item, 0x8 full invalidation) and
 * request a rebind. executeBindings takes and clears the mask and updates only the affected views.
 * Nothing is observed, so changes arrive only through the setters.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.res.ResourceIds;
import app.res.StringIds;
import app.timeliness.TimelinessData;

public class InfoCardBinding extends RowBinding {

    /**
     * No included layouts; only the separator is found by id, into slot 3.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.line_separator, 3);
    }
    private final ConstraintLayout mContainer;

    public InfoCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private InfoCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mContainer = (ConstraintLayout) bindings[0];
        this.mContainer.setTag(null);
        this.labelView.setTag(null);
        this.timelinessView.setTag(null);
        setRootTag(root);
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
        synchronized(this) {
                // Every mask that gates a view write (0xa, 0xc, 0xd) contains 0x8, so this bit
                // alone forces every write.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLabel(String Label) {
        this.label = Label;
        synchronized(this) {
            // Bit 0x2 feeds only the label text mask 0xa.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setSelected(Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            // Bit 0x1 appears only in the visibility mask 0xd, so a selection change can only show
            // or hide the container.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(173);
        super.requestRebind();
    }
    @Override
    public void setItem(TimelinessData Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x4 re-reads the item for its text and icons (0xc) and for visibility (0xd).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(287);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        int colorRes = 0;
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean Selected = this.selected;
        String Label = this.label;
        TimelinessData Item = this.item;

        Integer endDrawable = null;
        String timeliness = null;
        // The label is the single format argument of the string resource, and the text is rebuilt
        // only when the label changes or everything is invalidated.
        String labelText = (dirtyFlags & 0xaL) != 0
                ? String.format(labelView.getResources().getString(StringIds.panic_button_card_content_description), Label)
                : null;
        // 0xd covers selected, item and full invalidation, which are the inputs of container
        // visibility.
        long itemFlags = dirtyFlags & 0xdL;
        boolean ItemNotificationVisible;
        int endDrawableD;

        if (itemFlags != 0) {
            // Icon, colour and text are read only when the item or everything changed. A selection
            // change alone leaves them at their defaults, and they are not written.
            if ((dirtyFlags & 0xcL) != 0) {
                if (Item != null) {
                    timeliness = Item.getFormattedMessage(getRoot().getContext());
                    endDrawable = Item.getTimelinessIconRes();
                    colorRes = Item.getTimelinessColorRes();
                } else {
                    colorRes = 0;
                    timeliness = null;
                }
                // A null item leaves endDrawable null, which safeUnbox turns into 0.
                endDrawableD = ViewDataBinding.safeUnbox(endDrawable);
            } else {
                endDrawableD = 0;
                colorRes = 0;
            }

            if (Item != null) {
                ItemNotificationVisible = Item.isNotificationVisible();
            } else {
                ItemNotificationVisible = false;
            }
            if (itemFlags != 0) {
                // Bit 0x20 records a visible notification, which is the only case in which
                // Selected is read below.
                if(ItemNotificationVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        } else {
            ItemNotificationVisible = false;
            endDrawableD = 0;
        }

        boolean boundLabel;
        if ((dirtyFlags & 0x20L) != 0) {
                // A null Selected unboxes to false, so an unset card is treated as unselected.
                boundLabel = !ViewDataBinding.safeUnbox(Selected);
        } else {
                boundLabel = false;
        }

        long visibilityFlags = dirtyFlags & 0xdL;
        int tempVar;
        if (visibilityFlags != 0) {
                // shown only while the notification is visible and the card is not selected
                if (!ItemNotificationVisible) {
                    boundLabel = false;
                }
                if (visibilityFlags != 0) {
                    if(boundLabel) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // Example: notification visible and Selected false gives VISIBLE. Notification
                // visible with Selected true, or a hidden notification, gives GONE.
                tempVar = boundLabel ? View.VISIBLE : View.GONE;
        } else {
                tempVar = 0;
        }

        if ((dirtyFlags & 0xdL) != 0) {
            mContainer.setVisibility(tempVar);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelView, labelText);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            BindingAdapters.setEndDrawable(labelView, endDrawableD);
            // The same colour resource tints the label's end drawable and colours the timeliness
            // text; for a null item it is 0.
            BindingAdapters.setDrawableTint(labelView, colorRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(timelinessView, timeliness);
            BindingAdapters.setTextColorFromRes(timelinessView, colorRes);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 56, 173 and 287 match the ids that the setters pass to notifyPropertyChanged. Any
        // other id returns false.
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
