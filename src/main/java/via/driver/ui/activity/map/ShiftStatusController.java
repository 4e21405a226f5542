/*
 * Drives the map screen's status header: two text lines, a status icon that fades and can spin
 * endlessly, a break timer, and the second button's enabled state. Values pushed in through
 * setters are combined with live shift and navigation state in computeStatus, and refreshTitle
 * renders the chosen status. refreshAll updates button, text and icon together. Most setters
 * refresh only the text, and setOnBreak refreshes nothing, so callers needing the icon or button
 * current must call refreshAll. The break timer ticks once a second on a Handler until cancelTimer
 * runs.
 */
package via.driver.ui.activity.map;

import app.storage.StopPointInfo;

import app.settings.AppConfig;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import app.res.ColorRes;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.ResourceIds2;

import app.ui.binding.ToggleBinding2;

import app.common.AnalyticsTracker;
import app.common.EventParams;
import app.common.LocaleUtils;
import app.common.ResourceUtils;
import app.common.StringHelper;

import app.cityconfig.FeatureFlags;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.account.DriverAccount;
import via.driver.model.driver.BreakData;
import via.driver.model.flex.RideSupplier;
import via.driver.model.queue.PlaceInQueue;
import via.driver.model.route.StopPoint;
import via.driver.ui.fragment.auth.LineSelectionViewModel;

public class ShiftStatusController {

    private double offset;
    /**
     * Elapsed break time in seconds. It is seeded from BreakData, incremented by each tick, and
     * shown as minutes and seconds.
     */
    private long breakSeconds;
    /**
     * The same Runnable is posted by startTimer and reposted by tickTimer, forming the one-second
     * chain.
     */
    private Runnable timerTick = () -> tickTimer();
    /**
     * Passed with stopSequence into StopPointInfo for the current stop. Both must be 0 for the
     * second button to be enabled.
     */
    private int routeIndex;
    private int stopSequence;
    /**
     * Null when not queued. Non-null with both descriptions selects IN_QUEUE, and any non-null
     * value stops the searching spin in the new UI.
     */
    private PlaceInQueue placeInQueue;
    /**
     * Non-null only while the break timer runs; startTimer uses it as the guard against a second
     * chain.
     */
    private Handler handler;
    private Animation rotationAnimation;
    private ImageView iconView;
    private ImageView animatedIconView;
    private boolean onBreak;
    private boolean preShiftPending;
    private ToggleBinding2 binding;
    private ActionListener listener;
    private LineSelectionViewModel dashboardViewModel;

    ShiftStatusController(ActionListener listener, ToggleBinding2 binding, ImageView iconView, ImageView animatedIconView, LineSelectionViewModel dashboardViewModel) {
        this.binding = binding;
        this.listener = listener;
        this.iconView = iconView;
        this.animatedIconView = animatedIconView;
        // One full turn around the view's centre every 8000 ms, at constant speed and repeated
        // without end. Only startRotation starts it.
        rotationAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotationAnimation.setDuration(8000);
        rotationAnimation.setRepeatCount(Animation.INFINITE);
        rotationAnimation.setRepeatMode(Animation.RESTART);
        rotationAnimation.setInterpolator(new LinearInterpolator());
        this.dashboardViewModel = dashboardViewModel;
    }

    private void showOutOfZoneTitle() {
        setTitles(/* hide = */ AppContext.getResources().getString(ResourceIds2.out_of_zone_title), /* status = */ AppContext.getResources().getString(ResourceIds2.out_of_zone_subtitle));
    }

    private void showPreShiftPendingTitle() {
        String title = AppContext.getResources().getString(AppContext.getConfigAdapter().isNewUi() ? ResourceIds2.pending_start_title_new_ui : ResourceIds2.pending_start_title);
        String subtitle = AppContext.getResources().getString(AppContext.getConfigAdapter().isNewUi() ? ResourceIds2.pending_start_subtitle_new_ui : ResourceIds2.pending_start_subtitle);
        setTitles(/* hide = */ title, /* status = */ subtitle);
    }

