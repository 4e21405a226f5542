/*
 * Binds a task list screen made of a ConstraintLayout root, a RecyclerView and an included title
 * layout whose own binding, mTitleBinding, this class drives. Setting the view model marks bit 0,
 * and invalidateAll marks bit 1 and also invalidates the included binding. executeBindings reads
 * header callbacks and the show-content flag from the model and loads the title string. It pushes
 * them into the included binding and then runs that binding. Lifecycle owner and pending-binding
 * checks are forwarded to the included binding too.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TitleListBinding extends TaskListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 3 matches the 3-slot bindings array: the include sits under slot 0 (the root), its
        // binding takes slot 1, and the recycler is found by id into slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"v2_screens_title"},
            new int[] {1},
            new int[] {app.res.LayoutRes.v2_screens_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.res.ResourceIds.task_recycler, 2);
    }
    @NonNull
    private final ToolbarBinding4 mTitleBinding;
    private  long mDirtyFlags = -1L;

    public TitleListBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TitleListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.container.setTag(null);
        this.mTitleBinding = (ToolbarBinding4) bindings[1];
        // Registers the included binding as contained in this one so its rebinds are coordinated
        // with this binding's.
        setContainedBinding(this.mTitleBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // A full refresh also redoes the title layout's own expressions, not just the values this
        // class sets on it.
        mTitleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending while the included binding has work, even if this binding
        // has none.
        if (mTitleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 300 is the viewModel variable id, the same one passed to notifyPropertyChanged.
        if (300 == variableId) {
            setViewModel((languages.TaskListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable languages.TaskListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0 refreshes the header and loading values only; the title string is tied to bit
            // 1 and is not reloaded.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so anything it observes follows the same
        // lifecycle.
        mTitleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.content.res.Resources viewRootRes = null;
        languages.TaskListViewModel viewModel = this.viewModel;
        boolean viewModelShowContentTaskViewModelShowContentBoolean = false;
        java.lang.String viewRootResGetString = null;
        ui.plateinput.CloseOnlyCallbacks viewModelHeaderCallbacks = null;
        boolean viewModelShowContent = false;

        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.headerCallbacks
                viewModelHeaderCallbacks = viewModel.getHeaderCallbacks();
                // read viewModel.showContent
                viewModelShowContent = viewModel.getShowContent();
            }
        }
        // Loading is the inverse of showContent: showContent false gives loading true, and with no
        // model showContent stays false, so loading is true.
        if ((dirtyFlags & 0x3L) != 0) {

                // read !(viewModel.showContent)
                viewModelShowContentTaskViewModelShowContentBoolean = !(viewModelShowContent);
        }
        // The title string depends on no variable, so it is loaded only on a full invalidation
        // (bit 1), such as the first pass.
        if ((dirtyFlags & 0x2L) != 0) {
            // read getRoot().getResources()
            viewRootRes = getRoot().getResources();
            viewRootResGetString = viewRootRes.getString(res.ResourceStrings.task_list_title);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mTitleBinding.setHeader(viewModelHeaderCallbacks);
            this.mTitleBinding.setLoading(viewModelShowContentTaskViewModelShowContentBoolean);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.mTitleBinding.setTitle(viewRootResGetString);
            // Like the title, visibility is constant and set only on bit 1.
            this.mTitleBinding.setVisible(true);
        }
        // Runs the included binding right away with the values just set, so the title and header
        // update in the same pass.
        executeBindingsOn(mTitleBinding);
    }
}
