package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.dismissal.StopActionHandler;
import via.driver.v2.stops.StopTask;

/**
 * Exposes no views; subclasses bind only the stop listener and the stop state.
 */
public abstract class StopItemBinding extends ViewDataBinding {

    protected StopActionHandler stopListener;
    protected StopTask.State stopState;

    protected StopItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setStopListener(StopActionHandler stopListener);
    public abstract void setStopState(StopTask.State stopState);

}
