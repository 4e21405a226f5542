/*
 * Shared base for pick-up ride rows: it binds a pick-up task, picks its status display and runs
 * the no-show countdown. bind stores the task and sets the drag lock. The subclass then either
 * resets its layout or binds details and action buttons. bind cancels any running timer and
 * applies the status: completed, no-show or pending. Pending sets up swipe and click handling and,
 * for actionable tasks, resumes the countdown from server time. Each tick updates the subclass's
 * timer text and progress when present, and asks the callback to call the rider once the
 * configured seconds remain. When the countdown finishes, it clears the task's wait time and pins
 * the row.
 */
package via.driver.ui.viewholder;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.DrawableIds;
import app.res.ResourceIds2;

import app.ui.binding.RideItemBinding;

import timber.log.Timber;

import via.driver.analytics.event.RideIndicationViewCrashCaught;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.person.PersonName;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.TaskStatus;
import via.driver.ui.view.SwipeRevealLayout;

import app.common.AnalyticsTracker;
import app.common.CallRiderManager;
import app.common.LocaleUtils;
import app.common.TimeUtil;

import app.settings.AppConfig;
import app.storage.ImageUtils;

import velveren.TaskManager;

import listener.ActionClickListener;

public abstract class PickUpViewHolder extends RideTaskViewHolder<PickUpTask> {

  protected RideItemBinding binding;
  /**
   * Captured once in the constructor from the subclass's getTagName, then passed to the action
   * click listener.
   */
  protected String tag;
  /**
   * Whole seconds left on the no-show countdown: written by each tick, reset to 0 when the
   * countdown ends, and passed along with the pick-up call.
   */
  protected int secondsLeft;

  protected PickUpTask task;

  /**
   * A new timer is only created after cancelTimer, and bind cancels too, so one holder never
   * leaves two countdowns running.
   */
  protected CountDownTimer noShowTimer;

