/*
 * Declares the view fields and two bound variables shared by toolbar bindings. A subclass passes
 * each view in through the constructor and implements the two setters that feed visible and
 * viewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final MaterialButton actionButton;

    public final ImageView closeButton;

    public final ImageView endIcon;

    public final View divider;

    public final View headerDivider;

    public final ImageView startIcon;

    public final ImageView titleIcon;

    public final MotionLayout motionLayout;

    public final EditText searchField;

    public final Barrier searchBarrier;

    public final Barrier titleBarrier;

    public final MaterialToolbar toolbar;

    protected Boolean visible;

    protected StoplessTasksDetailsViewModel viewModel;

    /**
     * Views are stored by position, not by name. The argument named searchIcon goes to titleIcon,
     * toolbarTitle goes to searchField and toolbarStartBarrier goes to searchBarrier, so a caller
     * must pass them in exactly this order.
     */
    protected ToolbarLayoutBinding(Object component, View rootView, int count,
                                   ImageView closeButton, View divider, ImageView endIcon,
                                   Barrier titleBarrier, ImageView searchIcon,
                                   ImageView startIcon, View headerDivider, EditText toolbarTitle,
                                   Barrier toolbarStartBarrier, MaterialToolbar toolbar,
                                   AppBarLayout appbar, MotionLayout motionLayout,
                                   MaterialButton materialButton) {
        // count is the number of observable local fields the subclass will register.
        super(component, rootView, count);
        this.closeButton = closeButton;
        this.divider = divider;
        this.endIcon = endIcon;
        this.titleBarrier = titleBarrier;
        this.titleIcon = searchIcon;
        this.startIcon = startIcon;
        this.headerDivider = headerDivider;
        this.searchField = toolbarTitle;
        this.searchBarrier = toolbarStartBarrier;
        this.toolbar = toolbar;
        this.appBar = appbar;
        this.motionLayout = motionLayout;
        this.actionButton = materialButton;
    }

    /**
     * Both setters are abstract, so each subclass decides how a new value marks its bindings
     * dirty.
     */
    public abstract void setVisible(Boolean visible);

    public abstract void setTask(StoplessTasksDetailsViewModel viewModel);
}
