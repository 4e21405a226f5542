/*
 * Binds one stop on the route to a card that lists the stop's tasks in a nested, non-scrolling
 * list. bind first cancels any break countdown and may start a new one, then fills the header text
 * through a StopPointInfo, sets the binding flags and refreshes the task adapter from the stop.
 * Clicks go to the StopPointPresenter, which also supplies route state such as readiness,
 * split-ride stops and the last drop-off ride ids. Countdown ticks write into the same time text
 * that bindStopInfo fills with the ETA.
 */
package via.driver.ui.viewholder;

import app.storage.StopPointInfo;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.res.ResourceIds2;

import app.ui.binding.StopPointItemBinding2;

import java.util.ArrayList;

import app.cityconfig.FeatureOverrides;

import via.driver.analytics.event.SummaryButtonTapped;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.route.StopPoint;
import via.driver.util.ui.NonScrollableLayoutManager;

import app.common.AnalyticsTracker;
import app.common.LocaleUtils;
import app.common.StringHelper;

import velveren.StopPointPresenter;

import adapters.StopTaskAdapter;

public class StopPointViewHolder extends RecyclerView.ViewHolder {

  private StopPointPresenter listener;
  private StopPointItemBinding2 binding;
  private StopTaskAdapter adapter;
  /**
   * At most one timer runs per holder; cancelCountdown clears it before each bind.
   */
  private CountDownTimer countDownTimer;

  public StopPointViewHolder(StopPointItemBinding2 binding, StopPointPresenter listener) {
    super(binding.getRoot());

    this.binding = binding;
    this.listener = listener;

    // The list starts empty; refreshStops fills it from the stop on each bind.
    this.adapter = new StopTaskAdapter(new ArrayList<>(), this.listener.getTaskManager());
    RecyclerView recyclerView = this.binding.recyclerView;
    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    recyclerView.setLayoutManager(new NonScrollableLayoutManager(this.binding.getRoot().getContext()));
    recyclerView.setAdapter(adapter);
  }

  private void startCountdown(double timeLeft) {
    // timeLeft is truncated to a long, and the timer ticks every 100 ms.
    countDownTimer = new CountDownTimer((long) timeLeft, 100) {
      @Override
      public void onFinish() {
        onCountdownFinished();
      }

      @Override
      public void onTick(long timeLeft) {
        // Converts the remaining milliseconds: for example, 125000 gives 125 s, which is 2 minutes
        // and 5 seconds.
        long totalSecs = timeLeft / 1000;
        long minutes = totalSecs / 60;
        long seconds = totalSecs % 60;

        // The string resource is the format, and a trailing space is appended to the result.
        String etaText =
                String.format(LocaleUtils.currentLocale(),
                        AppContext.getResources().getString(ResourceIds2.countdownFormat),
                        minutes, seconds) + " ";

        binding.includedContent.timeText.setText(etaText);
      }
    };

    countDownTimer.start();
  }

  private void bindTitle(StopPoint stopPoint) {
    // Header text always comes from a fresh StopPointInfo built with the presenter's route
    // readiness.
    bindStopInfo(new StopPointInfo(stopPoint, listener.isRouteReady(), false, "initTitle"));
  }

  private void onExpandClick(StopPoint stopPoint, View ignored){
    // Only a collapsed card reacts to this tap; other states ignore it.
    if (stopPoint.getExpansionState() == StopPoint.ExpansionState.COLLAPSED)
      listener.openCardExpanded();
  }

  private void onCollapseClick(View ignored) {
    listener.openCardExpanded();
  }

  private void onSummaryClick(StopPoint stopPoint, View ignored){
    AnalyticsTracker.getInstance().dispatchEvent(new SummaryButtonTapped());
    listener.reroute(stopPoint);
  }

  private void refreshStops(StopPoint stopPoint) {
    // The adapter is rebuilt from the stop and the presenter's last drop-off ride ids, followed by
    // a full refresh.
    adapter.updateStop(stopPoint, listener.getLastDropoffRideIds());
    adapter.notifyDataSetChanged();
  }

  private void bindStopInfo(StopPointInfo stopPointInfo) {
    StopPoint stopPoint = stopPointInfo.getStopPoint();

    // The start icon is always set; the end progress drawable only on the current stop, and 0
    // means no drawable.
    binding.includedContent.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
        stopPointInfo.getIconResource(), 0, stopPoint.isCurrentStopPoint() ? stopPointInfo.getProgress() : 0, 0
    );
    binding.includedContent.titleText.setText(stopPointInfo.getTitle());
    // A blank title hides the view but keeps its space, whereas a blank description below uses
    // GONE.
    binding.includedContent.titleText.setVisibility(
        StringHelper.isBlank(stopPointInfo.getTitle()) ? View.INVISIBLE : View.VISIBLE
    );

