/*
 * Shows a ride indication with a background, text and image. bind sets all four binding values on
 * every call, so nothing from an earlier indication stays on a recycled holder.
 */
package via.driver.ui.viewholder;

import app.ui.binding.ColoredIndicationBinding;

import app.common.ResourceUtils;
import app.common.RideIndicationUiData;

public class ColoredTaskViewHolder extends TaskViewHolder {
  private ColoredIndicationBinding binding;

  public ColoredTaskViewHolder(ColoredIndicationBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
  }

  @Override
  public void bind(RideIndicationUiData indication) {
    binding.background.setBackgroundResource(indication.getBackgroundDrawableId());
    binding.text.setText(indication.getText());
    binding.imageView.setImageDrawable(ResourceUtils.loadDrawable(indication.getImageDrawableId()));
    binding.setSmallIcons(indication.isSmallIcons());
  }
}
