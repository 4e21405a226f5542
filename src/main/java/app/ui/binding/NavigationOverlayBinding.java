/*
 * Binds a MotionLayout navigation overlay. Its text, icons and visibilities come from LiveData
 * exposed by a navigation view model and an external-navigation view model, and five included
 * layouts (navigation, header, externalNavigation, card, autoSwitchShift) receive their own
 * models. Six setters each store a variable, set one dirty bit and request a rebind, and eleven
 * observed slots (five included bindings, six LiveData) set their own bit through onFieldChange.
 * executeBindings takes a snapshot of mDirtyFlags and clears it, re-registers each LiveData it
 * reads, works out values per mask, writes the views and then runs the child bindings. A tap on
 * chevronImage reaches onClick through ClickHandler, and onClick starts the external view model's
 * auto-start flow.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;
import app.dismissal.SubServiceViewModel;
import app.navigation.ui.InstructionUiData;
import app.navigation.ui.WazeUiData;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.sheets.Transition;
import app.model2.SpontaneousBreakViewModel;
import callback.ClickHandler;
import via.driver.v2.navigation.ExternalNavigationViewModel;
import via.driver.v2.navigation.NavigationInstructionUiData;
import via.driver.v2.navigation.NavigationViewModel;
import via.driver.v2.switchShift.AutoSwitchShiftViewModel;

public class NavigationOverlayBinding extends RouteInfoBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mCallback;
    /**
     * Slots 0 to 10 set bits 0x1 up to 0x400, one bit each in slot order. The setters set 0x800,
     * 0x1000, 0x8000, 0x10000, 0x20000 and 0x40000, and invalidateAll sets 0x80000. Bits from
     * 0x100000 up are markers added inside executeBindings only.
     */
    private long mDirtyFlags = -1L;

    static {
        // The array has seventeen slots. The five layouts included under the root (slot 0) take
        // slots 11 to 15, and slot 16 is the barrier found by its id.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(
                0,
                new String[]{
                        "sending_live_location_banner",
                        "sub_service_notification",
                        "auto_waze_layout",
                        "spontaneous_break_result_heads_up_notification_layout",
                        "switch_shift_notification_layout"
                },
                new int[]{11, 12, 13, 14, 15},
                new int[]{
                        LayoutRes.sending_live_location_banner,
                        LayoutRes.sub_service_notification,
                        LayoutRes.auto_waze_layout,
                        LayoutRes.spontaneous_break_result_heads_up_notification_layout,
                        LayoutRes.switch_shift_notification_layout
                }
        );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.navigation_barrier, 16);
    }

    public NavigationOverlayBinding(DataBindingComponent bindingComponent, View root) {

        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent,
                        root,
                        17,
                        sIncludes,
                        sViewsWithIds
                )
        );
    }

    /**
     * Slot 1 is the externalNavigation include. Like slots 0, 4, 9 and 10, its bit is read by no
     * mask in executeBindings. It only marks this binding as pending, so the next pass runs
     * executeBindingsOn on the children.
     */
    private boolean onAutoWazeLayoutChanged(ExternalNavigationBinding binding, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {
                mDirtyFlags |= 2L;
            }

            return true;
        }

        return false;
    }

    /**
     * Slot 8 holds getWazeButtonState, and bit 0x100 lies in mask 0xc8108, so a change recomputes
     * the chevron visibility.
     */
    private boolean onLocationStateChanged(LiveData<WazeUiData> liveData, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {
                mDirtyFlags |= 256L;
            }

            return true;
        }

        return false;
    }

    private boolean onSendingLocationBannerChanged(NavigationBinding binding, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {
                mDirtyFlags |= 16L;
            }

            return true;
        }

        return false;
    }

    private boolean onSpontaneousBreakChanged(CardBinding2 binding, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {
                mDirtyFlags |= 512L;
            }

            return true;
        }

        return false;
    }

    private boolean onSubServiceNotificationChanged(HeaderBinding binding, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {
                mDirtyFlags |= 1024L;
            }

            return true;
        }

        return false;
    }

    private boolean onSwitchShiftNotificationChanged(AutoSwitchShiftBaseBinding binding, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {
                mDirtyFlags |= 1L;
            }

            return true;
        }

        return false;
    }

    /**
     * Slot 3 holds getImHereEnabled. Bit 0x8 feeds mask 0xc0008 (banner and loading) and mask
     * 0xc8108 (chevron).
     */
    private boolean onAutoSwitchEnabledChanged(LiveData<Boolean> liveData, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {
                mDirtyFlags |= 8L;
            }

            return true;
        }

        return false;
    }

    /**
     * Slot 6 holds getImHereVisibilityLive, which is registered only while isExternal is false.
     * Bit 0x40 feeds mask 0xe0040 for rideContainer.
     */
    private boolean onNavigationActiveChanged(LiveData<Boolean> liveData, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {
                mDirtyFlags |= 64L;
            }

            return true;
        }

        return false;
    }

    /**
     * Slot 5 holds getImHereStateLive, and bit 0x20 refreshes the start icon and three texts under
     * mask 0xc0020.
     */
    private boolean onNavigationStateChanged(LiveData<NavigationInstructionUiData> liveData, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {
                mDirtyFlags |= 32L;
            }

            return true;
        }

        return false;
    }

    /**
     * Slot 7 holds getToastEvent, and bit 0x80 reapplies the MotionLayout transition.
     */
    private boolean onCurrentShiftChanged(LiveData<Transition> liveData, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {
                mDirtyFlags |= 128L;
            }

            return true;
        }

        return false;
    }

    /**
     * Slot 2 holds getArrivalStateLive, and bit 0x4 refreshes endIcon, actionText and etaText
     * under mask 0xc0004.
     */
    private boolean onExternalNavigationStateChanged(LiveData<NavigationInstructionUiData> liveData, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {
                mDirtyFlags |= 4L;
            }

            return true;
        }

        return false;
    }

    /**
     * Checks its own bits under the lock first, and asks the children only after the lock is
     * released, in the order they are bound.
     */
    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (mDirtyFlags != 0L) {
                return true;
            }
        }

        if (navigation.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (externalNavigation.hasPendingBindings()) {
            return true;
        }
        if (card.hasPendingBindings()) {
            return true;
        }
        if (autoSwitchShift.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {

        // 0x80000 lies in every view mask of executeBindings, so the next pass rebinds everything;
        // each child is invalidated as well.
        synchronized (this) {
            mDirtyFlags = 524288L;
        }

        navigation.invalidateAll();
        header.invalidateAll();
        externalNavigation.invalidateAll();
        card.invalidateAll();
        autoSwitchShift.invalidateAll();

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {

        // Slots 0, 1, 4, 9 and 10 carry included bindings and the others carry LiveData. Each
        // handler returns true only for fieldId 0, which makes the base class request a rebind; an
        // unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return this.onSwitchShiftNotificationChanged(
                        (AutoSwitchShiftBaseBinding) observable,
                        fieldId
                );
            case 1:
                return this.onAutoWazeLayoutChanged(
                        (ExternalNavigationBinding) observable,
                        fieldId
                );
            case 2:
                return this.onExternalNavigationStateChanged(
                        (LiveData) observable,
                        fieldId
                );
            case 3:
                return this.onAutoSwitchEnabledChanged(
                        (LiveData) observable,
                        fieldId
                );
            case 4:
                return this.onSendingLocationBannerChanged(
                        (NavigationBinding) observable,
                        fieldId
                );
            case 5:
                return this.onNavigationStateChanged(
                        (LiveData) observable,
                        fieldId
                );
            case 6:
                return this.onNavigationActiveChanged(
                        (LiveData) observable,
                        fieldId
                );
            case 7:
                return this.onCurrentShiftChanged(
                        (LiveData) observable,
                        fieldId
                );
            case 8:
                return this.onLocationStateChanged(
                        (LiveData) observable,
                        fieldId
                );
            case 9:
                return this.onSpontaneousBreakChanged(
                        (CardBinding2) observable,
                        fieldId
                );
            case 10:
                return this.onSubServiceNotificationChanged(
                        (HeaderBinding) observable,
                        fieldId
                );
        }

        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {

        // The LiveData slots registered in executeBindings are observed only once an owner is set,
        // and the children get the same owner.
        super.setLifecycleOwner(lifecycleOwner);

        navigation.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        externalNavigation.setLifecycleOwner(lifecycleOwner);
        card.setLifecycleOwner(lifecycleOwner);
        autoSwitchShift.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setAutoSwitchShiftViewModel(AutoSwitchShiftViewModel viewModel) {

        mAutoSwitchShiftViewModel = viewModel;

        synchronized (this) {
            mDirtyFlags |= 2048L;
        }

        // notifyPropertyChanged uses the same id (7) that setVariable dispatches on, and each
        // setter below pairs its id the same way.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setExternalNavigationViewModel(ExternalNavigationViewModel viewModel) {

        externalNavigationViewModel = viewModel;

        synchronized (this) {
            mDirtyFlags |= 32768L;
        }

        notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    public void setIsExternal(boolean isExternal) {

        mIsExternal = isExternal;

        synchronized (this) {
            // Bit 0x20000 lies in mask 0xe0040, so toggling isExternal recomputes the
            // rideContainer visibility.
            mDirtyFlags |= 131072L;
        }

        notifyPropertyChanged(152);
        super.requestRebind();
    }

    @Override
    public void setStatusInfo(SpontaneousBreakViewModel statusInfo) {

        mStatusInfo = statusInfo;

        synchronized (this) {
            // Bit 0x10000 only reaches card, through mask 0x90000.
            mDirtyFlags |= 65536L;
        }

        notifyPropertyChanged(262);
        super.requestRebind();
    }

    @Override
    public final void onClick(int position, View view) {

        // The field is read into a local once, and a null view model makes the tap do nothing.
        ExternalNavigationViewModel externalNavigationViewModel = this.externalNavigationViewModel;

        if (externalNavigationViewModel != null) {
            externalNavigationViewModel.startAutoStartFlow();
        }
    }

    @Override
    public void setRouteInfoItem(SubServiceViewModel routeInfoItem) {

        mRouteInfo = routeInfoItem;

        synchronized (this) {
            // Bit 0x1000 only reaches header, through mask 0x81000.
            mDirtyFlags |= 4096L;
        }

        notifyPropertyChanged(276);
        super.requestRebind();
    }

    @Override
    public void setNavigationViewModel(NavigationViewModel viewModel) {

        navigationViewModel = viewModel;

        synchronized (this) {
            // Bit 0x40000 is in every mask that reads this view model's LiveData and in the
            // chevron mask, so a new model re-reads its slots and is passed to the navigation
            // child.
            mDirtyFlags |= 262144L;
        }

        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;

        // Takes a snapshot and clears it under the lock, so bits set by callbacks during this pass
        // start the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        AutoSwitchShiftViewModel autoSwitchShiftViewModel = mAutoSwitchShiftViewModel;
        SubServiceViewModel routeInfo = mRouteInfo;
        ExternalNavigationViewModel externalNavigationViewModel = this.externalNavigationViewModel;
        SpontaneousBreakViewModel statusInfo = mStatusInfo;
        boolean isExternal = mIsExternal;
        NavigationViewModel navigationViewModel = this.navigationViewModel;

        // Waze button state drives the visibility of the close icon.
        long wazeDirty = dirtyFlags & 0xc8108L;
        boolean wazeButtonVisible;

        if (wazeDirty != 0L) {
            LiveData<WazeUiData> wazeLiveData;
            if (externalNavigationViewModel != null) {
                wazeLiveData = externalNavigationViewModel.getWazeButtonState();
            } else {
                wazeLiveData = null;
            }
            // updateLiveDataRegistration swaps the observer in slot 8 for this LiveData, or drops
            // it when the LiveData is null, before the value is read.
            updateLiveDataRegistration(8, wazeLiveData);

            WazeUiData wazeUiData;
            if (wazeLiveData != null) {
                wazeUiData = wazeLiveData.getValue();
            } else {
                wazeUiData = null;
            }

            if (wazeUiData != null) {
                wazeButtonVisible = wazeUiData.isButtonVisible();
            } else {
                wazeButtonVisible = false;
            }

            if (wazeDirty != 0L) {
                if (wazeButtonVisible) {
                    // Marker 0x80000000 records a visible waze button and gates the second read of
                    // getImHereEnabled below.
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
        } else {
            wazeButtonVisible = false;
        }

        // Mask 0xe0040 covers isExternal, the visibility LiveData, a new navigation view model and
        // invalidateAll, all of which recompute rideContainer.
        long notExternalDirty = dirtyFlags & 0xe0040L;
        boolean visibleNavigationTitleBinding;

        if (notExternalDirty != 0L) {
            visibleNavigationTitleBinding = !isExternal;
            if (notExternalDirty != 0L) {
                if (visibleNavigationTitleBinding) {
                    // Marker 0x20000000 means the overlay is not external, and only then is the
                    // visibility LiveData registered below.
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
        } else {
            visibleNavigationTitleBinding = false;
        }

        LiveData<Boolean> imHereEnabledLiveData;
        String title;
        boolean imHereEnabled;
        Transition transition;
        String exitNumberText;
        String subtitle;
        int bannerVisibility;
        int iconRes;
        int actionIconRes;
        String instructionText;
        int actionVisibility;
        Boolean imHereEnabledValue;

        // One entry for the four navigation-model LiveData masks. Values left at null or 0 here
        // are written only under their own masks, so they never reach a view.
        if ((dirtyFlags & 0xc00acL) != 0L) {
            long arrivalDirty = dirtyFlags & 0xc0004L;

            if (arrivalDirty != 0L) {
                LiveData<NavigationInstructionUiData> arrivalUiState;
                if (navigationViewModel != null) {
                    arrivalUiState = navigationViewModel.getArrivalStateLive();
                } else {
                    arrivalUiState = null;
                }
                updateLiveDataRegistration(2, arrivalUiState);

                NavigationInstructionUiData arrivalUiData;
                if (arrivalUiState != null) {
                    arrivalUiData = arrivalUiState.getValue();
                } else {
                    arrivalUiData = null;
                }

                boolean nextTurnVisible;
                Integer arrivalIconRes;
                InstructionUiData instruction;
                if (arrivalUiData != null) {
                    nextTurnVisible = arrivalUiData.isNextTurnVisible();
                    arrivalIconRes = arrivalUiData.getIconRes();
                    instruction = arrivalUiData.getInstruction();
                } else {
                    instruction = null;
                    arrivalIconRes = null;
                    nextTurnVisible = false;
                }

                if (arrivalDirty != 0L) {
                    dirtyFlags |= nextTurnVisible ? 8388608L : 4194304L;
                }

                // etaText is VISIBLE only when the arrival data says the next turn is visible, and
                // null data gives GONE.
                if (nextTurnVisible) {
                    actionVisibility = 0;
                } else {
                    actionVisibility = 8;
                }

                // safeUnbox turns a null icon id into 0.
                actionIconRes = safeUnbox(arrivalIconRes);

                if (instruction != null) {
                    instructionText = instruction.getExitNumberText();
                } else {
                    instructionText = null;
                }
            } else {
                instructionText = null;
                actionVisibility = 0;
                actionIconRes = 0;
            }

            long imHereEnabledDirty = dirtyFlags & 0xc0008L;

            if (imHereEnabledDirty != 0L) {
                if (navigationViewModel != null) {
                    imHereEnabledLiveData = navigationViewModel.getImHereEnabled();
                } else {
                    imHereEnabledLiveData = null;
                }
                updateLiveDataRegistration(3, imHereEnabledLiveData);

                if (imHereEnabledLiveData != null) {
                    imHereEnabledValue = imHereEnabledLiveData.getValue();
                } else {
                    imHereEnabledValue = null;
                }

                imHereEnabled = safeUnbox(imHereEnabledValue);

                if (imHereEnabledDirty != 0L) {
                    if (imHereEnabled) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }

                // The banner (container) is VISIBLE only for a true value, and null unboxes to
                // false, which gives GONE. The raw Boolean, null included, goes to
                // externalNavigation.setLoading.
                if (imHereEnabled) {
                    bannerVisibility = 0;
                } else {
                    bannerVisibility = 8;
                }
            } else {
                imHereEnabledLiveData = null;
                imHereEnabledValue = null;
                bannerVisibility = 0;
                imHereEnabled = false;
            }

            if ((dirtyFlags & 0xc0020L) != 0L) {
                LiveData<NavigationInstructionUiData> imHereUiState;
                if (navigationViewModel != null) {
                    imHereUiState = navigationViewModel.getImHereStateLive();
                } else {
                    imHereUiState = null;
                }
                updateLiveDataRegistration(5, imHereUiState);

                NavigationInstructionUiData imHereUiData;
                if (imHereUiState != null) {
                    imHereUiData = imHereUiState.getValue();
                } else {
                    imHereUiData = null;
                }

                Integer imHereIconRes;
                InstructionUiData instruction;
                if (imHereUiData != null) {
                    imHereIconRes = imHereUiData.getIconRes();
                    title = imHereUiData.getTitle();
                    instruction = imHereUiData.getInstruction();
                    subtitle = imHereUiData.getSubtitle();
                } else {
                    subtitle = null;
                    imHereIconRes = null;
                    title = null;
                    instruction = null;
                }

                iconRes = safeUnbox(imHereIconRes);

                if (instruction != null) {
                    exitNumberText = instruction.getExitNumberText();
                } else {
                    exitNumberText = null;
                }
            } else {
                subtitle = null;
                title = null;
                exitNumberText = null;
                iconRes = 0;
            }

            // The toast event value is the Transition that is later applied to motionLayout.
            if ((dirtyFlags & 0xc0080L) != 0L) {
                LiveData<Transition> toastEventLiveData;
                if (navigationViewModel != null) {
                    toastEventLiveData = navigationViewModel.getToastEvent();
                } else {
                    toastEventLiveData = null;
                }
                updateLiveDataRegistration(7, toastEventLiveData);

                if (toastEventLiveData != null) {
                    transition = toastEventLiveData.getValue();
                } else {
                    transition = null;
                }
            } else {
                transition = null;
            }
        } else {
            title = null;
            subtitle = null;
            exitNumberText = null;
            instructionText = null;
            imHereEnabledValue = null;
            transition = null;
            imHereEnabledLiveData = null;
            bannerVisibility = 0;
            actionIconRes = 0;
            iconRes = 0;
            actionVisibility = 0;
            imHereEnabled = false;
        }

        boolean imHereVisible;

        // The markers set above decide two follow-up reads. A visible waze button re-reads
        // getImHereEnabled for the chevron, and a non-external overlay reads
        // getImHereVisibilityLive.
        if ((dirtyFlags & 0xa0000000L) != 0L) {

            if ((dirtyFlags & 0x80000000L) != 0L) {
                // Slot 3 is registered again here because the chevron needs the enabled value even
                // when mask 0xc0008 is clean, for example after only the waze state changed.
                LiveData<Boolean> enabledLiveData =
                        navigationViewModel != null ? navigationViewModel.getImHereEnabled() : imHereEnabledLiveData;
                updateLiveDataRegistration(3, enabledLiveData);

                if (enabledLiveData != null) {
                    imHereEnabledValue = enabledLiveData.getValue();
                }

                imHereEnabled = safeUnbox(imHereEnabledValue);

                if ((dirtyFlags & 0xc0008L) != 0L) {
                    if (imHereEnabled) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
            }

            if ((dirtyFlags & 0x20000000L) != 0L) {
                LiveData<Boolean> imHereVisibilityLiveData;
                if (navigationViewModel != null) {
                    imHereVisibilityLiveData = navigationViewModel.getImHereVisibilityLive();
                } else {
                    imHereVisibilityLiveData = null;
                }
                updateLiveDataRegistration(6, imHereVisibilityLiveData);

                imHereVisible = safeUnbox(imHereVisibilityLiveData != null ? imHereVisibilityLiveData.getValue() : null);
            } else {
                imHereVisible = false;
            }
        } else {
            imHereVisible = false;
        }

        long contentDirty = dirtyFlags & 0xe0040L;
        int contentVisibility;

        if (contentDirty != 0L) {
            // isExternal true forces imHereVisible to false, so rideContainer is GONE whatever the
            // visibility LiveData holds.
            if (!visibleNavigationTitleBinding) {
                imHereVisible = false;
            }

            if (contentDirty != 0L) {
                dirtyFlags |= imHereVisible ? 33554432L : 16777216L;
            }

            if (!imHereVisible) {
                contentVisibility = 8;
            } else {
                contentVisibility = 0;
            }
        } else {
            contentVisibility = 0;
        }

        long closeIconDirty = dirtyFlags & 0xc8108L;
        int closeIconVisibility;

        if (closeIconDirty != 0L) {
            // Trace: a visible waze button with enabled true gives 0 (VISIBLE), while a hidden
            // waze button forces false and gives 8 (GONE) even when enabled is true.
            if (!wazeButtonVisible) {
                imHereEnabled = false;
            }

            if (closeIconDirty != 0L) {
                dirtyFlags |= imHereEnabled ? 2097152L : 1048576L;
            }

            closeIconVisibility = imHereEnabled ? 0 : 8;
        } else {
            closeIconVisibility = 0;
        }

        // Runs on a change of getImHereEnabled, a new navigation view model or invalidateAll.
        if ((dirtyFlags & 0xc0008L) != 0L) {
            externalNavigation.setLoading(imHereEnabledValue);
            container.setVisibility(bannerVisibility);
        }

        if ((dirtyFlags & 0x88000L) != 0L) {
            // The child receives the view model on bit 0x8000 or on invalidateAll.
            externalNavigation.setViewModel(externalNavigationViewModel);
        }

        if ((dirtyFlags & 0xc0020L) != 0L) {
            // exitNumberText goes to titleText, and the state's title goes to statusText.
            BindingAdapters.setImageResourceId(startIcon, iconRes);
            TextViewBindingAdapter.setText(titleText, exitNumberText);
            TextViewBindingAdapter.setText(subtitleText, subtitle);
            TextViewBindingAdapter.setText(statusText, title);
        }

        // With no arrival data, actionIconRes is 0, instructionText is null and etaText is GONE.
        if ((dirtyFlags & 0xc0004L) != 0L) {
            BindingAdapters.setImageResourceId(endIcon, actionIconRes);
            TextViewBindingAdapter.setText(actionText, instructionText);
            etaText.setVisibility(actionVisibility);
        }

        if ((0xc0000L & dirtyFlags) != 0L) {
            // A child model is passed whenever its own bit or 0x80000 is set, and the children
            // bind it in their own pass at the end.
            navigation.setViewModel(navigationViewModel);
        }

        if ((0x90000L & dirtyFlags) != 0L) {
            card.setCardModel(statusInfo);
        }

        if ((0x81000L & dirtyFlags) != 0L) {
            header.setHeaderModel(routeInfo);
        }

        if ((0x80800L & dirtyFlags) != 0L) {
            autoSwitchShift.setViewModel(autoSwitchShiftViewModel);
        }

        if ((dirtyFlags & 0xc0080L) != 0L) {
            BindingAdapters.applyTransition(motionLayout, transition);
        }

        if ((dirtyFlags & 0xe0040L) != 0L) {
            rideContainer.setVisibility(contentVisibility);
        }

        if ((0x80000L & dirtyFlags) != 0L) {
            // The listener is attached only on a full invalidation, because mCallback is final and
            // never changes.
            chevronImage.setOnClickListener(mCallback);
        }

        if ((dirtyFlags & 0xc8108L) != 0L) {
            // Any of the waze, enabled, view-model or full-invalidate bits reaches this step.
            chevronImage.setVisibility(closeIconVisibility);
        }

        // The children run after this binding has pushed their models, so they bind the values set
        // above in this same pass.
        executeBindingsOn(navigation);
        executeBindingsOn(header);
        executeBindingsOn(externalNavigation);
        executeBindingsOn(card);
        executeBindingsOn(autoSwitchShift);
    }

    private NavigationOverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Passes 11 observed slots. Views come from fixed indices of the mapped array, with the
        // five includes at slots 11 to 15 cast to their binding types.
        super(
                bindingComponent,
                root,
                11,
                (ExternalNavigationBinding) bindings[13],
                (ImageView) bindings[2],
                (ImageView) bindings[8],
                (ConstraintLayout) bindings[1],
                (NavigationBinding) bindings[11],
                (CardBinding2) bindings[14],
                (HeaderBinding) bindings[12],
                (AutoSwitchShiftBaseBinding) bindings[15],
                (TextView) bindings[3],
                (TextView) bindings[5],
                (TextView) bindings[4],
                (TextView) bindings[9],
                (TextView) bindings[7],
                (MotionLayout) bindings[0],
                (Barrier) bindings[16],
                (ConstraintLayout) bindings[6],
                (ImageView) bindings[10]
        );

        // setContainedBinding links each child to this binding, so a rebind the child requests is
        // driven by this one.
        this.setContainedBinding(externalNavigation);

        this.startIcon.setTag(null);
        this.endIcon.setTag(null);
        this.container.setTag(null);

        this.setContainedBinding(navigation);
        this.setContainedBinding(card);
        this.setContainedBinding(header);
        this.setContainedBinding(autoSwitchShift);

        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.statusText.setTag(null);
        this.actionText.setTag(null);
        this.etaText.setTag(null);
        this.motionLayout.setTag(null);
        this.rideContainer.setTag(null);
        this.chevronImage.setTag(null);


        this.setRootTag(root);
        // ClickHandler with id 1 forwards taps to onClick. It is created before invalidateAll,
        // whose bit 0x80000 makes the first pass attach it to chevronImage.
        this.mCallback = new ClickHandler(this, 1);

        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Starts true and becomes false only for an unknown id. Id 152 needs a non-null Boolean
        // because the (boolean) cast unboxes it, while the other ids accept null.
        boolean variableSet = true;
        if (7 == variableId) {
            setAutoSwitchShiftViewModel((AutoSwitchShiftViewModel) variable);
        }
        else if (61 == variableId) {
            setExternalNavigationViewModel((ExternalNavigationViewModel) variable);
        }
        else if (152 == variableId) {
            setIsExternal((boolean) variable);
        }
        else if (262 == variableId) {
            setStatusInfo((SpontaneousBreakViewModel) variable);
        }
        else if (276 == variableId) {
            setRouteInfoItem((SubServiceViewModel) variable);
        }
        else if (300 == variableId) {
            setNavigationViewModel((NavigationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
