/*
 * Pick-up row with a two-step verification flow on top of the parent pick-up holder. The first tap
 * on the action button moves from NO_PICKUP to NEED_VERIFICATION. It swaps the action area's
 * constraints to that state's layout, with an overshooting bounds transition. The second tap locks
 * swiping, returns to NO_PICKUP and sets verificationRequested. The next bind then takes the
 * parent's resetLayout path, which re-applies the NO_PICKUP layout and clears the flag. The cancel
 * icon steps back from NEED_VERIFICATION directly. Drag is always locked, and a no-show is passed
 * on only in NO_PICKUP.
 */
package via.driver.ui.viewholder;

import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds2;

import app.ui.binding.RideItemBinding;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.model.person.PersonName;
import via.driver.model.task.PickUpTask;

import app.common.LocaleUtils;
import app.common.StringHelper;

import velveren.TaskManager;

import listener.ActionClickListener;

public class PickUpVerificationViewHolder extends PickUpViewHolder {

  /**
   * Each state holds the layout whose constraints applyVerificationLayout clones onto the action
   * area.
   */
  enum PickUpState {
    NO_PICKUP(LayoutRes.noPickupLayout),
    NEED_VERIFICATION(LayoutRes.needVerificationLayout);

    protected final int mLayoutRes;

    PickUpState(int layout) {
      mLayoutRes = layout;
    }
  }

  private PickUpState pickUpState = PickUpState.NO_PICKUP;
  private boolean verificationRequested = false;

  public PickUpVerificationViewHolder(RideItemBinding binding, TaskManager callback) {
    super(binding, callback);
  }

  ///////////////////////////////////////////////////////////////////////////
  // Click Events
  ///////////////////////////////////////////////////////////////////////////
  private void onVerifyClick(View view) {
    toggleVerification();
  }

  private void onCancelVerifyClick(View view) {
    cancelVerification();
  }

  private void onSwipeRevealClick(View view) {
    if (binding.swipeLayout.isOpen()) {
      // An open swipe layout is moved to offset 0.25; a closed one is left as it is.
      binding.swipeLayout.slideTo(0.25);
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // Shortcuts
  ///////////////////////////////////////////////////////////////////////////

  private void toggleVerification() {
    switch (pickUpState) {
      case NO_PICKUP:
        pickUpState = PickUpState.NEED_VERIFICATION;

        applyVerificationLayout();
        break;
      case NEED_VERIFICATION:
        // The second tap does not re-apply the layout. The NO_PICKUP constraints return only when
        // resetLayout runs on the next bind.
        lockSwipe();

        pickUpState = PickUpState.NO_PICKUP;
        verificationRequested = true;
        break;
    }
  }

  private void cancelVerification() {
    switch (pickUpState) {
      case NEED_VERIFICATION:
        pickUpState = PickUpState.NO_PICKUP;

        applyVerificationLayout();
        break;
      case NO_PICKUP:
        // Cancel is wired to the icon, which is meant to act only while verification is showing,
        // so this state only logs.
        Timber.w("onPickupVerificationCancelClick: mPickUpState = %s, should not get here!", pickUpState);
        break;
    }
  }

  private void lockSwipe() {
    binding.swipeLayout.setLockDrag(true);
  }

  private void applyVerificationLayout() {
    ConstraintSet set = new ConstraintSet();
    // Cloning from the state's layout resource copies just its constraints, so the live action
    // views are rearranged without inflating anything new.
    set.clone(AppContext.getApp(), pickUpState.mLayoutRes);

    if (binding.actionsBinding != null) {
      set.applyTo(binding.actionsBinding.rootLayout);
    }

    // Re-binding details here updates the title and name for the new state before the transition
    // and button refresh.
    bindDetails();

    Transition transition = new ChangeBounds();
    transition.setInterpolator(new OvershootInterpolator());

    if (binding.actionsBinding != null) {
      TransitionManager.beginDelayedTransition(binding.actionsBinding.rootLayout, transition);
    }

    updateActionButtons();
  }

  private void updateVerificationTitle() {
    // Pre-set to the pick-up title; the switch then overrides it per state.
    int labelRes = ResourceIds2.pickUpTitle;
    switch (pickUpState) {
      case NO_PICKUP:
        labelRes = ResourceIds2.pickUpTitle;
        break;
      case NEED_VERIFICATION:
        labelRes = ResourceIds2.verificationTitle;
        break;
    }

    if (binding.actionsBinding != null) {
      binding.actionsBinding.actionButton.setText(labelRes);
    }
  }

  private void bindMaskedRiderName() {
    String riderName = task.getRiderName(PersonName.NameType.FULL);

    // In right-to-left locales a direction mark is added so the name is laid out in the right
    // order.
    if (LocaleUtils.isRightToLeft()) {
      riderName = StringHelper.withRtlMark(riderName);
    }

    if (binding.actionsBinding != null) {
      binding.actionsBinding.subtitleView.setText(riderName);
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // Overriding methods
  ///////////////////////////////////////////////////////////////////////////

  @Override
  public void bind(PickUpTask task) {
    // super.bind has already run bindDetails or resetLayout for this task; the verify and cancel
    // listeners are then attached again on each bind.
    super.bind(task);

    if (binding.actionsBinding != null) {
      binding.actionsBinding.actionButton.setOnClickListener(this::onVerifyClick);
      binding.actionsBinding.iconView.setOnClickListener(this::onCancelVerifyClick);
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // Abstract Methods
  ///////////////////////////////////////////////////////////////////////////
  @Override
  protected TextView getTimerText() {
    return binding.actionsBinding != null ? binding.actionsBinding.titleView : null;
  }

  @Override
  protected ProgressBar getTimerProgress() {
    // No progress bar on this row; the parent's countdown null-checks it and only updates the
    // text.
    return null;
  }

  @Override
  protected RecyclerView getRecyclerView() {
    return binding.actionsBinding != null ? binding.actionsBinding.panelBinding.recyclerView : null;
  }

  @Override
  protected String getTagName() {
    return PickUpVerificationViewHolder.class.getName();
  }

  @Override
  protected void bindDetails() {
    bindMaskedRiderName();

    updateVerificationTitle();

    if (binding.actionsBinding != null) {
      binding.actionsBinding.arrowView.setOnClickListener(createClickListener(task, getTagName()));
    }
  }

  @Override
  protected void resetLayout() {
    applyVerificationLayout();

    verificationRequested = false;
  }

  @Override
  protected void bindActionClick(ActionClickListener actionClickListener) {
    if (binding.actionsBinding != null) {
      // A tap on the action root only nudges an open swipe layout, while taps on the title and
      // status run the pick-up action.
      binding.actionsBinding.rootLayout.setOnClickListener(this::onSwipeRevealClick);
      binding.actionsBinding.titleView.setOnClickListener(actionClickListener);
      binding.actionsBinding.statusView.setOnClickListener(actionClickListener);
    }
  }

  @Override
  protected boolean isDragLocked() {
    // Always locked; the parent's setupSwipeActions also locks it for non-completed, non-no-show
    // tasks.
    return true;
  }

  @Override
  protected boolean isShowingVerification() {
    return verificationRequested;
  }

  ///////////////////////////////////////////////////////////////////////////
  // Overriding Public methods
  ///////////////////////////////////////////////////////////////////////////
  @Override
  public void setCanNoShow(boolean canNoShow) {
    // A no-show is allowed only in NO_PICKUP. For example, canNoShow true while in
    // NEED_VERIFICATION forwards false, which undims the row.
    super.setCanNoShow(canNoShow && pickUpState == PickUpState.NO_PICKUP);
  }
}
