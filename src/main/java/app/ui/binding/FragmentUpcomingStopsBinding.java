package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import res.LayoutIds;
import app.res.ResourceIds;
import via.driver.v2.stops.UpcomingStopsViewModel;

/**
 * Binds the upcoming stops screen: an app bar holding two included title layouts and a stops list.
 * The one view model is handed to both includes.
 */
public class FragmentUpcomingStopsBinding extends UpcomingStopsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDE_TITLE;
    @Nullable
    private static final SparseIntArray ID_MAP;
    @NonNull
    private final UpcomingStopsBinding3 titleViews;
    @NonNull
    private final UpcomingStopsBinding dayPlanTitle;
    /**
     * Bit 1 means the view model changed and bit 2 is a full rebind. It starts at -1 until
     * invalidateAll sets it.
     */
    private long dirtyFlags = -1;

    static {
        // Five slots: 0 coordinator, 1 app bar, 2 and 3 the included title layouts, 4 the list,
        // which is found by its id.
        INCLUDE_TITLE = new ViewDataBinding.IncludedLayouts(5);
        INCLUDE_TITLE.setIncludes(1, new String[]{"upcoming_stops_title_views", "upcoming_stops_day_plan_title"}, new int[]{2, 3}, new int[]{LayoutIds.upcoming_stops_title_views, LayoutIds.upcoming_stops_day_plan_title});
        ID_MAP = new SparseIntArray();
        ID_MAP.put(ResourceIds.stops_list, 4);
    }

    public FragmentUpcomingStopsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDE_TITLE, ID_MAP));
    }

    private FragmentUpcomingStopsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // No local fields are observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0, (RecyclerView) bindings[4], (CoordinatorLayout) bindings[0], (AppBarLayout) bindings[1]);
        this.titleViews = (UpcomingStopsBinding3) bindings[2];
        this.setContainedBinding(this.titleViews);
        this.dayPlanTitle = (UpcomingStopsBinding) bindings[3];
        this.setContainedBinding(this.dayPlanTitle);
        this.coordinatorLayout.setTag(null);
        this.appBarLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleViews.hasPendingBindings()) {
            return true;
        }
        if (this.dayPlanTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 2 is set. Mask 3 below still matches, so the includes get the current view
            // model again.
            dirtyFlags = 2;
        }
        this.titleViews.invalidateAll();
        this.dayPlanTitle.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleViews.setLifecycleOwner(lifecycleOwner);
        this.dayPlanTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable UpcomingStopsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UpcomingStopsViewModel viewModel = this.viewModel;
        // Runs after setViewModel or a full rebind. A null view model is passed on to both
        // includes unchanged.
        if ((dirtyFlags & 3L) != 0) {
            this.titleViews.setViewModel(viewModel);
            this.dayPlanTitle.setViewModel(viewModel);
        }
        // Included layouts run their pending bindings now, so they update in the same pass as this
        // binding.
        ViewDataBinding.executeBindingsOn(this.titleViews);
        ViewDataBinding.executeBindingsOn(this.dayPlanTitle);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((UpcomingStopsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
