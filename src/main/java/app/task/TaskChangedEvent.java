package app.task;

/**
 * Posted on the app's event bus when a task's status or pending action changes.
 */
public class TaskChangedEvent {
}
