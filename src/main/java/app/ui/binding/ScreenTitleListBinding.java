/*
 * Shows a list screen with an included title bar, switching between a progress bar and a
 * RecyclerView as the view model's loading LiveData changes. setViewModel or a LiveData change
 * sets a dirty bit and requests a rebind. executeBindings snapshots the bits, re-registers the
 * LiveData observer and computes both visibilities and the header callbacks. It then pushes values
 * into the included title binding and runs that binding's work in the same pass. The lifecycle
 * owner is forwarded so both bindings observe with the same owner.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.StringRes;
import ui.plateinput.CloseOnlyCallbacks;
import validator.ValidatorErrorViewModel;

public class ScreenTitleListBinding extends ProgressListBinding3 {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray VIEWS_WITH_IDS;

    private final ConstraintLayout rootLayout;
    private final ToolbarBinding4 screenTitle;

    /**
     * Bit 0x1 is the loading LiveData, 0x2 the view model and 0x4 a full refresh. Mask 7 matches
     * any change, while mask 6 excludes changes that come only from the LiveData.
     */
    private long mDirtyFlags = -1L;

    static {
        // The include found inside the view at index 0 is mapped to binding index 3, which the
        // constructor keeps as the title binding.
        INCLUDES.setIncludes(0, new String[]{"v2_screens_title"}, new int[]{3}, new int[]{LayoutRes.v2_screens_title});
        VIEWS_WITH_IDS = null;
    }

    public ScreenTitleListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title binding also counts as pending here.
        return screenTitle.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        // The child is invalidated too, so a full refresh rebuilds the title as well as this
        // layout.
        screenTitle.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists: the loading LiveData registered in executeBindings. Returning
        // true from its handler is what schedules a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeLoadingState((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadingState(androidx.lifecycle.LiveData<Boolean> loadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        screenTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(ValidatorErrorViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ValidatorErrorViewModel viewModel = this.mViewModel;
        androidx.lifecycle.LiveData<Boolean> loadingState = null;
        int recyclerVisibility2 = 0;
        CloseOnlyCallbacks titleCallbacks = null;
        int progressBarVisibility = 0;

        if ((dirtyFlags & 7) != 0) {

            if (viewModel != null) {
                // read vm.loadingState
                loadingState = viewModel.getLoadingState();
            }
            // Registering on each matching pass keeps the observer attached to the current view
            // model's LiveData after setViewModel swaps the view model.
            updateLiveDataRegistration(0, loadingState);


            boolean loadingStateInverse = false;
            if ((dirtyFlags & 7) != 0) {
                if (viewModel != null) {
                    // read vm.loadingState.value
                    Boolean bool = (loadingState != null) ? loadingState.getValue() : null;
                    // A null view model, null LiveData or null value all unbox to false, so the
                    // list shows and the progress bar hides.
                    loadingStateInverse = ViewDataBinding.safeUnbox(bool);
                }
                if ((dirtyFlags & 7) != 0) {
                    if (loadingStateInverse) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x8L;
                    }
                }


                // read vm.loadingState ? View.VISIBLE : View.GONE
                progressBarVisibility = ((loadingStateInverse) ? (View.VISIBLE) : (View.GONE));
                // read vm.loadingState ? View.GONE : View.VISIBLE
                recyclerVisibility2 = ((loadingStateInverse) ? (View.GONE) : (View.VISIBLE));
            }
            // Header callbacks are reread only when the view model or a full refresh is pending,
            // since a LiveData change alone does not replace the view model.
            if ((dirtyFlags & 6) != 0) {

                if (viewModel != null) {
                    // read vm.headerCallbacks
                    titleCallbacks = viewModel.getHeaderCallbacks();
                }
            }
        }
        if ((dirtyFlags & 7) != 0) {

            this.recyclerView.setVisibility(recyclerVisibility2);
            this.progressBar.setVisibility(progressBarVisibility);
        }
        // Bit 0x4 is set only by invalidateAll, so the fixed title text, visibility and
        // non-loading state are pushed once per full refresh.
        if ((dirtyFlags & 4) != 0) {

            this.screenTitle.setLoading(false);
            android.content.res.Resources res = getRoot().getResources();
            this.screenTitle.setTitle(res.getString(StringRes.list_screen_title));
            this.screenTitle.setVisible(true);
        }
        if ((dirtyFlags & 6) != 0) {

            this.screenTitle.setHeader(titleCallbacks);
        }
        // Runs the child's bindings now, so the values just set on it take effect in this same
        // pass.
        ViewDataBinding.executeBindingsOn(screenTitle);
    }

    private ScreenTitleListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single slot used for the loading LiveData. Bindings 1
        // and 2 become the list and progress views held by the base class.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[1]
                , (ProgressBar) bindings[2]
        );
        this.recyclerView.setTag(null);
        this.screenTitle = (ToolbarBinding4) bindings[3];
        setContainedBinding(this.screenTitle);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 300 matches the id that setViewModel notifies; any other id is reported as not set.
        if (300 == variableId) {
            setViewModel((ValidatorErrorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
