/*
 * Abstract binding for the LayoutRes.stop_details layout that holds twenty-nine references as
 * final fields. These are nine TextViews, three ImageViews, a MaterialButton, two Lottie
 * animations, a RecyclerView, a CoordinatorLayout with an AppBarLayout and MaterialToolbar, and
 * helpers such as a Group and a Barrier. Five of the fields (scanButtons, loadingState, stopView,
 * rowView, stopItem) are typed as other binding classes rather than views. Three nullable model
 * slots are supplied through abstract setters, and instances come from the inflate pair, which
 * passes the layout id to ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import app.stoptimer.StopTimerViewModel;
import via.driver.v2.stops.DetailsStopPointViewModel;
import via.driver.v2.stops.StudentsScanningViewModel;

public abstract class StopDetailsBinding3 extends androidx.databinding.ViewDataBinding {

    public final TextView titleText;

    @NonNull
    public final LottieAnimationView animationView;

    public final TextView subtitleText;

    public final ImageView closeIcon;

    @NonNull
    public final ImageView backIcon;

    public final View divider;

    public final TextView statusText;

    public final TextView nameText;

    public final ImageView avatarIcon;

    public final MaterialButton actionButton;

    public final TextView timeText;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so hiding the
     * group hides those views whatever their own visibility.
     */
    @NonNull
    public final Group itemGroup;

    public final TextView countText;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final StopScanButtonsBinding scanButtons;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final LoadingStateBinding2 loadingState;

    public final TextView hintText;

    @NonNull
    public final StopBinding stopView;

    /**
     * A ConstraintLayout Barrier takes its position from the views it references and draws nothing
     * itself.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final RecyclerView recyclerView;

    public final LottieAnimationView emptyAnimation;

    public final RowBinding rowView;

    @NonNull
    public final FrameLayout container;

    public final TextView bannerText;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final StopItemBinding4 stopItem;

    @Nullable
    protected StudentsScanningViewModel studentsScanningViewModel;

    @Nullable
    protected StopTimerViewModel mItem;

    @Nullable
    protected DetailsStopPointViewModel stopPointViewModel;

    /**
     * All twenty-nine arguments are non-null and stored exactly as passed, after localFieldCount
     * is handed to the base class. Many share a type, so swapping two of them still compiles but
     * binds the wrong view.
     */
    protected StopDetailsBinding3(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull TextView titleText
        , @NonNull LottieAnimationView animationView
        , @NonNull TextView subtitleText
        , @NonNull ImageView closeIcon
        , @NonNull ImageView backIcon
        , @NonNull View divider
        , @NonNull TextView statusText
        , @NonNull TextView nameText
        , @NonNull ImageView avatarIcon
        , @NonNull MaterialButton actionButton
        , @NonNull TextView timeText
        , @NonNull Group itemGroup
        , @NonNull TextView countText
        , @NonNull TextView infoText
        , @NonNull ConstraintLayout contentLayout
        , @NonNull StopScanButtonsBinding scanButtons
        , @NonNull CoordinatorLayout coordinator
        , @NonNull MaterialToolbar toolbar
        , @NonNull LoadingStateBinding2 loadingState
        , @NonNull TextView hintText
        , @NonNull StopBinding stopView
        , @NonNull Barrier barrier
        , @NonNull RecyclerView recyclerView
        , @NonNull LottieAnimationView emptyAnimation
        , @NonNull RowBinding rowView
        , @NonNull FrameLayout container
        , @NonNull TextView bannerText
        , @NonNull AppBarLayout appBar
        , @NonNull StopItemBinding4 stopItem
        ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.animationView = animationView;
        this.subtitleText = subtitleText;
        this.closeIcon = closeIcon;
        this.backIcon = backIcon;
        this.divider = divider;
        this.statusText = statusText;
        this.nameText = nameText;
        this.avatarIcon = avatarIcon;
        this.actionButton = actionButton;
        this.timeText = timeText;
        this.itemGroup = itemGroup;
        this.countText = countText;
        this.infoText = infoText;
        this.contentLayout = contentLayout;
        this.scanButtons = scanButtons;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
        this.loadingState = loadingState;
        this.hintText = hintText;
        this.stopView = stopView;
        this.barrier = barrier;
        this.recyclerView = recyclerView;
        this.emptyAnimation = emptyAnimation;
        this.rowView = rowView;
        this.container = container;
        this.bannerText = bannerText;
        this.appBar = appBar;
        this.stopItem = stopItem;
    }

    @NonNull
    public static StopDetailsBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component. attachToRoot decides whether the inflated view
        // is added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StopDetailsBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutRes.stop_details, root, attachToRoot, component);
    }

    /**
     * Each of the three setters is abstract and accepts null. The protected slots they relate to
     * start null and have no getters here, so the subclass decides how each model reaches the
     * views.
     */
    public abstract void setStudentsScanningViewModel(@Nullable StudentsScanningViewModel StudentsScanningViewModel);

    public abstract void setItem(@Nullable StopTimerViewModel Item);

    public abstract void setStopPointViewModel(@Nullable DetailsStopPointViewModel stopPointViewModel);

}
