/*
 * Base for task rows in a RecyclerView: it holds the TaskManager that subclasses call for actions
 * and declares bind for one task of type T.
 */
package via.driver.ui.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import via.driver.model.task.BaseTask;

import velveren.TaskManager;

public abstract class BaseTaskViewHolder<T extends BaseTask> extends RecyclerView.ViewHolder {
  TaskManager callback;

  public BaseTaskViewHolder(View itemView, TaskManager callback) {
    super(itemView);
    this.callback = callback;
  }

  public abstract void bind(T task);
}
