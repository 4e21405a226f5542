/*
 * Shows one ride indication as a label badge, loading its background drawable by id and setting
 * its text each time bind runs.
 */
package via.driver.ui.viewholder;

import app.ui.binding.ItemLabelBinding;

import app.common.ResourceUtils;
import app.common.RideIndicationUiData;

public class BadgeTaskViewHolder extends TaskViewHolder {
  private ItemLabelBinding binding;

  public BadgeTaskViewHolder(ItemLabelBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
  }

  @Override public void bind(RideIndicationUiData indication) {
    binding.label.setBackground(ResourceUtils.loadDrawable(indication.getBackgroundDrawableId()));
    binding.label.setText(indication.getText());
  }
}
