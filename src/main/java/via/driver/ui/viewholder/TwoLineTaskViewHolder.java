/*
 * Shows an indication as two lines of text over its background resource, with the indication's
 * small-icons value reused as the binding's enabled flag.
 */
package via.driver.ui.viewholder;

import app.ui.binding.LinearLayoutBinding;

import app.common.RideIndicationUiData;

public class TwoLineTaskViewHolder extends TaskViewHolder {
  private LinearLayoutBinding binding;

  public TwoLineTaskViewHolder(LinearLayoutBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
  }

  @Override
  public void bind(RideIndicationUiData indication) {
    binding.contentLayout.setBackgroundResource(indication.getBackgroundDrawableId());
    binding.primaryText.setText(indication.getText());
    binding.secondaryText.setText(indication.getSecondText());
    binding.setEnabledFlag(indication.isSmallIcons());
  }
}
