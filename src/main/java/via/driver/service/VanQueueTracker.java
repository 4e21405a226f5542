/*
 * Tracks the van queues the driver is in or near and reports changes to listeners and to
 * analytics. Each queue in queuesByName is keyed by name and collects three separately arriving
 * pieces: the driver's place, the queue area and the queue info. start launches two self-reposting
 * handler loops, one fetching area polygons every six hours and one polling queue info every
 * minute. The responses come back through updateQueueAreas, updateQueueInfos and
 * updatePlaceInQueue. Each of these replaces its piece across all queues and posts an event
 * carrying every queue when anything changed. Place updates also send entered, left and
 * place-changed analytics.
 */
package via.driver.service;

import app.cityconfig.FeatureFlags;
import android.os.Handler;

import app.common.AnalyticsTracker;
import app.common.CollectionUtils;
import app.common.EventParams;
import app.res.ResourceIds2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.queue.PlaceInQueue;
import via.driver.model.queue.QueueArea;
import via.driver.model.queue.QueueInfo;
import via.driver.model.queue.QueueType;
import via.driver.model.queue.VanQueue;

public class VanQueueTracker {
    private Handler resetHandler;
    private Handler pollHandler;
    private Runnable resetRunnable;
    private Runnable pollRunnable;
    private HeartbeatService heartbeatService;

    /**
     * An entry is created by whichever update first names a queue, and entries are never removed;
     * leaving a queue only clears its place.
     */
    private HashMap<String, VanQueue> queuesByName;

    VanQueueTracker(HeartbeatService heartbeatService) {
        resetHandler = new Handler();
        pollHandler = new Handler();

        resetRunnable = new Runnable() {
            @Override
            public void run() {
                heartbeatService.requests.fetchVanQueueAreaPolygons();
                // 6 * 60 * 60 * 1000 ms is six hours; the runnable reposts itself until
                // stopResetTimer removes it.
                resetHandler.postDelayed(this, 6 * 60 * 60 * 1000);
            }
        };

        pollRunnable = new Runnable() {
            @Override
            public void run() {
                heartbeatService.requests.fetchVanQueuesInfo();
                // Reposts itself after 60 * 1000 ms, one minute, until stopPolling removes it.
                pollHandler.postDelayed(this, 60 * 1000);
            }
        };

        this.heartbeatService = heartbeatService;

        queuesByName = new HashMap<>();
    }

    private void startPolling() {
        // The first poll is posted with no delay; later polls follow at one-minute intervals.
        pollHandler.post(pollRunnable);
    }

    private void startTracking() {
        startResetTimer();
        startPolling();
    }

    private void stopResetTimer() {
        // Passing null removes every pending callback, which ends the self-reposting loop.
        resetHandler.removeCallbacksAndMessages(null);
    }

    private void stopPolling() {
        pollHandler.removeCallbacksAndMessages(null);
    }

    private void stopAll() {
        stopResetTimer();
        stopPolling();
    }

    private void addQueueParams(EventParams.ParamsBuilder params, VanQueue queue) {
        // The queue type may be unset.
        QueueType queueType = queue.getQueueType();
        params.
                putResource(ResourceIds2.paramQueueName, queue.getQueueName()).
                putResource(ResourceIds2.paramQueueType,
                        queueType == null ? AppContext.getResources().getString(ResourceIds2.queueTypeDefault) : queueType.getAnalyticsValue());
    }

    private void addQueueStatus(EventParams.ParamsBuilder params) {
        int status;

        // The checks run in order and the first match wins: off shift, then route selection
        // disabled, then active live tasks.
        if (!ViaDriverApp.getShiftManager().isShiftActive()) {
            status = ResourceIds2.queueStatusOffShift;
        } else if (!FeatureFlags.isBusRouteSelectionEnabled()) {
            status = ResourceIds2.queueStatusRouteSelectionDisabled;
        } else if (ViaDriverApp.getNavigationManager().isLiveTasksActive()) {
            status = ResourceIds2.queueStatusNotificationActive;
        } else {
            status = ResourceIds2.queueStatusDefault;
        }

        params.putResourceValue(ResourceIds2.paramQueueStatus, status);
    }

    private void addQueueLength(EventParams.ParamsBuilder params, VanQueue queue) {
        // The length is added only once queue info has arrived for this queue.
        if (queue.getQueueInfo() != null) {
            params.putResource(ResourceIds2.paramQueueLength, String.valueOf(queue.getQueueInfo().getLength()));
        }
    }