    binding.includedContent.subtitleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
        0, 0, stopPoint.isCurrentStopPoint() ? stopPointInfo.getSecondaryIcon() : 0, 0
    );
    binding.includedContent.subtitleText.setText(stopPointInfo.getSubtitle());
    binding.includedContent.subtitleText.setVisibility(
            StringHelper.isBlank(stopPointInfo.getSubtitle()) ? View.INVISIBLE : View.VISIBLE
    );

    binding.includedContent.timeText.setText(stopPointInfo.getEta());
    // The ETA shows only when the config allows it in stop points, the stop marks it visible, and
    // the text is not blank.
    boolean showETA = ViaDriverApp.getConfigStore()
      .getConfig()
      .features.ride.eta.showEtaInStopPoints &&
      stopPoint.isETAVisible() &&
      !StringHelper.isBlank(stopPointInfo.getEta());
    binding.includedContent.setEtaVisible(showETA);

    binding.includedContent.detailText.setText(stopPointInfo.getDescription());
    binding.includedContent.detailText.setVisibility(
            StringHelper.isBlank(stopPointInfo.getDescription()) ? View.GONE : View.VISIBLE
    );

    String subAddress = stopPoint.getStopLocation().getSubAddress();
    binding.includedContent.statusText.setText(subAddress);

    boolean opened = stopPoint.getExpansionState() == StopPoint.ExpansionState.OPENED;
    // Java groups this as (opened and sub-address not blank and current) or no break task, so any
    // stop without a break task shows the status text.
    binding.includedContent.statusText.setVisibility(
            opened && !StringHelper.isBlank(subAddress) && stopPoint.isCurrentStopPoint() ||
                    !stopPoint.hasBreakTask() ? View.VISIBLE : View.GONE
    );

    // On the current stop, the card waits for the rider unless a wait task exists and is
    // go-active.
    binding.includedContent.setWaitingForRider(
        stopPoint.isCurrentStopPoint() && (
            stopPoint.getWaitTask() == null || !stopPoint.getWaitTask().isGoActive()
        )
    );
  }

  private void bindClickListener(StopPoint stopPoint) {
    binding.includedContent.actionButton.setOnClickListener(view -> onSummaryClick(stopPoint, view));
  }

  private boolean isArrivalActionable(StopPoint stopPoint) {
    // Arrival is actionable only for a split-ride stop that has reported arrival.
    return listener.isSplitRideStop(stopPoint) && stopPoint.isReportedArrived();
  }

  private void cancelCountdown() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  public void bind(StopPoint stopPoint) {
    StopPoint.ExpansionState expansionState = stopPoint.getExpansionState();

    this.binding.setExpansionState(expansionState);
    this.binding.setSelectedFlag(stopPoint.isTasksCompleted());
    this.binding.setVisibleFlag(stopPoint.isCurrentStopPoint());
    this.binding.setEnabledFlag(stopPoint.hasBreakTask());
    this.binding.setStopPointModel(listener);

    // Cancelled first because holders are recycled; otherwise a timer started for an earlier stop
    // would keep writing into this card.
    cancelCountdown();
    // A countdown starts only for a break stop that has reported arrival, and only when the driver
    // setting is on.
    if (stopPoint.hasBreakTask() && stopPoint.isReportedArrived() &&
          ViaDriverApp.getDriverSettings().isBreakCountdownEnabled()) {
      startCountdown(stopPoint.getBreakTask().getBreakTimeLeft());
    }

    // Puts the ETA into timeText; while a countdown runs, its ticks replace that text.
    bindTitle(stopPoint);

    binding.setErrorFlag(stopPoint.getIsReroute());
    binding.setExpandedFlag(AnalyticsTracker.getInstance().hasUnreadMessages());
    binding.setLoadingFlag(stopPoint.isReportedArrived());
    binding.setLastFlag(stopPoint.isPendingArrival());

    binding.includedContent.detailText.setOnClickListener(view -> onExpandClick(stopPoint, view));

    binding.setFirstFlag(stopPoint.isPassingThroughToll());
    // Non-blank override text wins; otherwise the default resource text is used.
    if(!StringHelper.isBlank(FeatureOverrides.stopCardTollReimbursedText)) {
      binding.titleView.setText(FeatureOverrides.stopCardTollReimbursedText);
    } else {
      binding.titleView.setText(AppContext.getResources().getText(ResourceIds2.tollReimbursedDefault));
    }

    if (stopPoint.isCurrentStopPoint()) {
      // Only the current stop's icon gets the collapse click.
      binding.includedContent.icon.setOnClickListener(view -> onCollapseClick(view));
    }

    boolean splitStopComplete = stopPoint.hasBreakTask() && stopPoint.isReportedArrived();
    binding.setHighlightedFlag(splitStopComplete);

    // The task list is refreshed on every bind, so a recycled holder shows this stop's tasks.
    refreshStops(stopPoint);
    boolean splitRideArrivalActionable = isArrivalActionable(stopPoint);
    binding.setCheckedFlag(splitRideArrivalActionable);

    if (splitRideArrivalActionable) {
      // The summary button is wired to reroute only when arrival is actionable.
      bindClickListener(stopPoint);
    }
  }

  public void onCountdownFinished() {
    // Called from the timer's onFinish: it redraws the first task row with payload true and drops
    // the highlight set when the split stop completed.
    adapter.notifyItemChanged(0, true);
    binding.setHighlightedFlag(false);
  }
}
