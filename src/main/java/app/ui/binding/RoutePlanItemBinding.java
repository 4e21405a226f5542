/*
 * Binds one observable menu item to a row: its visibility, a formatted title text and an icon name
 * text, plus three click listeners that forward to a menu view model. Item changes arrive through
 * onFieldChange(), which maps property ids to dirty bits. executeBindings() takes and clears the
 * bits under the lock and updates only the views whose mask matches. Bit 1 means the whole item
 * changed, bits 4 and 8 affect the title, bit 16 the icon text, and bit 32, set by
 * invalidateAll(), refreshes everything and attaches the listeners.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import callback.ClickHandler;
import app.menu.ActionMenuItem;
import app.menu.MenuViewModel;
import app.res.ResourceIds;
import app.res.ResourceIds2;

public class RoutePlanItemBinding extends StatusIconsBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewIdMap;

    private final ConstraintLayout rootLayout;
    private long dirtyFlags;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener thirdClickListener;
    private final View.OnClickListener firstClickListener;

    static  {
        includedLayouts = null;
        // These views are located by id and stored at slots 6 to 9 of the ten-slot bindings array.
        viewIdMap = new SparseIntArray();

        viewIdMap.put(ResourceIds.third_status_icon, 6);
        viewIdMap.put(ResourceIds.second_status_icon, 7);
        viewIdMap.put(ResourceIds.status_label, 8);
        viewIdMap.put(ResourceIds.first_status_icon, 9);
    }

    public RoutePlanItemBinding(DataBindingComponent component, View item) {
        this(component, item, ViewDataBinding.mapBindings(component, item, 10, includedLayouts, viewIdMap));
    }

    private RoutePlanItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The 1 is the number of observable field slots; slot 0 is the menu item that
        // onFieldChange() watches.
        super(component, root, 1, (ImageView)bindings[9], (ImageView)bindings[7],
                (ImageView)bindings[6], (ConstraintLayout)bindings[1], (TextView)bindings[2],
                (TextView)bindings[8], (TextView)bindings[4], (TextView)bindings[3],
                (TextView)bindings[5]);

        // invalidateAll() replaces this right away, leaving only bit 32.
        dirtyFlags = -1L;
        rootLayout = (ConstraintLayout)bindings[0];
        rootLayout.setTag(null);
        container.setTag(null);
        label1.setTag(null);
        label4.setTag(null);
        label3.setTag(null);
        label5.setTag(null);
        setRootTag(root);
        // The numbers 1 to 3 match the cases in onClick(); executeBindings() attaches 1 to the
        // container, 2 to label3 and 3 to label4.
        secondClickListener = new ClickHandler(this, 2);
        thirdClickListener = new ClickHandler(this, 3);
        firstClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L)
                return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is in every mask tested in executeBindings(), so all views refresh and the listeners are
            // attached again. This overwrites rather than ORs, and any earlier bits are covered
            // anyway.
            dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int i1) {
        // Only slot 0 is observed; any other slot returns false and requests no rebind.
        if (localFieldId == 0)
            return markModelDirty((ActionMenuItem)obj, i1);
        else
            return false;
    }

    private boolean markModelDirty(ActionMenuItem obj, int i1) {
        // Id 0 means the whole item changed, so bit 1 refreshes visibility, title and icon. Ids
        // 303 and 31 mark only the title and 299 only the icon; any other id returns false.
        if (i1 == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        if (i1 == 303) {
            synchronized (this) {
                dirtyFlags |= 4L;
                return true;
            }
        }
        if (i1 == 31) {
            synchronized (this) {
                dirtyFlags |= 8L;
                return true;
            }
        }
        if (i1 == 299) {
            synchronized (this) {
                dirtyFlags |= 16L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public final void onClick(int i, View view) {
        switch (i) {
            case 1: {
                // Reads viewModel once into a local, so a click with no view model set is ignored.
                MenuViewModel inst = viewModel;
                if (inst != null) {
                    inst.onRateClick();
                    break;
                }
                break;
            }
            case 2: {
                MenuViewModel inst = viewModel;
                if (inst != null) {
                    inst.onTermsOfUseClick();
                    break;
                }
                break;
            }
            case 3: {
                MenuViewModel inst = viewModel;
                if (inst != null) {
                    inst.onPrivacyPolicyClick();
                    break;
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ActionMenuItem item;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        item = menuItem;
        int visibility = 0;
        String title = null;
        String icon = null;

        // 0x3d is every bit but 2, which nothing in this class sets; the inner masks decide which
        // values to compute.
        if ((dirtyFlags & 0x3dL) != 0) {
            long visibilityState = dirtyFlags & 0x21L;
            if (visibilityState != 0L) {
                // A null item counts as hidden, so the row becomes GONE (8). Example: bit 1 set
                // and item.isVisible() false gives visibility 8; true gives 0 (VISIBLE).
                boolean isVisible = item != null ? item.isVisible() : false;
                if (visibilityState != 0L) {
                    dirtyFlags |= isVisible ? 128L : 64L;
                }
                visibility = isVisible ? 0 : 8;
            }

            if ((dirtyFlags & 0x2dL) != 0) {
                String itemTitle = null;
                String itemSubtitle = null;
                if (item != null) {
                    itemTitle = item.getTitle();
                    itemSubtitle = item.getSubtitle();
                }
                // The format gets the subtitle first and the title second; with a null item both
                // arguments are null.
                title = label1.getResources().getString(ResourceIds2.menu_item_title_format, itemSubtitle, itemTitle);
            }

            // 0x31 is bit 1, 16 or 32; with a null item icon stays null, which clears label5
            // below.
            if ((dirtyFlags & 0x31L) != 0 && item != null) {
                icon = item.getIconName();
            }
        }

        // 0x20 is only set by a full rebind, so listeners are attached once
        if ((dirtyFlags & 0x20L) != 0) {
            container.setOnClickListener(firstClickListener);
            label4.setOnClickListener(thirdClickListener);
            // label3 and label4 get both a click listener and a strike-through, and only on a full
            // rebind.
            BindingAdapters.setStrikeThrough(label4, true);
            label3.setOnClickListener(secondClickListener);
            BindingAdapters.setStrikeThrough(label3, true);
        }

        if ((dirtyFlags & 0x21L) != 0) {
            container.setVisibility(visibility);
        }

        if ((dirtyFlags & 0x2dL) != 0) {
            TextViewBindingAdapter.setText(label1, title);
        }

        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(label5, icon);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        // Accepts no variable id, so every call returns false and nothing is stored.
        return variableSet;
    }
}
