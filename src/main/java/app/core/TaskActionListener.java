package app.core;

import java.util.List;

import via.driver.model.task.PickUpTask;
import via.driver.model.task.TaskStatus;

/**
 * What the map screen reports about the driver's tasks (v1): TaskPresenter sends each to the server.
 */
public interface TaskActionListener {

    void onPickUpTasks(List<PickUpTask> tasks);

    void updateStatus(long rideId, long taskId, long stopId, TaskStatus status);

    void refresh();

    void removeTask(long taskId);

    void updateTask(Long rideId, Long taskId, Long riderId, TaskStatus status, Boolean isCharterStop, String stopCode);
}
