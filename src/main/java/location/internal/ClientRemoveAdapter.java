/*
 * Remote result callback that ties a client to a task. release() delegates to the client's e(),
 * and onResult completes the task source from the result's status via TaskUtil.completeWithStatus.
 */
package location.internal;

import android.os.RemoteException;

import remote.TaskUtil;
import tasks.TaskCompletionSource;

final class ClientRemoveAdapter extends LocationResultCallbackStub {
    final com.google.android.gms.location.y_2 client;
    final TaskCompletionSource taskSource;

    ClientRemoveAdapter(TaskCompletionSource taskCompletionSource, com.google.android.gms.location.y_2 y_2) {
        this.taskSource = taskCompletionSource;
        this.client = y_2;
    }

    @Override // location.internal.LocationResultCallbackStub
    public final void release() throws RemoteException {
        this.client.e();
    }

    @Override // location.internal.LocationResultCallbackStub
    public final void onResult(StatusResult statusResult) {
        // Only the status is passed on, and nothing else from the result reaches the task.
        TaskUtil.completeWithStatus(statusResult.getStatus(), this.taskSource);
    }
}