    private void showPreShiftTitle() {
        String title = AppContext.getResources().getString(ResourceIds2.pre_shift_title);
        String subtitle = AppContext.getResources().getString(ResourceIds2.greeting_with_name, getDriverFirstName()) + " " + new String(Character.toChars(0x1F44B));
        setTitles(/* hide = */ title, /* status = */ subtitle);
    }

    private void setStopTitle(StopPointInfo info) {
        binding.subtitleView.setText(info.getTitle());
        // The stop title goes into subtitleView and the description into titleView, the same
        // crossed mapping setTitlesInternal uses. A blank description hides titleView instead of
        // leaving an empty line.
        if (StringHelper.isBlank(info.getDescription())) {
            binding.titleView.setVisibility(View.GONE);
        } else {
            binding.titleView.setVisibility(View.VISIBLE);
            binding.titleView.setText(info.getDescription());
        }
    }

    private void setTitles(CharSequence hide, CharSequence status) {
        setTitlesInternal(hide, status, 0);
    }

    /**
     * The first argument goes to subtitleView and the second to titleView. An empty second
     * argument hides titleView.
     */
    private void setTitlesInternal(CharSequence title, CharSequence subtitle, final int gravity) {
        binding.subtitleView.setText(title);
        if (StringHelper.isEmptyText(subtitle)) {
            binding.titleView.setVisibility(View.GONE);
        } else {
            binding.titleView.setVisibility(View.VISIBLE);
            binding.titleView.setText(subtitle);
        }
    }

    /**
     * True only in the new UI with an active shift and no live tasks per hasLiveTasksFor(false).
     * It gates whether startRotation may spin the icon.
     */
    private boolean isActiveOnShift() {
        return AppContext.getConfigAdapter().isNewUi() && ViaDriverApp.getShiftManager().isShiftActive() && !ViaDriverApp.getNavigationManager().hasLiveTasksFor(false);
    }

    private void startTimer() {
        // The null check stops a second break start from posting a second tick chain, which would
        // count two seconds per second.
        if (handler == null) {
            handler = new Handler();
            handler.post(timerTick);
        }
    }

    private void stopRotation() {
        // Cancels only an animation that has started; otherwise nothing changes.
        if (rotationAnimation != null && rotationAnimation.hasStarted()) {
            rotationAnimation.cancel();
        }
    }

    /**
     * New UI, on shift: live tasks give the idle icon, a break gives the paused icon, and no queue
     * place gives the spinning searching icon. An airport queue gives its own icon, and other
     * queue types keep the current image. New UI, off shift: paused or idle. Old UI: only a break
     * without live tasks sets the paused icon; otherwise the image is left as it is. Every path
     * ends in updateAlpha.
     */
    private void updateIcon() {
        boolean isOnShift = ViaDriverApp.getShiftManager().isShiftActive();
        if (AppContext.getConfigAdapter().isNewUi()) {
            if (isOnShift) {
                if (ViaDriverApp.getNavigationManager().hasLiveTasksFor(false)) {
                    stopRotation();
                    setIconAndPadding(DrawableIds.ic_status_idle, 0);
                } else if (onBreak) {
                    stopRotation();
                    setIconAndPadding(DrawableIds.ic_status_paused, AppContext.getResources().getDimensionPixelOffset(DimenIds.status_icon_padding_bottom));
                } else {
                    if (placeInQueue == null) {
                        startRotation();
                        setIconAndPadding(DrawableIds.ic_status_searching, AppContext.getResources().getDimensionPixelOffset(DimenIds.status_icon_padding_bottom));
                    } else {
                        stopRotation();
                        switch (placeInQueue.getQueueType()) {
                            case AIRPORT:
                                setIconAndPadding(DrawableIds.ic_queue_airport, 0);
                                break;
                            default:
                                break;
                        }
                    }
                }
            } else {
                stopRotation();
                if (onBreak) {
                    setIconAndPadding(DrawableIds.ic_status_paused, AppContext.getResources().getDimensionPixelOffset(DimenIds.status_icon_padding_bottom));
                } else {
                    setIconAndPadding(DrawableIds.ic_status_idle, 0);
                }
            }
        } else {
            stopRotation();
            if (onBreak && !ViaDriverApp.getNavigationManager().hasLiveTasksFor(true)) {
                setIconAndPadding(DrawableIds.ic_status_paused, AppContext.getResources().getDimensionPixelOffset(DimenIds.status_icon_padding_bottom));
            }
        }
        updateAlpha();
    }

