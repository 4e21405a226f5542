/*
 * Completion listener that copies a failed task's exception onto another task source. A successful
 * task leaves that source untouched.
 */
package location.internal;

import tasks.OnCompleteListener;
import tasks.Task;
import tasks.TaskCompletionSource;

public final class LocationCompleteListener implements OnCompleteListener {
    public final TaskCompletionSource taskSource;

    public LocationCompleteListener(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override // tasks.OnCompleteListener
    public final void onComplete(Task task) {
        TaskCompletionSource taskCompletionSource = this.taskSource;
        int i = StopType.VERSION;
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            // getClass() throws NullPointerException if a failed task reports no exception, before
            // setException is reached.
            exception.getClass();
            taskCompletionSource.setException(exception);
        }
    }
}
