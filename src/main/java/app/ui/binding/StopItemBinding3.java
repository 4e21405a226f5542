package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.dismissal.StopActionHandler;
import via.driver.v2.stops.StopTask;

/**
 * Base of a rider task's action button binding: the task the button shows and the handler that
 * receives its tap. A subclass implements the setters.
 */
public abstract class StopItemBinding3 extends ViewDataBinding {

    @Nullable
    protected StopActionHandler stopListener;
    @Nullable
    protected StopTask.VelveRen2 stopState;

    protected StopItemBinding3(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setStopListener(@Nullable StopActionHandler stopListener);

    public abstract void setStopState(@Nullable StopTask.VelveRen2 stopState);
}
