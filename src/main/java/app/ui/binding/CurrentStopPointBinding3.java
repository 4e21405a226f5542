/*
 * Keeps a stop-point card's views in step with nine LiveData values from a
 * CurrentStopPointViewModel: stop info, navigation, stop point, selection, stop name, arrival
 * animation, break details, last-stop flag and stop action. When one of these changes,
 * onFieldChange sets that source's bit in mDirtyFlags. setViewModel and invalidateAll set wider
 * bits, and each requests a rebind. executeBindings takes and clears the flags under the lock,
 * re-reads only the sources whose bits are set, and combines them into visibilities, resources and
 * an enabled state. It then writes only the views those bits affect, and taps on the action button
 * come back through onClick to the view model.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import app.res.DimenIds;
import callback.ClickHandler;
import via.driver.v2.stops.ArrivedAnimationData;
import via.driver.v2.stops.CurrentStopPointViewModel;
import via.driver.v2.stops.ImHereState;
import via.driver.v2.stops.StopPointActionType;
import via.driver.v2.stops.StopPointUiData;
import via.driver.v2.stops.StopTask;
import via.driver.v2.stops.TasksAmount;

public class CurrentStopPointBinding3 extends CurrentStopPointBinding implements ClickHandler.Listener {

    /**
     * There are no included layouts and no id-mapped views, so mapBindings collects only the
     * tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // Each bit marks an observed value or the view model as changed since the last binding pass.
    private long mDirtyFlags = -1L;
    /**
     * The single ClickHandler, with source id 1, routes action-button taps to onClick.
     * executeBindings attaches it only on a full refresh (bit 0x400).
     */
    private final View.OnClickListener mButtonClickListener;

    /**
     * Collects the eight views from the layout and hands them to the private constructor.
     */
    public CurrentStopPointBinding3(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Only field id 0 counts as a change. Returning true makes the framework schedule a rebind.
     * Bit 0x100 reruns every section that reads the stop action: the button's look, its enabled
     * state, the detail icon and the subtitle visibility.
     */
    private boolean onChangeStopAction(LiveData<StopPointActionType> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        // mDirtyFlags is read and written only under this object's lock, which matches the swap at
        // the start of executeBindings.
        synchronized (this) {
            mDirtyFlags |= 0x100;
        }
        return true;
    }

    /**
     * Bit 0x80 reruns only the time-visibility logic, which is the one place the last-stop flag is
     * read.
     */
    private boolean onChangeIsLast(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x80;
        }
        return true;
    }

    /**
     * Bit 0x20 refreshes the arrival animation and its title.
     */
    private boolean onChangeArrivalInfo(LiveData<ArrivedAnimationData> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x20;
        }
        return true;
    }

    /**
     * Bit 0x40 refreshes the content layout's bottom padding.
     */
    private boolean onChangeStopDetails(LiveData<StopTask.BreakTask2> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x40;
        }
        return true;
    }

    /**
     * Bit 0x1 affects the time text's bottom margin and, through canSubmit, whether the action
     * button is enabled.
     */
    private boolean onChangeStopInfo(LiveData<ImHereState> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Bit 0x10 only refreshes the subtitle text.
     */
    private boolean onChangeStopName(LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10;
        }
        return true;
    }

    /**
     * Bit 0x8 only recomputes the subtitle's visibility.
     */
    private boolean onChangeIsSelected(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        return true;
    }

    /**
     * Bit 0x2 only toggles the status text's visibility.
     */
    private boolean onChangeIsNavigating(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * Bit 0x4 refreshes the time, status text and status icon, and feeds the time and detail-icon
     * visibility.
     */
    private boolean onChangeStopPoint(LiveData<StopPointUiData> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means work is pending. Once executeBindings clears the field, this returns
        // false until the next change.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Bit 0x400 alone is in every mask that executeBindings
            // tests, so it recomputes and rewrites every view. It is also the only bit that
            // reattaches the click listener.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match those passed to updateLiveDataRegistration in executeBindings, and each
        // handler sets one bit: slot 0 sets 0x1, 1 sets 0x2, 2 sets 0x4, 3 sets 0x8, 4 sets 0x10,
        // 5 sets 0x20, 6 sets 0x40, 7 sets 0x80 and 8 sets 0x100. Unknown slots return false, so
        // no rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeStopInfo((LiveData) object, fieldId);
            case 1:
                return onChangeIsNavigating((LiveData) object, fieldId);
            case 2:
                return onChangeStopPoint((LiveData) object, fieldId);
            case 3:
                return onChangeIsSelected((LiveData) object, fieldId);
            case 4:
                return onChangeStopName((LiveData) object, fieldId);
            case 5:
                return onChangeArrivalInfo((LiveData) object, fieldId);
            case 6:
                return onChangeStopDetails((LiveData) object, fieldId);
            case 7:
                return onChangeIsLast((LiveData) object, fieldId);
            case 8:
                return onChangeStopAction((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(CurrentStopPointViewModel viewModel) {
        // Bit 0x200 is in every source mask, so the next pass fetches each LiveData afresh from
        // the new model and registers it in its slot. A null model leaves every source null, and
        // every value falls back to its default.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        // Uses id 300, the same id that setVariable accepts for the view model.
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // sourceId is not checked because only the button's ClickHandler exists. With no view
        // model bound, the tap does nothing.
        CurrentStopPointViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onActionButtonClick();
        }
    }

    @Override
    protected void executeBindings() {
        // Works in three stages. It reads the dirty sources, then derives combined values,
        // recording each boolean outcome as an extra bit from 0x800 upward. Finally it writes only
        // the views whose masks match. The extra bits live only in the local copy and never reach
        // mDirtyFlags.
        long dirtyFlags;
        // Snapshotting and clearing under the lock means a change during the pass sets fresh bits
        // and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CurrentStopPointViewModel viewModel = this.viewModel;
        ImHereState stopInfo;
        boolean canSubmit;
        StopPointUiData stopPointData;
        String statusString;
        boolean showTime;
        StopTask.BreakTask2 breakTask;
        boolean isArrived;
        boolean hasAction;
        LiveData<StopPointUiData> stopPointLive;
        int animationResId;
        int arrivalVisibility;
        int actionIconRes;
        int statusIconRes;
        StopPointActionType stopAction;
        int actionTextRes;
        int titleResId;
        int actionVisibility;
        String timeString;
        int statusVisibility;
        String stopName;
        boolean isSelected;
        boolean hasDetails;
        boolean isViewDetailsAction;
        float bottomMargin;
        LiveData<StopPointActionType> stopActionLive;
        LiveData<ImHereState> stopInfoLive;

        // 0x7ff covers the nine source bits plus the view-model and refresh bits. The else branch
        // puts every value at its default.
        if ((dirtyFlags & 0x7ffL) != 0L) {
            // Runs when stop info changes, the model changes or a full refresh occurs. canSubmit
            // picks the time text's margin; for example, canSubmit false reads
            // DimenIds.timeMarginWithoutSubmit.
            if ((dirtyFlags & 0x601L) != 0L) {
                if (viewModel != null) {
                    stopInfoLive = viewModel.getStopInfo();
                } else {
                    stopInfoLive = null;
                }
                // Puts this LiveData in slot 0, replacing what the slot held, so its later changes
                // arrive in onFieldChange case 0.
                updateLiveDataRegistration(0, stopInfoLive);

                if (stopInfoLive != null) {
                    stopInfo = stopInfoLive.getValue();
                } else {
                    stopInfo = null;
                }

                if (stopInfo != null) {
                    canSubmit = stopInfo.canSubmit();
                } else {
                    canSubmit = false;
                }
                boolean cannotSubmit = !canSubmit;

                // Records the branch taken as bit 0x10000 (cannot submit) or 0x8000 (can submit).
                if ((dirtyFlags & 0x601L) != 0L) {
                    if (cannotSubmit) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                bottomMargin = timeText.getResources().getDimension(
                        cannotSubmit ? DimenIds.timeMarginWithoutSubmit : DimenIds.timeMarginWithSubmit);
            } else {
                stopInfoLive = null;
                stopInfo = null;
                bottomMargin = 0.0F;
                canSubmit = false;
            }

            if ((dirtyFlags & 0x602L) != 0L) {
                LiveData<Boolean> navigatingLive;
                if (viewModel != null) {
                    navigatingLive = viewModel.getIsNavigating();
                } else {
                    navigatingLive = null;
                }
                updateLiveDataRegistration(1, navigatingLive);

                // safeUnbox turns a missing value into false, so the status text stays GONE until
                // navigation is reported true.
                boolean isNavigating = ViewDataBinding.safeUnbox(navigatingLive != null ? navigatingLive.getValue() : null);

                if ((dirtyFlags & 0x602L) != 0L) {
                    if (isNavigating) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }

                if (isNavigating) {
                    statusVisibility = View.VISIBLE;
                } else {
                    statusVisibility = View.GONE;
                }
            } else {
                statusVisibility = 0;
            }

            if ((dirtyFlags & 0x684L) != 0L) {
                if (viewModel != null) {
                    stopPointLive = viewModel.getStopPoint();
                } else {
                    stopPointLive = null;
                }
                updateLiveDataRegistration(2, stopPointLive);

                if (stopPointLive != null) {
                    stopPointData = stopPointLive.getValue();
                } else {
                    stopPointData = null;
                }

                // Time, status text and icon are read only under mask 0x604, the same mask that
                // writes them. A change to the last-stop flag alone enters this block only for
                // showTime.
                if ((dirtyFlags & 0x604L) != 0L && stopPointData != null) {
                    statusIconRes = stopPointData.getStatusIconRes();
                    timeString = stopPointData.getTimeText();
                    statusString = stopPointData.getStatusText();
                } else {
                    timeString = null;
                    statusString = null;
                    statusIconRes = 0;
                }

                if (stopPointData != null) {
                    showTime = stopPointData.showTime();
                } else {
                    showTime = false;
                }

                // Bit 0x20000000 records showTime false. That bit later triggers the check of
                // showTimeWhenLast and the last-stop flag.
                if ((dirtyFlags & 0x684L) != 0L) {
                    if (showTime) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
            } else {
                stopPointLive = null;
                stopPointData = null;
                timeString = null;
                statusString = null;
                statusIconRes = 0;
                showTime = false;
            }

            // Mask 0x708 includes the stop-action bit because selection and action together decide
            // the subtitle's visibility further down.
            if ((dirtyFlags & 0x708L) != 0L) {
                LiveData<Boolean> selectedLive;
                if (viewModel != null) {
                    selectedLive = viewModel.getIsSelected();
                } else {
                    selectedLive = null;
                }
                updateLiveDataRegistration(3, selectedLive);

                isSelected = ViewDataBinding.safeUnbox(selectedLive != null ? selectedLive.getValue() : null);

                // Bit 0x1000000000 (selected) later causes the stop action to be re-read for
                // hasAction.
                if ((dirtyFlags & 0x708L) != 0L) {
                    if (isSelected) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
            } else {
                isSelected = false;
            }

            if ((dirtyFlags & 0x610L) != 0L) {
                LiveData<String> stopNameLive;
                if (viewModel != null) {
                    stopNameLive = viewModel.getStopName();
                } else {
                    stopNameLive = null;
                }
                updateLiveDataRegistration(4, stopNameLive);

                if (stopNameLive != null) {
                    stopName = stopNameLive.getValue();
                } else {
                    stopName = null;
                }
            } else {
                stopName = null;
            }

            // The arrival animation and its title share one visibility. With no data, both are
            // GONE and both resource ids are 0.
            if ((dirtyFlags & 0x620L) != 0L) {
                LiveData<ArrivedAnimationData> arrivalLive;
                if (viewModel != null) {
                    arrivalLive = viewModel.getArrivalInfo();
                } else {
                    arrivalLive = null;
                }
                updateLiveDataRegistration(5, arrivalLive);

                ArrivedAnimationData arrivedAnimation;
                if (arrivalLive != null) {
                    arrivedAnimation = arrivalLive.getValue();
                } else {
                    arrivedAnimation = null;
                }

                boolean arrivedVisible;
                if (arrivedAnimation != null) {
                    arrivedVisible = arrivedAnimation.isVisible();
                    animationResId = arrivedAnimation.getAnimationRes();
                    titleResId = arrivedAnimation.getTitleRes();
                } else {
                    titleResId = 0;
                    arrivedVisible = false;
                    animationResId = 0;
                }

                if ((dirtyFlags & 0x620L) != 0L) {
                    if (arrivedVisible) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }

                if (arrivedVisible) {
                    arrivalVisibility = View.VISIBLE;
                } else {
                    arrivalVisibility = View.GONE;
                }
            } else {
                arrivalVisibility = 0;
                titleResId = 0;
                animationResId = 0;
            }

            if ((dirtyFlags & 0x640L) != 0L) {
                LiveData<StopTask.BreakTask2> breakLive;
                if (viewModel != null) {
                    breakLive = viewModel.getStopDetails();
                } else {
                    breakLive = null;
                }
                updateLiveDataRegistration(6, breakLive);

                if (breakLive != null) {
                    breakTask = breakLive.getValue();
                } else {
                    breakTask = null;
                }

                // Any non-null break task counts as details. Bit 0x400000000 then lets the active
                // check below call isActive.
                hasDetails = breakTask != null;

                if ((dirtyFlags & 0x640L) != 0L) {
                    if (hasDetails) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
            } else {
                breakTask = null;
                hasDetails = false;
            }

            // Mask 0x705 gathers every reader of the stop action: the button (0x100), its enabled
            // state via stop info (0x1) and the detail icon via stop point (0x4), plus the model
            // and refresh bits.
            if ((dirtyFlags & 0x705L) != 0L) {
                if (viewModel != null) {
                    stopActionLive = viewModel.getStopAction();
                } else {
                    stopActionLive = null;
                }
                updateLiveDataRegistration(8, stopActionLive);

                if (stopActionLive != null) {
                    stopAction = stopActionLive.getValue();
                } else {
                    stopAction = null;
                }

                // The button's look depends only on the action. A null action differs from NONE,
                // so it also counts as having an action, with icon and text resources 0.
                if ((dirtyFlags & 0x700L) != 0L) {
                    Integer iconResId;
                    if (stopAction != null) {
                        iconResId = stopAction.getIconRes();
                        actionTextRes = stopAction.getTextRes();
                    } else {
                        iconResId = null;
                        actionTextRes = 0;
                    }

                    hasAction = stopAction != StopPointActionType.NONE;

                    if ((dirtyFlags & 0x700L) != 0L) {
                        if (hasAction) {
                            dirtyFlags |= 0x100000000L;
                        } else {
                            dirtyFlags |= 0x80000000L;
                        }
                    }

                    // safeUnbox maps a null icon resource to 0.
                    actionIconRes = ViewDataBinding.safeUnbox(iconResId);

                    if (hasAction) {
                        actionVisibility = View.VISIBLE;
                    } else {
                        actionVisibility = View.GONE;
                    }
                } else {
                    hasAction = false;
                    actionIconRes = 0;
                    actionVisibility = 0;
                    actionTextRes = 0;
                }

                // isArrived feeds the enabled state. Bit 0x8000000000 (not arrived) later triggers
                // the START_BREAK_NOT_ARRIVED check.
                if ((dirtyFlags & 0x701L) != 0L) {
                    if (stopAction != null) {
                        isArrived = stopAction.isArrived();
                    } else {
                        isArrived = false;
                    }

                    if ((dirtyFlags & 0x701L) != 0L) {
                        if (isArrived) {
                            dirtyFlags |= 0x10000000000L;
                        } else {
                            dirtyFlags |= 0x8000000000L;
                        }
                    }
                } else {
                    isArrived = false;
                }

                // Only a VIEW_DETAILS action can show the detail icon. Bit 0x4000000000 later
                // triggers reading the stop point's task amount.
                if ((dirtyFlags & 0x704L) != 0L) {
                    isViewDetailsAction = stopAction == StopPointActionType.VIEW_DETAILS;

                    if ((dirtyFlags & 0x704L) != 0L) {
                        if (isViewDetailsAction) {
                            dirtyFlags |= 0x4000000000L;
                        } else {
                            dirtyFlags |= 0x2000000000L;
                        }
                    }
                } else {
                    isViewDetailsAction = false;
                }
            } else {
                stopAction = null;
                actionVisibility = 0;
                actionTextRes = 0;
                isArrived = false;
                hasAction = false;
                actionIconRes = 0;
                stopActionLive = null;
                isViewDetailsAction = false;
            }
        } else {
            breakTask = null;
            stopName = null;
            stopAction = null;
            stopInfoLive = null;
            stopPointLive = null;
            stopInfo = null;
            stopPointData = null;
            stopActionLive = null;
            statusString = null;
            timeString = null;
            isViewDetailsAction = false;
            hasDetails = false;
            bottomMargin = 0.0F;
            isSelected = false;
            animationResId = 0;
            actionIconRes = 0;
            arrivalVisibility = 0;
            actionVisibility = 0;
            titleResId = 0;
            actionTextRes = 0;
            canSubmit = false;
            statusVisibility = 0;
            showTime = false;
            statusIconRes = 0;
            isArrived = false;
            hasAction = false;
        }

        boolean breakActive;
        // Bit 0x400000000 is set only when a break task exists, and the null check guards it as
        // well.
        if ((dirtyFlags & 0x400000000L) != 0L && breakTask != null) {
            breakActive = breakTask.isActive();
        } else {
            breakActive = false;
        }

        boolean showTimeWhenLast;
        boolean hasTasks;
        boolean arrivedOrStartingBreak;
        // Second stage. Mask 0xd020000000 covers bits recorded above: showTime false, selected,
        // not arrived and the view-details action. It re-reads sources whose first-stage read may
        // have been skipped. For example, if only the stop action changed, the stop point was
        // never read, yet a VIEW_DETAILS action still needs its task amount.
        if ((dirtyFlags & 0xd020000000L) != 0L) {
            if ((dirtyFlags & 0x4020000000L) != 0L) {
                // The stop point is re-fetched and kept in slot 2 so later stop-point changes
                // still reach onFieldChange.
                LiveData<StopPointUiData> pointSource = viewModel != null ? viewModel.getStopPoint() : stopPointLive;
                updateLiveDataRegistration(2, pointSource);

                if (pointSource != null) {
                    stopPointData = pointSource.getValue();
                }

                // With showTime false, showTimeWhenLast decides whether the last-stop flag is
                // read: bit 0x100000 means read it.
                if ((dirtyFlags & 0x20000000L) != 0L) {
                    if (stopPointData != null) {
                        showTimeWhenLast = stopPointData.showTimeWhenLast();
                    } else {
                        showTimeWhenLast = false;
                    }

                    if ((dirtyFlags & 0x20000000L) != 0L) {
                        if (showTimeWhenLast) {
                            dirtyFlags |= 0x100000L;
                        } else {
                            dirtyFlags |= 0x80000L;
                        }
                    }
                } else {
                    showTimeWhenLast = false;
                }

                // A null TasksAmount, or a null stop point, counts as no tasks.
                if ((dirtyFlags & 0x4000000000L) != 0L) {
                    TasksAmount tasksAmount;
                    if (stopPointData != null) {
                        tasksAmount = stopPointData.getTasksAmount();
                    } else {
                        tasksAmount = null;
                    }

                    if (tasksAmount != null) {
                        hasTasks = tasksAmount.hasTasks();
                    } else {
                        hasTasks = false;
                    }
                } else {
                    hasTasks = false;
                }
            } else {
                hasTasks = false;
                showTimeWhenLast = false;
            }

            // The stop action is re-read when the stop is selected (for the subtitle) or not
            // arrived (for the break check). With no view model, the first-stage value is used.
            if ((dirtyFlags & 0x9000000000L) != 0L) {
                if (viewModel != null) {
                    stopActionLive = viewModel.getStopAction();
                }
                updateLiveDataRegistration(8, stopActionLive);

                StopPointActionType resolvedStopAction = stopActionLive != null ? stopActionLive.getValue() : stopAction;

                if ((dirtyFlags & 0x1000000000L) != 0L) {
                    hasAction = resolvedStopAction != StopPointActionType.NONE;

                    if ((dirtyFlags & 0x700L) != 0L) {
                        if (hasAction) {
                            dirtyFlags |= 0x100000000L;
                        } else {
                            dirtyFlags |= 0x80000000L;
                        }
                    }
                }

                if ((dirtyFlags & 0x8000000000L) != 0L) {
                    // When the stop is not arrived, a START_BREAK_NOT_ARRIVED action is treated
                    // like arrival for the enabled check.
                    arrivedOrStartingBreak = resolvedStopAction == StopPointActionType.START_BREAK_NOT_ARRIVED;
                } else {
                    arrivedOrStartingBreak = false;
                }
            } else {
                arrivedOrStartingBreak = false;
            }
        } else {
            hasTasks = false;
            arrivedOrStartingBreak = false;
            showTimeWhenLast = false;
        }

        float contentPadding;
        // The active-break padding applies only when a task exists and reports isActive. For
        // example, a present but inactive task gets contentPaddingDefault.
        if ((dirtyFlags & 0x640L) != 0L) {
            if (!hasDetails) {
                breakActive = false;
            }

            if ((dirtyFlags & 0x640L) != 0L) {
                if (breakActive) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }

            if (breakActive) {
                contentPadding = contentLayout.getResources().getDimension(DimenIds.contentPaddingActiveBreak);
            } else {
                contentPadding = contentLayout.getResources().getDimension(DimenIds.contentPaddingDefault);
            }
        } else {
            contentPadding = 0.0F;
        }

        int subtitleVisibility;
        // The subtitle shows only when the stop is selected and its action is not NONE. For
        // example, a selected stop with NONE stays GONE, and an unselected stop is GONE whatever
        // its action.
        if ((dirtyFlags & 0x708L) != 0L) {
            if (!isSelected) {
                hasAction = false;
            }

            if ((dirtyFlags & 0x708L) != 0L) {
                if (hasAction) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }

            if (hasAction) {
                subtitleVisibility = View.VISIBLE;
            } else {
                subtitleVisibility = View.GONE;
            }
        } else {
            subtitleVisibility = 0;
        }

        int iconVisibility;
        // The detail icon shows only for a VIEW_DETAILS action whose stop point has tasks.
        if ((dirtyFlags & 0x704L) != 0L) {
            if (!isViewDetailsAction) {
                hasTasks = false;
            }

            if ((dirtyFlags & 0x704L) != 0L) {
                if (hasTasks) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }

            if (hasTasks) {
                iconVisibility = View.VISIBLE;
            } else {
                iconVisibility = View.GONE;
            }
        } else {
            iconVisibility = 0;
        }

        // The result is true if the stop is arrived, or if it is not arrived but has
        // START_BREAK_NOT_ARRIVED. Bit 0x4000 then marks that submission must be checked.
        if ((dirtyFlags & 0x701L) != 0L) {
            if (isArrived) {
                arrivedOrStartingBreak = true;
            }

            if ((dirtyFlags & 0x701L) != 0L) {
                if (arrivedOrStartingBreak) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        } else {
            arrivedOrStartingBreak = false;
        }

        int timeVisibility = 0;
        // If only the stop action changed, the first stage left canSubmit false. It is read again
        // here from slot 0 before the enabled state is computed.
        if ((dirtyFlags & 0x4000L) != 0L) {
            if (viewModel != null) {
                stopInfoLive = viewModel.getStopInfo();
            }
            updateLiveDataRegistration(0, stopInfoLive);

            if (stopInfoLive != null) {
                stopInfo = stopInfoLive.getValue();
            }

            if (stopInfo != null) {
                canSubmit = stopInfo.canSubmit();
            }
        }

        boolean showTimeText;
        // The last-stop flag is registered and read only when showTime is false and
        // showTimeWhenLast is true. Otherwise slot 7 is left untouched in this pass.
        if ((dirtyFlags & 0x100000L) != 0L) {
            LiveData<Boolean> isLastLive;
            if (viewModel != null) {
                isLastLive = viewModel.getIsLast();
            } else {
                isLastLive = null;
            }
            updateLiveDataRegistration(7, isLastLive);

            showTimeText = ViewDataBinding.safeUnbox(isLastLive != null ? isLastLive.getValue() : null);
        } else {
            showTimeText = false;
        }

        // The button is enabled unless the arrival-like case holds, and then canSubmit decides.
        // For example, arrived with canSubmit false gives false. An action that is neither arrived
        // nor START_BREAK_NOT_ARRIVED gives true.
        boolean actionEnabled = (dirtyFlags & 0x701L) != 0L && (!arrivedOrStartingBreak || canSubmit);

        // Time is visible if showTime is true, or if showTimeWhenLast is true and the stop is
        // last. For example, showTime false, showTimeWhenLast true and last true gives VISIBLE.
        if ((dirtyFlags & 0x20000000L) == 0L || !showTimeWhenLast) {
            showTimeText = false;
        }

        if ((dirtyFlags & 0x684L) != 0L) {
            if (showTime) {
                showTimeText = true;
            }

            if ((dirtyFlags & 0x684L) != 0L) {
                if (showTimeText) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }

            timeVisibility = showTimeText ? View.VISIBLE : View.GONE;
        }

        // Third stage: each view is written only when one of its inputs changed, using the same
        // masks as the reads.
        if ((dirtyFlags & 0x701L) != 0L) {
            actionButton.setEnabled(actionEnabled);
        }
        // The listener is attached only on a full refresh, which the constructor triggers once.
        if ((dirtyFlags & 0x400L) != 0L) {
            actionButton.setOnClickListener(mButtonClickListener);
        }
        if ((dirtyFlags & 0x700L) != 0L) {
            actionButton.setVisibility(actionVisibility);
            BindingAdapters.setIconResourceDirect(actionButton, actionIconRes);
            BindingAdapters.setButtonTextRes(actionButton, actionTextRes);
        }
        if ((dirtyFlags & 0x620L) != 0L) {
            animationView.setVisibility(arrivalVisibility);
            BindingAdapters.setAnimationResource(animationView, animationResId);
            titleText.setVisibility(arrivalVisibility);
            BindingAdapters.setTextRes(titleText, titleResId);
        }
        // The same padding value goes to both the library adapter and the app's own adapter.
        if ((dirtyFlags & 0x640L) != 0L) {
            ViewBindingAdapter.setPaddingBottom(contentLayout, contentPadding);
            BindingAdapters.setBottomPadding(contentLayout, contentPadding);
        }
        if ((dirtyFlags & 0x610L) != 0L) {
            TextViewBindingAdapter.setText(subtitleText, stopName);
        }
        if ((dirtyFlags & 0x708L) != 0L) {
            subtitleText.setVisibility(subtitleVisibility);
        }
        if ((dirtyFlags & 0x601L) != 0L) {
            BindingAdapters.setBottomMargin(timeText, bottomMargin);
        }
        if ((dirtyFlags & 0x604L) != 0L) {
            TextViewBindingAdapter.setText(timeText, timeString);
            // iconView gets its image from the status icon here and its visibility from the
            // detail-icon rule below.
            BindingAdapters.setImageResourceId(iconView, statusIconRes);
            TextViewBindingAdapter.setText(statusText, statusString);
        }
        if ((dirtyFlags & 0x684L) != 0L) {
            timeText.setVisibility(timeVisibility);
        }
        if ((dirtyFlags & 0x704L) != 0L) {
            iconView.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0x602L) != 0L) {
            statusText.setVisibility(statusVisibility);
        }
    }

    /**
     * Passes 9 observable slots (0 to 8, one per LiveData) and the collected views by index to the
     * base class.
     */
    private CurrentStopPointBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 9,
                (MaterialButton) bindings[5],
                (LottieAnimationView) bindings[6],
                (TextView) bindings[7],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (ImageView) bindings[1],
                (TextView) bindings[2]);

        // Clears the layout tags on the bound views.
        actionButton.setTag(null);
        animationView.setTag(null);
        titleText.setTag(null);
        contentLayout.setTag(null);
        subtitleText.setTag(null);
        timeText.setTag(null);
        iconView.setTag(null);
        statusText.setTag(null);

        setRootTag(view);
        // Source id 1 is the value that onClick receives for button taps.
        mButtonClickListener = new ClickHandler(this, 1);
        // Sets only bit 0x400, replacing the initial -1, so the first pass binds every view and
        // attaches the listener.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((CurrentStopPointViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
