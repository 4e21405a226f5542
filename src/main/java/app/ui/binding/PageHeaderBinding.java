/*
 * Concrete data binding for a header item that shows a title and subtitle from a PageItem
 * LiveData, sets the root layout's visibility from a Boolean LiveData, and forwards root clicks to
 * the item model. Both LiveData objects come from the single itemModel variable. setItemModel and
 * the two LiveData callbacks only set dirty bits and request a rebind, and executeBindings later
 * recomputes only the bindings whose masks overlap those bits.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import callback.ClickHandler;
import comments.CommentsOnShiftViewModel;
import comments.PageItem;
import app.res.ResourceIds;

public class PageHeaderBinding extends ItemLabelBinding2 implements ClickHandler.Listener {

    // Includes
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Resource ids for two untagged views, placed in slots 3 and 4 of the five-slot binding array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.pageHeaderImage, 3);
        sViewsWithIds.put(ResourceIds.pageHeaderIcon, 4);
    }

    // Indices
    private static final int INDEX_PRIMARY_CONTENT_TEXT = 0;
    /**
     * Slot 0 holds the Boolean flag LiveData and slot 1 the PageItem LiveData, as used by
     * onFieldChange and executeBindings.
     */
    private static final int INDEX_SECONDARY_CONTENT_TEXT = 1;

    // Callbacks
    private final View.OnClickListener mCallback;

    /**
     * Starts with all bits set for a full first pass. 0x1 marks a flag change, 0x2 a PageItem
     * change, 0x4 a new itemModel and 0x8 a full invalidation.
     */
    private long mDirtyFlags = -1;

    public PageHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
   }

    private PageHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observer slots, one for the flag LiveData and one for the PageItem LiveData.
        super(bindingComponent, root, 2
                , (ImageView) bindings[4]
                , (TextView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
                , (ImageView) bindings[3]);

        // Clears the binding tags of the three bound views once their references are held.
        this.subtitleView.setTag(null);
        this.rootLayout.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);

        // Single callback for the root layout; onClick ignores its source id.
        mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    /**
     * PageItem slot: fieldId 0 marks 0x2; other ids return false.
     */
    private boolean onChangeTitleLiveData(LiveData<PageItem> pageItemLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Flag slot: fieldId 0 marks 0x1.
     */
    private boolean onChangeFlagLiveData(LiveData<Boolean> booleanLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending while any bit, including the initial -1, is still set.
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
            // 0x8 alone is enough, since the masks 0xd, 0xe and 0xf all include it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true asks ViewDataBinding for a rebind; an unknown slot returns false.
        switch (localFieldId) {
            case INDEX_PRIMARY_CONTENT_TEXT:
                return onChangeFlagLiveData((LiveData<Boolean>) object, fieldId);
            case INDEX_SECONDARY_CONTENT_TEXT:
                return onChangeTitleLiveData((LiveData<PageItem>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setItemModel(CommentsOnShiftViewModel pageHeaderModel) {
        // 0x4 is in both 0xd and 0xe, so a new model re-reads and re-registers both LiveData
        // objects; 300 matches setVariable.
        this.itemModel = pageHeaderModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        // Reads the field at click time, so a model set after binding still gets the click; with a
        // null model the click does nothing.
        CommentsOnShiftViewModel itemModel = this.itemModel;
        // itemModel != null
        if (itemModel != null) {
            itemModel.onHeaderClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so changes that arrive mid-pass mark the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Defaults apply only when a block is skipped, and each setter below runs under the same
        // mask as the code that computes its value.
        String titleLiveDataTitle = null;
        int flagLiveDataBooleanValueViewVISIBLEViewGONE = 0;
        String titleLiveDataSubtitle = null;
        LiveData<PageItem> titleLiveData;
        LiveData<Boolean> flagLiveData;

        CommentsOnShiftViewModel itemModel = this.itemModel;
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {
                // read itemModel.flagLiveData
                flagLiveData = (itemModel != null) ? itemModel.getFlagLiveData() : null;
                // Re-points observer slot 0 to the model's current flag LiveData, or clears it for
                // a null model. A true value gives View.VISIBLE; false, null or no model gives
                // View.GONE.
                updateLiveDataRegistration(0, flagLiveData);
                // observe flagLiveData.booleanValue()
                boolean flagLiveDataBooleanValue = ViewDataBinding.safeUnbox(flagLiveData != null ? flagLiveData.getValue() : null);
                if ((dirtyFlags & 0xdL) != 0) {
                    dirtyFlags |= flagLiveDataBooleanValue ? 0x20L : 0x10L;
                }
                // show if flagLiveDataBooleanValue
                flagLiveDataBooleanValueViewVISIBLEViewGONE = flagLiveDataBooleanValue ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0xeL) != 0) {
                // read itemModel.titleLiveData
                titleLiveData = (itemModel != null) ? itemModel.getTitleLiveData() : null;
                // Slot 1 now observes the model's current PageItem LiveData.
                updateLiveDataRegistration(1, titleLiveData);
                // observe titleLiveData.getValue()
                PageItem titleLiveDataValue = titleLiveData != null ? titleLiveData.getValue() : null;

                // With a null PageItem or no model, both strings stay null, which clears both text
                // views below.
                if (titleLiveDataValue != null) {
                    titleLiveDataSubtitle = titleLiveDataValue.getSubtitle();
                    titleLiveDataTitle = titleLiveDataValue.getTitle();
                }
            }
        }
        // Runs on invalidation, a new model or a PageItem change.
        if ((dirtyFlags & 0xeL) != 0) {
            // bind subtitleText <-- titleLiveData.getValue().getSubtitle()
            TextViewBindingAdapter.setText(this.subtitleView, /* text: */ titleLiveDataSubtitle);
            // bind titleText <-- titleLiveData.getValue().getTitle()
            TextViewBindingAdapter.setText(this.labelView, /* text: */ titleLiveDataTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // bind rootLayout.visibility <-- show if flagLiveData.booleanValue()
            this.rootLayout.setVisibility(flagLiveDataBooleanValueViewVISIBLEViewGONE);
        }
        // 0x8 comes only from invalidateAll and the initial -1, so the listener is attached on
        // full passes and stays in place between them.
        if ((dirtyFlags & 0x8L) != 0) {
            // bind root.onClick <-- itemModel::onHeaderClick
            this.rootLayout.setOnClickListener(this.mCallback);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 300 is the only id accepted; any other id returns false.
        if (300 == variableId) {
            setItemModel((CommentsOnShiftViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