  public PickUpViewHolder(RideItemBinding binding, TaskManager callback) {
    super(binding.getRoot(), callback);
    this.binding = binding;

    tag = getTagName();

    // The subclass's list may be null here. Any exception is logged and reported as an analytics
    // event, so construction still completes.
    try {
      setupList(getRecyclerView());
    } catch (Exception e) {
      Timber.e("Failed to get Ride Indication View");
      AnalyticsTracker.getInstance().dispatchEvent(new RideIndicationViewCrashCaught());
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // Click Events
  ///////////////////////////////////////////////////////////////////////////

  private void onRevealClick(View view) {
    onTaskTapped(task);

    if (binding.swipeLayout.isOpen()) {
      binding.swipeLayout.slideTo(0.25);
    }
  }

  private void onDetailsClick(View view) {
    onTaskTapped(task);
  }

  private void onPickUpClick(View view) {
    // The second argument is true only when the task is not pending an action and either the
    // config requires a phone number or the binding is compact.
    callback.pickUpTask(task, !task.isPendingAction() && (AppConfig.getInstance().isPhoneNumberRequired() || binding.isCompact()), secondsLeft, true);
  }

  private static void onPlaceholderClick(View v) {
  }

  ///////////////////////////////////////////////////////////////////////////
  // Data binding
  ///////////////////////////////////////////////////////////////////////////
  private void bindClickListeners() {
    if (binding.footerLayout != null) {
      binding.footerLayout.setOnClickListener(this::onRevealClick);
    }

    if (binding.detailsView != null) {
      binding.detailsView.emptyView.setOnClickListener(this::onDetailsClick);
    }
  }

  @Override
  public void bind(PickUpTask task) {
    this.task = task;

    binding.swipeLayout.setLockDrag(isDragLocked());

    if (isShowingVerification()) {
      resetLayout();
    } else {
      bindDetails();

      updateActionButtons();
    }

    // Cancelling after the layout is bound stops a recycled holder's previous countdown before
    // applyTaskStatus may start a new one for this task.
    cancelTimer();

    applyTaskStatus(task);
  }

  protected void applyTaskStatus(PickUpTask task) {
    switch (task.getStatus()) {
      case COMPLETED:
        resetState(binding.swipeLayout, binding.statusView);

        showStatusText(ResourceIds2.statusCompleted);

        break;
      case NO_SHOW:
        showNoShowState();
        break;
      default:
        setupSwipeActions();

        showPendingState();
        break;
    }
  }

  protected void startNoShowCountdown(double total, double millisInFuture) {
    cancelTimer();

    noShowTimer = new CountDownTimer((long) millisInFuture, 100) {

      @Override
      public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction. For example, 65,900 ms left gives 65 seconds, which
        // the format shows as 1 minute and 5 seconds.
        long secondsInMilli = millisUntilFinished / 1000;

        secondsLeft = (int) (secondsInMilli);

        String elapsedTime = String.format(LocaleUtils.currentLocale(),
                AppContext.getResources().getString(ResourceIds2.countdownFormat),
                (secondsInMilli / 60),
                (secondsInMilli % 60)) + " ";

        if (getTimerProgress() != null) {
          // Progress rises as time runs out. For example, with total 60,000 ms and 15,000 ms left,
          // the ratio is 0.25, so progress is 100 - 25 = 75.
          int progress = 100 - (int) ((millisUntilFinished / total) * 100);

          getTimerProgress().setProgress(progress);
        }

        if (getTimerText() != null) {
          getTimerText().setText(elapsedTime);
        }

        // This check runs on every 100 ms tick, so once the threshold is reached, initiateCall is
        // requested on each later tick as well.
        boolean isAutoCallBeforeNoShow = secondsLeft <= ViaDriverApp.getConfigStore().getConfig().features.ride.callRider.auto.remainingTimeUntilNoShowToInitiateCall;
        if (isAutoCallBeforeNoShow) {
          callback.initiateCall(task);
        }
      }

      @Override
      public void onFinish() {
        // Clearing the wait time makes a later resumeCountdown take the reset branch instead of
        // restarting.
        task.setNoShowWaitUntilTs(0.0);

        resetNoShowCountdown();
      }
    }.start();
  }

  protected void resumeCountdown() {
    cancelTimer();

    // A wait time of 0 or less means no countdown is pending.
    if (task.getNoShowWaitUntilTs() <= 0) {
      resetNoShowCountdown();
    } else {
      binding.setPinned(false);

      // Without an arrival time the start is taken as now, so elapsed is 0 and progress starts
      // empty.
      double startTimeStamp = task.getArrivedTimestamp() == 0 ? TimeUtil.getServerTime() : task.getArrivedTimestamp();

      // Times are scaled by 1000 into milliseconds. For example, arrival 1000, now 1030 and
      // wait-until 1090 give elapsed 30,000, left 60,000, total 90,000 and initial progress 33.
      double timeElapsed = (TimeUtil.getServerTime() - startTimeStamp) * 1000;
      double timeLeft = (task.getNoShowWaitUntilTs() - TimeUtil.getServerTime()) * 1000;

      if (timeLeft > 0) {
        double totalCountdown = timeElapsed + timeLeft;

        if (getTimerProgress() != null) {
          double progress = (timeElapsed / totalCountdown) * 100;

          getTimerProgress().setProgress((int) progress);
        }

        startNoShowCountdown(totalCountdown, timeLeft);
      } else {
        resetNoShowCountdown();
      }
    }
  }

  protected void showPendingState() {
    // A pending action takes precedence over a pending no-show; a task with neither gets no status
    // text or indicator here.
    if (task.isPendingAction()) {
      showStatusText(ResourceIds2.statusPendingAction);

      startIndicator(binding.swipeLayout, binding.statusView, DrawableIds.pendingActionIndicator);
    } else if (task.isPendingNoShow()) {
      showStatusText(ResourceIds2.statusPendingNoShow);

      startIndicator(binding.swipeLayout, binding.statusView, DrawableIds.pendingNoShowIndicator);
    }
  }

  protected void resetNoShowCountdown() {
    secondsLeft = 0;

    binding.swipeLayout.setShouldIgnoreLayoutChanges(false);
    binding.setPinned(true);

    if (getTimerProgress() != null) {
      getTimerProgress().setProgress(100);
    }

    if (getTimerText() != null) {
      getTimerText().setText("");
    }
  }

  protected void updateActionButtons() {
    binding.setEnabledState(task.isActionable());
    binding.setSwipeOpen(task.isPendingAction());

    // Selectable while a no-show is pending or already recorded, and finished for completed or
    // no-show tasks; both values choose the stop icon.
    boolean selectable = task.isPendingNoShow() || task.getStatus() == TaskStatus.NO_SHOW;

    binding.setSelectable(selectable);
    boolean finished = task.getStatus() == TaskStatus.COMPLETED || task.getStatus() == TaskStatus.NO_SHOW;
    binding.setExpandedState(finished);
    binding.setPosition(ImageUtils.getStopIconResource(true, finished, selectable));
  }

  protected void showNoShowState() {
    resetSwipe(binding.swipeLayout, binding.statusView);

    showStatusText(ResourceIds2.statusNoShow);
  }

  protected void showStatusText(int statusMessageRes) {
    String riderName = task.getRiderName(PersonName.NameType.FULL);
    setFormattedText(statusMessageRes, binding.statusView.mSubtitleView, riderName);
  }

  protected void setupSwipeActions() {
    binding.swipeLayout.setLockDrag(true);

    bindClickListeners();

    // Only actionable tasks get the countdown, the pick-up click and swipe tracking; other tasks
    // just show the rider's name.
    if (task.isActionable()) {
      resumeCountdown();

      bindActionClick(new ActionClickListener(tag, this::onPickUpClick));

      binding.swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {

        @Override
        public void onOpened(SwipeRevealLayout view) {
          showDefaultState(binding.statusView);

          callback.trackSwipe(ResourceIds2.swipeStartEvent, true, getAdapterPosition(), task.getTaskId());
        }

        @Override
        public void onClosed(SwipeRevealLayout view) {
          // Closing a row that is not expanded counts as the end of a swipe and releases the task
          // through the callback; the status view is reset either way.
          if (!binding.isExpanded()) {
            callback.trackSwipe(ResourceIds2.swipeEndEvent, true, getAdapterPosition(), task.getTaskId());
            callback.releaseTask(task);
          }

          showDefaultState(binding.statusView);
        }

        @Override
        public void onSlide(SwipeRevealLayout view, float slideOffset) {
          updateFade(binding.statusView, slideOffset);
        }
      });
    } else {
      binding.statusView.mSubtitleView.setText(task.getRiderName(PersonName.NameType.FULL));

      if (binding.leftPanel != null) {
        // Setting a listener also makes the panel clickable, so taps stop there and do nothing.
        binding.leftPanel.setOnClickListener(PickUpViewHolder::onPlaceholderClick);
      }
    }
  }

  protected void cancelTimer() {
    if (noShowTimer != null) {
      noShowTimer.cancel();
    }
  }

  @Override
  public void setCanNoShow(boolean canNoShow) {
    // Dims the row whenever a no-show is allowed, and highlights it only while the call manager is
    // idle.
    super.setCanNoShow(canNoShow);

    binding.setDimmed(canNoShow);
    binding.setHighlighted(canNoShow && CallRiderManager.getInstance().isIdle());
  }

  ///////////////////////////////////////////////////////////////////////////
  // Abstract Class
  ///////////////////////////////////////////////////////////////////////////
  protected abstract void bindDetails();

  /**
   * Called by bind instead of bindDetails and updateActionButtons whenever isShowingVerification
   * returns true.
   */
  protected abstract void resetLayout();

  protected abstract TextView getTimerText();

  protected abstract ProgressBar getTimerProgress();

  protected abstract RecyclerView getRecyclerView();

  protected abstract String getTagName();

  protected abstract void bindActionClick(ActionClickListener actionClickListener);

  /**
   * Read on every bind to set the drag lock before the status is applied.
   */
  protected abstract boolean isDragLocked();

  protected abstract boolean isShowingVerification();

}
