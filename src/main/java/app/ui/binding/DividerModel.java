package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.dismissal.StopActionHandler;
import via.driver.v2.stops.StopTask;

/**
 * Base of a stop action button's binding: the rider task it acts on, the handler that receives the
 * tap and whether the button shows as enabled. A subclass implements the setters.
 */
public abstract class DividerModel extends ViewDataBinding {

    @Nullable
    protected StopActionHandler presenter;
    @Nullable
    protected StopTask.VelveRen2 stop;
    @Nullable
    protected Boolean enabledState;
    protected long dirtyFlags = -1L;

    protected DividerModel(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPresenter(@Nullable StopActionHandler presenter);

    public abstract void setEnabledState(@Nullable Boolean enabledState);

    public abstract void setStop(@Nullable StopTask.VelveRen2 stop);

    @Nullable
    public StopActionHandler getPresenter() {
        return presenter;
    }

    @Nullable
    public Boolean getEnabledState() {
        return enabledState;
    }

    @Nullable
    public StopTask.VelveRen2 getStop() {
        return stop;
    }
}
