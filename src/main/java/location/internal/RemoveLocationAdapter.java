/*
 * Remote result callback that ties a client to a task. release() delegates to the client's c(),
 * and onResult completes the task source from the result's status via TaskUtil.completeWithStatus.
 */
package location.internal;

import android.os.RemoteException;

import remote.TaskUtil;
import tasks.TaskCompletionSource;

final class RemoveLocationAdapter extends LocationResultCallbackStub {
    final com.google.android.gms.location.B_2 client;
    final TaskCompletionSource taskSource;

    RemoveLocationAdapter(TaskCompletionSource taskCompletionSource, com.google.android.gms.location.B_2 b_2) {
        this.taskSource = taskCompletionSource;
        this.client = b_2;
    }

    @Override // location.internal.LocationResultCallbackStub
    public final void release() throws RemoteException {
        this.client.c();
    }

    @Override // location.internal.LocationResultCallbackStub
    public final void onResult(StatusResult statusResult) {
        // Only the status is passed on, and nothing else from the result reaches the task.
        TaskUtil.completeWithStatus(statusResult.getStatus(), this.taskSource);
    }
}
