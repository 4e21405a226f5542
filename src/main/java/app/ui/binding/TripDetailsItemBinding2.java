/*
 * Binds one trip details row: a clickable container, a label showing the fixed line's name, and a
 * divider. Two variables, a click listener model and the line data, are set through setters that
 * mark bits in mDirtyFlags. executeBindings then refreshes the label when the line data changes
 * and attaches the click listener on a full rebind. A click hands the current line data to the
 * listener model's notifyLineChosen.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import app.res.ResourceIds;
import via.driver.v2.tripDetails.TripDetailsEventsListener;
import via.driver.v2.tripDetails.TripDetailsItem.FixedLineData;

public class TripDetailsItemBinding2 extends TripDetailsItemBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Collects three slots: the root container at 0, the label at 1, and the divider at 2, found
     * by its resource id.
     */
    public TripDetailsItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TripDetailsItemBinding2(DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        // A local field count of 0 means nothing is observed, so onFieldChange has nothing to
        // handle and returns false.
        super(bindingComponent, root, 0,
                (View) bindings[2],
                (LinearLayout) bindings[0],
                (TextView) bindings[1]);
        this.container.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);

        // The single ClickHandler uses source id 1, and onClick does not check the id because
        // there is only one source.
        this.mCallback1 = new ClickHandler(this, 1);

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
            // Bit 4 alone means a full rebind, and both masks in executeBindings include it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Bits are 1 for the item model, 2 for the line data and 4 for a full rebind. The ids given to
     * notifyPropertyChanged, 193 and 65, are the same ids setVariable accepts.
     */
    @Override
    public void setItemModel(@Nullable via.driver.v2.tripDetails.TripDetailsEventsListener ItemModel) {
        this.itemModel = ItemModel;
        synchronized (this) {
            // Bit 1 is in no executeBindings mask, because the listener model is read at click
            // time; setting it alone leaves the views untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(193);
        super.requestRebind();
    }

    @Override
    public void setDetailsModel(@Nullable via.driver.v2.tripDetails.TripDetailsItem.FixedLineData DetailsModel) {
        this.detailsModel = DetailsModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // itemModel
        TripDetailsEventsListener itemModel = this.itemModel;
        // detailsModel
        FixedLineData detailsModel = this.detailsModel;

        // itemModel != null
        boolean javaLangObjectNull = (itemModel) != (null);
        if (javaLangObjectNull) {

            itemModel.notifyLineChosen(detailsModel);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a setter running meanwhile sets fresh bits
        // and requests another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // detailsModel.lineName
        String detailsModelLineName = null;
        // detailsModel
        FixedLineData detailsModel = this.detailsModel;

        // Example: setDetailsModel sets bit 2, and 2 & 0x6 is nonzero, so the label text is
        // updated; setItemModel alone sets bit 1, and 1 & 0x6 is 0, so nothing is refreshed. Null
        // line data shows null text.
        if ((dirtyFlags & 0x6L) != 0) {

            if (detailsModel != null) {
                // detailsModel.lineName
                detailsModelLineName = detailsModel.getLineName();
            }

        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The click listener is attached only on a full rebind.
            this.container.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, detailsModelLineName);
        }
    }

    static {
        // There are no included layouts; only the divider is found by resource id, at slot 2.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.details_item_divider, 2);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than 193 or 65, so callers know the variable was not
        // taken.
        boolean variableSet = true;
        if (193 == variableId) {
            setItemModel((via.driver.v2.tripDetails.TripDetailsEventsListener) variable);
        }
        else if (65 == variableId) {
            setDetailsModel((via.driver.v2.tripDetails.TripDetailsItem.FixedLineData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
