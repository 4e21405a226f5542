/*
 * Base for rows that show one RideIndicationUiData; each subclass decides which parts of the
 * indication its layout displays.
 */
package via.driver.ui.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.RideIndicationUiData;

public abstract class TaskViewHolder extends RecyclerView.ViewHolder {
  public TaskViewHolder(View view) {
    super(view);
  }

  public abstract void bind(RideIndicationUiData indication);
}
