/*
 * Wraps a ride item view and reveals its second container shortly after the holder is created.
 */
package via.driver.ui.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RideItemBinding;

public class DelayedRevealViewHolder extends RecyclerView.ViewHolder {

  private RideItemBinding binding;

  public DelayedRevealViewHolder(View itemView) {
    super(itemView);

    binding = DataBindingUtil.bind(itemView);

    // post queues the reveal on firstContainer's message queue, so secondContainer becomes visible
    // after the constructor returns, not during it.
    binding.firstContainer.post(this::showProgress);
  }

  private void showProgress() {
    binding.secondContainer.setVisibility(View.VISIBLE);
  }

  public RideItemBinding getBinding() {
    return binding;
  }
}
