/*
 * Binds a drop-off task to a swipeable ride card. bind stores the task, sets the card's flags and
 * icon from its status, then takes one of three paths: completed cards are reset and locked,
 * unsuccessful ones are locked and marked checked, and any other status gets click handlers and,
 * when actionable, swipe listeners. The swipe listeners read the task field, so they act on
 * whichever task was bound last. Closing the swipe performs the task action through the
 * TaskManager unless the card is in its selected state.
 */
package via.driver.ui.viewholder;

import android.view.View;

import app.res.DrawableIds;
import app.res.ResourceIds2;

import app.ui.binding.CarRentalItemBinding2;

import via.driver.general.ViaDriverApp;
import via.driver.model.person.PersonName;
import via.driver.model.task.DropOffTask;
import via.driver.model.task.TaskStatus;
import via.driver.ui.view.SwipeRevealLayout;

import app.common.LocaleUtils;
import app.common.StringHelper;
import app.common.CallRiderManager;

import app.storage.ImageUtils;
import app.storage.ScreenUtils;

import velveren.TaskManager;

public class DropOffViewHolder extends RideTaskViewHolder<DropOffTask> {

  private CarRentalItemBinding2 binding;
  /**
   * Set by bind; the click and swipe handlers read it, so they must not fire before the first
   * bind.
   */
  private DropOffTask task;

  public DropOffViewHolder(CarRentalItemBinding2 binding, TaskManager callback) {
    super(binding.getRoot(), callback);

    this.binding = binding;
    // Creates the badge adapter once, before any bind, so the base-class methods that use it find
    // it set.
    setupList(binding.infoView.recyclerView);
  }

  private void setupNavigation() {
    binding.actionButton.setOnClickListener(this::openSwipe);
  }

