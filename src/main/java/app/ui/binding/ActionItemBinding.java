/*
 * Binds one city row: the label shows the city name, the icon shows only for the chosen city, and
 * a click on the whole row hands the row's CityUiData to the CityClickListener. Setters store the
 * new value, set a dirty bit and request a rebind. executeBindings later takes the bits and clears
 * them under the lock, then writes only the views those bits cover. Bit 1 is the item state, bit 2
 * the action, and bit 4 a full refresh set by invalidateAll.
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
import app.zenvatra.CityClickListener;
import app.zenvatra.CityUiData;

public class ActionItemBinding extends ItemBinding implements ClickHandler.Listener {

    /**
     * Both stay null because this layout has no included layouts and no extra views looked up by
     * id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with the
     * single full-refresh bit 4.
     */
    private long mDirtyFlags = -1;

    public ActionItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 3-slot array. Slot 0 is the root ConstraintLayout, slot 1 the label
        // TextView and slot 2 the icon ImageView, in the order the casts in the private
        // constructor expect.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing here is observed, so no field-change callbacks
        // ever mark this binding dirty.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
        );
        this.icon.setTag(null);
        this.label.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickHandler(this, 1);
        // Called last, after the views and mCallback exist, so the first executeBindings sets the
        // text, the icon and the click listener together.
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
            // Assigns rather than ORs. Bit 4 alone is enough for a full rebind because both masks
            // tested in executeBindings, 5 and 4, include it.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change arrives through the setters, so this never
        // requests a rebind.
        return false;
    }

    @Override
    public void setItemState(CityUiData ItemState) {
        this.mItemState = ItemState;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // 24 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setItemAction(CityClickListener ItemAction) {
        // The action is never read in executeBindings. onClick reads this field at click time, so
        // a new listener takes effect on the next click even before any rebind runs.
        this.mItemAction = ItemAction;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(194);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under one lock, so a setter running during the bind
            // sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CityUiData itemState = this.mItemState;

        // Mask 5 is item state (1) or full refresh (4). For example, after only setItemAction the
        // flags are 2, and 2 & 5 = 0, so the label and icon keep their current values.
        long dirtyFlagsForItemState = dirtyFlags & 5;
        String labelLabel = null;
        int iconViewVISIBLEGONE = 0;
        boolean itemStateIsChosen = false;
        if (dirtyFlagsForItemState != 0) {
            // A null item leaves the label text null and the row not chosen, so the icon is hidden
            // and the text is not bold.
            if (itemState != null) {
                labelLabel = itemState.getCityName();
                itemStateIsChosen = itemState.isChosen();
            }
            if (dirtyFlagsForItemState != 0) {
                if (itemStateIsChosen) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so the icon takes no space unless the city
            // is chosen.
            iconViewVISIBLEGONE = itemStateIsChosen ? 0 : 8;
        }
        if ((dirtyFlags & 5) != 0) {
            this.icon.setVisibility(iconViewVISIBLEGONE);
            TextViewBindingAdapter.setText(this.label, labelLabel);
            BindingAdapters.setBoldStyle(this.label, itemStateIsChosen);
        }
        // The row listener is attached only on a full refresh because mCallback never changes
        // after construction.
        if ((dirtyFlags & 4) != 0) {
            this.rootLayout.setOnClickListener(mCallback);
        }
    }

    /**
     * Built in the constructor with this binding as its listener and id 1, and attached to the
     * root layout on a full refresh.
     */
    private final View.OnClickListener mCallback;

    @Override
    public final void onClick(int onClickEvent, View clickHandler_view) {
        CityUiData itemState = this.mItemState;
        CityClickListener itemAction = this.mItemAction;
        // With no action set the click is dropped. A null item state is still passed through as
        // is.
        if (itemAction != null) {
            itemAction.selectCity(itemState);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false, telling the caller the variable does not belong to this
        // layout.
        if (24 == variableId) {
            setItemState((CityUiData) variable);
        }
        else if (194 == variableId) {
            setItemAction((CityClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
