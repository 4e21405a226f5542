/*
 * Shows only an indication's text, ignoring its background and image ids, so the layout's own
 * styling stays in place.
 */
package via.driver.ui.viewholder;

import app.ui.binding.SimpleTextBinding;

import app.common.RideIndicationUiData;

public class TextOnlyViewHolder extends TaskViewHolder {

  private SimpleTextBinding binding;

  public TextOnlyViewHolder(SimpleTextBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
  }

  @Override
  public void bind(RideIndicationUiData indication) {
    binding.titleText.setText(indication.getText());
  }
}