  private void setupSwipe() {
    binding.swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
      @Override
      public void onOpened(SwipeRevealLayout view) {
        callback.trackAction(ResourceIds2.swipeOpened, false,
            getAdapterPosition(), task.getTaskId());
      }

      @Override
      public void onClosed(SwipeRevealLayout view) {
        callback.trackAction(ResourceIds2.swipeClosed, false,
            getAdapterPosition(), task.getTaskId());
        // Closing the swipe is what commits the action: updateAction runs before the card goes
        // back to its default alpha state.
        updateAction();

        showDefaultState(binding.swipeActions);
      }

      @Override
      public void onSlide(SwipeRevealLayout view, float slideOffset) {
        super.onSlide(view, slideOffset);
        // Keeps the title and middle layout alpha in step with the drag offset.
        updateFade(binding.swipeActions, slideOffset);
      }
    });
  }

  private void openSwipe(View view) {
    binding.swipeLayout.setOpen(true);
  }

  private void onCompleteClick(View view) {
    onTaskTapped(task);
    if (task.isActionable() && binding.swipeLayout.isOpen()) {
      // At offset 0.25, updateFade gives the title alpha 1 and the middle layout alpha 0.
      binding.swipeLayout.slideTo(0.25);
    }
  }

  private void onDetailClick(View view) {
    onTaskTapped(task);
  }

  private void onActionClick(View view) {
    // Flips the pending-action flag and passes canNoShow as last set through setCanNoShow.
    callback.toggleTaskAction(task, !task.isPendingAction(), canNoShow);
  }

  private void updateAction() {
    // In the selected state the action is skipped, so closing only tracks the event and resets the
    // fade.
    if (!binding.isSelectedValue()) {
      callback.performAction(task);
    }
  }

  private void setupButtons() {
    binding.contentView.setOnClickListener(this::onCompleteClick);
    binding.infoView.emptyView.setOnClickListener(this::onDetailClick);
  }

  private void setRiderNameText(int textResourceId) {
    String riderName = task.getRiderName(PersonName.NameType.FULL);
    setFormattedText(textResourceId, binding.swipeActions.mSubtitleView, riderName);
  }

  private void showUnsuccessful() {
    resetSwipe(binding.swipeLayout, binding.swipeActions);
    binding.setChecked(true);
  }

  private void setupActionable() {
    // An actionable card is dragged (bind unlocks it). With a navigation bar, drag is locked and
    // the action button opens the swipe instead.
    setupButtons();

    if (task.isActionable()) {
      setupSwipe();

      if (ScreenUtils.hasNavigationBar()) {
        binding.swipeLayout.setLockDrag(true);
        setupNavigation();
      }

      setActionListener(this::onActionClick);
    } else {
      // Non-actionable cards show the plain full name rather than a formatted resource string.
      binding.swipeActions.mSubtitleView.setText(task.getRiderName(PersonName.NameType.FULL));
    }
  }

  private void setActionListener(View.OnClickListener listener) {
    binding.setOnItemClickListener(listener);
  }

  @Override
  public void bind(DropOffTask task) {
    this.task = task;
    final String riderNameText = this.task.getRiderName(PersonName.NameType.FULL);
    // In right-to-left locales the name is wrapped with an RTL mark.
    binding.priceText.setText(LocaleUtils.isRightToLeft() ? StringHelper.withRtlMark(riderNameText) : riderNameText);

    binding.setRideClass(this.task.getRideClass());
    binding.setLoading(this.task.isActionable());
    // The card is expanded for one passenger or fewer: 1 gives true and 2 gives false.
    binding.setExpanded(this.task.getNPassengers() <= 1);
    binding.setDivided(this.task.isPendingAction());

    boolean completed = this.task.getStatus() == TaskStatus.COMPLETED;
    binding.setEnabled(completed);
    binding.setDivided(this.task.isPendingAction());
    // Only actionable tasks can be dragged; setupActionable locks the drag again when a navigation
    // bar is present.
    binding.swipeLayout.setLockDrag(!this.task.isActionable());

    // Unsuccessful covers both a pending no-show and a final UNSUCCESSFUL status; it drives both
    // the checked flag and the stop icon.
    boolean unsuccessful = this.task.isPendingNoShow() ||
                           this.task.getStatus() == TaskStatus.UNSUCCESSFUL;
    binding.setChecked(unsuccessful);

    binding.setIconResId(
        ImageUtils.getStopIconResource(false, completed, unsuccessful));

    bindInfoClick(binding.startIcon, this.task);
    binding.setCompact(flagged);
    binding.rightIcon.setOnClickListener(createClickListener(this.task, DropOffViewHolder.class.getName()));
    binding.setActionVisible(canNoShow);
    // Editing needs both no-show permission and an idle call manager.
    binding.setEditable(canNoShow && CallRiderManager.getInstance().isIdle());

    // Highlighted only when the configuration allows no-show on drop-off and the task is
    // actionable.
    binding.setHighlighted(ViaDriverApp.getConfigStore().getConfig()
      .features.ride.noShow.isAvailableOnDropoff && this.task.isActionable());
    binding.setTitleText(StringHelper.getStringByName("unsuccessful_dropoff_not_delivered", ""));

    // COMPLETED and UNSUCCESSFUL both close and lock the swipe; only other statuses reach
    // setupActionable.
    switch (this.task.getStatus()) {
      case COMPLETED:
        resetState(binding.swipeLayout, binding.swipeActions);
        setRiderNameText(ResourceIds2.completedRiderName);
        break;
      case UNSUCCESSFUL:
        showUnsuccessful();
        break;
      default:
        setupActionable();
    }

    // This runs after the switch, so the selected text and spinner override what the status branch
    // set; startIndicator also closes and locks the swipe.
    if (binding.isSelectedValue()) {
      setRiderNameText(ResourceIds2.selectedRiderName);
      startIndicator(binding.swipeLayout, binding.swipeActions, DrawableIds.loadingSpinner);
    }
  }

  @Override
  public void setCanNoShow(boolean canNoShow) {
    super.setCanNoShow(canNoShow);
    // Updates action visibility at once, without waiting for the next bind.
    binding.setActionVisible(canNoShow);
  }
}