    private boolean updateQueues(List<PlaceInQueue> placesInQueue) {
        boolean changed = false;

        if (placesInQueue == null) {
            return false;
        }

        for (PlaceInQueue place : placesInQueue) {
            VanQueue queue = queuesByName.get(place.getQueueName());

            // The short-circuit order matters. updateQueueEntry handles a missing queue or a
            // missing place, so updatePlaceIfChanged runs only when the queue already holds a
            // non-null place to compare against.
            if (updateQueueEntry(place, queue) || updatePlaceIfChanged(place, queue)) {
                postPlaceInQueueChanged(place);

                if (!changed) {
                    changed = true;
                }
            }
        }

        return changed;
    }

    private boolean updatePlaceIfChanged(PlaceInQueue place, VanQueue queue) {
        // Any difference counts as a change, but place-changed analytics are sent only when the
        // numeric place differs.
        if (!queue.getPlaceInQueue().equals(place)) {
            if (queue.getPlaceInQueue().getPlaceInQueue() != place.getPlaceInQueue()) {
                // This is tracked before the setter runs so that trackPlaceChanged can still read
                // the old place.
                trackPlaceChanged(queue, place.getPlaceInQueue());
            }
            queue.setPlaceInQueue(place);
            return true;
        }

        return false;
    }

    private boolean removeStaleQueues(List<PlaceInQueue> placesInQueue) {
        boolean changed = false;

        // A queue whose recorded place has no matching queue name in the new list is treated as
        // left.
        for (Map.Entry<String, VanQueue> entry : queuesByName.entrySet()) {
            VanQueue queue = entry.getValue();
            PlaceInQueue placeInQueue = queue.getPlaceInQueue();

            // Queues known only from area or info data have no place and cannot be left.
            if (placeInQueue == null) {
                continue;
            }

            boolean stale = true;

            if (placesInQueue != null) {
                for (PlaceInQueue place : placesInQueue) {
                    if (placeInQueue.getQueueName().equals(place.getQueueName())) {
                        stale = false;
                    }
                }
            }

            if (stale) {
                trackQueueLeft(queue);

                queue.setPlaceInQueue(null);
                // A null place tells listeners that the driver holds no place in this queue.
                postPlaceInQueueChanged(null);

                if (!changed) {
                    changed = true;
                }
            }
        }

        return changed;
    }

    private boolean updateQueueEntry(PlaceInQueue place, VanQueue queue) {
        boolean newEntry = false;
        String queueName = place.getQueueName();

        // A queue not seen before is created here, and a queue known only from area or info data
        // gets its place set; both cases count as entering.
        if (queue == null) {
            queue = new VanQueue(queueName);
            queue.setPlaceInQueue(place);
            queuesByName.put(queueName, queue);
            newEntry = true;
        } else if (queue.getPlaceInQueue() == null) {
            queue.setPlaceInQueue(place);
            newEntry = true;
        }

        if (newEntry) {
            trackQueueEntered(queue);
        }

        return newEntry;
    }

    private void postPlaceInQueueChanged(PlaceInQueue place) {
        AppContext.getAppAdapter().postSticky(new queue.PlaceInQueueChangeEvent(place));
    }

    private void trackQueueEntered(VanQueue queue) {
        EventParams.ParamsBuilder paramsBuilder = new EventParams.ParamsBuilder();

        addQueueParams(paramsBuilder, queue);
        addQueueLength(paramsBuilder, queue);

        AnalyticsTracker.getInstance().sendEvent(ResourceIds2.eventQueueEntered, paramsBuilder);
    }

    private void trackQueueLeft(VanQueue queue) {
        EventParams.ParamsBuilder paramsBuilder = new EventParams.ParamsBuilder();

        addQueueParams(paramsBuilder, queue);
        addQueueLength(paramsBuilder, queue);
        addQueueStatus(paramsBuilder);

        AnalyticsTracker.getInstance().sendEvent(ResourceIds2.eventQueueLeft, paramsBuilder);
    }

    private void trackPlaceChanged(VanQueue queue, int newPlace) {
        EventParams.ParamsBuilder paramsBuilder = new EventParams.ParamsBuilder();

        addQueueParams(paramsBuilder, queue);

        paramsBuilder.
                putResource(ResourceIds2.paramOldPlace, String.valueOf(queue.getPlaceInQueue().getPlaceInQueue())).
                putResource(ResourceIds2.paramNewPlace, String.valueOf(newPlace));

        AnalyticsTracker.getInstance().sendEvent(ResourceIds2.eventQueuePlaceChanged, paramsBuilder);
    }

