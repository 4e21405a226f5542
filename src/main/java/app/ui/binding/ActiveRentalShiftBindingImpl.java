/*
 * Drives a loading-state layout from a DayPlanLoadingAnimationVisibilityData view model. The root
 * layout is shown or hidden from isVisible(). The label shows the loading tip as a string resource
 * id and is visible only when hasLoadingTip() is true. setViewModel and invalidateAll set bits in
 * mDirtyFlags and request a rebind, and executeBindings later takes and clears those bits to push
 * the values to the views. The two shimmer placeholders are wrapped as ShimmerItemBindings but get
 * no data here. mDirtyFlags is shared between setters and the binding pass and is guarded by
 * synchronized(this).
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class ActiveRentalShiftBindingImpl extends DayPlanLoadingLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the two shimmer views to slots 2 and 3 of the bindings array. The constructor reads
        // slot 0 as the root layout and slot 1 as the label.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.first_shimmer_item, 2);
        sViewsWithIds.put(ResourceIds.second_shimmer_item, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActiveRentalShiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array with the views found under root. sIncludes is null, so
        // no include layouts are declared here, and the private constructor wraps slots 2 and 3
        // itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActiveRentalShiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 0 means no observable is registered, which is why onFieldChange always
        // returns false. A null slot 2 or 3 yields a null shimmer binding rather than a failure.
        super(bindingComponent, root, 0
            , (bindings[2] != null) ? app.ui.binding.ShimmerItemBinding.bind((android.view.View) bindings[2]) : null
            , (bindings[3] != null) ? app.ui.binding.ShimmerItemBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the root layout and label. setRootTag then tags the root view with
        // this binding.
        this.rootLayout.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first binding pass runs even without a view model. With viewModel
        // null, the root and label both become GONE and the label text is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the initial all-ones value with just 0x2, which lies
                // inside the 0x3 mask that executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.dayplan2.DayPlanLoadingAnimationVisibilityData ViewModel) {
        // The field is written before the dirty bit, so the pass that the bit triggers reads the
        // new model. Property id 37 is the same id that setVariable matches.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside the view model is observed, so changes to its values show only after
        // setViewModel or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a setter that runs during this pass sets
        // a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.dayplan2.DayPlanLoadingAnimationVisibilityData viewModel = this.viewModel;
        boolean viewModelHasLoadingTip = false;
        boolean viewModelVisibilityDataIsVisible = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingTip = 0;
        java.lang.Integer viewModelLoadingTip = null;
        int viewModelHasLoadingTipViewVISIBLEViewGONE = 0;
        int viewModelVisibilityDataIsVisibleViewVISIBLEViewGONE = 0;

        // Mask 0x3 covers a new view model (0x1) and invalidateAll (0x2). Either one re-reads all
        // three values together.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.hasLoadingTip
                    viewModelHasLoadingTip = viewModel.hasLoadingTip();
                    // read viewModel.isVisible()
                    viewModelVisibilityDataIsVisible = viewModel.isVisible();
                    // read viewModel.loadingTip
                    viewModelLoadingTip = viewModel.getLoadingTip();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelHasLoadingTip) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelVisibilityDataIsVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read viewModel.hasLoadingTip ? View.VISIBLE : View.GONE
                viewModelHasLoadingTipViewVISIBLEViewGONE = ((viewModelHasLoadingTip) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.isVisible() ? View.VISIBLE : View.GONE
                viewModelVisibilityDataIsVisibleViewVISIBLEViewGONE = ((viewModelVisibilityDataIsVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loadingTip)
            androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingTip = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingTip);
        }
        // Example: hasLoadingTip true and loadingTip null leaves the label VISIBLE with null text.
        // hasLoadingTip false hides the label whatever the tip is.
        if ((dirtyFlags & 0x3L) != 0) {
            this.rootLayout.setVisibility(viewModelVisibilityDataIsVisibleViewVISIBLEViewGONE);
            if (viewModelLoadingTip != null) {
                // safeUnbox turns the non-null Integer into an int, and setText(int) treats it as
                // a string resource id.
                this.labelView.setText(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingTip);
            } else {
                this.labelView.setText(null);
            }
            this.labelView.setVisibility(viewModelHasLoadingTipViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.hasLoadingTip ? View.VISIBLE : View.GONE
        flag 3 (0x8L): viewModel.hasLoadingTip ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.isVisible() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.isVisible() ? View.VISIBLE : View.GONE
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 37 returns false, telling the caller this layout has no such variable.
        if (37 == variableId) {
            setViewModel((app.dayplan2.DayPlanLoadingAnimationVisibilityData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
