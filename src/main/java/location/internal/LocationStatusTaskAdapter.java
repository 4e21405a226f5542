/*
 * Location status callback that completes a task source with the received status and Location
 * through TaskUtil.completeWithResult.
 */
package location.internal;

import android.location.Location;

import com.google.android.gms.common.api.Status;

import remote.TaskUtil;
import tasks.TaskCompletionSource;

final class LocationStatusTaskAdapter extends LocationStatusCallbackStub {
    final TaskCompletionSource taskSource;

    LocationStatusTaskAdapter(StopType stopType, TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override // location.internal.LocationStatusCallback
    public final void onLocationStatus(Status status, Location location) {
        // The Location becomes the task's value, and TaskUtil decides how the status affects the
        // outcome.
        TaskUtil.completeWithResult(status, location, this.taskSource);
    }
}
