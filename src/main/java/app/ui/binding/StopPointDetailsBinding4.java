/*
 * Abstract binding for a stop-point details layout that holds twenty-six final references. These
 * are buttons, text views, icons, a MotionLayout with a Barrier, several containers, and fields
 * typed as other binding classes: headerView and footerView share SingleViewBinding, while
 * stopItemBinding, stopButtons and riderList each have their own type. Two nullable model slots, a
 * StopTask.VelveRen2 and a StopActionHandler, are set through abstract setters and read back
 * through plain getters. No inflate method is declared, so instances come only from a subclass
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.dismissal.StopActionHandler;
import via.driver.v2.stops.StopTask;

public abstract class StopPointDetailsBinding4 extends androidx.databinding.ViewDataBinding {

    /**
     * headerView and footerView have the same type, so only their argument position in the
     * constructor tells them apart.
     */
    public final SingleViewBinding headerView;

    public final View divider;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public final SingleViewBinding footerView;

    public final TextView titleText;

    public final ImageView stopIcon;

    public final StopItemBinding3 stopItemBinding;

    public final ImageView actionIcon;

    @NonNull
    public final ConstraintLayout container;

    public final ImageView statusIcon;

    public final StopButtonBinding stopButtons;

    public final View overlay;

    public final ImageView closeIcon;

    public final DividerModel dividerModel;

    public final FrameLayout notesLayout;

    public final TextView notesText;

    public final UntouchableListBinding riderList;

    public final TextView timeText;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final MotionLayout motionLayout;

    public final View bottomDivider;

    public final TextView footerText;

    @NonNull
    public final FrameLayout footerLayout;

    public final TextView subtitleText;

    @Nullable
    protected StopTask.VelveRen2 stopPointViewModel;

    @Nullable
    protected StopActionHandler mItem;

    /**
     * The references are stored as passed, after localFieldCount goes to the base class. Types
     * repeat (five TextViews, four ImageViews, three Views, two each of MaterialButton,
     * SingleViewBinding, FrameLayout and ConstraintLayout), so argument order alone ties each one
     * to its field.
     */
    protected StopPointDetailsBinding4(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull SingleViewBinding headerView
        , @NonNull View divider
        , @NonNull Barrier barrier
        , @NonNull MaterialButton primaryButton
        , @NonNull MaterialButton secondaryButton
        , @NonNull SingleViewBinding footerView
        , @NonNull TextView titleText
        , @NonNull ImageView stopIcon
        , @NonNull StopItemBinding3 stopItemBinding
        , @NonNull ImageView actionIcon
        , @NonNull ConstraintLayout container
        , @NonNull ImageView statusIcon
        , @NonNull StopButtonBinding stopButtons
        , @NonNull View overlay
        , @NonNull ImageView closeIcon
        , @NonNull DividerModel dividerModel
        , @NonNull FrameLayout notesLayout
        , @NonNull TextView notesText
        , @NonNull UntouchableListBinding riderList
        , @NonNull TextView timeText
        , @NonNull ConstraintLayout bottomLayout
        , @NonNull MotionLayout motionLayout
        , @NonNull View bottomDivider
        , @NonNull TextView footerText
        , @NonNull FrameLayout footerLayout
        , @NonNull TextView subtitleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.headerView = headerView;
        this.divider = divider;
        this.barrier = barrier;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.footerView = footerView;
        this.titleText = titleText;
        this.stopIcon = stopIcon;
        this.stopItemBinding = stopItemBinding;
        this.actionIcon = actionIcon;
        this.container = container;
        this.statusIcon = statusIcon;
        this.stopButtons = stopButtons;
        this.overlay = overlay;
        this.closeIcon = closeIcon;
        this.dividerModel = dividerModel;
        this.notesLayout = notesLayout;
        this.notesText = notesText;
        this.riderList = riderList;
        this.timeText = timeText;
        this.bottomLayout = bottomLayout;
        this.motionLayout = motionLayout;
        this.bottomDivider = bottomDivider;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
        this.subtitleText = subtitleText;
    }

    public abstract void setStopPointViewModel(@Nullable StopTask.VelveRen2 stopPointViewModel);

    public abstract void setItem(@Nullable StopActionHandler Item);

    /**
     * Both getters return the protected fields directly, and each starts null until its setter's
     * implementation stores a value.
     */
    public StopTask.VelveRen2 getStopPointViewModel() {
        return stopPointViewModel;
    }

    public StopActionHandler getItem() {
        return mItem;
    }
}
