/*
 * Loading row with a rotating icon and a tappable label. setLoading toggles the binding's showing
 * flag. startSpinner runs an endless, linear, two-second rotation around the icon's centre, but
 * only when the config enables spinner animation and the network is reported available.
 * stopSpinner cancels the rotation. Tapping the label calls the presenter's collapseCardScroll.
 */
package via.driver.ui.viewholder;

import app.settings.AppConfig;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ToggleBinding;

import velveren.StopPointPresenter;

import via.driver.general.AppContext;

public class LoadingViewHolder extends RecyclerView.ViewHolder {

  private ToggleBinding binding;
  private StopPointPresenter listener;
  private Animation spinnerAnimation;

  public LoadingViewHolder(final ToggleBinding binding, StopPointPresenter listener) {
    super(binding.getRoot());
    this.binding = binding;
    this.listener = listener;
    binding.label.setOnClickListener(this::onRetryClick);

    if (spinnerAnimation == null) {
      spinnerAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      spinnerAnimation.setDuration(2000L);
      spinnerAnimation.setRepeatCount(Animation.INFINITE);
      spinnerAnimation.setRepeatMode(Animation.RESTART);
      spinnerAnimation.setInterpolator(new LinearInterpolator());
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // Click Events
  ///////////////////////////////////////////////////////////////////////////


  private void onRetryClick(View v) {
    listener.collapseCardScroll();
  }

  public void setLoading(boolean isLoading) {
    binding.setShowing(isLoading);
  }

  public void startSpinner() {
    if (AppContext.getConfigAdapter().isSpinnerAnimationEnabled()) {
      // With no network the icon stays still, even if animation is enabled.
      if (!AppConfig.getInstance().isNetworkAvailable()) {
        return;
      }

      // Before its first start, hasStarted is false; after cancel, hasEnded is true. Either case
      // starts the rotation, while a running rotation is left alone so it does not jump back to
      // zero degrees.
      if (!spinnerAnimation.hasStarted() || spinnerAnimation.hasEnded()) {
        binding.icon.startAnimation(spinnerAnimation);
      }
    }
  }

  public void stopSpinner() {
    if (spinnerAnimation != null) {
      spinnerAnimation.cancel();
    }
  }
}
