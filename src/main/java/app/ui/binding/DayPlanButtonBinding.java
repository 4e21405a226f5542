/*
 * Binds a layout with one action button to two variables: a trip-state object whose button flag
 * enables or disables the button, and a callbacks object that receives the button's clicks.
 * Setters mark bit 0x1 for the item and 0x2 for the trip state and request a rebind, invalidateAll
 * sets 0x4, and executeBindings applies only what those bits reach.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import app.dayplan2.DayPlanCallbacks;
import via.driver.R;
import via.driver.v2.dayplan.DayPlanUiData;

public class DayPlanButtonBinding extends DayPlanItemBinding8 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Icon, title and message views are only looked up by id into slots 2 to 4; no value is bound
     * to them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.day_plan_icon, 2);
        sViewsWithIds.put(R.id.day_plan_title, 3);
        sViewsWithIds.put(R.id.day_plan_message, 4);
    }
    private final ConstraintLayout mboundView0;
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Bits are 0x1 item, 0x2 trip state and 0x4 full invalidation, always changed inside
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public DayPlanButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DayPlanButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L;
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
    public void setItem(@Nullable DayPlanCallbacks Item) {
        // The item is read only on click, and 0x1 lies outside both masks in executeBindings, so
        // setting it changes no view.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(194);
        super.requestRebind();
    }

    @Override
    public void setTripState(@Nullable DayPlanUiData.DayPlanErrorUiData TripState) {
        this.mTripState = TripState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(296);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation (local field count 0), so changes inside the
        // trip-state object reach the button only when setTripState is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DayPlanUiData.DayPlanErrorUiData tripState = mTripState;
        boolean tripStateButtonEnabled = false;

        // 0x6 covers a new trip state or a full invalidation; a null trip state leaves the button
        // disabled.
        if ((dirtyFlags & 0x6L) != 0) {
                if (tripState != null) {
                    // read tripState.buttonEnabled
                    tripStateButtonEnabled = tripState.isButtonEnabled();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.actionButton.setEnabled(tripStateButtonEnabled);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on full invalidation; it stays valid because onClick reads mItem on
            // each click.
            this.actionButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is not checked since the only ClickHandler has id 1; a null item drops the
        // click.
        DayPlanCallbacks item = mItem;
        if (item != null) {
            item.invokeTryAgain();
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts only the two ids that the setters also pass to notifyPropertyChanged and returns
        // false for any other.
        boolean variableSet = true;
        if (194 == variableId) {
            setItem((DayPlanCallbacks) variable);
        }
        else if (296 == variableId) {
            setTripState((DayPlanUiData.DayPlanErrorUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
