/*
 * Declares an abstract data binding for a stop-tasks layout. It holds the root ConstraintLayout
 * and two variables, a stop model and a stopless-tasks click listener, which subclasses store
 * through the abstract setters.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import via.driver.v2.stoplessTasks.StoplessTasksClickListener;
import via.driver.v2.stops.StopTask;

public abstract class StopTasksBinding extends androidx.databinding.ViewDataBinding {

    protected StopTask.VelveRen2 stopModel;
    protected StoplessTasksClickListener stoplessTasks;

    public final ConstraintLayout rootLayout;

    protected StopTasksBinding(Object bindingComponent, View view, int localFieldCount, ConstraintLayout constraintLayout) {
        super(bindingComponent, view, localFieldCount);
        this.rootLayout = constraintLayout;
    }

    public abstract void setStopModel(@Nullable StopTask.VelveRen2 stopModel);

    public abstract void setStoplessTasks(@Nullable StoplessTasksClickListener stoplessTasks);

}
