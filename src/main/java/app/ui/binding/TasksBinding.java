package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import banner.BannerModel;
import comments.CommentsOnShiftViewModel;
import via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel;
import app.res.LayoutRes;

/**
 * Holds the task screen layout. It has three nested bindings (toolbar, footer, contentView) and
 * three view models.
 */
public abstract class TasksBinding extends ViewDataBinding {

    // region Elements

    public final CoordinatorLayout coordinator;

    public final ConstraintLayout container;

    /**
     * toolbar is a ButtonsBinding and footer is a ToolbarLayoutBinding. The names and types do not
     * line up, so pair them by type.
     */
    public final ButtonsBinding toolbar;

    public final ToolbarLayoutBinding footer;

    public final ItemLabelBinding2 contentView;

    // endregion Elements

    // region ViewProperties

    protected BannerModel summaryViewModel;

    protected StoplessTasksDetailsViewModel taskViewModel;

    protected CommentsOnShiftViewModel listViewModel;

    // region LifeCycle

    protected TasksBinding(Object component, View root, int viewId, ButtonsBinding toolbar, ItemLabelBinding2 contentView
            , CoordinatorLayout coordinator, ConstraintLayout container, ToolbarLayoutBinding footer) {
        // Constructor order is toolbar, contentView, coordinator, container, footer. This differs
        // from the field order.
        super(component, root, viewId);
        this.toolbar = toolbar;
        this.contentView = contentView;
        this.coordinator = coordinator;
        this.container = container;
        this.footer = footer;
    }

    // endregion

    // region Setters

    public abstract void setListModel(CommentsOnShiftViewModel viewModel);

    public abstract void setTaskViewModel(StoplessTasksDetailsViewModel taskViewModel);

    public abstract void setSummaryModel(BannerModel viewModel);

    // endregion Setters

    // region Inflators

    /**
     * This method receives a LayoutInflater, a ViewGroup and return an inflated layout of this class
     *
     * @param layoutInflater to inflate the layout
     * @param viewGroup      a ViewGroup for layout parent
     * @param attachToRoot   whether the inflated hierarchy should be attached to the root parameter
     * @return inflated layout of this class
     */
    public static TasksBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Uses the default data binding component and passes the parent and attachToRoot through
        // unchanged.
        return inflateWithComponent(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives a LayoutInflater, a ViewGroup, a data binding component and return an inflated layout of
     * this class
     *
     * @param layoutInflater to inflate the layout
     * @param viewGroup      a ViewGroup for layout parent
     * @param attachToRoot   whether the inflated hierarchy should be attached to the root parameter
     * @param component      Data Binding component for layout inflation
     * @return inflated layout of this class
     */
    @Deprecated
    public static TasksBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot, Object component) {
        // The cast relies on activity_staff_task_summary producing a TasksBinding.
        return (TasksBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutRes.activity_staff_task_summary, viewGroup, attachToRoot, component);
    }

    public StoplessTasksDetailsViewModel getTaskViewModel() {
        return taskViewModel;
    }

    public CommentsOnShiftViewModel getListModel() {
        return listViewModel;
    }

    public BannerModel getSummaryModel() {
        return summaryViewModel;
    }
}
