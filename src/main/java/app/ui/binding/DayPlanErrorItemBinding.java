package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.dayplan2.DayPlanCallbacks;
import callback.ClickHandler;
import app.res.ResourceIds;
import via.driver.v2.dayplan.DayPlanUiData;

/**
 * Binds the day-plan error item: a retry button wired to DayPlanCallbacks and enabled by the error
 * state. Dirty bits: 0x1 item, 0x2 trip state, 0x4 full rebind.
 */
public class DayPlanErrorItemBinding extends DayPlanItemBinding8 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags;

    public DayPlanErrorItemBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, DayPlanErrorItemBinding.sIncludes, DayPlanErrorItemBinding.sViewsWithIds));
    }

    private DayPlanErrorItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // There are zero observed fields, so onFieldChange never has anything to react to. Slot 0
        // is the root, slot 1 the action button, and slots 2–4 the error image, title and message
        // mapped by id in the static block.
        super(bindingComponent, root, 0, (ImageView)bindings[2], (TextView)bindings[4], (TextView)bindings[3], (MaterialButton)bindings[1]);
        this.mDirtyFlags = -1L;
        (this.rootLayout = (ConstraintLayout)bindings[0]).setTag(null);
        this.actionButton.setTag(null);
        this.setRootTag(root);
        this.mCallback1 = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object variable, final int localFieldId2) {
        return false;
    }

    @Override
    public void setItem(final DayPlanCallbacks item) {
        // No view reads the item, so its bit causes no view update in executeBindings(). The click handler reads
        // the current item when tapped.
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(194);
        super.requestRebind();
    }

    @Override
    public void setTripState(final DayPlanUiData.DayPlanErrorUiData tripState) {
        this.mTripState = tripState;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(296);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int n, final View view) {
        // There is only one callback (id 1), so the id is not checked. A tap with no item set does
        // nothing.
        final DayPlanCallbacks item = this.mItem;
        if (item != null) {
            item.invokeTryAgain();
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final DayPlanUiData.DayPlanErrorUiData tripState = this.mTripState;
        boolean buttonEnabled = false;
        // A null trip state leaves the button disabled.
        if ((mDirtyFlags & 0x6L) != 0x0L && tripState != null) {
            buttonEnabled = tripState.isButtonEnabled();
        }
        if ((mDirtyFlags & 0x6L) != 0x0L) {
            this.actionButton.setEnabled(buttonEnabled);
        }
        if ((mDirtyFlags & 0x4L) != 0x0L) {
            // The listener is attached only on the full-rebind pass.
            this.actionButton.setOnClickListener(this.mCallback1);
        }
    }

    static {
        // Static initializers run in source order before any instance exists. Placing this block
        // after the methods still fills the map before mapBindings reads it.
        sViewsWithIds = new SparseIntArray();
        DayPlanErrorItemBinding.sViewsWithIds.put(ResourceIds.errorImage, 2);
        DayPlanErrorItemBinding.sViewsWithIds.put(ResourceIds.errorTitle, 3);
        DayPlanErrorItemBinding.sViewsWithIds.put(ResourceIds.errorMessage, 4);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
