/*
 * Binds a StoplessTasksDetailsViewModel, held in the inherited tasks field, to a task screen. The
 * search query drives a title text, the task panel state swaps a list for an animation, and the
 * tasks object is passed to an included title binding. setTasks sets bit 0x8 and LiveData
 * callbacks set 0x2 or 0x4. executeBindings reads the query and the panel state as those bits
 * require, re-registers both LiveData, writes the views and then runs the included binding.
 * Lifecycle owner and invalidation are forwarded to the included binding.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BindingAdapters;
import com.airbnb.lottie.LottieAnimationView;
import app.res.LayoutRes;
import app.res.ResourceIds;
import via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel;
import via.driver.v2.stops.AnimatedVisibility;

public class StoplessTasksBinding extends MainScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // There are seven slots: 0 is the CoordinatorLayout root, 1 the ConstraintLayout holding
        // the include, 5 the included title binding and 6 the barrier found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"stopless_tasks_bottemsheet_title_layout"},
            new int[] {5},
            new int[] {LayoutRes.stopless_tasks_bottemsheet_title_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.tasks_barrier, 6);
    }

    public StoplessTasksBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private StoplessTasksBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are three local field ids. The slot 5 binding goes to the superclass, and
        // setContainedBinding below ties contentView's bindings to this one.
        super(bindingComponent, root, 3
            , (TextView) bindings[3]
            , (CoordinatorLayout) bindings[0]
            , (RecyclerView) bindings[4]
            , (LottieAnimationView) bindings[2]
            , (ToolbarLayoutBinding) bindings[5]
            , (Barrier) bindings[6]
            );
        // The root view is the coordinator, while rootLayout is the inner layout in slot 1.
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.coordinator.setTag(null);
        this.recycler.setTag(null);
        this.animation.setTag(null);
        setContainedBinding(this.contentView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This also invalidates the included binding, so both rebind in one pass.
                mDirtyFlags = 0x10L;
        }
        contentView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentView.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Id 0 maps to a ToolbarLayoutBinding and sets 0x1, while ids 1 and 2 are the
                // query and panel-state LiveData registered in executeBindings.
                return onChangeTitleViewModel((ToolbarLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelSubtitle((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelCounts((LiveData<AnimatedVisibility>) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole value
    private boolean onChangeTitleViewModel(ToolbarLayoutBinding TitleViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(LiveData<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCounts(LiveData<AnimatedVisibility> ViewModelCounts, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding needs the same owner to observe its LiveData.
        contentView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setTasks(@Nullable StoplessTasksDetailsViewModel Tasks) {
        // Bit 0x8 makes the scheduled rebind re-read both LiveData and hand the new tasks to the
        // included binding.
        this.tasks = Tasks;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // binding id of the tasks variable
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so changes during the pass set bits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StoplessTasksDetailsViewModel tasks = this.tasks;
        String tasksSearchQueryGetValue = null;
        int tasksCountsGetValueAnimationRes = 0;
        int recyclerVisibility = 0;
        int animationVisibility = 0;
        int titleVisibility = 0;

        if ((dirtyFlags & 0x1eL) != 0) {

            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<String> tasksSearchQuery = null;
                if (tasks != null) {
                    // read tasks.searchQuery
                    tasksSearchQuery = tasks.getSearchQuery();
                }
                updateLiveDataRegistration(1, tasksSearchQuery);
                if (tasksSearchQuery != null) {
                    tasksSearchQueryGetValue = tasksSearchQuery.getValue();
                }
                // Only an empty string hides the title, and a null query keeps it VISIBLE with
                // null text. For example, "" gives GONE, while null or "abc" gives VISIBLE.
                boolean tasksSearchQueryGetValueIsEmpty = false;
                if (tasksSearchQueryGetValue != null) {
                    tasksSearchQueryGetValueIsEmpty = tasksSearchQueryGetValue.isEmpty();
                }
                if (tasksSearchQueryGetValueIsEmpty) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
                titleVisibility = tasksSearchQueryGetValueIsEmpty ? View.GONE : View.VISIBLE;
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<AnimatedVisibility> tasksCounts = null;
                if (tasks != null) {
                    // read tasks.taskPanelState
                    tasksCounts = tasks.getTaskPanelState();
                }
                updateLiveDataRegistration(2, tasksCounts);
                AnimatedVisibility tasksCountsGetValue = null;
                if (tasksCounts != null) {
                    tasksCountsGetValue = tasksCounts.getValue();
                }
                // A null panel state counts as not visible and leaves the animation resource at 0.
                boolean tasksCountsGetValueIsVisible = false;
                if (tasksCountsGetValue != null) {
                    tasksCountsGetValueAnimationRes = tasksCountsGetValue.getAnimationRes();
                    tasksCountsGetValueIsVisible = tasksCountsGetValue.isVisible();
                }
                // Each outcome sets two branch bits at once, 0x140 or 0xa0. For example, isVisible
                // true gives the recycler GONE and the animation VISIBLE, and false or no state
                // gives the reverse.
                if (tasksCountsGetValueIsVisible) {
                    dirtyFlags |= 0x140L;
                }
                else {
                    dirtyFlags |= 0xa0L;
                }
                // the animation replaces the list while visible
                recyclerVisibility = tasksCountsGetValueIsVisible ? View.GONE : View.VISIBLE;
                animationVisibility = tasksCountsGetValueIsVisible ? View.VISIBLE : View.GONE;
            }
        }

        // The query text and the title visibility update together under bits 0x1a.
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.title, tasksSearchQueryGetValue);
            this.title.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.recycler.setVisibility(recyclerVisibility);
            // The animation resource is set before the view is shown or hidden, even when it is 0.
            BindingAdapters.setAnimationResource(this.animation, tasksCountsGetValueAnimationRes);
            this.animation.setVisibility(animationVisibility);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // This is applied only on a full invalidate, which the constructor triggers.
            this.contentView.setVisible(true);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The included binding gets the tasks on every new tasks value or full invalidate,
            // null included.
            this.contentView.setTask(tasks);
        }
        // The included binding's pending work runs after this binding's own writes.
        executeBindingsOn(contentView);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 300 is handled, and other ids return false.
        if (300 == variableId) {
            setTasks((StoplessTasksDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
