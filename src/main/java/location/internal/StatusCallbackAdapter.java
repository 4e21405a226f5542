/*
 * Status callback that completes a task source with the received status and a key fixed at
 * construction.
 */
package location.internal;

import com.google.android.gms.common.api.Status;

import remote.StatusCallback;
import remote.TaskUtil;
import tasks.TaskCompletionSource;

final class StatusCallbackAdapter extends StatusCallback.Stub {
    final Object key;
    final TaskCompletionSource taskSource;

    StatusCallbackAdapter(StopType stopType, Object obj, TaskCompletionSource taskCompletionSource) {
        this.key = obj;
        this.taskSource = taskCompletionSource;
    }

    @Override // remote.StatusCallback
    public final void onStatus(Status status) {
        // The key, and nothing from the remote side, becomes the task's value.
        TaskUtil.completeWithResult(status, this.key, this.taskSource);
    }
}
