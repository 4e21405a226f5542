/*
 * Declares the shared shape of the data binding for the stopless_task_item row layout: seventeen
 * view references plus one binding object, all fixed at construction, and two variables that
 * concrete subclasses set through the abstract setters. Callers obtain an instance through
 * inflate, which passes the default binding component to inflateWithComponent. That method
 * inflates the layout through the data binding library and casts the result. Only the taskState
 * variable has a public getter; taskData is readable just by subclasses.
 */
package app.ui.binding;

import android.view.View;

public abstract class RiderRowBindingBase extends androidx.databinding.ViewDataBinding {

    // views
    public final android.widget.ImageView iconView;
    public final android.view.View dividerView;
    public final androidx.constraintlayout.widget.Group contentGroup;
    public final android.widget.TextView titleView;
    public final android.widget.TextView subtitleView;
    public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;
    public final androidx.constraintlayout.widget.Barrier startBarrier;
    public final androidx.constraintlayout.widget.Barrier endBarrier;
    public final android.widget.ImageView arrowView;
    public final androidx.constraintlayout.widget.ConstraintLayout rowLayout;
    public final android.widget.TextView timeView;
    /**
     * Unlike the other fields, this holds a binding object rather than a view, so work on its
     * contents goes through that binding's own fields and setters.
     */
    public final UntouchableListBinding headerBinding;
    public final android.widget.TextView statusView;
    public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;
    public final androidx.constraintlayout.motion.widget.MotionLayout motionLayout;
    public final android.view.View separatorView;
    public final android.widget.TextView detailView;
    public final android.widget.TextView valueView;
    // variables
    protected via.driver.v2.stoplessTasks.StoplessTasksClickListener taskData;
    protected via.driver.v2.stoplessTasks.StoplessTasksDataItem.TaskDataItem taskState;

    /**
     * retval is handed unchanged to the ViewDataBinding constructor, where it sets how many
     * observable fields the binding can register. Each view argument is stored in the field of the
     * same name, so the order in which the subclass passes them decides which view each field
     * refers to.
     */
    protected RiderRowBindingBase(Object component, View view, int retval
        , android.widget.ImageView iconView
        , android.view.View dividerView
        , androidx.constraintlayout.widget.Group contentGroup
        , android.widget.TextView titleView
        , android.widget.TextView subtitleView
        , androidx.constraintlayout.widget.ConstraintLayout containerLayout
        , androidx.constraintlayout.widget.Barrier startBarrier
        , androidx.constraintlayout.widget.Barrier endBarrier
        , android.widget.ImageView arrowView
        , androidx.constraintlayout.widget.ConstraintLayout rowLayout
        , android.widget.TextView timeView
        , UntouchableListBinding headerBinding
        , android.widget.TextView statusView
        , androidx.constraintlayout.widget.ConstraintLayout footerLayout
        , androidx.constraintlayout.motion.widget.MotionLayout motionLayout
        , android.view.View separatorView
        , android.widget.TextView detailView
        , android.widget.TextView valueView
    ) {
        super(component, view, retval);
        this.iconView = iconView;
        this.dividerView = dividerView;
        this.contentGroup = contentGroup;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.containerLayout = containerLayout;
        this.startBarrier = startBarrier;
        this.endBarrier = endBarrier;
        this.arrowView = arrowView;
        this.rowLayout = rowLayout;
        this.timeView = timeView;
        this.headerBinding = headerBinding;
        this.statusView = statusView;
        this.footerLayout = footerLayout;
        this.motionLayout = motionLayout;
        this.separatorView = separatorView;
        this.detailView = detailView;
        this.valueView = valueView;
    }

    @Deprecated
    public static RiderRowBindingBase inflateWithComponent(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, java.lang.Object component) {
        // The cast expects the inflated layout to be bound by a RiderRowBindingBase subclass; a
        // layout bound by any other class fails here with ClassCastException.
        return ((RiderRowBindingBase)androidx.databinding.ViewDataBinding.inflateInternal(inflater, res.ResourceLayouts.stopless_task_item, root, attachToRoot, component));
    }
    /**
     * Setting either variable is left to the concrete subclass, which decides what each value
     * updates in the views.
     */
    public abstract void setTaskData(via.driver.v2.stoplessTasks.StoplessTasksClickListener taskData);
    public abstract void setTaskState(via.driver.v2.stoplessTasks.StoplessTasksDataItem.TaskDataItem taskState);
    public static RiderRowBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Behaves like the deprecated method with DataBindingUtil's default component, so callers
        // need not supply one.
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public via.driver.v2.stoplessTasks.StoplessTasksDataItem.TaskDataItem getTaskState() {
        return taskState;
    }
}
