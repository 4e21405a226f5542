/*
 * Binds a plate row to a PlatesData item and a TripDetailsEventsListener. The item's plate number
 * becomes the title text and the container's content description, and a click on the container
 * reports the item to the listener. Setters mark bit 2 for the item and bit 1 for the listener,
 * and invalidateAll sets bit 4. executeBindings rewrites the text only for bit 2 or 4 and attaches
 * the click listener only on a full rebind. The listener itself is read at click time.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import app.res.ResourceIds;
import via.driver.v2.tripDetails.TripDetailsEventsListener;
import via.driver.v2.tripDetails.TripDetailsItem.PlatesData;

public class TripDetailsBinding3 extends TripDetailsItemBinding3 implements ClickHandler.Listener {
    /**
     * Built once in the constructor with this object as listener and callback id 1, and set as the
     * container's click listener on a full rebind.
     */
    private final View.OnClickListener clickCallback;
    private long mDirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.plate_item_divider, 2);
    }

    public TripDetailsBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TripDetailsBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[2], (LinearLayout) bindings[0], (TextView) bindings[1]);
        this.container.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        this.clickCallback = new ClickHandler(this, 1);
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
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponent) {
        return false;
    }

    @Override
    public void setTripDetailsHandler(PlatesData tripDetailsHandler) {
        this.tripDetailsHandler = tripDetailsHandler;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(228);
        super.requestRebind();
    }

    @Override
    public void setStopHandler(TripDetailsEventsListener stopHandler) {
        this.stopHandler = stopHandler;
        synchronized (this) {
            // Bit 1 matches neither mask 6 nor mask 4, so a new listener causes no view writes;
            // onClick picks it up on the next click.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(230);
        super.requestRebind();
    }

    @Override
    public final void onClick(int callbackId, View arg0) {
        // Both fields are read at click time, so the latest setter values apply. With no listener
        // the click is ignored, and a null item is passed to the listener unchanged.
        TripDetailsEventsListener handler = this.stopHandler;
        PlatesData data = this.tripDetailsHandler;
        if (handler != null) {
            handler.notifyPlateChosen(data);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PlatesData tripDetailsHandler = this.tripDetailsHandler;

        String plateNumber = null;

        // Mask 6 is item or full rebind. For example, setTripDetailsHandler leaves bit 2, so 2 & 6
        // is nonzero and the item's plate number is written; with a null item the text and
        // description are both set to null.
        if ((dirtyFlags & 6) != 0 && tripDetailsHandler != null) {
            plateNumber = tripDetailsHandler.getPlateNumber();
        }
        if ((dirtyFlags & 6) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.container.setContentDescription(plateNumber);
            }
            TextViewBindingAdapter.setText(this.titleView, plateNumber);
        }
        // Only the full-rebind bit reaches this, so the click listener is attached after
        // invalidateAll and not on every item change.
        if ((dirtyFlags & 4) != 0) {
            this.container.setOnClickListener(this.clickCallback);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (228 == variableId) {
            setTripDetailsHandler((PlatesData) variable);
        }
        else if (230 == variableId) {
            setStopHandler((TripDetailsEventsListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
