/*
 * Abstract data binding holder for a stop task's action row. It exposes the barrier, the divider
 * and two MaterialButton views as public fields. It keeps three layout variables (the blocked
 * flag, the click listener and the stop) in protected fields, which subclasses fill through the
 * abstract setters.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class StopTaskActionsBinding extends ViewDataBinding {
    public final Barrier barrier;

    protected Boolean mBlocked;

    public final View divider;

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    protected via.driver.v2.stoplessTasks.StoplessTasksClickListener mStoplessTask;

    protected via.driver.v2.stops.StopTask.VelveRen2 mStop;

    protected StopTaskActionsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Barrier barrier
            , MaterialButton primaryButton
            , MaterialButton secondaryButton
            , View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.divider = divider;
    }

    public abstract void setStoplessTask(via.driver.v2.stoplessTasks.StoplessTasksClickListener StoplessTask);

    /**
     * Takes a boxed Boolean, so null can reach the subclass as well as true or false.
     */
    public abstract void setBlocked(Boolean Blocked);

    public abstract void setStop(via.driver.v2.stops.StopTask.VelveRen2 Stop);
}
