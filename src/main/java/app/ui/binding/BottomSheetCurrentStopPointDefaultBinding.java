package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import callback.ClickHandler;
import app.res.DimenIds;
import via.driver.v2.stops.ArrivedAnimationData;
import via.driver.v2.stops.CurrentStopPointViewModel;
import via.driver.v2.stops.ImHereState;
import via.driver.v2.stops.StopPointActionType;
import via.driver.v2.stops.StopPointUiData;
import via.driver.v2.stops.TasksAmount;

/**
 * Data binding for the current stop card. Slot n of the nine observed LiveData sets bit 2^n of
 * mDirtyFlags (bits 1 to 256). Bit 512 marks a new view model and bit 1024 a full invalidation.
 * Bits from 2048 upward are set only on the local copy in executeBindings, to record which side of
 * a condition was taken.
 */
public class BottomSheetCurrentStopPointDefaultBinding extends CurrentStopPointBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The one listener for the action button. ClickHandler routes clicks back to onClick with
     * source id 1.
     */
    @NonNull
    private final View.OnClickListener mCallback;
    /**
     * Starts at -1 so hasPendingBindings reports true even before the constructor's invalidateAll
     * narrows it to 1024.
     */
    private long mDirtyFlags = -1L;

    public BottomSheetCurrentStopPointDefaultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Eight views are mapped from the layout. Their array positions must match the casts in
        // the private constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private BottomSheetCurrentStopPointDefaultBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 9 passed on is the number of LiveData slots, matching cases 0 to 8 in onFieldChange.
        super(bindingComponent, view, 9, (MaterialButton) bindings[4], (LottieAnimationView) bindings[6], (TextView) bindings[7], (ConstraintLayout) bindings[0], (TextView) bindings[5], (TextView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
        // The tags used to find these views while mapping are cleared once the views are held in
        // fields.
        this.actionButton.setTag(null);
        this.animationView.setTag(null);
        this.titleText.setTag(null);
        this.contentLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        this.iconView.setTag(null);
        this.statusText.setTag(null);
        setRootTag(view);
        this.mCallback = new ClickHandler(this, 1);
        // Marks everything dirty so the first executeBindings writes every view.
        invalidateAll();
    }

    /**
     * Only a whole-value change (field id 0) matters for a LiveData. Any other id returns false,
     * so no rebind is scheduled. This is slot 8. Bit 256 is in every action-type mask (1792, 1793,
     * 1796, 1797, 1800).
     */
    private boolean onChangeStopState(LiveData<StopPointActionType> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Slot 7. Bit 128 is only in the 1668 mask, so it refreshes time visibility and the status
     * margin.
     */
    private boolean onChangeLoading(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Slot 6. Bit 64 feeds the 1600 mask for animationView and titleText.
     */
    private boolean onChangeStopDetails(LiveData<ArrivedAnimationData> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Slot 0. Bit 1 feeds 1793, so it re-evaluates whether the action button is enabled.
     */
    private boolean onChangeNextStop(LiveData<ImHereState> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Slot 4. Bit 16 feeds the 1552 mask, which sets subtitleText's text.
     */
    private boolean onChangeTitle(LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Slot 3. Bit 8 feeds 1800, the subtitle visibility.
     */
    private boolean onChangeFlagA(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Slot 5. Bit 32 feeds 1568, the status max lines.
     */
    private boolean onChangeFlagB(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Slot 1. Bit 2 feeds 1538, the status visibility.
     */
    private boolean onChangeFlagC(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Slot 2. Bit 4 is in 1540, 1668, 1796 and 1797, so it touches time, icon, status text and
     * margin.
     */
    private boolean onChangeStopType(LiveData<StopPointUiData> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 1024 alone is enough because every mask tested in
            // executeBindings includes it, e.g. 1538 = 1024 + 512 + 2.
            this.mDirtyFlags = 1024;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case number must equal the slot passed to updateLiveDataRegistration for that
        // LiveData. Changing one without the other routes changes to the wrong bit.
        switch (localFieldId) {
            case 0:
                return onChangeNextStop((LiveData) object, fieldId);
            case 1:
                return onChangeFlagC((LiveData) object, fieldId);
            case 2:
                return onChangeStopType((LiveData) object, fieldId);
            case 3:
                return onChangeFlagA((LiveData) object, fieldId);
            case 4:
                return onChangeTitle((LiveData) object, fieldId);
            case 5:
                return onChangeFlagB((LiveData) object, fieldId);
            case 6:
                return onChangeStopDetails((LiveData) object, fieldId);
            case 7:
                return onChangeLoading((LiveData) object, fieldId);
            case 8:
                return onChangeStopState((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(@Nullable CurrentStopPointViewModel currentStopPointViewModel) {
        // Bit 512 is in every mask, so a new or null view model rebinds all views.
        this.viewModel = currentStopPointViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The field is read once. With no view model the click is dropped.
        CurrentStopPointViewModel currentStopPointViewModel = this.viewModel;
        if (currentStopPointViewModel != null) {
            currentStopPointViewModel.onActionButtonTapped();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a LiveData change during binding sets a fresh bit
        // and is handled on the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CurrentStopPointViewModel currentStopPointViewModel = this.viewModel;
        boolean actionArrived;
        boolean viewDetailsAction;
        int statusVisibility;
        LiveData<StopPointUiData> uiDataLiveData;
        boolean headingTowards;
        String timeString;
        boolean wideLayout;
        int animationRes;
        int animationTextRes;
        String titleString;
        boolean etaShown;
        StopPointUiData stopPointUiData;
        LiveData<StopPointActionType> actionTypeLiveData;
        int animationVisibility;
        int iconRes;
        int actionTextRes;
        int actionVisibility;
        int statusMaxLines;
        String statusString;
        StopPointActionType stopPointActionType;
        boolean hasAction;
        // 2047 covers all eleven input bits, 1 through 1024. No branch bits are set yet at this
        // point.
        if ((dirtyFlags & 2047) != 0) {
            long statusVisibleFlags = dirtyFlags & 1538;
            if (statusVisibleFlags != 0) {
                LiveData<Boolean> statusVisibleLiveData = currentStopPointViewModel != null ? currentStopPointViewModel.getStopNameVisible() : null;
                updateLiveDataRegistration(1, statusVisibleLiveData);
                boolean statusVisible = ViewDataBinding.safeUnbox(statusVisibleLiveData != null ? statusVisibleLiveData.getValue() : null);
                if (statusVisibleFlags != 0) {
                    dirtyFlags |= statusVisible ? 67108864L : 33554432L;
                }
                // 0 is View.VISIBLE and 8 is View.GONE throughout this method.
                statusVisibility = statusVisible ? 0 : 8;
            } else {
                statusVisibility = 0;
            }
            long uiDataFlags = dirtyFlags & 1668;
            if (uiDataFlags != 0) {
                uiDataLiveData = currentStopPointViewModel != null ? currentStopPointViewModel.getStopPointUiData() : null;
                updateLiveDataRegistration(2, uiDataLiveData);
                stopPointUiData = uiDataLiveData != null ? uiDataLiveData.getValue() : null;
                if (stopPointUiData != null) {
                    wideLayout = stopPointUiData.isTimelinessLabelVisible();
                    etaShown = stopPointUiData.isEtaDisplayed();
                } else {
                    wideLayout = false;
                    etaShown = false;
                }
                if (uiDataFlags != 0) {
                    // Bit 262144 (wide) or 131072 (narrow) records the branch. 262144 later
                    // decides whether time availability is read here at all.
                    if (wideLayout) {
                        dirtyFlags |= 262144;
                    } else {
                        dirtyFlags |= 131072;
                    }
                }
                if ((dirtyFlags & 1668) != 0) {
                    // Bit 8388608 (ETA hidden) gates reading isForceToWait below, so force-to-wait
                    // only matters when the ETA is not shown.
                    if (etaShown) {
                        dirtyFlags |= 16777216;
                    } else {
                        dirtyFlags |= 8388608;
                    }
                }
                if ((dirtyFlags & 1540) != 0 && stopPointUiData != null) {
                    iconRes = stopPointUiData.getPendingTasksIconSrc();
                    timeString = stopPointUiData.getScheduledTimeText();
                    statusString = stopPointUiData.getTitle();
                } else {
                    iconRes = 0;
                    timeString = null;
                    statusString = null;
                }
            } else {
                uiDataLiveData = null;
                iconRes = 0;
                stopPointUiData = null;
                wideLayout = false;
                etaShown = false;
                timeString = null;
                statusString = null;
            }
            long headingFlags = dirtyFlags & 1800;
            if (headingFlags != 0) {
                LiveData<Boolean> isHeadingTowards = currentStopPointViewModel != null ? currentStopPointViewModel.getHeadingTowards() : null;
                updateLiveDataRegistration(3, isHeadingTowards);
                headingTowards = ViewDataBinding.safeUnbox(isHeadingTowards != null ? isHeadingTowards.getValue() : null);
                if (headingFlags != 0) {
                    // Bit 68719476736 (heading towards) later makes the action type be read for
                    // subtitle visibility.
                    if (headingTowards) {
                        dirtyFlags |= 68719476736L;
                    } else {
                        dirtyFlags |= 34359738368L;
                    }
                }
            } else {
                headingTowards = false;
            }
            if ((dirtyFlags & 1552) != 0) {
                LiveData<String> titleLiveData = currentStopPointViewModel != null ? currentStopPointViewModel.getStopTitle() : null;
                updateLiveDataRegistration(4, titleLiveData);
                if (titleLiveData != null) {
                    titleString = titleLiveData.getValue();
                } else {
                    titleString = null;
                }
            } else {
                titleString = null;
            }
            long maxLinesFlags = dirtyFlags & 1568;
            if (maxLinesFlags != 0) {
                LiveData<Boolean> singleLineLiveData = currentStopPointViewModel != null ? currentStopPointViewModel.getLargeTextVisible() : null;
                updateLiveDataRegistration(5, singleLineLiveData);
                boolean singleLine = ViewDataBinding.safeUnbox(singleLineLiveData != null ? singleLineLiveData.getValue() : null);
                if (maxLinesFlags != 0) {
                    dirtyFlags |= singleLine ? 1073741824L : 536870912L;
                }
                if (singleLine) {
                    statusMaxLines = 1;
                } else {
                    // Any status that is not single line is capped at 2 lines.
                    statusMaxLines = 2;
                }
            } else {
                // 0 is only a placeholder. setMaxLines runs under the same 1568 mask that assigned
                // 1 or 2.
                statusMaxLines = 0;
            }
            long animationFlags = dirtyFlags & 1600;
            if (animationFlags != 0) {
                LiveData<ArrivedAnimationData> animationLiveData = currentStopPointViewModel != null ? currentStopPointViewModel.getImHereButtonState() : null;
                updateLiveDataRegistration(6, animationLiveData);
                ArrivedAnimationData arrivedAnimationData = animationLiveData != null ? animationLiveData.getValue() : null;
                boolean animationShown;
                if (arrivedAnimationData != null) {
                    animationShown = arrivedAnimationData.isVisible();
                    animationRes = arrivedAnimationData.getAnimationId();
                    animationTextRes = arrivedAnimationData.getTextId();
                } else {
                    animationTextRes = 0;
                    animationShown = false;
                    animationRes = 0;
                }
                if (animationFlags != 0) {
                    dirtyFlags |= animationShown ? 1048576L : 524288L;
                }
                animationVisibility = animationShown ? 0 : 8;
            } else {
                animationVisibility = 0;
                animationTextRes = 0;
                animationRes = 0;
            }
            if ((dirtyFlags & 1797) != 0) {
                actionTypeLiveData = currentStopPointViewModel != null ? currentStopPointViewModel.getActionTypeData() : null;
                updateLiveDataRegistration(8, actionTypeLiveData);
                stopPointActionType = actionTypeLiveData != null ? actionTypeLiveData.getValue() : null;
                long actionFlags = dirtyFlags & 1792;
                if (actionFlags != 0) {
                    actionTextRes = stopPointActionType != null ? stopPointActionType.getTextRes() : 0;
                    // A null action type is not equal to NONE, so it still counts as having an
                    // action and the button stays visible.
                    hasAction = stopPointActionType != StopPointActionType.NONE;
                    if (actionFlags != 0) {
                        if (hasAction) {
                            dirtyFlags |= 268435456;
                        } else {
                            dirtyFlags |= 134217728;
                        }
                    }
                    actionVisibility = hasAction ? 0 : 8;
                } else {
                    actionVisibility = 0;
                    hasAction = false;
                    actionTextRes = 0;
                }
                long arrivedFlags = dirtyFlags & 1793;
                if (arrivedFlags != 0) {
                    if (stopPointActionType != null) {
                        actionArrived = stopPointActionType.isArrived();
                    } else {
                        actionArrived = false;
                    }
                    if (arrivedFlags != 0) {
                        // Bit 549755813888 (not arrived) lets the START_BREAK_NOT_ARRIVED check
                        // run later.
                        if (actionArrived) {
                            dirtyFlags |= 1099511627776L;
                        } else {
                            dirtyFlags |= 549755813888L;
                        }
                    }
                } else {
                    actionArrived = false;
                }
                long detailsFlags = dirtyFlags & 1796;
                if (detailsFlags != 0) {
                    viewDetailsAction = stopPointActionType == StopPointActionType.VIEW_DETAILS;
                    if (detailsFlags != 0) {
                        // Bit 274877906944 marks VIEW_DETAILS, the only case in which the task
                        // amount is read.
                        if (viewDetailsAction) {
                            dirtyFlags |= 274877906944L;
                        } else {
                            dirtyFlags |= 137438953472L;
                        }
                    }
                } else {
                    viewDetailsAction = false;
                }
            } else {
                viewDetailsAction = false;
                actionVisibility = 0;
                hasAction = false;
                actionArrived = false;
                actionTextRes = 0;
                stopPointActionType = null;
                actionTypeLiveData = null;
            }
        } else {
            animationRes = 0;
            viewDetailsAction = false;
            actionVisibility = 0;
            timeString = null;
            actionTextRes = 0;
            headingTowards = false;
            statusMaxLines = 0;
            statusString = null;
            iconRes = 0;
            titleString = null;
            animationVisibility = 0;
            animationTextRes = 0;
            actionTypeLiveData = null;
            stopPointActionType = null;
            stopPointUiData = null;
            wideLayout = false;
            etaShown = false;
            hasAction = false;
            uiDataLiveData = null;
            statusVisibility = 0;
            actionArrived = false;
        }
        boolean forceToWait;
        boolean hasTasks;
        boolean timeShown;
        Boolean timeAvailableValue;
        boolean startBreakOrArrived;
        LiveData<Boolean> timeAvailableLiveData;
        // 893361848320 is the union of branch bits 262144, 8388608, 68719476736, 274877906944 and
        // 549755813888. Without one of them nothing in this block is read.
        if ((dirtyFlags & 893361848320L) != 0) {
            if ((dirtyFlags & 274886295552L) != 0) {
                // Re-reads the UI data because the first pass may have skipped it. If only the
                // action type changed (bit 256), 1668 is clear, but VIEW_DETAILS still needs the
                // task amount.
                LiveData<StopPointUiData> uiDataSource = currentStopPointViewModel != null ? currentStopPointViewModel.getStopPointUiData() : uiDataLiveData;
                updateLiveDataRegistration(2, uiDataSource);
                if (uiDataSource != null) {
                    stopPointUiData = uiDataSource.getValue();
                }
                if ((dirtyFlags & 274877906944L) != 0) {
                    TasksAmount tasksAmount = stopPointUiData != null ? stopPointUiData.getTasksAmount() : null;
                    hasTasks = tasksAmount != null ? tasksAmount.hasAnyAmount() : false;
                } else {
                    hasTasks = false;
                }
                long forceToWaitFlags = dirtyFlags & 8388608;
                if (forceToWaitFlags != 0) {
                    if (stopPointUiData != null) {
                        forceToWait = stopPointUiData.isForceToWait();
                    } else {
                        forceToWait = false;
                    }
                    if (forceToWaitFlags != 0) {
                        if (forceToWait) {
                            dirtyFlags |= 65536;
                        } else {
                            dirtyFlags |= 32768;
                        }
                    }
                } else {
                    forceToWait = false;
                }
            } else {
                hasTasks = false;
                forceToWait = false;
            }
            // Here time availability is read only for the wide layout. Otherwise it is read
            // further down when force-to-wait is set.
            if ((dirtyFlags & 262144) != 0) {
                if (currentStopPointViewModel != null) {
                    timeAvailableLiveData = currentStopPointViewModel.getNotTaskBlocked();
                } else {
                    timeAvailableLiveData = null;
                }
                updateLiveDataRegistration(7, timeAvailableLiveData);
                if (timeAvailableLiveData != null) {
                    timeAvailableValue = timeAvailableLiveData.getValue();
                } else {
                    timeAvailableValue = null;
                }
                timeShown = ViewDataBinding.safeUnbox(timeAvailableValue);
            } else {
                timeAvailableValue = null;
                timeAvailableLiveData = null;
                timeShown = false;
            }
            if ((dirtyFlags & 618475290624L) != 0) {
                // If only heading towards changed (bit 8), the 1797 block did not read the action
                // type, so it is fetched here.
                LiveData<StopPointActionType> actionTypeSource = currentStopPointViewModel != null ? currentStopPointViewModel.getActionTypeData() : actionTypeLiveData;
                updateLiveDataRegistration(8, actionTypeSource);
                if (actionTypeSource != null) {
                    stopPointActionType = actionTypeSource.getValue();
                }
                if ((dirtyFlags & 68719476736L) != 0) {
                    hasAction = stopPointActionType != StopPointActionType.NONE;
                    if ((dirtyFlags & 1792) != 0) {
                        if (hasAction) {
                            dirtyFlags |= 268435456;
                        } else {
                            dirtyFlags |= 134217728;
                        }
                    }
                }
                if ((dirtyFlags & 549755813888L) != 0) {
                    startBreakOrArrived = stopPointActionType == StopPointActionType.START_BREAK_NOT_ARRIVED;
                } else {
                    startBreakOrArrived = false;
                }
            } else {
                startBreakOrArrived = false;
            }
        } else {
            startBreakOrArrived = false;
            timeAvailableLiveData = null;
            hasTasks = false;
            timeShown = false;
            forceToWait = false;
            timeAvailableValue = null;
        }
        long marginFlags = dirtyFlags & 1668;
        float statusTopMargin;
        if (marginFlags != 0) {
            boolean wideWithTime;
            // This must run before timeShown is overwritten by the force-to-wait and ETA rules
            // below. The wide margin needs both a wide layout and time available.
            if (wideLayout) {
                wideWithTime = timeShown;
            } else {
                wideWithTime = false;
            }
            if (marginFlags != 0) {
                if (wideWithTime) {
                    dirtyFlags |= 4294967296L;
                } else {
                    dirtyFlags |= 2147483648L;
                }
            }
            statusTopMargin = this.statusText.getResources().getDimension(wideWithTime ? DimenIds.statusMarginWide : DimenIds.statusMarginDefault);
        } else {
            statusTopMargin = 0.0F;
        }
        long subtitleFlags = dirtyFlags & 1800;
        int subtitleVisibility;
        if (subtitleFlags != 0) {
            // Reuses hasAction as "heading towards and has an action". The button's own visibility
            // was already taken from it, so this must stay after that.
            if (!headingTowards) {
                hasAction = false;
            }
            if (subtitleFlags != 0) {
                if (hasAction) {
                    dirtyFlags |= 4194304;
                } else {
                    dirtyFlags |= 2097152;
                }
            }
            subtitleVisibility = hasAction ? 0 : 8;
        } else {
            subtitleVisibility = 0;
        }
        long iconFlags = dirtyFlags & 1796;
        int iconVisibility;
        if (iconFlags != 0) {
            // hasTasks becomes "VIEW_DETAILS and any task amount", which drives iconView.
            if (!viewDetailsAction) {
                hasTasks = false;
            }
            if (iconFlags != 0) {
                if (hasTasks) {
                    dirtyFlags |= 16384;
                } else {
                    dirtyFlags |= 8192;
                }
            }
            iconVisibility = hasTasks ? 0 : 8;
        } else {
            iconVisibility = 0;
        }
        long enabledFlags = dirtyFlags & 1793;
        if (enabledFlags != 0) {
            if (actionArrived) {
                startBreakOrArrived = true;
            }
            if (enabledFlags != 0) {
                if (startBreakOrArrived) {
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 2048;
                }
            }
        } else {
            startBreakOrArrived = false;
        }
        boolean actionEnabled;
        if ((dirtyFlags & 4096) != 0) {
            LiveData<ImHereState> imHereLiveData;
            if (currentStopPointViewModel != null) {
                imHereLiveData = currentStopPointViewModel.getImHereState();
            } else {
                imHereLiveData = null;
            }
            updateLiveDataRegistration(0, imHereLiveData);
            ImHereState imHereState;
            if (imHereLiveData != null) {
                imHereState = imHereLiveData.getValue();
            } else {
                imHereState = null;
            }
            if (imHereState != null) {
                // A missing state disables the button.
                actionEnabled = imHereState.isValid();
            } else {
                actionEnabled = false;
            }
        } else {
            actionEnabled = false;
        }
        // With the ETA hidden and force-to-wait set, time visibility follows time availability.
        if ((dirtyFlags & 65536) != 0) {
            if (currentStopPointViewModel != null) {
                timeAvailableLiveData = currentStopPointViewModel.getNotTaskBlocked();
            }
            updateLiveDataRegistration(7, timeAvailableLiveData);
            timeShown = ViewDataBinding.safeUnbox(timeAvailableLiveData != null ? timeAvailableLiveData.getValue() : timeAvailableValue);
        }
        // The action button is only gated by the "I'm here" state once the stop is arrived or a break is pending.
        if ((dirtyFlags & 1793) != 0) {
            if (!startBreakOrArrived) {
                actionEnabled = true;
            }
        } else {
            actionEnabled = false;
        }
        // Net rule: time shows when the ETA is shown, or when force-to-wait and time availability
        // are both true. E.g. ETA hidden, force-to-wait true and time unavailable gives GONE.
        if ((dirtyFlags & 8388608) == 0 || !forceToWait) {
            timeShown = false;
        }
        long timeFlags = dirtyFlags & 1668;
        int timeVisibility;
        if (timeFlags != 0) {
            if (etaShown) {
                timeShown = true;
            }
            if (timeFlags != 0) {
                if (timeShown) {
                    dirtyFlags |= 17179869184L;
                } else {
                    dirtyFlags |= 8589934592L;
                }
            }
            timeVisibility = timeShown ? 0 : 8;
        } else {
            timeVisibility = 0;
        }
        if ((dirtyFlags & 1793) != 0) {
            this.actionButton.setEnabled(actionEnabled);
        }
        // The listener never changes, so it is set only on full invalidation.
        if ((dirtyFlags & 1024) != 0) {
            this.actionButton.setOnClickListener(this.mCallback);
        }
        if ((dirtyFlags & 1792) != 0) {
            this.actionButton.setVisibility(actionVisibility);
            BindingAdapters.setButtonTextRes(this.actionButton, actionTextRes);
        }
        if ((dirtyFlags & 1600) != 0) {
            this.animationView.setVisibility(animationVisibility);
            BindingAdapters.setAnimationResource(this.animationView, animationRes);
            // titleText is shown and hidden with the animation, and takes its text from the
            // animation data, not from getStopTitle.
            this.titleText.setVisibility(animationVisibility);
            BindingAdapters.setTextRes(this.titleText, animationTextRes);
        }
        if ((dirtyFlags & 1552) != 0) {
            // getStopTitle is bound to subtitleText.
            TextViewBindingAdapter.setText(this.subtitleText, titleString);
        }
        if ((dirtyFlags & 1800) != 0) {
            this.subtitleText.setVisibility(subtitleVisibility);
        }
        if ((dirtyFlags & 1540) != 0) {
            TextViewBindingAdapter.setText(this.timeText, timeString);
            BindingAdapters.setImageResourceAlt(this.iconView, iconRes);
            TextViewBindingAdapter.setText(this.statusText, statusString);
        }
        if ((dirtyFlags & 1668) != 0) {
            this.timeText.setVisibility(timeVisibility);
            BindingAdapters.setTopMargin(this.statusText, statusTopMargin);
        }
        if ((dirtyFlags & 1796) != 0) {
            this.iconView.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 1568) != 0) {
            this.statusText.setMaxLines(statusMaxLines);
        }
        if ((dirtyFlags & 1538) != 0) {
            this.statusText.setVisibility(statusVisibility);
        }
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
