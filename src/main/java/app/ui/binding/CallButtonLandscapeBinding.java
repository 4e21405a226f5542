/*
 * Binds a single MaterialButton so that a tap calls invokeCallRiderClick on the current stop item
 * with the current stop selection. The two setters store their variables and set dirty bits.
 * executeBindings tests only the full-bind bit, which attaches the click listener after
 * invalidateAll. The listener reads both fields at tap time, so later setter calls take effect
 * without any view update.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dismissal.StopActionHandler;
import via.driver.v2.stops.StopTask;

/**
 * The root view is the button itself: slot 0 of one.
 */
public class CallButtonLandscapeBinding extends StopButtonBinding implements callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Created in the constructor before invalidateAll, so the first full bind has a listener to
     * attach.
     */
    private final View.OnClickListener mActionClickListener;

    public CallButtonLandscapeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CallButtonLandscapeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[0]
            );
        this.actionButton.setTag(null);
        setRootTag(root);
        // onClick ignores the source id, since this is the only listener.
        mActionClickListener = new callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: bit 0x4 alone marks a full bind, and it is the
                // only bit executeBindings tests.
                mDirtyFlags = 0x4L;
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
        // The superclass was given zero observed fields, so no field change ever requests a
        // rebind.
        return false;
    }

    @Override
    public void setStopItem(StopActionHandler StopItem) {
        this.stopItem = StopItem;
        synchronized(this) {
            // Bit 0x1 is never tested in executeBindings. It only keeps hasPendingBindings true
            // until the next pass clears it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setStopSelection(StopTask.VelveRen2 StopSelection) {
        this.stopSelection = StopSelection;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(281);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long __originalDirtyFlags;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a setter call during the pass sets
            // a fresh bit for the next one.
            __originalDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((__originalDirtyFlags & 0x4L) != 0) {
            this.actionButton.setOnClickListener(mActionClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        StopActionHandler stopItem = this.stopItem;
        StopTask.VelveRen2 stopSelection = this.stopSelection;
        // With no stop item a tap does nothing. A null selection is still passed through.
        if (stopItem != null) {
            stopItem.invokeCallRiderClick(stopSelection);
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stopItem
        flag 1 (0x2L): stopSelection
        flag 2 (0x4L): all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (26 == variableId) {
            setStopItem((StopActionHandler) variable);
        }
        else if (281 == variableId) {
            setStopSelection((StopTask.VelveRen2) variable);
        }
        else {
            // Any id other than 26 or 281 is not handled here, and false is returned.
            variableSet = false;
        }
        return variableSet;
    }
}
