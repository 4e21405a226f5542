/*
 * Shows an included error layout only while the view model's shift error is true and loading is
 * false. Setters and LiveData callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, re-reads the LiveData values it needs and
 * sets the container's visibility. It then runs the included binding's own pending work.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.res.LayoutRes;
import via.driver.v2.carrental.CarRentalViewModel;

public class CarRentalBinding17 extends CarRentalBinding15 {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsToIndex;

    static {
        // There is one include, inside the view at index 0, and its binding lands at index 1 of
        // the mapped elements; no view needs an id lookup, so the id map stays null.
        includedLayouts = new ViewDataBinding.IncludedLayouts(2);
        includedLayouts.setIncludes(0, new String[]{"active_rental_shift_error_layout_content"},
                new int[]{1}, new int[]{LayoutRes.active_rental_shift_error_layout_content});
        viewIdsToIndex = null;
    }

    private final CarRentalSummaryBinding errorLayoutBinding;
    /**
     * Bit 1 marks the error LiveData as changed, 2 the loading LiveData, 4 a new view model and 8
     * a full invalidation, so 15 covers all four. Bits 64 and 128 are set only on the local copy
     * in executeBindings, to record whether the error value was false or true.
     */
    private long mDirtyFlags = -1L;

    public CarRentalBinding17(DataBindingComponent bindingComponent, View[] rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 2, includedLayouts, viewIdsToIndex));
    }

    private boolean onChangeModelLoading(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeModelError(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // The included error layout keeps its own dirty state, so its pending work counts here as
        // well.
        if (errorLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Resets to the full-invalidation bit alone and also invalidates the included binding, so both
     * redraw on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        errorLayoutBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Local field 0 is the error LiveData and 1 the loading LiveData, matching the ids passed to
     * updateLiveDataRegistration; a fieldId other than 0 is ignored and reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelError((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeModelLoading((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the LiveData observers of the included binding follow the same
        // lifecycle.
        this.errorLayoutBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(CarRentalViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CarRentalViewModel viewModel = this.viewModel;
        boolean modelError = false;
        boolean modelLoading = false;
        if ((dirtyFlags & 15L) != 0L) {
            LiveData<Boolean> modelErrorLiveData = viewModel != null ? viewModel.getShiftError() : null;
            updateLiveDataRegistration(0, modelErrorLiveData);
            modelError = ViewDataBinding.safeUnbox(modelErrorLiveData != null ? modelErrorLiveData.getValue() : null);
            if ((dirtyFlags & 15L) != 0L) {
                dirtyFlags = modelError ? (dirtyFlags | 128L) : (dirtyFlags | 64L);
            }
        }
        // The second value is only observed while the first one is set
        if ((dirtyFlags & 128L) != 0L) {
            LiveData<Boolean> modelLoadingLiveData = viewModel != null ? viewModel.getLoading() : null;
            updateLiveDataRegistration(1, modelLoadingLiveData);
            modelLoading = !ViewDataBinding.safeUnbox(modelLoadingLiveData != null ? modelLoadingLiveData.getValue() : null);
        }
        // Example: error true and loading false make modelLoading true, which gives VISIBLE. If
        // error is false, the loading read is skipped and modelLoading stays false, which gives
        // GONE.
        boolean visible = (dirtyFlags & 15L) != 0L && modelError && modelLoading;
        int layoutVisibility = visible ? View.VISIBLE : View.GONE;
        if ((dirtyFlags & 15L) != 0L) {
            this.layout.setVisibility(layoutVisibility);
        }
        // Runs after this binding's own views are set, so the included layout is refreshed in the
        // same pass.
        ViewDataBinding.executeBindingsOn(errorLayoutBinding);
    }

    /**
     * 2 is the number of observable local fields. Element 0 is the ConstraintLayout and element 1
     * the included binding.
     */
    private CarRentalBinding17(DataBindingComponent bindingComponent, View[] rootView, Object[] elements) {
        super(bindingComponent, rootView[0], 2, (ConstraintLayout) elements[0]);
        this.errorLayoutBinding = (CarRentalSummaryBinding) elements[1];
        setContainedBinding(errorLayoutBinding);
        this.layout.setTag(null);
        setRootTag(rootView);
        // Comes last, so the first executeBindings sees every view and the contained binding.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 300 is the view model's variable id, the same one setViewModel sends through
        // notifyPropertyChanged; any other id is reported as not set.
        if (300 == variableId) {
            setViewModel((CarRentalViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
