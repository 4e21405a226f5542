/*
 * Shows one ride indication as a title whose background drawable and text come from the
 * indication; the binding is kept from construction, so each bind only updates it.
 */
package via.driver.ui.viewholder;

import app.ui.binding.TitleBinding2;

import app.common.ResourceUtils;
import app.common.RideIndicationUiData;

public class BackgroundTaskViewHolder extends TaskViewHolder {
  private TitleBinding2 binding;

  public BackgroundTaskViewHolder(TitleBinding2 binding) {
    super(binding.getRoot());
    this.binding = binding;
  }

  @Override public void bind(RideIndicationUiData indication) {
    binding.titleView.setBackground(ResourceUtils.loadDrawable(indication.getBackgroundDrawableId()));
    binding.titleView.setText(indication.getText());
  }
}
