/*
 * Times the rider no-show prompt while pick-up tasks are pending. updatePickUpTasks posts the
 * first prompt after the configured delay when a new task list arrives. runPrompt shows either a
 * named single-rider prompt or a multi-rider dialog, depending on the task count and feature
 * flags, and logs analytics events. Each response logs its event and, when reprompts are enabled,
 * posts the same runnable again after the reprompt delay. An empty list resets the cycle, cancels
 * pending posts and dismisses a visible prompt. The Handler is built with no arguments, so it
 * posts to the looper of the constructing thread.
 */
package velveren;

import android.os.Handler;

import app.res.ResourceIds2;

import java.io.Serializable;
import java.util.List;

import app.cityconfig.FeatureFlags;

import prompt.PromptCallbacks;

import via.driver.general.ViaDriverApp;
import via.driver.model.person.PersonName;
import via.driver.model.task.PickUpTask;
import via.driver.network.response.config.features.DataTrackingConsentType;
import via.driver.ui.activity.map.MapDialogController;
import via.driver.ui.activity.map.CallRiderController;

import app.common.AnalyticsTracker;
import app.common.EventParams;

public class PickUpTaskTracker {
    private TaskManager controller;
    private CallRiderController mapController;
    private MapDialogController pickUpController;

    /**
     * The last list accepted by updatePickUpTasks, which is null until the first call.
     */
    private List<PickUpTask> pickUpTasks;
    /**
     * True while the first prompt is posted but has not yet run.
     */
    private boolean scheduled = false;

    private long lastShownTime;
    private Handler handler;
    private Runnable repromptRunnable;
    /**
     * Set once any reprompt is scheduled, and it blocks a new first prompt until an empty list
     * resets it.
     */
    private boolean repromptShown;
    private PromptCallbacks firstPromptCallbacks;
    private PromptCallbacks secondPromptCallbacks;

    PickUpTaskTracker(TaskManager taskManagerController, CallRiderController mapController, MapDialogController pickUpController) {
        // A single runnable serves both the first prompt and reprompts, so
        // removeCallbacksAndMessages cancels either.
        repromptRunnable = () -> runPrompt();
        firstPromptCallbacks = new PromptCallbacks(this::onPrimaryAccepted,
            this::onPrimaryRejected,
            this::onPrimaryDismissed,
            this::onPrimaryTimeout);

        secondPromptCallbacks = new PromptCallbacks(this::onSecondaryAccepted,
            this::onSecondaryTimeout);
        this.controller = taskManagerController;
        this.mapController = mapController;
        this.pickUpController = pickUpController;
        this.handler = new Handler();
    }

    private void trackPromptShown() {
        AnalyticsTracker.getInstance().sendEvent(ResourceIds2.no_show_prompt_triggered, buildPromptEvent(false));

        // With one task and the one-rider flag on, the prompt is named; with three tasks and the
        // multi-rider flag on, the default dialog is shown with a rider count of "3". Other
        // combinations show nothing, though the triggered event has already been sent.
        if (pickUpTasks.size() == 1 && FeatureFlags.isNoShowPromptOneRider()) {
            String riderName = pickUpTasks.get(0).getRiderName(PersonName.NameType.FULL);
            pickUpController.showNoShowPrompt(firstPromptCallbacks, riderName);
            AnalyticsTracker.getInstance().sendEvent(ResourceIds2.no_show_prompt_shown, buildPromptEvent(true).putResource(ResourceIds2.param_consent_type, DataTrackingConsentType.ANALYTICS.toString()));

        } else if (pickUpTasks.size() > 1 && FeatureFlags.isNoShowPromptMultipleRiders()) {
            pickUpController.showDefaultDialog(secondPromptCallbacks);
            EventParams.ParamsBuilder params = buildPromptEvent(true);
            params.putResource(ResourceIds2.param_rider_count, String.valueOf(pickUpTasks.size()));
            AnalyticsTracker.getInstance().sendEvent(ResourceIds2.no_show_multi_prompt_shown, params);
        }
        
        // Updated even when nothing was shown, and the elapsed times in later response events are
        // measured from here.
        lastShownTime = System.currentTimeMillis();
    }

    private EventParams.ParamsBuilder buildPromptEvent(boolean includePromptTime) {
        EventParams.ParamsBuilder params = new EventParams.ParamsBuilder();
        params.putResource(ResourceIds2.param_one_rider_prompt_enabled, String.valueOf(FeatureFlags.isNoShowPromptOneRider()));
        params.putResource(ResourceIds2.param_multi_rider_prompt_enabled, String.valueOf(FeatureFlags.isNoShowPromptMultipleRiders()));
        params.putResource(ResourceIds2.param_reprompt_enabled, String.valueOf(FeatureFlags.isNoShowRepromptEnabled()));
        if (includePromptTime) {
            params.putResource(ResourceIds2.param_reprompt_delay, String.valueOf(ViaDriverApp.getConfigStore().getConfig().features.ride.noShow.prompt.reprompt.timeToTriggerMilli));
            params.putResource(ResourceIds2.param_prompt_delay, String.valueOf(ViaDriverApp.getConfigStore().getConfig().features.ride.noShow.prompt.timeToTriggerMilli));
            // Once scheduleReprompt has run, every later event is labelled as a reprompt.
            params.putResourceValue(ResourceIds2.param_prompt_type, repromptShown ? ResourceIds2.value_reprompt : ResourceIds2.value_first_prompt);
        }
        return params;
    }

