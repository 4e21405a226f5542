/*
 * Standard pick-up row that gives the parent pick-up holder its views: the title as countdown
 * text, the progress bar and the details list. It also fills in the rider's full name, the icon
 * clicks and the dimmed, animated and collapsed flags. Optional views are null-checked before use.
 * Drag is locked whenever the task is not actionable. Verification is never showing, so the
 * parent's bind always takes the bindDetails path here.
 */
package via.driver.ui.viewholder;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RideItemBinding;

import via.driver.model.person.PersonName;

import app.common.CallRiderManager;

import velveren.TaskManager;

import listener.ActionClickListener;

public class PickUpStandardViewHolder extends PickUpViewHolder {

  public PickUpStandardViewHolder(RideItemBinding binding, TaskManager callback) {
    super(binding, callback);
  }

  ///////////////////////////////////////////////////////////////////////////
  // Data binding
  ///////////////////////////////////////////////////////////////////////////

  private void bindRiderName() {
    if (binding.subtitleText != null) {
      binding.subtitleText.setText(task.getRiderName(PersonName.NameType.FULL));
    }
  }

  @Override
  protected TextView getTimerText() {
    return binding.titleText;
  }

  @Override
  protected ProgressBar getTimerProgress() {
    return binding.progressBar;
  }

  @Override
  protected RecyclerView getRecyclerView() {
    // Null when the layout has no details view; the parent passes this straight to setupList.
    return binding.detailsView == null ? null : binding.detailsView.recyclerView;
  }

  @Override
  protected String getTagName() {
    return PickUpStandardViewHolder.class.getName();
  }

  @Override
  protected void bindDetails() {
    bindRiderName();

    if (binding.secondaryIcon != null) {
      binding.secondaryIcon.setOnClickListener(createClickListener(task, getTagName()));
    }

    // Dimmed only while a no-show is allowed and the row is not flagged. For example, canNoShow
    // true with flagged false dims the row, and also animates it if the call manager is idle;
    // flagged true collapses it instead.
    boolean isDimmed = canNoShow && !flagged;

    binding.setDimmed(isDimmed);
    binding.setAnimated(isDimmed && CallRiderManager.getInstance().isIdle());
    binding.setCollapsed(flagged);

    bindInfoClick(binding.tertiaryIcon, task);
  }

  /**
   * Left empty because isShowingVerification returns false, so the parent's bind never calls this.
   */
  @Override
  protected void resetLayout() {

  }

  @Override
  protected void updateActionButtons() {
    super.updateActionButtons();

    binding.setRideClass(task.getRideClass());
    // Checked when the task has at most one passenger.
    binding.setChecked(task.getNPassengers() <= 1);
  }

  @Override
  protected void bindActionClick(ActionClickListener actionClickListener) {
    if (binding.rightPanel != null) {
      binding.rightPanel.setOnClickListener(actionClickListener);
    }
  }

  @Override
  protected boolean isDragLocked() {
    return !task.isActionable();
  }

  @Override
  protected boolean isShowingVerification() {
    return false;
  }

}