    private synchronized void updateAlpha() {
        boolean isOnShift = AppContext.getConfigAdapter().isNewUi() && ViaDriverApp.getShiftManager().isShiftActive() && !ViaDriverApp.getNavigationManager().hasLiveTasksFor(false);
        float alpha = iconView.getAlpha();
        // The icon is fully visible when active on shift, using the same test as isActiveOnShift,
        // or when the break flag is set; otherwise it fades out.
        float targetAlpha = (isOnShift || onBreak) ? 1.0f : 0.0f;

        // An exact float comparison. The fade is skipped only when alpha already equals the
        // target. An interrupted fade, for example at alpha 0.4, starts the next fade from 0.4.
        if (targetAlpha == alpha) return;

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(alpha, targetAlpha)
                .setDuration(AppContext.getResources().getInteger(android.R.integer.config_shortAnimTime));
        alphaAnimator.addUpdateListener(updated -> {
            this.onAlphaUpdate(updated);
        });
        alphaAnimator.start();
    }

    private void startRotation() {
        if (isActiveOnShift()) {
            // Starts only if the animation never started or has ended, so repeated calls do not
            // restart a running spin. With no network, the icon stays still.
            if (rotationAnimation != null && (!rotationAnimation.hasStarted() || rotationAnimation.hasEnded())) {
                if (AppConfig.getInstance().isNetworkAvailable()) {
                    animatedIconView.startAnimation(rotationAnimation);
                }
            }
        } else {
            stopRotation();
        }
    }

    private void updateStopTitleColor() {
        StopPoint currentStopPoint = getCurrentStopPoint3();
        int highlightResource = ColorRes.status_subtitle;
        if (currentStopPoint != null) {
            // Without a current stop, the default subtitle colour is kept. Otherwise the stop's
            // highlight colour, derived with the current sequence and route index, colours
            // titleView.
            StopPointInfo info = new StopPointInfo(currentStopPoint, stopSequence, routeIndex, "update subtitle");
            highlightResource = info.getHighlightResource();
        }
        binding.titleView.setTextColor(ResourceUtils.getColor(highlightResource));
    }

    private void updateTitleColor() {
        binding.subtitleView.setTextColor(ResourceUtils.getColor(ColorRes.status_title));
    }

    private StopPoint getCurrentStopPoint3() {
        // Returns null when the navigation manager has no route.
        return ViaDriverApp.getNavigationManager().getRoute() != null ? ViaDriverApp.getNavigationManager().getRoute().getCurrentStopPoint() : null;
    }

    private String getDriverFirstName() {
        DriverAccount driverAccount = AppContext.getConfigAdapter().getDriverAccount();
        // Falls back to an empty string when there is no account or no driver info.
        return driverAccount != null && driverAccount.getDriverInfo() != null ? driverAccount.getDriverInfo().getName().getFirstName() : "";
    }

