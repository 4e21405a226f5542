/*
 * Binds a screen whose root constraint layout includes a stop timer loading layout. It feeds that
 * layout a fixed loading message and the UI state from the view model's loading LiveData. Setters
 * and change callbacks OR bits into dirtyFlags under the binding's lock. executeBindings() takes
 * and clears those bits, uses the masks to decide which values to refresh, pushes them into the
 * included binding and flushes it at once. invalidateAll() cascades to the included binding, and
 * setLifecycleOwner() hands the same owner down to it.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutRes;
import app.res.ResourceIds2;
import app.stoptimer.StopTimerUiData;
import via.driver.v2.switchShift.AutoSwitchShiftViewModel;

public class AutoSwitchShiftBinding4 extends AutoSwitchShiftBinding2 {

    /**
     * There are two binding slots: slot 1 holds the included stop timer layout placed under the
     * view at slot 0. VIEWS_WITH_IDS stays null because no other view is looked up by id.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        String[] includeLayoutNames = {"stop_timer_layout"};
        int[] includeLayoutIds = {1};
        int[] includeLayoutVariables = new int[1];
        includeLayoutVariables[0] = LayoutRes.stop_timer_layout;
        INCLUDED_LAYOUTS.setIncludes(0, includeLayoutNames, includeLayoutIds, includeLayoutVariables);
        VIEWS_WITH_IDS = null;
    }

    public AutoSwitchShiftBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root into a two-entry array, which the private constructor unpacks
        // by index.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    private AutoSwitchShiftBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root container and index 1 the included stop timer binding; the other two
        // super parameters get null.
        super(bindingComponent, root, 2
                , null
                , (ConstraintLayout) bindings[0]
                , null
                , (LoadingStateBinding2) bindings[1]
        );
        this.container.setTag(null);
        // Links the included binding to this one as its container.
        setContainedBinding(this.loadingState);
        setRootTag(root);
        // Queues the first full bind, so hasPendingBindings() reports true until it runs.
        invalidateAll();
    }

    /**
     * Bit 0x1 marks a stop timer change. No mask in executeBindings() tests it, so it only makes hasPendingBindings() report
     * pending work.
     */
    private boolean onChangeStopTimerLayout(LoadingStateBinding2 stopTimerLayout, int gen_newValue) {
        // Only field id 0 marks the binding dirty; any other id returns false, telling the caller
        // nothing changed.
        if (gen_newValue == 0) {
            synchronized (this) {

                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 marks a new LiveData value and is part of the 0xe mask in executeBindings().
     */
    private boolean onChangeViewModelLoadingLiveData(androidx.lifecycle.LiveData<StopTimerUiData> viewModelLoadingLiveData, int gen_newValue) {
        if (gen_newValue == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included stop timer layout, and 1 is the loading LiveData
        // registered in executeBindings(); unknown ids report no change.
        switch (localFieldId) {
            case 0:
                return onChangeStopTimerLayout((LoadingStateBinding2) object, fieldId);
            case 1:
                return onChangeViewModelLoadingLiveData((androidx.lifecycle.LiveData<StopTimerUiData>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the lock first, then the included binding, so pending work in
        // either counts.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (loadingState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 meets both masks in executeBindings() (0x8 and 0xe), so pending bits need not be kept.
            dirtyFlags = 0x8L;
        }
        // Invalidating the child too makes its own bindings run again when executeBindingsOn
        // flushes it.
        loadingState.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycle_owner) {
        // The included binding gets the same owner, so any LiveData it binds is observed with that
        // owner too.
        super.setLifecycleOwner(lifecycle_owner);
        this.loadingState.setLifecycleOwner(lifecycle_owner);
    }

    @Override
    public void setViewModel(AutoSwitchShiftViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 falls in the 0xe mask only, so a new view model reloads the LiveData and UI
            // state but leaves the loading flag and message alone: 0x4 & 0xe is 0x4, while 0x4 &
            // 0x8 is 0.
            dirtyFlags |= 0x4L;
        }
        // Id 300 is the same variable id that setVariable() routes here.
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives while bindings run sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AutoSwitchShiftViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<StopTimerUiData> viewModelLoadingLiveData = null;
        StopTimerUiData viewModelLoadingLiveDataGetValue = null;
        // 0xe is 0x2 | 0x4 | 0x8, so a LiveData change, a new view model or a full invalidate all
        // lead here.
        if ((dirtyFlags & 0xeL) != 0) {

            if (viewModel != null) {
                viewModelLoadingLiveData = viewModel.getLoadingLiveData();
            }
            // Called even when there is no view model, so slot 1 follows whichever LiveData the
            // current view model gives; later values come back through onFieldChange case 1.
            updateLiveDataRegistration(1, viewModelLoadingLiveData);

            if (viewModelLoadingLiveData != null) {
                // read viewModel.loadingLiveData.getValue()
                viewModelLoadingLiveDataGetValue = viewModelLoadingLiveData.getValue();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only a full invalidate (0x8) sets the fixed loading flag and message, so they are
            // written once per invalidateAll().
            this.loadingState.setLoading(Boolean.TRUE);
            this.loadingState.setMessage(getRoot().getResources().getString(ResourceIds2.auto_switch_shift_message));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Gets the LiveData value read above, or null when there is no view model or no
            // LiveData.
            this.loadingState.setUiState(viewModelLoadingLiveDataGetValue);
        }
        // Flushes the included binding now, so the values just set reach its views in this same
        // pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(loadingState);
    }

    // dirty flag
    private long dirtyFlags = -1;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 300 is rejected with false, and the variable is ignored.
        if (300 == variableId) {
            setViewModel((AutoSwitchShiftViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
