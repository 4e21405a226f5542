/*
 * Data-binding class for a navigation screen whose root is a MotionLayout with five included
 * layouts. It copies values from a NavigationViewModel, an ExternalNavigationViewModel and other
 * models into turn, instruction, title and subtitle views, into visibilities and into a
 * transition. Setters and LiveData changes each set a bit in mDirtyFlags and request a rebind;
 * executeBindings then takes and clears those bits, recomputes only the values whose bits are set,
 * writes them to the views and passes models on to the included bindings. invalidateAll sets bit
 * 0x80000, which every mask testing setter or LiveData bits contains, and a click on the auto Waze
 * layout reaches the external view model through onClick.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.view.View;

import via.driver.v2.navigation.ExternalNavigationViewModel;
import via.driver.v2.navigation.NavigationInstructionUiData;
import via.driver.v2.navigation.NavigationViewModel;
import via.driver.v2.switchShift.AutoSwitchShiftViewModel;

public class MainNavigationBinding2 extends RouteInfoBinding implements ClickHandler.Listener {

    /**
     * Include table for 17 bound slots: the five layouts included in the root (slot 0) fill
     * binding slots 11 to 15 in the listed order, each with the listed layout resource.
     */
    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
    static {
        sIncludes.setIncludes(
            0, new String[] {"sending_live_location_banner", "sub_service_notification", "auto_waze_layout", "spontaneous_break_result_heads_up_notification_layout", "switch_shift_notification_layout"},
            new int[] {11, 12, 13, 14, 15},
            new int[] {app.res.LayoutRes.sending_live_location_banner, app.res.LayoutRes.sub_service_notification, app.res.LayoutRes.auto_waze_layout, app.res.LayoutRes.spontaneous_break_result_heads_up_notification_layout, app.res.LayoutRes.switch_shift_notification_layout});
    }
    /**
     * Views bound only by id: the barrier goes to slot 16, which the constructor casts to Barrier.
     */
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.res.ResourceIds.barrier, 16);
    }

    /**
     * Click listener for autoWazeLayout, created in the constructor as a ClickHandler with id 1
     * and attached in executeBindings on a full bind.
     */
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback;

    public MainNavigationBinding2(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the root view into a 17-slot array using the two tables above; the
        // private constructor then casts each slot to the parent's view and included-binding
        // parameters.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private MainNavigationBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observed local fields, matching the ids 0 to 10 handled in
        // onFieldChange and the slots passed to updateLiveDataRegistration.
        super(bindingComponent, root, 11
            , (ExternalNavigationBinding) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (NavigationBinding) bindings[11]
            , (CardBinding2) bindings[14]
            , (HeaderBinding) bindings[12]
            , (AutoSwitchShiftBaseBinding) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (androidx.constraintlayout.widget.Barrier) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[10]
            );
        // Included bindings are registered as children, so their pending state and rebinding are
        // tied to this binding.
        setContainedBinding(externalNavigationBinding);
        this.instructionIcon.setTag(null);
        this.turnIcon.setTag(null);
        this.container.setTag(null);
        setContainedBinding(navigationBinding);
        setContainedBinding(cardBinding);
        setContainedBinding(headerBinding);
        setContainedBinding(autoSwitchShiftBinding);
        this.instructionText.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.turnText.setTag(null);
        this.nextTurnText.setTag(null);
        this.transitionLayout.setTag(null);
        this.barrier.setTag(null);
        this.autoWazeLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickHandler(this, 1);
        // mCallback is assigned before this call so that the first full pass, triggered here with
        // bit 0x80000, can attach it to autoWazeLayout.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding still has dirty bits or if any of the five included bindings
        // does; the lock only guards the read of mDirtyFlags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (navigationBinding.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (externalNavigationBinding.hasPendingBindings()) {
            return true;
        }
        if (cardBinding.hasPendingBindings()) {
            return true;
        }
        if (autoSwitchShiftBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed. 0x80000 alone is enough because every
                // mask for setter and LiveData bits contains it, so the next executeBindings
                // recomputes and rewrites everything.
                mDirtyFlags = 0x80000L;
        }
        // Included bindings are invalidated as well, so their own passes, run at the end of this
        // one's executeBindings, are also full.
        navigationBinding.invalidateAll();
        headerBinding.invalidateAll();
        externalNavigationBinding.invalidateAll();
        cardBinding.invalidateAll();
        autoSwitchShiftBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration (2, 3, 5, 6, 7 and 8 in
        // executeBindings). Each handler marks its own low bit so the matching block in
        // executeBindings re-reads that value; ids outside 0 to 10 report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveLocationState((AutoSwitchShiftBaseBinding) object, fieldId);
            case 1 :
                return onChangeSwitchShiftViewModel((ExternalNavigationBinding) object, fieldId);
            case 2 :
                return onChangeNavigationState((androidx.lifecycle.LiveData<NavigationInstructionUiData>) object, fieldId);
            case 3 :
                return onChangeIsAutoSwitchEnabled((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeNavigationFlow((NavigationBinding) object, fieldId);
            case 5 :
                return onChangeExternalNavigation((androidx.lifecycle.LiveData<NavigationInstructionUiData>) object, fieldId);
            case 6 :
                return onChangeIsSwitchShiftVisible((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeShiftInfo((androidx.lifecycle.LiveData<app.sheets.Transition>) object, fieldId);
            case 8 :
                return onChangeAutoWazeState((androidx.lifecycle.LiveData<app.navigation.ui.WazeUiData>) object, fieldId);
            case 9 :
                return onChangeSubServiceState((CardBinding2) object, fieldId);
            case 10 :
                return onChangeSpontaneousBreakState((HeaderBinding) object, fieldId);
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner to each included binding, so LiveData observed by them follows the same
        // lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        navigationBinding.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
        externalNavigationBinding.setLifecycleOwner(lifecycleOwner);
        cardBinding.setLifecycleOwner(lifecycleOwner);
        autoSwitchShiftBinding.setLifecycleOwner(lifecycleOwner);
    }
    /**
     * fieldId 0 means the observed object as a whole changed. Only then is bit 0x1 set and true
     * returned, which lets the framework schedule a rebind; other field ids are ignored. The
     * handlers below follow the same pattern with bits 0x2 to 0x400.
     */
    private boolean onChangeLiveLocationState(AutoSwitchShiftBaseBinding LiveLocationState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSwitchShiftViewModel(ExternalNavigationBinding SwitchShiftViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is tested by the 0xc0004 block, which reads the navigation state into the turn icon,
     * turn text and next-turn visibility.
     */
    private boolean onChangeNavigationState(androidx.lifecycle.LiveData<NavigationInstructionUiData> NavigationState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives the container visibility block and, through mask 0xc8108, the auto Waze
     * layout visibility.
     */
    private boolean onChangeIsAutoSwitchEnabled(androidx.lifecycle.LiveData<Boolean> IsAutoSwitchEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNavigationFlow(NavigationBinding NavigationFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 reruns the external navigation block that fills the title, subtitle, instruction
     * text and instruction icon.
     */
    private boolean onChangeExternalNavigation(androidx.lifecycle.LiveData<NavigationInstructionUiData> ExternalNavigation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is in mask 0xe0040, so a change recomputes the barrier visibility.
     */
    private boolean onChangeIsSwitchShiftVisible(androidx.lifecycle.LiveData<Boolean> IsSwitchShiftVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 reruns the shift-info read and the transition applied to transitionLayout.
     */
    private boolean onChangeShiftInfo(androidx.lifecycle.LiveData<app.sheets.Transition> ShiftInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 is in mask 0xc8108 only, so a new auto Waze state recomputes just the Waze layout
     * visibility.
     */
    private boolean onChangeAutoWazeState(androidx.lifecycle.LiveData<app.navigation.ui.WazeUiData> AutoWazeState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubServiceState(CardBinding2 SubServiceState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSpontaneousBreakState(HeaderBinding SpontaneousBreakState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setAutoSwitchShiftViewModel(@androidx.annotation.Nullable via.driver.v2.switchShift.AutoSwitchShiftViewModel AutoSwitchShiftViewModel) {
        // Setters store the value, set their own bit, notify with the same variable id that
        // setVariable uses, and ask for a rebind; views change later in executeBindings, not here.
        // Bit 0x800 only triggers handing the model to the included auto switch shift binding.
        this.mAutoSwitchShiftViewModel = AutoSwitchShiftViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setExternalNavigationViewModel(@androidx.annotation.Nullable via.driver.v2.navigation.ExternalNavigationViewModel ExternalNavigationViewModel) {
        // Bit 0x8000 is in masks 0xc8108 and 0x88000. A new external view model therefore
        // recomputes the Waze layout visibility from its auto Waze state and is handed to the
        // included external navigation binding.
        this.externalNavigationViewModel = ExternalNavigationViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    public void setIsExternal(boolean IsExternal) {
        // Bit 0x20000 appears only in mask 0xe0040, which recomputes the barrier visibility.
        this.mIsExternal = IsExternal;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(152);
        super.requestRebind();
    }
    @Override
    public void setStatusInfo(@androidx.annotation.Nullable app.model2.SpontaneousBreakViewModel StatusInfo) {
        // Bit 0x10000 is matched only by mask 0x90000, which hands this model to cardBinding.
        this.mStatusInfo = StatusInfo;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(262);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is not checked because mCallback, created with id 1, is the only ClickHandler
        // here. The field is read at click time, so the click goes to whichever view model was
        // last set, and nothing happens while it is null.
        via.driver.v2.navigation.ExternalNavigationViewModel externalNavigationViewModel = this.externalNavigationViewModel;
        boolean externalNavigationViewModelJavaLangObjectNull = false;



        externalNavigationViewModelJavaLangObjectNull = (externalNavigationViewModel) != (null);
        if (externalNavigationViewModelJavaLangObjectNull) {



            externalNavigationViewModel.startAutoStartFlow();
        }
    }

    @Override
    public void setRouteInfoItem(@androidx.annotation.Nullable app.dismissal.SubServiceViewModel RouteInfoItem) {
        // Bit 0x1000 is matched only by mask 0x81000, which hands this model to headerBinding.
        this.mRouteInfo = RouteInfoItem;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(276);
        super.requestRebind();
    }
    @Override
    public void setNavigationViewModel(@androidx.annotation.Nullable via.driver.v2.navigation.NavigationViewModel NavigationViewModel) {
        // Bit 0x40000 is in masks 0xc8108, 0xe0040, 0xc00ac and each inner navigation mask. A new
        // navigation view model therefore re-reads all its LiveData, moves their observers,
        // recomputes the Waze and barrier visibilities and is passed to navigationBinding.
        this.navigationViewModel = NavigationViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the dirty bits under the lock, so a setter or LiveData change that
        // arrives during this pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once, so every block of this pass sees the same models.
        AutoSwitchShiftViewModel autoSwitchShiftViewModel = mAutoSwitchShiftViewModel;
        app.dismissal.SubServiceViewModel routeInfo = mRouteInfo;
        ExternalNavigationViewModel externalNavigationViewModel = this.externalNavigationViewModel;
        app.model2.SpontaneousBreakViewModel statusInfo = mStatusInfo;
        boolean isExternal = mIsExternal;
        NavigationViewModel navigationViewModel = this.navigationViewModel;
        // Values default to false, 0 or null; when a model or its LiveData value is null, these
        // defaults are what gets written to the views.
        boolean autoWazeStateIsButtonVisible = false;
        boolean isNotExternal = false;
        androidx.lifecycle.LiveData<Boolean> isAutoSwitchEnabled = null;
        java.lang.Boolean isAutoSwitchEnabledGetValue = null;
        boolean isAutoSwitchEnabledUnboxed = false;
        app.sheets.Transition shiftInfoGetValue = null;
        int nextTurnTextVisibility = 0;
        int turnIconRes = 0;
        java.lang.String turnTextValue = null;
        int containerVisibility = 0;
        int instructionIconRes = 0;
        java.lang.String instructionTextValue = null;
        java.lang.String subtitleTextValue = null;
        int subtitleTextVisibility = 0;
        java.lang.String titleTextValue = null;
        int titleTextMaxLines = 0;
        boolean isSwitchShiftVisibleGetValue = false;
        int barrierVisibility = 0;
        int autoWazeLayoutVisibility = 0;

        // Mask 0xc8108 covers a full bind, a new navigation or external view model, and changes to
        // the auto Waze state or the auto-switch flag, which are the inputs of the auto Waze
        // layout visibility.
        if ((dirtyFlags & 0xc8108L) != 0) {
            androidx.lifecycle.LiveData<app.navigation.ui.WazeUiData> autoWazeState = null;
            app.navigation.ui.WazeUiData autoWazeStateGetValue = null;

            if (externalNavigationViewModel != null) {
                // read externalNavigationViewModel.autoWazeState
                autoWazeState = externalNavigationViewModel.getAutoWazeState();
            }
            // Moves the observer at slot 8 to the current auto Waze LiveData (none while the view
            // model is null), so its later changes arrive as onFieldChange case 8 and bit 0x100.
            updateLiveDataRegistration(8, autoWazeState);

            if (autoWazeState != null) {
                autoWazeStateGetValue = autoWazeState.getValue();
            }
            if (autoWazeStateGetValue != null) {
                // read autoWazeState.isButtonVisible
                autoWazeStateIsButtonVisible = autoWazeStateGetValue.isButtonVisible();
            }
            // Bits from 0x100000 up exist only in this local copy and record which side of a
            // condition was taken. Here 0x200000000 marks a visible button, which the 0x280000000
            // block uses to decide whether to read the auto-switch flag.
            if ((dirtyFlags & 0xc8108L) != 0) {
                if (autoWazeStateIsButtonVisible) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
        }
        if ((dirtyFlags & 0xe0040L) != 0) {
            // read !isExternal
            isNotExternal = !isExternal;
            if ((dirtyFlags & 0xe0040L) != 0) {
                if (isNotExternal) {
                        // 0x80000000 marks the not-external case, in which the block further down
                        // reads the switch-shift visibility LiveData.
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
        }

        // Mask 0xc00ac groups the four blocks that read LiveData from the navigation view model;
        // each inner test narrows to a full bind, a new view model or that LiveData's own bit.
        if ((dirtyFlags & 0xc00acL) != 0) {

            if ((dirtyFlags & 0xc0004L) != 0) {
                androidx.lifecycle.LiveData<NavigationInstructionUiData> navigationState = null;
                NavigationInstructionUiData navigationStateGetValue = null;
                boolean navigationStateIsNextTurnVisible = false;
                java.lang.Integer navigationStateIconRes = null;
                app.navigation.ui.InstructionUiData navigationStateInstruction = null;

                if (navigationViewModel != null) {
                    // read navigationViewModel.navigationState
                    navigationState = navigationViewModel.getNavigationState();
                }
                // Slot 2 now follows the current navigation state LiveData, so its changes set bit
                // 0x4.
                updateLiveDataRegistration(2, navigationState);

                if (navigationState != null) {
                    navigationStateGetValue = navigationState.getValue();
                }
                if (navigationStateGetValue != null) {
                    // read navigationState.isNextTurnVisible
                    navigationStateIsNextTurnVisible = navigationStateGetValue.isNextTurnVisible();
                    // read navigationState.iconRes
                    navigationStateIconRes = navigationStateGetValue.getIconRes();
                    // read navigationState.instruction
                    navigationStateInstruction = navigationStateGetValue.getInstruction();
                }
                if ((dirtyFlags & 0xc0004L) != 0) {
                    if (navigationStateIsNextTurnVisible) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                // Example: a state whose isNextTurnVisible is true gives VISIBLE; a null state
                // leaves the flag false, and the next-turn text becomes GONE.
                nextTurnTextVisibility = ((navigationStateIsNextTurnVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // safeUnbox turns a null icon resource into 0, so a missing state or icon passes 0
                // to setImageResourceId.
                turnIconRes = androidx.databinding.ViewDataBinding.safeUnbox(navigationStateIconRes);
                if (navigationStateInstruction != null) {
                    turnTextValue = navigationStateInstruction.getText();
                }
            }

            if ((dirtyFlags & 0xc0008L) != 0) {
                if (navigationViewModel != null) {
                    // read navigationViewModel.isAutoSwitchEnabled
                    isAutoSwitchEnabled = navigationViewModel.getIsAutoSwitchEnabled();
                }
                updateLiveDataRegistration(3, isAutoSwitchEnabled);

                if (isAutoSwitchEnabled != null) {
                    isAutoSwitchEnabledGetValue = isAutoSwitchEnabled.getValue();
                }
                // A null LiveData or null value unboxes to false, which hides the container; the
                // boxed value is kept for setLoading.
                isAutoSwitchEnabledUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isAutoSwitchEnabledGetValue);
                if ((dirtyFlags & 0xc0008L) != 0) {
                    if (isAutoSwitchEnabledUnboxed) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                containerVisibility = ((isAutoSwitchEnabledUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0xc0020L) != 0) {
                androidx.lifecycle.LiveData<NavigationInstructionUiData> externalNavigation = null;
                NavigationInstructionUiData externalNavigationGetValue = null;
                java.lang.Integer externalNavigationIconRes = null;
                app.navigation.ui.InstructionUiData externalNavigationInstruction = null;

                if (navigationViewModel != null) {
                    // read navigationViewModel.externalNavigation
                    externalNavigation = navigationViewModel.getExternalNavigation();
                }
                updateLiveDataRegistration(5, externalNavigation);

                if (externalNavigation != null) {
                    externalNavigationGetValue = externalNavigation.getValue();
                }
                if (externalNavigationGetValue != null) {
                    externalNavigationIconRes = externalNavigationGetValue.getIconRes();
                    // Title, subtitle and max lines come straight from the external navigation
                    // value; with no value they stay null, null and 0.
                    titleTextValue = externalNavigationGetValue.getTitle();
                    externalNavigationInstruction = externalNavigationGetValue.getInstruction();
                    titleTextMaxLines = externalNavigationGetValue.getMaxLines();
                    subtitleTextValue = externalNavigationGetValue.getSubtitle();
                }
                instructionIconRes = androidx.databinding.ViewDataBinding.safeUnbox(externalNavigationIconRes);
                // TextUtils.isEmpty is true for null or an empty string, so the subtitle view is
                // GONE exactly when there is no subtitle text.
                boolean subtitleIsEmpty = TextUtils.isEmpty(subtitleTextValue);
                if ((dirtyFlags & 0xc0020L) != 0) {
                    if (subtitleIsEmpty) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                if (externalNavigationInstruction != null) {
                    instructionTextValue = externalNavigationInstruction.getText();
                }
                subtitleTextVisibility = ((subtitleIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            if ((dirtyFlags & 0xc0080L) != 0) {
                androidx.lifecycle.LiveData<app.sheets.Transition> shiftInfo = null;
                if (navigationViewModel != null) {
                    // read navigationViewModel.shiftInfo
                    shiftInfo = navigationViewModel.getShiftInfo();
                }
                // Slot 7 follows the shift info LiveData; its current value, possibly null, is
                // applied to transitionLayout further down.
                updateLiveDataRegistration(7, shiftInfo);

                if (shiftInfo != null) {
                    shiftInfoGetValue = shiftInfo.getValue();
                }
            }
        }

        // Runs when the Waze button is visible or the layout is not external. If only the auto
        // Waze state changed (bit 0x100), the 0xc0008 block above was skipped and the auto-switch
        // flag was never read, so this block reads it for the Waze visibility below. Example:
        // flags 0x100 with a visible button set 0x200000000, the flag is read here, and a true
        // value makes autoWazeLayout VISIBLE.
        if ((dirtyFlags & 0x280000000L) != 0) {

            if ((dirtyFlags & 0x200000000L) != 0) {
                androidx.lifecycle.LiveData<Boolean> isAutoSwitchEnabledForWaze = navigationViewModel != null ? navigationViewModel.getIsAutoSwitchEnabled() : isAutoSwitchEnabled;
                updateLiveDataRegistration(3, isAutoSwitchEnabledForWaze);

                if (isAutoSwitchEnabledForWaze != null) {
                    isAutoSwitchEnabledGetValue = isAutoSwitchEnabledForWaze.getValue();
                }
                isAutoSwitchEnabledUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isAutoSwitchEnabledGetValue);
                if ((dirtyFlags & 0xc0008L) != 0) {
                    if (isAutoSwitchEnabledUnboxed) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
            }

            // Only in the not-external case is the switch-shift visibility LiveData read and
            // observed at slot 6; otherwise the value stays false.
            if ((dirtyFlags & 0x80000000L) != 0) {
                androidx.lifecycle.LiveData<Boolean> isSwitchShiftVisible = null;
                if (navigationViewModel != null) {
                    // read navigationViewModel.isSwitchShiftVisible
                    isSwitchShiftVisible = navigationViewModel.getIsSwitchShiftVisible();
                }
                updateLiveDataRegistration(6, isSwitchShiftVisible);
                isSwitchShiftVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(isSwitchShiftVisible != null ? isSwitchShiftVisible.getValue() : null);
            }
        }

        // Example: setIsExternal(true) sets 0x20000, isNotExternal is false, the value is forced
        // to false and the barrier becomes GONE whatever the LiveData holds. With isExternal
        // false, the barrier shows only when the LiveData holds true.
        if ((dirtyFlags & 0xe0040L) != 0) {
            // read !isExternal ? isSwitchShiftVisible : false
            if (!isNotExternal) {
                isSwitchShiftVisibleGetValue = false;
            }
            if ((dirtyFlags & 0xe0040L) != 0) {
                if (isSwitchShiftVisibleGetValue) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            barrierVisibility = ((isSwitchShiftVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // autoWazeLayout shows only when the button is visible and the auto-switch flag unboxes to
        // true; a null flag or a hidden button gives GONE.
        if ((dirtyFlags & 0xc8108L) != 0) {
            // read autoWazeState.isButtonVisible ? isAutoSwitchEnabled : false
            if (!autoWazeStateIsButtonVisible) {
                isAutoSwitchEnabledUnboxed = false;
            }
            if ((dirtyFlags & 0xc8108L) != 0) {
                if (isAutoSwitchEnabledUnboxed) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            autoWazeLayoutVisibility = ((isAutoSwitchEnabledUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // setLoading gets the boxed flag, which can be null, while the container uses the unboxed
        // value.
        if ((dirtyFlags & 0xc0008L) != 0) {

            this.externalNavigationBinding.setLoading(isAutoSwitchEnabledGetValue);
            this.container.setVisibility(containerVisibility);
        }
        // Included bindings receive models only when their own bit or a full bind is set; they
        // apply them in their own executeBindings at the end of this pass.
        if ((dirtyFlags & 0x88000L) != 0) {

            this.externalNavigationBinding.setViewModel(externalNavigationViewModel);
        }
        if ((dirtyFlags & 0xc0020L) != 0) {

            // All five external navigation values are written together, so the title, subtitle,
            // instruction text and icon always come from the same LiveData value.
            adapters.BindingAdapters.setImageResourceId(this.instructionIcon, instructionIconRes);
            TextViewBindingAdapter.setText(this.instructionText, instructionTextValue);
            TextViewBindingAdapter.setText(this.subtitleText, subtitleTextValue);
            this.subtitleText.setVisibility(subtitleTextVisibility);
            TextViewBindingAdapter.setText(this.titleText, titleTextValue);
            this.titleText.setMaxLines(titleTextMaxLines);
        }
        if ((dirtyFlags & 0xc0004L) != 0) {

            adapters.BindingAdapters.setImageResourceId(this.turnIcon, turnIconRes);
            TextViewBindingAdapter.setText(this.turnText, turnTextValue);
            this.nextTurnText.setVisibility(nextTurnTextVisibility);
        }
        if ((dirtyFlags & 0xc0000L) != 0) {

            // navigationBinding gets the model on a full bind or when it is replaced; changes
            // inside its LiveData are handled by this binding's own observers.
            this.navigationBinding.setViewModel(navigationViewModel);
        }
        if ((dirtyFlags & 0x90000L) != 0) {

            this.cardBinding.setCardModel(statusInfo);
        }
        if ((dirtyFlags & 0x81000L) != 0) {

            this.headerBinding.setHeaderModel(routeInfo);
        }
        if ((dirtyFlags & 0x80800L) != 0) {

            this.autoSwitchShiftBinding.setViewModel(autoSwitchShiftViewModel);
        }
        // Receives null when the view model or its shift info LiveData is null.
        if ((dirtyFlags & 0xc0080L) != 0) {

            adapters.BindingAdapters.applyTransition(this.transitionLayout, shiftInfoGetValue);
        }
        if ((dirtyFlags & 0xe0040L) != 0) {

            this.barrier.setVisibility(barrierVisibility);
        }
        // Attached only on a full bind, since mCallback never changes after construction.
        if ((dirtyFlags & 0x80000L) != 0) {

            this.autoWazeLayout.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xc8108L) != 0) {

            this.autoWazeLayout.setVisibility(autoWazeLayoutVisibility);
        }

        // Runs each included binding's pending work after this pass has handed them their models,
        // so their views update in the same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(navigationBinding);
        androidx.databinding.ViewDataBinding.executeBindingsOn(headerBinding);
        androidx.databinding.ViewDataBinding.executeBindingsOn(externalNavigationBinding);
        androidx.databinding.ViewDataBinding.executeBindingsOn(cardBinding);
        androidx.databinding.ViewDataBinding.executeBindingsOn(autoSwitchShiftBinding);
    }
    // bit flags of bindings still to run; all set until the first bind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches by the variable ids that the setters pass to notifyPropertyChanged; an
        // unknown id returns false and stores nothing. For id 152 the object is unboxed, so it
        // must be a non-null Boolean.
        boolean variableSet = true;
        if (152 == variableId) {
            setIsExternal((boolean) variable);
        }
        else if (7 == variableId) {
            setAutoSwitchShiftViewModel((via.driver.v2.switchShift.AutoSwitchShiftViewModel) variable);
        }
        else if (61 == variableId) {
            setExternalNavigationViewModel((via.driver.v2.navigation.ExternalNavigationViewModel) variable);
        }
        else if (262 == variableId) {
            setStatusInfo((app.model2.SpontaneousBreakViewModel) variable);
        }
        else if (276 == variableId) {
            setRouteInfoItem((app.dismissal.SubServiceViewModel) variable);
        }
        else if (300 == variableId) {
            setNavigationViewModel((via.driver.v2.navigation.NavigationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