    /**
     * Later checks override earlier ones, so priority rises down the method. The order is: default
     * ON_SHIFT, FIXED_LINE, PRE_SHIFT_PENDING_START, OUT_OF_ZONE (break flag without live tasks),
     * ON_BREAK from the shift manager, IN_QUEUE, and last PRE_SHIFT when nothing is pending, no
     * shift is active and the break flag is off. Example: an active shift with isBreakOn true and
     * a complete place in queue gives IN_QUEUE. An inactive shift with that same queue place gives
     * PRE_SHIFT.
     */
    private ShiftStatusController.DriverStatus computeStatus() {
        ShiftStatusController.DriverStatus status = ShiftStatusController.DriverStatus.ON_SHIFT;
        if (FeatureFlags.isBusRouteSelectionEnabled() && FeatureFlags.isRouteNumberShownOnBusRoute()) {
            status = ShiftStatusController.DriverStatus.FIXED_LINE;
        }

        if (preShiftPending) {
            status = ShiftStatusController.DriverStatus.PRE_SHIFT_PENDING_START;
        }

        if (!ViaDriverApp.getNavigationManager().hasLiveTasksFor(true) && onBreak) {
            status = ShiftStatusController.DriverStatus.OUT_OF_ZONE;
        }

        if (ViaDriverApp.getShiftManager().isBreakOn()) {
            status = ShiftStatusController.DriverStatus.ON_BREAK;
        }

        if (placeInQueue != null && placeInQueue.getPlaceInQueueDescription() != null && placeInQueue.getPlaceInQueueStatusDescription() != null) {
            status = ShiftStatusController.DriverStatus.IN_QUEUE;
        }

        if (!preShiftPending && !ViaDriverApp.getShiftManager().isShiftActive() && !onBreak) {
            status = ShiftStatusController.DriverStatus.PRE_SHIFT;
        }


        return status;
    }

    /**
     * Shows the current count and then increments it, so the first tick right after startTimer
     * shows the seeded value. For example, 125 renders with 2 minutes and 5 seconds, and a second
     * later with 2 and 6. It writes subtitleView directly, replacing whatever refreshTitle put
     * there.
     */
    private void tickTimer() {
        String elapsedBreakTime = String.format(LocaleUtils.currentLocale(), AppContext.getResources().getString(ResourceIds2.break_time_format),
                breakSeconds / 60, breakSeconds % 60);
        binding.subtitleView.setText(elapsedBreakTime);

        ++breakSeconds;
        // Reposts itself every second; only cancelTimer ends the chain.
        handler.postDelayed(timerTick, 1000);

    }

    private void onHelpClick(View receiver) {
        listener.openHelp();
    }

    /**
     * Acts only while a shift is active. The analytics event is sent in that case even when
     * neither screen opens. Break opens in the new UI with no live tasks per
     * hasLiveTasksFor(false); the queue opens in the old UI with no live tasks per
     * hasLiveTasksFor(true).
     */
    private void onStatusButtonClick(View receiver) {
        boolean isNewUiEnabled = AppContext.getConfigAdapter().isNewUi();
        if (ViaDriverApp.getShiftManager().isShiftActive()) {
            boolean openBreak = isNewUiEnabled && !ViaDriverApp.getNavigationManager().hasLiveTasksFor(false);
            boolean openQueue = !isNewUiEnabled && !ViaDriverApp.getNavigationManager().hasLiveTasksFor(true);

            AnalyticsTracker.getInstance().sendEvent(ResourceIds2.status_button_event, new EventParams.ParamsBuilder());
            if (openBreak) {
                listener.openBreak();
            } else if (openQueue) {
                listener.openQueue();
            }
        }
    }

    private void onAlphaUpdate(ValueAnimator animator) {
        float floatValue = (Float) animator.getAnimatedValue();
        iconView.setAlpha(floatValue);
    }

    void setOnBreak(boolean onBreak) {
        // Only stores the flag; icon, alpha and text reflect it at the next refresh.
        this.onBreak = onBreak;
    }

    void setPreShiftPending(boolean isActive) {
        this.preShiftPending = isActive;
        refreshAll();
    }

    void bindClickListeners() {
        // The first button opens help and the status icon acts as the status button; the second
        // button's state is set once here.
        binding.firstButton.setOnClickListener(view -> {
            this.onHelpClick(view);
        });
        updateButtonVisibility();

        binding.iconView.setOnClickListener((view) -> {
            this.onStatusButtonClick(view);
        });
    }

