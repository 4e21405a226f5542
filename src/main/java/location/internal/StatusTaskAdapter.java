/*
 * Remote result callback that completes a task source with the result's status and a key fixed at
 * construction.
 */
package location.internal;

import remote.TaskUtil;
import tasks.TaskCompletionSource;

final class StatusTaskAdapter extends LocationResultCallbackStub {
    final Object key;
    final TaskCompletionSource taskSource;

    StatusTaskAdapter(Object obj, TaskCompletionSource taskCompletionSource) {
        this.key = obj;
        this.taskSource = taskCompletionSource;
    }

    /**
     * release() does nothing here, unlike the adapters that delegate it to a client.
     */
    @Override // location.internal.LocationResultCallbackStub
    public final void release() {
    }

    @Override // location.internal.LocationResultCallbackStub
    public final void onResult(StatusResult statusResult) {
        TaskUtil.completeWithResult(statusResult.getStatus(), this.key, this.taskSource);
    }
}
