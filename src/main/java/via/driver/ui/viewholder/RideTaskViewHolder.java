/*
 * Shared base for ride task cards. It owns a horizontal badge list whose adapter is created once
 * by setupList and then used by clearItems, onTaskTapped and updateIndications, so setupList must
 * run with a non-null list before any of those. It also runs a loading indicator, a spinning left
 * icon plus a pulsing divider view, which startIndicator starts and resetSwipe stops, and it maps
 * swipe offsets to title and middle-layout alpha. The flags canNoShow and flagged are set from
 * outside and read by subclasses during bind and by the rider notes request.
 */
package via.driver.ui.viewholder;

import listener.ActionClickListener;
import listener.AnimationEndListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.DimenIds;

import app.ui.binding.RideCardBinding;

import app.cityconfig.FeatureFlags;

import timber.log.Timber;

import via.driver.analytics.event.RiderNotesButtonTapped;
import via.driver.analytics.event.TaskCardTapped;
import via.driver.general.AppContext;
import via.driver.model.task.VelveRen;
import via.driver.ui.view.SwipeRevealLayout;

import app.common.AnalyticsTracker;
import app.common.ResourceUtils;
import app.common.RideIndicationBuilder;

import adapters.BadgeAdapter;

import velveren.TaskManager;

public abstract class RideTaskViewHolder<T extends VelveRen> extends BaseTaskViewHolder<T> {

  private LinearLayoutManager layoutManager;
  private BadgeAdapter adapter;

  /**
   * Kept so stopAnimations can cancel the running animations; null when none is running.
   */
  private Animation scaleAnimation;
  private RotateAnimation rotateAnimation;

  /**
   * Passed into RiderNotesInfo and read by subclasses while binding.
   */
  protected boolean canNoShow;
  boolean flagged;

  RideTaskViewHolder(View view, TaskManager callback) {
    super(view, callback);
  }

  // Pulses the view between its collapsed and expanded size
  private Animation createScaleAnimation(final View view) {
    // The scale factor is the size ratio: for example, an expanded size of 48 over a collapsed
    // size of 32 gives 1.5, and the view scales around its center.
    float scale = (float) AppContext.getResources().getDimension(DimenIds.expandedSize)
        / AppContext.getResources().getDimension(DimenIds.collapsedSize);
    Animation scaleAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale,
        ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
    // REVERSE with INFINITE grows the view to the factor and shrinks it back, 350 ms each way,
    // until cancelled.
    scaleAnimation.setRepeatMode(Animation.REVERSE);
    scaleAnimation.setRepeatCount(Animation.INFINITE);
    scaleAnimation.setDuration(350);

    // The callback handed to the listener restores the collapsed pixel size through resetViewSize.
    scaleAnimation.setAnimationListener(new AnimationEndListener(() -> RideTaskViewHolder.resetViewSize(view)));
    return scaleAnimation;
  }

  private void onItemClicked(VelveRen task, View ignored) {
    callback.openTask(task);
  }

