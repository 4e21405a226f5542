/*
 * Shows one ride indication as a single image, loading the drawable from the indication's image id
 * each time bind runs.
 */
package via.driver.ui.viewholder;

import app.ui.binding.ImageBinding2;

import app.common.ResourceUtils;
import app.common.RideIndicationUiData;

public class ImageTaskViewHolder extends TaskViewHolder {
  private ImageBinding2 binding;

  public ImageTaskViewHolder(ImageBinding2 binding) {
    super(binding.getRoot());
    this.binding = binding;
  }

  @Override
  public void bind(RideIndicationUiData indication) {
    binding.imageView.setImageDrawable(ResourceUtils.loadDrawable(indication.getImageDrawableId()));
  }
}
