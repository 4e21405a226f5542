/*
 * Abstract binding for a route-info layout that holds plain views and five fields typed as other
 * binding classes (externalNavigation, navigation, card, header, autoSwitchShift) as final fields.
 * The plain views are three icons, five text views, a MotionLayout, a Barrier and two
 * ConstraintLayouts. Six abstract setters supply the navigation, external-navigation and
 * auto-switch-shift view models, a status item, a route item and an external flag. The object
 * fields start null and mIsExternal starts false. No inflate method is declared, so instances come
 * only from a subclass constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.model2.SpontaneousBreakViewModel;
import app.dismissal.SubServiceViewModel;
import via.driver.v2.navigation.ExternalNavigationViewModel;
import via.driver.v2.navigation.NavigationViewModel;
import via.driver.v2.switchShift.AutoSwitchShiftViewModel;

public abstract class RouteInfoBinding extends androidx.databinding.ViewDataBinding
                                       {
    public final ExternalNavigationBinding externalNavigation;

    public final ImageView startIcon;

    @NonNull
    public final ImageView endIcon;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final NavigationBinding navigation;

    @NonNull
    public final CardBinding2 card;

    @NonNull
    public final HeaderBinding header;

    @NonNull
    public final AutoSwitchShiftBaseBinding autoSwitchShift;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView statusText;

    @Nullable
    public final TextView actionText;

    @NonNull
    public final TextView etaText;

    @NonNull
    public final MotionLayout motionLayout;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ConstraintLayout rideContainer;

    /**
     * The constructor accepts null for this view, unlike every other argument, so readers must
     * handle a missing chevron.
     */
    @Nullable
    public final ImageView chevronImage;

    @Nullable
    protected NavigationViewModel navigationViewModel;

    @Nullable
    protected ExternalNavigationViewModel externalNavigationViewModel;

    @Nullable
    protected AutoSwitchShiftViewModel mAutoSwitchShiftViewModel;

    @Nullable
    protected SpontaneousBreakViewModel mStatusInfo;

    @Nullable
    protected SubServiceViewModel mRouteInfo;

    /**
     * A primitive, so it reads false until a setIsExternal implementation changes it.
     */
    protected boolean mIsExternal;

    /**
     * The seventeen references are stored exactly as passed. Several share a type (five TextViews,
     * three ImageViews), so only argument order ties each one to its field. localFieldCount goes
     * to the base class.
     */
    protected RouteInfoBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull ExternalNavigationBinding externalNavigation
        , @NonNull ImageView startIcon
        , @NonNull ImageView endIcon
        , @NonNull ConstraintLayout container
        , @NonNull NavigationBinding navigation
        , @NonNull CardBinding2 card
        , @NonNull HeaderBinding header
        , @NonNull AutoSwitchShiftBaseBinding autoSwitchShift
        , @NonNull TextView titleText
        , @NonNull TextView subtitleText
        , @NonNull TextView statusText
        , @NonNull TextView actionText
        , @NonNull TextView etaText
        , @NonNull MotionLayout motionLayout
        , @NonNull Barrier barrier
        , @NonNull ConstraintLayout rideContainer
        , @Nullable ImageView chevronImage
        ) {
        super(bindingComponent, root, localFieldCount);
        this.externalNavigation = externalNavigation;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.container = container;
        this.navigation = navigation;
        this.card = card;
        this.header = header;
        this.autoSwitchShift = autoSwitchShift;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.actionText = actionText;
        this.etaText = etaText;
        this.motionLayout = motionLayout;
        this.barrier = barrier;
        this.rideContainer = rideContainer;
        this.chevronImage = chevronImage;
    }

    /**
     * These setters are abstract and all accept null except setIsExternal, which takes a
     * primitive. The subclass decides how each value reaches the views.
     */
    public abstract void setNavigationViewModel(@Nullable NavigationViewModel navigationViewModel);

    public abstract void setExternalNavigationViewModel(@Nullable ExternalNavigationViewModel externalNavigationViewModel);

    public abstract void setAutoSwitchShiftViewModel(@Nullable AutoSwitchShiftViewModel autoSwitchShiftViewModel);

    public abstract void setStatusInfo(@Nullable SpontaneousBreakViewModel StatusInfo);

    public abstract void setRouteInfoItem(@Nullable SubServiceViewModel RouteInfoItem);

    public abstract void setIsExternal(boolean IsExternal);

}
