/*
 * Base holder for task rows, where each subclass binds one StopTask kind together with an optional
 * stop action handler.
 */
package via.driver.v2.tasks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dismissal.StopActionHandler
import via.driver.v2.stops.StopTask

abstract class BaseTaskViewHolder<T : StopTask>(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(taskData: T, clickListener: StopActionHandler?)
}