    /**
     * Returns true only when both lists are non-empty, the same size and have equal task ids at
     * every index. For example, [A,B] against [A,B] is true and [A,B] against [B,A] is false; a
     * null or empty current list always gives false.
     */
    private boolean isSameTasks(List<PickUpTask> newTasks) {
        boolean isSameTimestamp = false;
        if (pickUpTasks != null && !pickUpTasks.isEmpty() && newTasks.size() == pickUpTasks.size()) {
            for (int i = 0; i < newTasks.size(); i++) {
                if (!newTasks.get(i).getTaskId().equals(pickUpTasks.get(i).getTaskId())) {
                    isSameTimestamp = false;
                    break;
                }
                isSameTimestamp = true;
            }
        }
        return isSameTimestamp;
    }

    private void onPrimaryAccepted(Serializable serializable) {
        onAcceptedPickup();
    }

    private void onPrimaryRejected(Serializable serializable) {
        onPickupDeclined();
    }

    private void onPrimaryDismissed(Serializable serializable) {
        scheduleReprompt();
    }

    /**
     * This timeout event also carries the analytics consent type, added in trackResponse.
     */
    private void onPrimaryTimeout() {
        trackResponse(ResourceIds2.no_show_prompt_timeout);
        scheduleReprompt();
    }

    /**
     * Both ways of closing the multi-rider dialog log the same closed event and schedule a
     * reprompt.
     */
    private void onSecondaryAccepted(Serializable serializable) {
        trackMultiplePrompt();
        scheduleReprompt();
    }

    private void onSecondaryTimeout() {
        trackMultiplePrompt();
        scheduleReprompt();
    }

    private void onAcceptedPickup() {
        trackResponse(ResourceIds2.no_show_prompt_call_rider);
        // Acts on the first task only, which is the single-rider case.
        mapController.callRider(pickUpTasks.get(0), false);
        scheduleReprompt();
    }

    private void scheduleReprompt() {
        if (FeatureFlags.isNoShowRepromptEnabled()) {
            // Set before the reprompt runs, and trackResponse has already been called, so a
            // response to the first prompt is still labelled as the first prompt.
            repromptShown = true;
            long reprompt = ViaDriverApp.getConfigStore().getConfig().features.ride.noShow.prompt.reprompt.timeToTriggerMilli;
            // When the flag is off, nothing is posted and the cycle ends after the first response.
            handler.postDelayed(repromptRunnable, reprompt);
        }
    }

    private void onPickupDeclined() {
        trackResponse(ResourceIds2.no_show_prompt_declined);
        controller.markNoShow(pickUpTasks.get(0));
        scheduleReprompt();
    }

    private void runPrompt() {
        // Skipped if the list has become empty or a prompt is already visible; scheduled is
        // cleared either way.
        if (pickUpTasks.size() > 0 && !pickUpController.isNoShowPromptShown()) {
            trackPromptShown();
        }
        scheduled = false;
    }

    private void trackResponse(int eventId) {
        EventParams.ParamsBuilder params = buildPromptEvent(true);
        // Milliseconds since lastShownTime; for example, a prompt shown at 10000 and answered at
        // 14500 gives "4500".
        params.putResource(ResourceIds2.param_elapsed_time, String.valueOf(System.currentTimeMillis() - lastShownTime));
        if (ResourceIds2.no_show_prompt_timeout == eventId) {
            params.putResource(ResourceIds2.param_consent_type, DataTrackingConsentType.ANALYTICS.toString());
        }
        AnalyticsTracker.getInstance().sendEvent(eventId, params);
    }

    private void trackMultiplePrompt() {
        EventParams.ParamsBuilder params = buildPromptEvent(true);
        params.putResource(ResourceIds2.param_elapsed_time, String.valueOf(System.currentTimeMillis() - lastShownTime));
        params.putResource(ResourceIds2.param_rider_count, String.valueOf(pickUpTasks.size()));
        AnalyticsTracker.getInstance().sendEvent(ResourceIds2.no_show_multi_prompt_closed, params);
    }

    public void updatePickUpTasks(List<PickUpTask> newTasks) {
        // A list with the same ids is ignored, which keeps any pending post.
        if (isSameTasks(newTasks)) {
            return;
        }
        this.pickUpTasks = newTasks;
        if (newTasks.size() > 0) {
            // Only schedules when no first prompt is pending and no reprompt cycle has started;
            // otherwise the list is replaced but the timing is unchanged.
            if (!scheduled && !repromptShown) {
                // Clears earlier posts so that only one prompt runnable is pending.
                handler.removeCallbacksAndMessages(null);

                //Logic for 1st prompt
                scheduled = true;
                long delay = ViaDriverApp.getConfigStore().getConfig().features.ride.noShow.prompt.timeToTriggerMilli;

                handler.postDelayed(repromptRunnable, delay);
            }
        } else {
            // An empty list resets the whole cycle so that the next non-empty list starts a fresh
            // first prompt.
            repromptShown = false;
            scheduled = false;
            handler.removeCallbacksAndMessages(null);

            if (pickUpController.isNoShowPromptShown()) {
                pickUpController.dismissNoShowPrompt();
            }
        }
    }
}
