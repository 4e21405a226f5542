/*
 * Declares the abstract binding for a plan-details screen: final references to nineteen views, one
 * nested header binding, eight boolean flags and a playback state model. The constructor receives
 * every view once from a subclass and forwards the root and local field count to ViewDataBinding.
 * Setters for all nine state values are abstract. Only showFooter and showDetails have public
 * getters, and these read the stored fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.model2.SpontaneousBreakViewModel;

public abstract class PlanDetailsBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout controlsLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View overlayView;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final View separatorView;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final ImageView pauseIcon;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * A binding object for a nested layout, not a view; it is stored like the views and never
     * replaced.
     */
    @NonNull
    public final CardBinding2 headerBinding;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView extraText;
    @NonNull
    public final View dividerView;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final ImageButton menuButton;

    // variables
    protected boolean showMenu = false;
    protected boolean showTimer = false;
    protected boolean showPlayButton = false;
    protected boolean showCover = false;
    protected boolean showDetails = false;
    protected boolean showFooter = false;
    protected boolean showProgress = false;
    protected boolean showControls = false;
    /**
     * The flags all start false and the model null, so before any setter runs both getters below
     * report false.
     */
    protected SpontaneousBreakViewModel playbackState = null;

    /**
     * Protected, so only subclasses construct it; they pass every view already resolved, and
     * nothing is looked up here.
     */
    protected PlanDetailsBinding(@Nullable Object bindingComponent,
                                 @NonNull View root, int localFieldCount,
                                 @NonNull ConstraintLayout controlsLayout,
                                 @NonNull ProgressBar progressBar,
                                 @NonNull View overlayView,
                                 @NonNull ImageView coverImage,
                                 @NonNull View separatorView,
                                 @NonNull ImageView playIcon,
                                 @NonNull ImageView pauseIcon,
                                 @NonNull ImageView closeIcon,
                                 @NonNull ConstraintLayout contentLayout,
                                 @NonNull CardBinding2 headerBinding,
                                 @NonNull TextView titleText,
                                 @NonNull TextView subtitleText,
                                 @NonNull TextView timeText,
                                 @NonNull TextView durationText,
                                 @NonNull TextView statusText,
                                 @NonNull TextView labelText,
                                 @NonNull TextView extraText,
                                 @NonNull View dividerView,
                                 @NonNull ConstraintLayout footerLayout,
                                 @NonNull ImageButton menuButton) {
        // localFieldCount sizes the base class's table of observed fields, so it must match how
        // many observable values the subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.controlsLayout = controlsLayout;
        this.progressBar = progressBar;
        this.overlayView = overlayView;
        this.coverImage = coverImage;
        this.separatorView = separatorView;
        this.playIcon = playIcon;
        this.pauseIcon = pauseIcon;
        this.closeIcon = closeIcon;
        this.contentLayout = contentLayout;
        this.headerBinding = headerBinding;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.durationText = durationText;
        this.statusText = statusText;
        this.labelText = labelText;
        this.extraText = extraText;
        this.dividerView = dividerView;
        this.footerLayout = footerLayout;
        this.menuButton = menuButton;
    }

    /**
     * Returns the stored field directly, so the result is whatever the subclass setter last wrote,
     * or false if it never wrote one.
     */
    public boolean getShowFooter() {
        return showFooter;
    }

    /**
     * Same pattern as getShowFooter; none of the other flags has a getter.
     */
    public boolean getShowDetails() {
        return showDetails;
    }

    /**
     * Each abstract setter leaves it to the subclass to store the value and schedule a rebind;
     * nothing in this class reacts to a change.
     */
    public abstract void setShowCover(boolean showCover);

    public abstract void setShowDetails(boolean showDetails);

    public abstract void setShowFooter(boolean showFooter);

    public abstract void setShowControls(boolean showControls);

    public abstract void setPlaybackState(SpontaneousBreakViewModel playbackState);

    public abstract void setShowMenu(boolean showMenu);

    public abstract void setShowPlayButton(boolean showPlayButton);

    public abstract void setShowProgress(boolean showProgress);

    public abstract void setShowTimer(boolean showTimer);
}
