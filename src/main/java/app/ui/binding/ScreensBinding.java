/*
 * Binds a screen list layout: a progress bar driven by the view model's loading LiveData, a
 * RecyclerView, and an included title layout held as a child ToolbarBinding4. The child is
 * invalidated, given the lifecycle owner and executed together with this binding, and its pending
 * bindings count as this binding's own. The title text and fixed flags are set on a full rebind.
 * The view model's retry handler is passed to the child whenever the model changes.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.zenvatra.SwitchServiceViewModel;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import ui.plateinput.CloseOnlyCallbacks;

public class ScreensBinding extends ProgressRecyclerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Size 4 matches the four binding slots. Root slot 0 includes the title layout, whose
        // binding mapBindings() places in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"v2_screens_title"}, new int[] {2}, new int[] {LayoutRes.v2_screens_title});
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is found by this id and placed in slot 3.
        sViewsWithIds.put(ResourceIds.recycler_view, 3);
    }

    // bit 0: loading state, bit 1: view model, bit 2: full rebind
    private long dirtyFlags = -1L;
    private final ToolbarBinding4 dataBindingComponent2;

    public ScreensBinding(androidx.databinding.DataBindingComponent root, View view) {
        this(
                root,
                view,
                ViewDataBinding.mapBindings(root, view, 4, sIncludes, sViewsWithIds)
        );
    }

    private ScreensBinding(androidx.databinding.DataBindingComponent root, View view, Object[] bindings) {
        super(
                root,
                view,
                1,

                (ProgressBar) bindings[1],
                (ConstraintLayout) bindings[0],
                (RecyclerView) bindings[3]
        );
        this.dataBindingComponent2 = (ToolbarBinding4) bindings[2];
        // Marks the child as contained, so its rebind requests are routed through this binding.
        setContainedBinding(this.dataBindingComponent2);

        progressBar.setTag(null);
        this.itemList.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning here rather than OR-ing loses nothing, because every mask in executeBindings() contains
            // 0x4. A full rebind recomputes all views.
            dirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full rebind also refreshes the title layout's own
        // bindings.
        dataBindingComponent2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the child counts as pending here, because executeBindings() runs the
        // child at its end.
        if (dataBindingComponent2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Bit 0 hits only mask 0x7, so a loading change refreshes the progress bar but neither the
     * header nor the title.
     */
    private boolean onChangeLoading(androidx.lifecycle.LiveData<java.lang.Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child needs the owner as well, or LiveData it binds would not be observed.
        this.dataBindingComponent2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(SwitchServiceViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SwitchServiceViewModel ViewModel = viewModel;
        CloseOnlyCallbacks retryHandler = null;
        int LoadingProgressBarVisible = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0 && ViewModel != null) {
                retryHandler = ViewModel.getRetryHandler();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> Loading = null;
            if (ViewModel != null) {
                Loading = ViewModel.getLoadingState();
            }
            updateLiveDataRegistration(0, Loading);

            java.lang.Boolean LoadingGetValue1 = null;
            if (Loading != null) {
                LoadingGetValue1 = Loading.getValue();
            }

            // safeUnbox turns a null value, from no LiveData or no value yet, into false. The
            // progress bar is GONE until loading is true, which gives VISIBLE.
            boolean LoadingGetValueBoolean2 = ViewDataBinding.safeUnbox(LoadingGetValue1);
            if((dirtyFlags & 0x7L) != 0) {
                if(LoadingGetValueBoolean2) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            LoadingProgressBarVisible = LoadingGetValueBoolean2 ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Set only on a full rebind, since these values never change afterwards.
            this.dataBindingComponent2.setTitle(getRoot().getResources().getString(ResourceIds2.screens_title));
            this.dataBindingComponent2.setVisible(Boolean.TRUE);
            // The title layout shows its close icon while it is not loading.
            this.dataBindingComponent2.setLoading(Boolean.FALSE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null view model, retryHandler stays null and null is passed to the child.
            this.dataBindingComponent2.setHeader(retryHandler);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.progressBar.setVisibility(LoadingProgressBarVisible);
        }
        // Runs the child's pending bindings in this same pass, after the values above have been
        // handed to it.
        ViewDataBinding.executeBindingsOn(dataBindingComponent2);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((SwitchServiceViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