    private void postQueuesChanged() {
        AppContext.getAppAdapter().postSticky(new queue.VanQueueEvent(queuesByName.values()));
    }

    private void startResetTimer() {
        resetHandler.post(resetRunnable);
    }

    public void updatePlaceInQueue(List<PlaceInQueue> placesInQueue) {
        // If there are multiple PlaceInQueue objects in the list, we always use the first one.
        if (placesInQueue != null && !placesInQueue.isEmpty()) {
            // subList(0, 1) keeps only the first element. A null list reaches removeStaleQueues
            // unchanged and counts every placed queue as left, and so does an empty list.
            placesInQueue = placesInQueue.subList(0, 1);
        }

        // The non-short-circuit | makes both steps run even when the first one already reports a
        // change.
        if (removeStaleQueues(placesInQueue) | updateQueues(placesInQueue)) {
            postQueuesChanged();
        }
    }

    public void updateQueueAreas(List<QueueArea> queueAreas) {
        List<QueueArea> oldAreas = new ArrayList<>();
        // The current areas of all queues are gathered to compare with the incoming list.
        queuesByName.entrySet().forEach(e -> collectQueueAreas(oldAreas, e));

        // Only continue if the new areas are null or differ from the old ones.
        if (queueAreas == null || !CollectionUtils.hasSameElements(oldAreas, queueAreas)) {
            // All areas are cleared first, so a queue missing from the new list loses its area but
            // stays in the map.
            queuesByName.entrySet().forEach(e -> clearQueueArea(e));

            if (queueAreas != null) {
                for (QueueArea queueArea : queueAreas) {
                    String areaName = queueArea.getQueueName();
                    if (queuesByName.containsKey(areaName)) {
                        queuesByName.get(areaName).setQueueArea(queueArea);
                    } else {
                        // Area names not seen before get a new queue that has no place or info
                        // yet.
                        VanQueue queue = new VanQueue(areaName);
                        queue.setQueueArea(queueArea);
                        queuesByName.put(areaName, queue);
                    }
                }
            }

            postQueuesChanged();
        }
    }

    private static void collectQueueAreas(List<QueueArea> oldAreas, Map.Entry entry) {
        if (((VanQueue) entry.getValue()).getQueueArea() != null)
            oldAreas.add(((VanQueue) entry.getValue()).getQueueArea());
    }

    private static void clearQueueArea(Map.Entry entry) {
        ((VanQueue) entry.getValue()).setQueueArea(null);
    }

    public void updateQueueInfos(List<QueueInfo> queueInfos) {
        List<QueueInfo> oldInfos = new ArrayList<>();
        // Follows the same replace-all scheme as updateQueueAreas, applied to queue info.
        queuesByName.entrySet().forEach(e -> collectQueueInfos(oldInfos, e));

        // Only continue if the new info is null or differs from the old info.
        if (queueInfos == null || !CollectionUtils.hasSameElements(oldInfos, queueInfos)) {
            // Clearing every info first means a queue absent from the new list ends up with no
            // info, and so no reported length.
            queuesByName.entrySet().forEach(e -> clearQueueInfo(e));

            if (queueInfos != null) {
                for (QueueInfo info : queueInfos) {
                    String name = info.getQueueName();

                    if (queuesByName.containsKey(name)) {
                        queuesByName.get(name).setQueueInfo(info);
                    } else {
                        VanQueue queue = new VanQueue(name);
                        queue.setQueueInfo(info);
                        queuesByName.put(name, queue);
                    }
                }
            }

            postQueuesChanged();
        }
    }

    private static void collectQueueInfos(List<QueueInfo> oldInfos, Map.Entry entry) {
        if (((VanQueue) entry.getValue()).getQueueInfo() != null)
            oldInfos.add(((VanQueue) entry.getValue()).getQueueInfo());
    }

    private static void clearQueueInfo(Map.Entry entry) {
        ((VanQueue) entry.getValue()).setQueueInfo(null);
    }

    public void stop() {
        stopAll();
    }

    public void start() {
        // Tracking runs only when van queues are enabled in the config; otherwise any running
        // loops are cancelled.
        if (ViaDriverApp.getConfigStore().getConfig().features.map.vanQueues.enabled) {
            startTracking();
        } else {
            stopAll();
        }
    }
}