  private static void resetViewSize(View view) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    params.width = AppContext.getResources().getDimensionPixelSize(DimenIds.collapsedSize);
    params.height = AppContext.getResources().getDimensionPixelSize(DimenIds.collapsedSize);
    view.setLayoutParams(params);
  }

  private void onNotesClicked(VelveRen task, View ignored) {
    AnalyticsTracker.getInstance().dispatchEvent(new RiderNotesButtonTapped());
    showNotes(task);
  }

  private void showNotes(VelveRen task) {
    callback.showRiderNotes(new RiderNotesInfo(task, canNoShow));
  }

  private void startRotation(ImageView leftIcon, int leftIconResourceId, final View view) {
    leftIcon.setImageDrawable(ResourceUtils.loadDrawable(leftIconResourceId));
    leftIcon.setVisibility(View.VISIBLE);
    view.setVisibility(View.VISIBLE);

    // One full turn every 750 ms around the icon's center; the linear interpolator with RESTART
    // keeps the speed constant across turns.
    rotateAnimation = new RotateAnimation(0f, 360f,
        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    rotateAnimation.setDuration(750);
    rotateAnimation.setRepeatCount(Animation.INFINITE);
    rotateAnimation.setRepeatMode(Animation.RESTART);
    rotateAnimation.setInterpolator(new LinearInterpolator());
    leftIcon.startAnimation(rotateAnimation);

    scaleAnimation = createScaleAnimation(view);
    view.startAnimation(scaleAnimation);
  }

  private void stopAnimations(View leftIcon, View view) {
    // The null checks let this run when no indicator was started, and clearing the fields makes a
    // second call skip the cancels.
    if (rotateAnimation != null) {
      rotateAnimation.cancel();
      rotateAnimation = null;
    }

    if (scaleAnimation != null) {
      scaleAnimation.cancel();
      scaleAnimation = null;
    }

    view.clearAnimation();
    // INVISIBLE rather than GONE keeps the views' space in the layout.
    view.setVisibility(View.INVISIBLE);

    leftIcon.clearAnimation();
    leftIcon.setVisibility(View.INVISIBLE);
  }

  public void clearItems() {
    adapter.clear();
  }

  ActionClickListener createClickListener(VelveRen task, String identifier) {
    return new ActionClickListener(identifier, view -> onItemClicked(task, view));
  }

  void showDefaultState(RideCardBinding velveRenCardBinding) {
    velveRenCardBinding.mTitleView.setAlpha(0);
    velveRenCardBinding.mMiddleLayout.setAlpha(1);
  }

  void setupList(RecyclerView recyclerViewBadges) {
    // The layoutManager check makes repeat calls no-ops, so the first adapter is kept.
    if (recyclerViewBadges != null && layoutManager == null) {
      layoutManager = new LinearLayoutManager(AppContext.getApp(),
          LinearLayoutManager.HORIZONTAL, false) {
        // Badges are laid out in a row but cannot be scrolled.
        @Override public boolean canScrollHorizontally() {
          return false;
        }
      };
      adapter = new BadgeAdapter();

      recyclerViewBadges.setLayoutManager(layoutManager);
      recyclerViewBadges.setAdapter(adapter);
    }
  }

  void bindInfoClick(ImageView startIcon, VelveRen task) {
    // A null icon leaves the card without a notes click.
    if (startIcon != null) {
      startIcon.setOnClickListener(new ActionClickListener(
          getClass().getName(), view -> onNotesClicked(task, view)));
    }
  }

  void resetSwipe(SwipeRevealLayout swipeLayout, RideCardBinding binding) {
    swipeLayout.setOpen(false);
    swipeLayout.setLockDrag(true);
    stopAnimations(binding.mLeftIcon, binding.mDividerView);
  }

  public void setCanNoShow(boolean canNoShow) {
    this.canNoShow = canNoShow;
  }

  void resetState(SwipeRevealLayout item, RideCardBinding binding) {
    resetSwipe(item, binding);
    showDefaultState(binding);
  }

  void startIndicator(SwipeRevealLayout item, RideCardBinding binding, Integer leftIconId) {
    item.setOpen(false);
    item.setLockDrag(true);
    item.setShouldIgnoreLayoutChanges(false);

    startRotation(binding.mLeftIcon, leftIconId, binding.mDividerView);
    showDefaultState(binding);
  }

  public void setFlagged(boolean flagged) {
    this.flagged = flagged;
  }

  void onTaskTapped(VelveRen task) {
    AnalyticsTracker.getInstance().dispatchEvent(new TaskCardTapped());
    // The tap is always tracked; notes open only when the flag is on and at least one badge is
    // listed.
    if (FeatureFlags.isDisplayWhenTappingTaskCard() && adapter.getItemCount() > 0) {
      showNotes(task);
    }
  }

  void setFormattedText(Integer idResource, TextView view, String text) {
    // text is passed as the format argument of the string resource.
    String formattedText = AppContext.getResources().getString(idResource, text);
    view.setText(formattedText);
  }

  // Fades the title out during the first quarter of the slide; past half the middle layout is shown
  void updateFade(RideCardBinding dropOffTaskCard, float v) {
    // For example, v 0.1 gives title 0.4 and middle 0; v 0.3 caps the title at 1 with middle 0; v
    // 0.5 or more gives title 0 and middle 1.
    float startAlpha = v / 0.25f;
    float endAlpha;

    startAlpha = v >= 0.5f ? 0 : Math.min(startAlpha, 1);
    endAlpha = v >= 0.5f ? 1 : 0;

    dropOffTaskCard.mTitleView.setAlpha(startAlpha);
    dropOffTaskCard.mMiddleLayout.setAlpha(endAlpha);
  }

  public void updateIndications(T task) {
    RideIndicationBuilder indicationBuilder = new RideIndicationBuilder();

    try {
      // If getIndications throws, setItems is not called and the list keeps its previous items;
      // any exception is logged by its message.
      adapter.setItems(indicationBuilder.getIndications(task));
    } catch (Exception e) {
      Timber.e("Failed to update ride indications: %s", e.getMessage());
    }
  }
}