    void cancelTimer() {
        if (handler != null) {
            // Removing all callbacks stops the tick chain, and nulling the handler lets startTimer
            // start a fresh chain later.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void setPlaceInQueue(PlaceInQueue placeInQueue) {
        this.placeInQueue = placeInQueue;
        refreshTitle();
    }

    void refreshTitle() {
        switch (computeStatus()) {
            case FIXED_LINE:
                showFixedLineTitle();
                break;
            case PRE_SHIFT_PENDING_START:
                showPreShiftPendingTitle();
                resetSubtitleColor();
                break;
            case OUT_OF_ZONE:
                showOutOfZoneTitle();
                resetSubtitleColor();
                break;
            case PRE_SHIFT:
                showPreShiftTitle();
                resetSubtitleColor();
                break;
            case ON_BREAK:
                showBreakTitle();
                resetSubtitleColor();
                break;
            case ON_SHIFT:
                showShiftTitle();
                updateTitleColor();
                updateStopTitleColor();
                break;
            case IN_QUEUE:
                showQueueTitle();
                resetSubtitleColor();
                break;
        }
    }

    public void onBreakData(BreakData breakData) {
        // The shift manager's break state decides, not the data. On break, the counter is reseeded
        // and the timer starts if it is not already running. A running timer just shows the new
        // value on its next tick. Off break, the timer stops.
        if (ViaDriverApp.getShiftManager().isBreakOn()) {
            breakSeconds = (long) breakData.getOnBreakTimeInSeconds();
            startTimer();
        } else {
            cancelTimer();
        }
    }

    public void onRideSupplier(RideSupplier rideSupplier) {
        // startRotation runs before refreshAll, whose updateIcon may call it again; a spin already
        // running is not restarted.
        startRotation();
        refreshAll();
    }

    /**
     * The header states computeStatus chooses between; refreshTitle maps each one to its text and
     * colours.
     */
    private enum DriverStatus {
        OUT_OF_ZONE,
        ON_BREAK,
        PRE_SHIFT_PENDING_START,
        PRE_SHIFT,
        ON_SHIFT,
        IN_QUEUE,
        FIXED_LINE
    }

    /**
     * Going back to the first route index can re-enable the second button, so visibility is
     * recomputed along with the text.
     */
    void resetStop() {
        routeIndex = 0;
        refreshTitle();
        updateButtonVisibility();
    }

    void setRouteIndex(int routeIndex) {
        this.routeIndex = routeIndex;
        refreshTitle();
    }

    void clearStopSequence() {
        // Refreshes only when a sequence was set, so clearing an already clear sequence costs
        // nothing.
        if (stopSequence > 0) {
            stopSequence = 0;
            refreshTitle();
            updateButtonVisibility();
        }
    }

    void setStopSequence(int stopSequence) {
        this.stopSequence = stopSequence;
        refreshTitle();
    }

    private void updateButtonVisibility() {
        // Enabled only when every condition holds. The shift must be active and a route must
        // exist. There must be no live tasks by either check, no break and no queue. The
        // route-action flag must be on, the route index must be 0 and no stop sequence may be set.
        // For example, routeIndex 1 disables the button.
        final boolean visible = ViaDriverApp.getShiftManager().isShiftActive() &&
                ViaDriverApp.getNavigationManager().getRoute() != null &&
                !ViaDriverApp.getNavigationManager().hasLiveTasksFor(true) &&
                !ViaDriverApp.getShiftManager().isBreakOn() &&
                !ViaDriverApp.getShiftManager().isInQueue() &&
                !ViaDriverApp.getNavigationManager().isLiveTasksActive() &&
                FeatureFlags.isRouteActionEnabled() &&
                routeIndex == 0 &&
                stopSequence == 0;
        binding.setSecondEnabled(visible);
    }

    private void resetSubtitleColor() {
        binding.titleView.setTextColor(ResourceUtils.getColor(ColorRes.status_subtitle));
    }

    private void showFixedLineTitle() {
        StopPoint currentStopPoint = getCurrentStopPoint3();
        // With a current stop, the stop's text is shown. Otherwise the on-shift title is shown
        // with a greeting. When both bus-route flags are on and the view model's search text is
        // non-empty, the greeting is replaced by the route prefix and that text.
        if (currentStopPoint != null) {
            StopPointInfo info = new StopPointInfo(currentStopPoint, stopSequence, routeIndex, "setFixedLineTitle");
            setStopTitle(info);
        } else {
            String title = AppContext.getResources().getString(ResourceIds2.on_shift_title);
            String subtitle = AppContext.getResources().getString(ResourceIds2.greeting_with_name, getDriverFirstName()) + " " + new String(Character.toChars(0x1F44B));
            if (FeatureFlags.isBusRouteSelectionEnabled() && FeatureFlags.isRouteNumberShownOnBusRoute()) {
                if (dashboardViewModel != null) {
                    String busRouteText = dashboardViewModel.getSearchText().getValue();
                    if (!TextUtils.isEmpty(busRouteText)) {
                        subtitle = String.format("%s %s", AppContext.getResources().getString(ResourceIds2.route_prefix), busRouteText);
                    }
                }
            }
            setTitles(title, subtitle);
        }
    }

    private void showQueueTitle() {
        // Reached only through IN_QUEUE, which guarantees that placeInQueue and both descriptions
        // are non-null. The status description goes to subtitleView and the description to
        // titleView.
        CharSequence statusDescription = placeInQueue.getPlaceInQueueStatusDescription();
        CharSequence description = placeInQueue.getPlaceInQueueDescription();
        setTitles(statusDescription, description);
    }

    private void setIconAndPadding(Integer idEvent, int padding) {
        // The id is unboxed here, so it must not be null. Only bottom padding is set; the other
        // sides are reset to 0.
        int iconRes = idEvent;
        iconView.setImageResource(iconRes);
        iconView.setPadding(0, 0, 0, padding);
    }

    private void showBreakTitle() {
        // Built from breakSeconds at render time. While the timer runs, each tick then overwrites
        // subtitleView with the newer count.
        CharSequence title = String.format(LocaleUtils.currentLocale(),
                AppContext.getResources().getString(ResourceIds2.break_time_format),
                breakSeconds / 60,
                breakSeconds % 60);
        // The break flag picks the secondary subtitle; otherwise the regular break subtitle is
        // used.
        CharSequence subtitle = AppContext.getResources().getString(onBreak ? ResourceIds2.break_subtitle_secondary : ResourceIds2.break_subtitle);

        setTitles(title, subtitle);
    }

    private void showShiftTitle() {
        StopPoint currentStopPoint = getCurrentStopPoint3();
        getCurrentStopPoint3();
        // With a current stop, its title and description fill the two lines. Without one, the
        // on-shift title pairs with a fixed subtitle in the new UI, or with the driver's greeting
        // in the old UI.
        if (currentStopPoint != null) {
            StopPointInfo info = new StopPointInfo(currentStopPoint, stopSequence, routeIndex, "set shift title");
            setStopTitle(info);
        } else {
            String title = AppContext.getResources().getString(ResourceIds2.on_shift_title);
            String subtitle = AppContext.getConfigAdapter().isNewUi() ? AppContext.getResources().getString(ResourceIds2.on_shift_subtitle) :
                    AppContext.getResources().getString(ResourceIds2.greeting_with_name, getDriverFirstName()) + " " + new String(Character.toChars(0x1F44B));
            setTitles(title, subtitle);
        }
    }

    void resetOffset() {
        offset = 0;
        refreshTitle();
    }

    /**
     * Button first, then text, then icon; the icon step also runs the alpha fade.
     */
    void refreshAll() {
        updateButtonVisibility();
        refreshTitle();
        updateIcon();
    }

    public interface ActionListener {
        void openQueue();

        void openBreak();

        void openHelp();
    }
}
