/*
 * Binds a stop action layout with primary and secondary buttons, an image and a title, and sends
 * both button clicks to the stops view model as end-break dialog results. setStopItem and
 * setStopsViewModel can be called directly or through setVariable with ids 281 and 300. They store
 * the value, mark bits 0x2 and 0x1 and request a rebind. executeBindings acts only on the
 * invalidate-all bit 0x4, where it attaches the click listeners. onClick reads the view model and
 * stop item when the click happens, so later changes to them take effect without reattaching
 * anything.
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

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import callback.ClickHandler;
import via.driver.v2.stops.SingleStopPointViewModel;
import via.driver.v2.stops.StopTask;

public class StopActionBinding extends StopDetailsBinding6 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The image goes to slot 3 and the title to slot 4. The buttons in slots 1 and 2 have no entry
     * here, and their tags are cleared after mapping.
     */
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;
    /**
     * Each callback wraps this binding together with the source id that onClick switches on.
     * mCallback4 carries 1 and is set on the primary button; mCallback3 carries 2 and is set on
     * the secondary button.
     */
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.stopImageId, 3);
        sViewsWithIds.put(ResourceIds.stopTitleId, 4);
    }

    public StopActionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StopActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialButton) bindings[1]
            , (ImageView) bindings[3]
            , (MaterialButton) bindings[2]
            , (TextView) bindings[4]
            );
        this.buttonPrimary.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.buttonSecondary.setTag(null);
        setRootTag(root);
        mCallback3 = new ClickHandler(this, 2);
        mCallback4 = new ClickHandler(this, 1);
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
                // Bit 0x4 is the only flag that executeBindings checks, so only this call causes
                // the listeners to be attached.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setStopItem(StopTask.BreakTask2 value) {
        this.stopItem = value;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(281);
        super.requestRebind();
    }

    @Override
    public void setStopsViewModel(SingleStopPointViewModel value) {
        this.stopsViewModel = value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    // source 1 is the primary button, source 2 the secondary one
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                SingleStopPointViewModel stopsViewModel = this.stopsViewModel;
                StopTask.BreakTask2 stopItem = this.stopItem;
                // With a null view model the click does nothing; a null stop item is passed on as
                // it is.
                if (stopsViewModel != null) {
                    // The primary button reports false as the dialog result, and case 2 below
                    // reports true for the secondary button.
                    stopsViewModel.onEndBreakDialogResult(false, stopItem);
                }
                break;
            }
            case 2: {
                SingleStopPointViewModel stopsViewModel = this.stopsViewModel;
                StopTask.BreakTask2 stopItem = this.stopItem;
                if (stopsViewModel != null) {
                    stopsViewModel.onEndBreakDialogResult(true, stopItem);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners are set only when bit 0x4 is dirty, which comes from invalidateAll and
        // never from the variable setters. Because onClick reads the fields itself, a changed stop
        // item or view model needs no new listeners.
        if ((dirtyFlags & 0x4L) != 0) {
            this.buttonPrimary.setOnClickListener(this.mCallback4);
            this.buttonSecondary.setOnClickListener(this.mCallback3);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The ids match those that the two setters pass to notifyPropertyChanged. Any other id
        // returns false and leaves the binding unchanged.
        if (281 == variableId) {
            setStopItem((StopTask.BreakTask2) variable);
        }
        else if (300 == variableId) {
            setStopsViewModel((SingleStopPointViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
