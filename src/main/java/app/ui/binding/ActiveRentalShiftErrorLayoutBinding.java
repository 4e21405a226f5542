package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a layout with several roots. The layout is visible only when inspectionReadyState is true
 * and dayPlanState is not true. It also carries the error layout include.
 */
public class ActiveRentalShiftErrorLayoutBinding extends CarRentalBinding15  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the constraint layout and slot 1 is the included error layout.
        sIncludes =
            new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"active_rental_shift_error_layout_content"},
            new int[] {1},
            new int[] {app.res.LayoutRes.active_rental_shift_error_layout_content});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final app.ui.binding.CarRentalSummaryBinding includedErrorLayout;

    public ActiveRentalShiftErrorLayoutBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Maps the bindings across all the roots at once.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    private ActiveRentalShiftErrorLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the base root. Two observable fields: 0 is inspectionReadyState and 1
        // is dayPlanState.
        super(bindingComponent, roots[0], 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.includedErrorLayout = (app.ui.binding.CarRentalSummaryBinding) bindings[1];
        setContainedBinding(this.includedErrorLayout);
        this.layout.setTag(null);
        // Tags every root, not only the first one.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside the 0xf mask, so a full rebind reevaluates visibility.
                mDirtyFlags = 0x8L;
        }
        // The include is invalidated too, so its views refresh in the same rebind.
        includedErrorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the include counts as pending here.
        if (includedErrorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable via.driver.v2.carrental.CarRentalViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include needs the same owner, or its LiveData is not observed.
        includedErrorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The case numbers match the indices passed to updateLiveDataRegistration.
                return onChangeViewModelLoadingState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelErrorState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoadingState(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorState(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelErrorState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoadingState = null;
        java.lang.Boolean viewModelLoadingStateGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingStateGetValue = false;
        via.driver.v2.carrental.CarRentalViewModel viewModel = this.viewModel;

        // 0xf means either state changed, the view model changed, or a full rebind is due.
        if ((dirtyFlags & 0xfL) != 0) {

                        // read viewModel.inspectionReadyState
                        viewModelLoadingState = viewModel != null ? viewModel.isInspectionReady() : null;
                    // LiveData is only observed once a lifecycle owner is set. A null view model
                    // drops the registration.
                    updateLiveDataRegistration(0, viewModelLoadingState);


                        if (viewModelLoadingState != null) {
                            // read viewModel.inspectionReadyState.getValue()
                            viewModelLoadingStateGetValue = viewModelLoadingState.getValue();
                        }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.inspectionReadyState.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingStateGetValue);
                // 0x80 marks ready as true. Only that branch goes on to read dayPlanState.
                if((dirtyFlags & 0xfL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingStateGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
        }

        java.lang.Boolean viewModelErrorStateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelErrorState = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelErrorStateGetValue = false;
        boolean viewModelLoadingStateAndNotErrorState = false;
        int viewModelLoadingStateAndNotErrorStateViewVISIBLEViewGONE = 0;
        // When ready is false, dayPlanState is neither read nor registered again. Its registration
        // stays as it was, and the AND below gives false regardless.
        if ((dirtyFlags & 0x80L) != 0) {

                if (viewModel != null) {
                    // read viewModel.dayPlanState
                    viewModelErrorState = viewModel.getShowLoadingUi();
                }
            updateLiveDataRegistration(1, viewModelErrorState);


                if (viewModelErrorState != null) {
                    // read viewModel.dayPlanState.getValue()
                    viewModelErrorStateGetValue = viewModelErrorState.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dayPlanState.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelErrorStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelErrorStateGetValue);
        }
        // Null values unbox to false. ready true with day plan null gives VISIBLE, ready true with
        // day plan true gives GONE, and ready false or null gives GONE.
        if ((dirtyFlags & 0xfL) != 0) {

                // read inspectionReadyState ? !dayPlanState : false
                viewModelLoadingStateAndNotErrorState = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingStateGetValue) ? (!androidxDatabindingViewDataBindingSafeUnboxViewModelErrorStateGetValue) : (false));
            // Bits 0x10 and 0x20 are set only on the local copy.
            if((dirtyFlags & 0xfL) != 0) {
                if(viewModelLoadingStateAndNotErrorState) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read (inspectionReadyState ? !dayPlanState : false) ? View.VISIBLE : View.GONE
                viewModelLoadingStateAndNotErrorStateViewVISIBLEViewGONE = ((viewModelLoadingStateAndNotErrorState) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The visibility is written on every pass that touches 0xf, even when its value did not
        // change.
        if ((dirtyFlags & 0xfL) != 0) {
            this.layout.setVisibility(viewModelLoadingStateAndNotErrorStateViewVISIBLEViewGONE);
        }
        // Runs the include's pending bindings on every pass, whatever bits are set here.
        executeBindingsOn(includedErrorLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.inspectionReadyState
        flag 1 (0x2L): viewModel.dayPlanState
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): inspectionReadyState ? !dayPlanState : false
        flag 5 (0x20L): inspectionReadyState ? !dayPlanState : false
        flag 6 (0x40L): safeUnbox(viewModel.inspectionReadyState.getValue())
        flag 7 (0x80L): safeUnbox(viewModel.inspectionReadyState.getValue())
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((via.driver.v2.carrental.CarRentalViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
