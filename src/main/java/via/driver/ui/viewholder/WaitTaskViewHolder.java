/*
 * Binds a wait task to an action button row. Five binding flags mirror the task's pending,
 * go-active, actionable and charge states, plus whether shift plans are enabled in the config
 * adapter, and a button tap asks the TaskManager to perform the wait action.
 */
package via.driver.ui.viewholder;

import android.view.View;

import app.ui.binding.ActionButtonBinding3;

import via.driver.general.AppContext;
import via.driver.model.task.WaitTask;

import velveren.TaskManager;

public class WaitTaskViewHolder extends BaseTaskViewHolder<WaitTask> {
  private ActionButtonBinding3 binding;

  public WaitTaskViewHolder(ActionButtonBinding3 binding, TaskManager callback) {
    super(binding.getRoot(), callback);
    this.binding = binding;
  }

  private void onActionClicked(WaitTask task, View ignored) {
    callback.performWaitAction(task);
  }

  @Override
  public void bind(WaitTask task) {
    binding.setVisible(task.isPendingAction());
    binding.setExpanded(task.isGoActive());
    binding.setSelected(task.isActionable());
    binding.setEnabled(task.isShouldCharge());
    binding.setChecked(AppContext.getConfigAdapter().isShiftPlanEnabled());

    // The lambda captures this task, so each rebind replaces the listener and a tap acts on the
    // latest task.
    binding.button.setOnClickListener(view -> onActionClicked(task, view));
  }
}
