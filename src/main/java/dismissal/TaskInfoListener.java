package dismissal;

import via.driver.v2.tasks.TaskInfoFragment;

/**
 * Entry point of the generated component for TaskInfoFragment: its Hilt base casts the component to this
 * type and calls onTaskInfoAttached once, when the fragment is attached.
 */
public interface TaskInfoListener {
    void onTaskInfoAttached(TaskInfoFragment taskInfoFragment);
}
