/*
 * Callback that exposes a listener holder fixed at construction and completes a task with a null
 * result when notified.
 */
package location.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;

import tasks.TaskCompletionSource;

final class ListenerHolderAdapter implements ListenerHolderCallback {
    final ListenerHolder listenerHolder;
    final TaskCompletionSource taskSource;

    ListenerHolderAdapter(StopType stopType, ListenerHolder holder, TaskCompletionSource taskCompletionSource) {
        this.listenerHolder = holder;
        this.taskSource = taskCompletionSource;
    }

    @Override // location.internal.ListenerHolderCallback
    public final void setListenerHolder(ListenerHolder holder) {
        // The holder is fixed by the constructor, so any attempt to replace it is rejected with
        // IllegalStateException.
        throw new IllegalStateException();
    }

    @Override // location.internal.ListenerHolderCallback
    public final ListenerHolder getListenerHolder() {
        return this.listenerHolder;
    }

    @Override // location.internal.ListenerHolderCallback
    public final void notifyCompleted() {
        // Completion carries no value, so callers learn only that the operation finished.
        this.taskSource.setResult(null);
    }
}
