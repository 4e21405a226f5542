/*
 * Shows an indication's text over a background set from its drawable resource id; unlike
 * TextOnlyViewHolder, it replaces the root layout's background on every bind.
 */
package via.driver.ui.viewholder;

import app.ui.binding.SimpleTextBinding;

import app.common.RideIndicationUiData;

public class TextTaskViewHolder extends TaskViewHolder {
  private SimpleTextBinding binding;

  public TextTaskViewHolder(SimpleTextBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
  }

  @Override
  public void bind(RideIndicationUiData indication) {
    binding.rootLayout.setBackgroundResource(indication.getBackgroundDrawableId());
    binding.titleText.setText(indication.getText());
  }
}
