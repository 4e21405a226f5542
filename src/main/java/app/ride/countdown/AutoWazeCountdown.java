/*
 * Runs a timed countdown on a plan-details screen. When it finishes early, it either updates a
 * stop's call state or shows an external-navigation button. bind must come first, since every
 * later step reads the binding. start then lazily builds one ValueAnimator from 0 to 1000, applies
 * the text, icon, progress drawable and duration of the chosen CountdownMode, and starts it. The
 * animator, the current mode and the caller listener are shared state. A cancel clears the
 * animator and the mode and detaches every listener, so the next start rebuilds the setup from
 * scratch.
 */
package app.ride.countdown;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import app.res.DrawableIds;
import app.res.ResourceIds2;

import app.ui.binding.PlanDetailsBinding;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.route.StopPoint;
import via.driver.network.response.config.features.DataTrackingConsentType;

import app.common.AnalyticsTracker;
import app.common.EventParams;
import app.common.ResourceUtils;

public class AutoWazeCountdown {

    private PlanDetailsBinding binding;
    private ValueAnimator animator;
    /**
     * Null means no mode has been applied yet or the last run was cancelled; applyMode compares
     * against this value to decide whether to reconfigure.
     */
    private CountdownMode currentMode;
    /**
     * The caller's listener that is currently attached; it is kept so applyMode can detach it when
     * the mode changes.
     */
    private AnimatorListenerAdapter listener;
    /**
     * Optional stop that the completion actions update; null checks below make them skip the stop
     * when none is set.
     */
    private StopPoint stopPoint ;

    public void bind(PlanDetailsBinding binding) {
        this.binding = binding;

        // Performs the pending action right away
        this.binding.coverImage.setOnClickListener(this::onPrimaryClick);

        // Ends the countdown
        this.binding.overlayView.setOnClickListener(this::onCancelClick);
    }

    /**
     * While the animator is running, applyMode changes nothing and start does nothing more.
     * Otherwise it shows the progress view and starts from the beginning.
     */
    public void start(CountdownMode mode, AnimatorListenerAdapter listener) {
        ensureAnimator();
        applyMode(mode, listener);
        if (!animator.isRunning()) {
            binding.setShowProgress(true);
            animator.start();
        }
    }

    public void pause() {
        // Null checks let pause and resume be called before start or after a cancel has cleared
        // the animator.
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
    }

    public void resume() {
        if (animator != null && animator.isPaused()) {
            animator.resume();
        }
    }

    public boolean isCountingDown() {
        // True only for a running CALL countdown; a WAZE countdown returns false even while it
        // animates.
        return animator != null && animator.isRunning() && currentMode == CountdownMode.CALL;
    }

    private void ensureAnimator() {
        if (animator == null) {
            // Integer values from 0 to 1000 map directly onto a progress bar whose max is 1000,
            // giving per-mille steps whatever the duration. A null interpolator makes the animator
            // progress linearly.
            animator = ValueAnimator.ofInt(0, 1000);
            animator.setInterpolator(null);

            binding.progressBar.setMax(1000);
            animator.addUpdateListener(this::updateProgress);

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    binding.setShowProgress(false);
                    animator.removeAllListeners();
                    currentMode = null;
                    animator = null;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.setShowProgress(false);
                }
            });
        }
    }

    private void applyMode(CountdownMode mode, AnimatorListenerAdapter newListener) {
        // Reconfigures only while idle and when the mode changes. For example, start(WAZE) after a
        // CALL run has ended resets the duration, text, icons and listener. Calling start(CALL)
        // again after an ended CALL run keeps the old setup and does not attach the new listener.
        if (!animator.isRunning() && (currentMode == null || currentMode != mode)) {
            int textRes = 0;
            long duration = 0;
            int iconRes = 0;
            int progressRes = 0;

            switch (mode) {
                case CALL:
                    // The call duration comes from config in seconds and is multiplied to
                    // milliseconds, so 5 becomes 5000. The navigation duration is passed to
                    // setDuration unchanged, as milliseconds.
                    duration = ViaDriverApp.getConfigStore().getConfig().features.ride.callRider.auto.animationDuration * 1000L;
                    textRes = ResourceIds2.ds_trip_calling;
                    iconRes = DrawableIds.ic_ds_closecircle;
                    progressRes = DrawableIds.ds_ic_call_progress;
                    break;
                case WAZE:
                    duration = ViaDriverApp.getConfigStore().getConfig().features.ride.externalNavigation.autoStartDurationMilis;
                    textRes = ResourceIds2.ds_trip_navigation_app;
                    iconRes = DrawableIds.ds_ic_play_button;
                    progressRes = DrawableIds.ds_ic_waze_progress;
                    break;
            }

            animator.setDuration(duration);
            binding.titleText.setText(textRes);
            binding.playIcon.setBackground(ResourceUtils.loadDrawable(iconRes));
            binding.progressBar.setProgressDrawable(ResourceUtils.loadDrawable(progressRes));

            // remove previous listener and add the new one
            animator.removeListener(listener);
            // The listener is swapped only here, so each animator carries at most one caller
            // listener at a time.
            animator.addListener(newListener);

            currentMode = mode;
            listener = newListener;
        }
    }

    private void updateProgress(ValueAnimator animation) {
        Integer value = (Integer) animation.getAnimatedValue();
        binding.progressBar.setProgress(value);
    }

    /**
     * Tapping the cover image skips the wait and runs the current mode's completion action at
     * once.
     */
    private void onPrimaryClick(@SuppressWarnings("unused") View v) {
        onCountdownFinished();
    }

    private void onCancelClick(@SuppressWarnings("unused") View v) {
        // end() jumps to the final value and fires onAnimationEnd, which hides the progress. The
        // caller's listener, if attached, also receives that end.
        animator.end();
    }

    public void showAutoWazeButton() {
        if(stopPoint != null){
            stopPoint.setIsAutoWazeButtonDisplayed(true);
        }
        binding.setShowMenu(true);
    }

    public void setStopPoint(StopPoint stopPoint){
        this.stopPoint = stopPoint;
    }

    /**
     * Runs the action for the current mode, then cancels the animator. Through the cancel listener
     * this clears the mode and the animator. With no mode set, it only cancels an existing
     * animator.
     */
    public void onCountdownFinished() {
        if (currentMode != null) {
            switch (currentMode) {
                case CALL:
                    if(stopPoint != null){
                        stopPoint.updateCallStateToPickups();
                    }
                    break;
                case WAZE:
                    // Elapsed play time must be read before the cancel below, which sets the
                    // animator to null.
                    trackWazeAutoStart(animator.getCurrentPlayTime());
                    showAutoWazeButton();
                    break;
            }
        }

        if (animator != null) {
            animator.cancel();
        }
    }

    private void trackWazeAutoStart(long time) {

        // Sends the configured auto-start duration and the elapsed time as one analytics event,
        // tagged with the analytics consent type.
        final String autoStartDurationMillis = String.valueOf(ViaDriverApp.getConfigStore().getConfig().features.ride.externalNavigation.autoStartDurationMilis);

        final EventParams.ParamsBuilder params = new EventParams.ParamsBuilder();
        params.putValue(AppContext.getResources().getString(ResourceIds2.param_auto_start_duration), autoStartDurationMillis);
        params.putValue(AppContext.getResources().getString(ResourceIds2.param_elapsed_time), String.valueOf(time));
        params.putResource(ResourceIds2.param_consent_type, DataTrackingConsentType.ANALYTICS.toString());

        AnalyticsTracker.getInstance().sendEventWithExtra(ResourceIds2.event_auto_navigation_started, params, ResourceIds2.analytics_category);
    }
}
