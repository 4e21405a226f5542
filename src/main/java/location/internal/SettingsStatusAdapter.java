/*
 * Settings callback that completes a task source once the remote settings check answers.
 */
package location.internal;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;

import remote.TaskUtil;
import tasks.TaskCompletionSource;

final class SettingsStatusAdapter extends SettingsCallbackStub {
    final TaskCompletionSource taskSource;

    SettingsStatusAdapter(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override // location.internal.SettingsCallback
    public final void onSettingsResult(LocationSettingsResult settingsResult) {
        // The result is wrapped in a LocationSettingsResponse as the task's value, and its own
        // status is handed to TaskUtil alongside.
        TaskUtil.completeWithResult(settingsResult.getStatus(), new LocationSettingsResponse(settingsResult), this.taskSource);
    }
}
