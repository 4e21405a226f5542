/*
 * Abstract binding for the main_screen layout. It holds final references to its title,
 * coordinator, recycler, animation and barrier, an included toolbar binding, and the tasks view
 * model. The static inflate methods build that layout through ViewDataBinding.inflateInternal and
 * cast the result, so callers get the subclass bound to the layout. Setting tasks is left to that
 * subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.res.LayoutRes;
import via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel;

public abstract class MainScreenBinding extends ViewDataBinding {
    public final LottieAnimationView animation;
    public final Barrier barrier;
    /**
     * A nested binding for an included layout rather than a single view.
     */
    public final ToolbarLayoutBinding contentView;
    public final CoordinatorLayout coordinator;
    public final RecyclerView recycler;
    /**
     * Written by the subclass's setTasks; getTasks returns whatever was last set, or null before
     * any call.
     */
    protected StoplessTasksDetailsViewModel tasks;
    public final TextView title;

    public abstract void setTasks(StoplessTasksDetailsViewModel stoplessTasksDetailsViewModel);

    protected  MainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,  TextView title,  CoordinatorLayout coordinator,  RecyclerView recycler,  LottieAnimationView animation,  ToolbarLayoutBinding contentView,  Barrier barrier) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.coordinator = coordinator;
        this.recycler = recycler;
        this.animation = animation;
        this.contentView = contentView;
        this.barrier = barrier;
    }

    /**
     * Delegates to the four-argument form with DataBindingUtil's default component.
     */
    public static MainScreenBinding inflate( LayoutInflater inflater,  ViewGroup root,  boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MainScreenBinding inflate( LayoutInflater inflater,  ViewGroup root,  boolean attachToRoot,  Object component) {
        return (MainScreenBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.main_screen, root, attachToRoot, component);

    }

    public StoplessTasksDetailsViewModel getTasks() {
        return tasks;
    }
}
