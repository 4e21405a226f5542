/*
 * Declares the abstract binding for the upcoming-stops screen. It holds final references to eleven
 * views: icons, a title, three text lines, a group, a barrier, a container and a toolbar. The
 * constructor takes them from a concrete subclass. setViewModel is left to that subclass, which
 * stores the model in the protected field for its binding logic.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

import via.driver.v2.stops.UpcomingStopsViewModel;

public abstract class UpcomingStopsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final Group group;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final TextView tertiaryText;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final MaterialToolbar toolbar;
    /**
     * Written by the subclass's setViewModel; null is accepted.
     */
    protected UpcomingStopsViewModel viewModel;

    protected UpcomingStopsBinding(Object bindingComponent, View root, int localFieldId, ImageView icon, Barrier barrier, TextView title, ImageView leftIcon, ImageView rightIcon, Group group, TextView primaryText, TextView secondaryText, TextView tertiaryText, ConstraintLayout container, MaterialToolbar toolbar) {
        // localFieldId goes straight to ViewDataBinding, which uses it as the number of
        // observed-field slots to keep for the subclass.
        super(bindingComponent, root, localFieldId);
        this.icon = icon;
        this.barrier = barrier;
        this.title = title;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.group = group;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.container = container;
        this.toolbar = toolbar;
    }

    /**
     * Implemented by the concrete binding, which schedules the views to be rebound from the new
     * model.
     */
    public abstract void setViewModel(@Nullable UpcomingStopsViewModel viewModel2);
}
