package app.ui.binding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.ViewBindingAdapter;
import callback.CheckedChangeCallback;
import callback.ClickHandler;
import ui.plateinput.PlateInputCallbacks;
import ui.plateinput.PlateInputViewModel;
import ui.plateinput.SwitchServiceData;
import ui.plateinput.CloseButtonHandler;
import app.res.LayoutRes;
import app.res.ResourceIds;
import res.StringRes;
import via.driver.model.settings.MapNightMode;
import via.driver.model.settings.NavigationUnitType;
import via.driver.model.settings.TextSize;
import via.driver.model.settings.ViewMode;
import via.driver.network.response.config.features.sounds.GuidanceSoundSetting;
import via.driver.v2.settings.SettingsV2ViewModel;

public class SettingsV2BindingImpl extends SettingsV2Binding implements ClickHandler.Listener, CheckedChangeCallback.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits 0..13 (1<<localFieldId) mark a changed LiveData. 0x4000 marks a new viewModel, 0x8000 a
     * new presenter, and 0x10000 a full refresh. The field starts at -1 (all bits set) until the
     * constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1;
    private final ToolbarBinding4 includedTitle;
    private final ConstraintLayout rootLayout4;
    private final Group mainGroup;
    // listeners
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback18;
    private final CompoundButton.OnCheckedChangeListener onCheckedListener6;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback16;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback17;
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback15;
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback21;
    private final CompoundButton.OnCheckedChangeListener onCheckedListener9;
    private final CompoundButton.OnCheckedChangeListener onCheckedListener10;
    private final View.OnClickListener mCallback22;
    private final View.OnClickListener mCallback19;
    private final View.OnClickListener mCallback20;

    static {
        // The root in slot 0 includes v2_screens_title, which is bound into slot 47.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(71);
        sIncludes.setIncludes(0, new String[]{"v2_screens_title"},
                new int[]{47},
                new int[]{LayoutRes.v2_screens_title});

        // Views listed here get an id slot (48..70) but no binding expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.settingsScroll, 48);
        sViewsWithIds.put(ResourceIds.settingsContent, 49);
        sViewsWithIds.put(ResourceIds.firstSectionLabel, 50);
        sViewsWithIds.put(ResourceIds.firstToggleGroup, 51);
        sViewsWithIds.put(ResourceIds.firstDivider, 52);
        sViewsWithIds.put(ResourceIds.secondSectionLabel, 53);
        sViewsWithIds.put(ResourceIds.secondToggleGroup, 54);
        sViewsWithIds.put(ResourceIds.secondDivider, 55);
        sViewsWithIds.put(ResourceIds.thirdSectionLabel, 56);
        sViewsWithIds.put(ResourceIds.thirdDivider, 57);
        sViewsWithIds.put(ResourceIds.fourthSectionLabel, 58);
        sViewsWithIds.put(ResourceIds.thirdToggleGroup, 59);
        sViewsWithIds.put(ResourceIds.fourthDivider, 60);
        sViewsWithIds.put(ResourceIds.fifthSectionLabel, 61);
        sViewsWithIds.put(ResourceIds.fifthDivider, 62);
        sViewsWithIds.put(ResourceIds.sixthSectionLabel, 63);
        sViewsWithIds.put(ResourceIds.seventhSectionLabel, 64);
        sViewsWithIds.put(ResourceIds.fourthToggleGroup, 65);
        sViewsWithIds.put(ResourceIds.bottomSpace, 66);
        sViewsWithIds.put(ResourceIds.eighthSectionLabel, 67);
        sViewsWithIds.put(ResourceIds.ninthSectionLabel, 68);
        sViewsWithIds.put(ResourceIds.tenthSectionLabel, 69);
        sViewsWithIds.put(ResourceIds.sixthDivider, 70);
    }

    public SettingsV2BindingImpl(DataBindingComponent bindingComponent, View root) {
        // 71 is the total number of view slots. Slot 0 is the root, slot 47 is the included title,
        // 48..70 are id-only views from sViewsWithIds, and the remaining slots up to 46 carry
        // bound views.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 71, sIncludes, sViewsWithIds));
    }

    private SettingsV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of observed local fields (ids 0..13) that onFieldChange dispatches on.
        super(bindingComponent, root, 14, (android.widget.TextView) bindings[30], (android.view.View) bindings[70], (android.widget.TextView) bindings[35], (android.view.View) bindings[60], (com.google.android.material.button.MaterialButton) bindings[5], (com.google.android.material.button.MaterialButton) bindings[6], (com.google.android.material.button.MaterialButton) bindings[3], (com.google.android.material.button.MaterialButton) bindings[19], (com.google.android.material.button.MaterialButton) bindings[2], (com.google.android.material.button.MaterialButton) bindings[15], (com.google.android.material.button.MaterialButton) bindings[9], (com.google.android.material.button.MaterialButton) bindings[16], (com.google.android.material.button.MaterialButton) bindings[8], (com.google.android.material.button.MaterialButton) bindings[4], (com.google.android.material.button.MaterialButton) bindings[20], (com.google.android.material.button.MaterialButton) bindings[18], (androidx.constraintlayout.widget.Group) bindings[44], (androidx.constraintlayout.widget.Group) bindings[42], (androidx.constraintlayout.widget.Group) bindings[41], (androidx.constraintlayout.widget.Group) bindings[45], (androidx.constraintlayout.widget.Group) bindings[40], (androidx.constraintlayout.widget.Group) bindings[43], (via.driver.ui.view.Space) bindings[66], (android.widget.ImageView) bindings[33], (android.widget.TextView) bindings[23], (android.view.View) bindings[55], (android.view.View) bindings[62], (androidx.constraintlayout.widget.Group) bindings[39], (androidx.constraintlayout.widget.ConstraintLayout) bindings[49], (android.widget.ScrollView) bindings[48], (com.google.android.material.switchmaterial.SwitchMaterial) bindings[10], (com.google.android.material.switchmaterial.SwitchMaterial) bindings[7], (com.google.android.material.switchmaterial.SwitchMaterial) bindings[11], (android.widget.TextView) bindings[27], (android.view.View) bindings[12], (android.widget.TextView) bindings[29], (android.widget.TextView) bindings[34], (android.widget.TextView) bindings[69], (android.widget.TextView) bindings[61], (android.widget.TextView) bindings[36], (android.widget.TextView) bindings[38], (android.widget.TextView) bindings[37], (android.widget.TextView) bindings[24], (android.widget.TextView) bindings[67], (android.widget.TextView) bindings[21], (android.widget.TextView) bindings[56], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[50], (android.widget.TextView) bindings[63], (android.widget.TextView) bindings[32], (android.widget.TextView) bindings[68], (android.widget.TextView) bindings[31], (android.widget.TextView) bindings[17], (android.widget.TextView) bindings[28], (android.widget.TextView) bindings[26], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[64], (com.google.android.material.button.MaterialButtonToggleGroup) bindings[65], (com.google.android.material.button.MaterialButtonToggleGroup) bindings[51], (com.google.android.material.button.MaterialButtonToggleGroup) bindings[14], (com.google.android.material.button.MaterialButtonToggleGroup) bindings[59], (com.google.android.material.button.MaterialButtonToggleGroup) bindings[54], (android.widget.TextView) bindings[53], (android.view.View) bindings[57], (android.widget.TextView) bindings[58], (android.view.View) bindings[52], (androidx.constraintlayout.widget.ConstraintLayout) bindings[22], (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]);
        // The layout tags were needed only by mapBindings to locate these views. They are cleared
        // once the views are captured.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.saveButton.setTag(null);
        this.cancelButton.setTag(null);
        this.resetButton.setTag(null);
        this.applyButton.setTag(null);
        this.enableButton.setTag(null);
        this.disableButton.setTag(null);
        this.retryButton.setTag(null);
        this.closeButton.setTag(null);
        this.helpButton.setTag(null);
        this.confirmButton.setTag(null);
        this.skipButton.setTag(null);
        this.doneButton.setTag(null);
        this.firstGroup.setTag(null);
        this.secondGroup.setTag(null);
        this.thirdGroup.setTag(null);
        this.fourthGroup.setTag(null);
        this.fifthGroup.setTag(null);
        this.sixthGroup.setTag(null);
        this.iconView.setTag(null);
        this.headerText.setTag(null);
        this.includedTitle = (ToolbarBinding4) bindings[47];
        // Registering the included title as contained routes its rebind requests through this
        // binding.
        setContainedBinding(this.includedTitle);
        this.rootLayout4 = (ConstraintLayout) bindings[0];
        this.rootLayout4.setTag(null);
        this.mainGroup = (Group) bindings[46];
        this.mainGroup.setTag(null);
        this.extraGroup.setTag(null);
        this.notificationsSwitch.setTag(null);
        this.locationSwitch.setTag(null);
        this.darkModeSwitch.setTag(null);
        this.versionText.setTag(null);
        this.versionDivider.setTag(null);
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        this.fifthLabel.setTag(null);
        this.sixthLabel.setTag(null);
        this.seventhLabel.setTag(null);
        this.eighthLabel.setTag(null);
        this.tenthLabel.setTag(null);
        this.twelfthLabel.setTag(null);
        this.fifteenthLabel.setTag(null);
        this.seventeenthLabel.setTag(null);
        this.eighteenthLabel.setTag(null);
        this.nineteenthLabel.setTag(null);
        this.twentiethLabel.setTag(null);
        this.twentyFirstLabel.setTag(null);
        this.thirdToggleGroup.setTag(null);
        this.topContainer.setTag(null);
        this.bottomContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new ClickHandler(this, 8);
        mCallback18 = new ClickHandler(this, 18);
        onCheckedListener6 = new CheckedChangeCallback(this, 6);
        mCallback7 = new ClickHandler(this, 7);
        mCallback16 = new ClickHandler(this, 16);
        mCallback4 = new ClickHandler(this, 4);
        mCallback5 = new ClickHandler(this, 5);
        mCallback17 = new ClickHandler(this, 17);
        mCallback14 = new ClickHandler(this, 14);
        mCallback2 = new ClickHandler(this, 2);
        mCallback3 = new ClickHandler(this, 3);
        mCallback15 = new ClickHandler(this, 15);
        mCallback12 = new ClickHandler(this, 12);
        mCallback11 = new ClickHandler(this, 11);
        mCallback1 = new ClickHandler(this, 1);
        mCallback13 = new ClickHandler(this, 13);
        mCallback21 = new ClickHandler(this, 21);
        onCheckedListener9 = new CheckedChangeCallback(this, 9);
        onCheckedListener10 = new CheckedChangeCallback(this, 10);
        mCallback22 = new ClickHandler(this, 22);
        mCallback19 = new ClickHandler(this, 19);
        mCallback20 = new ClickHandler(this, 20);
        // This forces the first executeBindings pass to bind every view and wire every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // One bit is enough because every mask in executeBindings includes 0x10000. It
                // forces every view to rebind, including the one-time listener wiring.
                mDirtyFlags = 0x10000L;
        }
        // The included title has its own dirty state, so it must be invalidated too. Otherwise a
        // full refresh would leave its values stale.
        includedTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title counts as pending for this binding.
        if (includedTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id n maps to dirty bit 1<<n. The ids are the ones passed to
        // updateLiveDataRegistration in executeBindings. Example: id 6 (switch-service data) sets
        // 0x40. An unknown id returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeFlag0((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeFlag2((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeFlag4((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeFlag3((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeFlag5((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeTitleFlag((LiveData<String>) object, fieldId);
            case 6 :
                return onChangeToggleStateFlag((LiveData<SwitchServiceData>) object, fieldId);
            case 7 :
                return onChangeFlag7((LiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeFlag8((LiveData<Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModeFlag((LiveData<ViewMode>) object, fieldId);
            case 10 :
                return onChangeFlag10((LiveData<Boolean>) object, fieldId);
            case 11 :
                return onChangeFlag11((LiveData<Boolean>) object, fieldId);
            case 12 :
                return onChangeNightModeFlag((LiveData<Boolean>) object, fieldId);
            case 13 :
                return onChangeFlag13((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner keeps the included title's LiveData observed under the same
        // lifecycle.
        this.includedTitle.setLifecycleOwner(lifecycleOwner);
    }

    private boolean onChangeFlag0(LiveData<String> object, int fieldId) {
        // LiveData changes arrive with fieldId 0. Only that id marks the bit and returns true,
        // which asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlag2(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlag4(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlag3(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlag5(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleFlag(LiveData<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToggleStateFlag(LiveData<SwitchServiceData> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlag7(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlag8(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModeFlag(LiveData<ViewMode> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlag10(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlag11(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNightModeFlag(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlag13(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(PlateInputViewModel Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bit 0x8000 forces the phone number, availability and shift state to be re-read and
            // re-registered from the new presenter.
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(SettingsV2ViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4000 re-reads every viewModel getter and re-registers every viewModel
            // LiveData, including the plain getters that are otherwise read only once.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(244);
        super.requestRebind();
    }

    // callback impls
    @Override
    public final void onClick(int sourceId , View callbackArg_3) {
        // Source ids come from the ClickHandler instances created in the constructor. Ids 6, 9 and
        // 10 belong to checked-change callbacks and have no case here. viewModel is read at click
        // time; when it is null the click is ignored.
        switch (sourceId) {
            case 1: {
                SettingsV2ViewModel model = viewModel;
                if (model != null) {
                    model.onMapNightModeChanged(MapNightMode.DAY);
                }
                break;
            }
            case 2: {
                SettingsV2ViewModel model = viewModel;
                if (model != null) {
                    model.onMapNightModeChanged(MapNightMode.AUTO);
                }
                break;
            }
            case 3: {
                SettingsV2ViewModel model = viewModel;
                if (model != null) {
                    model.onMapNightModeChanged(MapNightMode.NIGHT);
                }
                break;
            }
            case 4: {
                SettingsV2ViewModel model = viewModel;
                if (model != null) {
                    model.onViewModeChanged(ViewMode.MODE_2D);
                }
                break;
            }
            case 5: {
                SettingsV2ViewModel model = viewModel;
                if (model != null) {
                    model.onViewModeChanged(ViewMode.MODE_3D);
                }
                break;
            }
            case 7: {
                SettingsV2ViewModel model = viewModel;
                if (model != null) {
                    model.onNavigationUnitChanged(NavigationUnitType.MILES);
                }
                break;
            }
            case 8: {
                SettingsV2ViewModel model = viewModel;
                if (model != null) {
                    model.onNavigationUnitChanged(NavigationUnitType.KILOMETERS);
                }
                break;
            }
            case 11: {
                SettingsV2ViewModel model = viewModel;
                if (model != null) {
                    model.onTextSizeChanged(TextSize.DEFAULT);
                }
                break;
            }
            case 12: {
                SettingsV2ViewModel model = viewModel;
                if (model != null) {
                    model.onTextSizeChanged(TextSize.LARGE);
                }
                break;
            }
            case 13: {
                SettingsV2ViewModel model = viewModel;
                if (model != null) {
                    model.onGuidanceSoundChanged(GuidanceSoundSetting.VOICE);
                }
                break;
            }
            case 14: {
                SettingsV2ViewModel model = viewModel;
                if (model != null) {
                    model.onGuidanceSoundChanged(GuidanceSoundSetting.BEEPS);
                }
                break;
            }
            case 15: {
                SettingsV2ViewModel model = viewModel;
                if (model != null) {
                    model.onGuidanceSoundChanged(GuidanceSoundSetting.SILENT);
                }
                break;
            }
            case 16: {
                SettingsV2ViewModel model = viewModel;
                if (model != null) {
                    model.onLanguageSelectionClicked();
                }
                break;
            }
            case 17: {
                SettingsV2ViewModel model = viewModel;
                if (model != null) {
                    model.onSwitchServiceClicked();
                }
                break;
            }
            case 18: {
                SettingsV2ViewModel model = viewModel;
                if (model != null) {
                    model.onAdminSettingsClicked();
                }
                break;
            }
            case 19: {
                // Both the presenter and its createActions() result are null-checked. If either is
                // null the phone action is dropped.
                PlateInputViewModel presenterModel = presenter;
                if (presenterModel != null) {
                    PlateInputCallbacks presenterPresenterCreateActions = presenterModel.createActions();
                    if (presenterPresenterCreateActions != null) {
                        presenterPresenterCreateActions.clickPhoneNumber();
                    }
                }
                break;
            }
            case 20: {
                PlateInputViewModel presenterModel = presenter;
                if (presenterModel != null) {
                    PlateInputCallbacks presenterPresenterCreateActions = presenterModel.createActions();
                    if (presenterPresenterCreateActions != null) {
                        presenterPresenterCreateActions.clearPhoneNumber();
                    }
                }
                break;
            }
            case 21: {
                SettingsV2ViewModel model = viewModel;
                if (model != null) {
                    model.onCopyrightClicked();
                }
                break;
            }
            case 22: {
                SettingsV2ViewModel model = viewModel;
                if (model != null) {
                    model.onDeveloperModeClicked();
                }
                break;
            }
            default:
                break;
        }
    }
    @Override
    public final void handleCheckedChange(int sourceId , CompoundButton callbackArg_1, boolean callbackArg_2) {
        // The new checked state is forwarded only when a viewModel is set. With a null viewModel
        // the switch keeps its new position, but nothing is forwarded.
        switch (sourceId) {
            case 6: {
                SettingsV2ViewModel model = viewModel;
                if (model != null) {
                    model.onLockOnNorthChanged(callbackArg_2);
                }
                break;
            }
            case 9: {
                SettingsV2ViewModel model = viewModel;
                if (model != null) {
                    model.onAutoWazeChanged(callbackArg_2);
                }
                break;
            }
            case 10: {
                SettingsV2ViewModel model = viewModel;
                if (model != null) {
                    model.onPedalReleaseChanged(callbackArg_2);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock. A LiveData change or setter
            // call that arrives during this pass sets fresh bits and schedules another pass, so it
            // is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        final SettingsV2ViewModel viewModel = this.viewModel;
        final PlateInputViewModel presenter = this.presenter;
        int textSizeVisibility;
        int sixthGroupVisibility;
        boolean lockOnNorthChecked;
        CloseButtonHandler header;
        int secondGroupVisibility;
        int mainGroupVisibility;
        int skipButtonVisibility;
        String twelfthLabelValue;
        String switchServiceText;
        boolean autoWazeChecked;
        String tenthLabelValue;
        boolean pedalReleaseChecked;
        String secondLabelValue;
        String selectedLanguage;
        float phoneNumberAlpha;
        int fifthGroupVisibility;
        int autoSwitchGroupVisibility;
        String firstLabelValue;
        String cityName;
        String subtitleValue;
        String seventhLabelValue;
        int thirdGroupVisibility;
        String eighthLabelValue;
        int fourthGroupVisibility;
        String eighteenthLabelValue;
        String seventeenthLabelValue;
        boolean canSwitchService;

        // 0x16edf covers the viewModel side: local fields 0, 1, 2, 3, 4, 6, 7, 9, 10, 11 and 13,
        // plus the viewModel bit and the full refresh bit. Presenter fields 5, 8 and 12 are
        // handled in the second block.
        if ((dirtyFlags & 0x16edfL) != 0) {
            // Each sub-block runs when its own LiveData changed, a new viewModel was set, or a
            // full refresh was requested. Its mask is its own bit ORed with 0x14000.
            if ((dirtyFlags & 0x14001L) != 0) {
                LiveData<String> viewModelSelectedLanguage;
                if (viewModel != null) {
                    viewModelSelectedLanguage = viewModel.getSelectedLanguage();
                } else {
                    viewModelSelectedLanguage = null;
                }
                // This registration id must match the case in onFieldChange. A null LiveData here
                // drops the earlier observer, so data from a replaced viewModel stops triggering
                // rebinds.
                updateLiveDataRegistration(0, viewModelSelectedLanguage);
                if (viewModelSelectedLanguage != null) {
                    selectedLanguage = viewModelSelectedLanguage.getValue();
                } else {
                    selectedLanguage = null;
                }
            } else {
                selectedLanguage = null;
            }
            long autoSwitchFlags = dirtyFlags & 0x14002L;
            if (autoSwitchFlags != 0) {
                LiveData<Boolean> viewModelAutoSwitchVisible;
                if (viewModel != null) {
                    viewModelAutoSwitchVisible = viewModel.getAutoSwitchAvailable();
                } else {
                    viewModelAutoSwitchVisible = null;
                }
                updateLiveDataRegistration(1, viewModelAutoSwitchVisible);
                // safeUnbox turns a null LiveData value into false, so an unset flag hides the
                // group.
                boolean visible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAutoSwitchVisible != null ? viewModelAutoSwitchVisible.getValue() : null);
                if (autoSwitchFlags != 0) {
                    // The high bits ORed into the local copy record which branch was taken, here
                    // 1<<24 for visible and 1<<23 for hidden. They never reach mDirtyFlags. Later
                    // in this method only 1<<20, 1<<36 and 1<<46 are tested again.
                    dirtyFlags |= visible ? 16777216L : 8388608L;
                }
                if (!visible) {
                    autoSwitchGroupVisibility = View.GONE;
                } else {
                    autoSwitchGroupVisibility = View.VISIBLE;
                }
            } else {
                autoSwitchGroupVisibility = 0;
            }
            // These values come from plain getters, not LiveData, so they are read only on a new
            // viewModel or a full refresh. A later change inside the viewModel is not shown until
            // setViewModel or invalidateAll runs again.
            long viewModelFlags = dirtyFlags & 0x14000L;
            if (viewModelFlags != 0) {
                boolean silentGuidanceVisible;
                boolean textSizeSectionVisible;
                boolean phoneNumberFaded;
                if (viewModel != null) {
                    eighteenthLabelValue = viewModel.getHelpTextValue();
                    twelfthLabelValue = viewModel.getMapNightModeTextValue();
                    subtitleValue = viewModel.getSubtitleTextValue();
                    firstLabelValue = viewModel.getTitleTextValue();
                    seventeenthLabelValue = viewModel.getVersionDisplay();
                    secondLabelValue = viewModel.getVersionTextValue();
                    silentGuidanceVisible = viewModel.isConfigEnabled();
                    textSizeSectionVisible = viewModel.isTextSizeSettingEnabled();
                    tenthLabelValue = viewModel.getPrivacyTextValue();
                    eighthLabelValue = viewModel.getCopyrightTextValue();
                    header = viewModel.getResetAction();
                    seventhLabelValue = viewModel.getDeveloperModeTextValue();
                    phoneNumberFaded = viewModel.isOnShiftState();
                } else {
                    eighteenthLabelValue = null;
                    twelfthLabelValue = null;
                    subtitleValue = null;
                    firstLabelValue = null;
                    seventeenthLabelValue = null;
                    secondLabelValue = null;
                    silentGuidanceVisible = false;
                    textSizeSectionVisible = false;
                    tenthLabelValue = null;
                    eighthLabelValue = null;
                    header = null;
                    seventhLabelValue = null;
                    phoneNumberFaded = false;
                }
                if (viewModelFlags != 0) {
                    dirtyFlags |= silentGuidanceVisible ? 4194304L : 2097152L;
                }
                if ((dirtyFlags & 0x14000L) != 0) {
                    dirtyFlags |= textSizeSectionVisible ? 4398046511104L : 2199023255552L;
                }
                if ((dirtyFlags & 0x14000L) != 0) {
                    dirtyFlags |= phoneNumberFaded ? 1099511627776L : 549755813888L;
                }
                if (silentGuidanceVisible) {
                    skipButtonVisibility = View.VISIBLE;
                } else {
                    skipButtonVisibility = View.GONE;
                }
                if (textSizeSectionVisible) {
                    textSizeVisibility = View.VISIBLE;
                } else {
                    textSizeVisibility = View.GONE;
                }
                // A faded phone label is drawn at 40% opacity; otherwise it is fully opaque.
                phoneNumberAlpha = phoneNumberFaded ? 0.4F : 1.0F;
            } else {
                phoneNumberAlpha = 0.0F;
                eighteenthLabelValue = null;
                skipButtonVisibility = 0;
                twelfthLabelValue = null;
                subtitleValue = null;
                firstLabelValue = null;
                seventeenthLabelValue = null;
                secondLabelValue = null;
                textSizeVisibility = 0;
                tenthLabelValue = null;
                eighthLabelValue = null;
                header = null;
                seventhLabelValue = null;
            }
            long secondGroupFlags = dirtyFlags & 0x14004L;
            if (secondGroupFlags != 0) {
                LiveData<Boolean> viewModelSecondGroupVisible;
                if (viewModel != null) {
                    viewModelSecondGroupVisible = viewModel.getFeatureAvailable();
                } else {
                    viewModelSecondGroupVisible = null;
                }
                updateLiveDataRegistration(2, viewModelSecondGroupVisible);
                boolean visible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSecondGroupVisible != null ? viewModelSecondGroupVisible.getValue() : null);
                if (secondGroupFlags != 0) {
                    dirtyFlags |= visible ? 274877906944L : 137438953472L;
                }
                if (!visible) {
                    secondGroupVisibility = View.GONE;
                } else {
                    secondGroupVisibility = View.VISIBLE;
                }
            } else {
                secondGroupVisibility = 0;
            }
            long thirdGroupFlags = dirtyFlags & 0x14008L;
            if (thirdGroupFlags != 0) {
                LiveData<Boolean> viewModelThirdGroupVisible;
                if (viewModel != null) {
                    viewModelThirdGroupVisible = viewModel.getAutoWazeAvailable();
                } else {
                    viewModelThirdGroupVisible = null;
                }
                updateLiveDataRegistration(3, viewModelThirdGroupVisible);
                boolean visible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelThirdGroupVisible != null ? viewModelThirdGroupVisible.getValue() : null);
                if (thirdGroupFlags != 0) {
                    dirtyFlags |= visible ? 17179869184L : 8589934592L;
                }
                if (!visible) {
                    thirdGroupVisibility = View.GONE;
                } else {
                    thirdGroupVisibility = View.VISIBLE;
                }
            } else {
                thirdGroupVisibility = 0;
            }
            if ((dirtyFlags & 0x14010L) != 0) {
                LiveData<Boolean> viewModelLockOnNorth;
                if (viewModel != null) {
                    viewModelLockOnNorth = viewModel.getLockOnNorth();
                } else {
                    viewModelLockOnNorth = null;
                }
                updateLiveDataRegistration(4, viewModelLockOnNorth);
                lockOnNorthChecked = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLockOnNorth != null ? viewModelLockOnNorth.getValue() : null);
            } else {
                lockOnNorthChecked = false;
            }
            long switchServiceFlags = dirtyFlags & 0x14040L;
            if (switchServiceFlags != 0) {
                LiveData<SwitchServiceData> viewModelSwitchServiceData;
                if (viewModel != null) {
                    viewModelSwitchServiceData = viewModel.getEventStateValue();
                } else {
                    viewModelSwitchServiceData = null;
                }
                updateLiveDataRegistration(6, viewModelSwitchServiceData);
                SwitchServiceData viewModelSwitchServiceDataValue;
                if (viewModelSwitchServiceData != null) {
                    viewModelSwitchServiceDataValue = viewModelSwitchServiceData.getValue();
                } else {
                    viewModelSwitchServiceDataValue = null;
                }
                boolean switchServiceVisible;
                // A null SwitchServiceData hides mainGroup, clears the city text and disables the
                // switch-service controls.
                if (viewModelSwitchServiceDataValue != null) {
                    canSwitchService = viewModelSwitchServiceDataValue.canSwitchService();
                    switchServiceVisible = viewModelSwitchServiceDataValue.isEnabled();
                    cityName = viewModelSwitchServiceDataValue.getCityName();
                } else {
                    cityName = null;
                    canSwitchService = false;
                    switchServiceVisible = false;
                }
                if (switchServiceFlags != 0) {
                    dirtyFlags |= canSwitchService ? 1073741824L : 536870912L;
                }
                if ((dirtyFlags & 0x14040L) != 0) {
                    dirtyFlags |= switchServiceVisible ? 67108864L : 33554432L;
                }
                // The text resource follows canSwitchService. The same flag enables versionText,
                // twentiethLabel and the bottomContainer click.
                switchServiceText = nineteenthLabel.getResources().getString(canSwitchService ? StringRes.switchServiceAvailable : StringRes.switchServiceUnavailable);
                if (!switchServiceVisible) {
                    mainGroupVisibility = View.GONE;
                } else {
                    mainGroupVisibility = View.VISIBLE;
                }
            } else {
                switchServiceText = null;
                cityName = null;
                canSwitchService = false;
                mainGroupVisibility = 0;
            }
            if ((dirtyFlags & 0x14080L) != 0) {
                LiveData<Boolean> viewModelAutoWaze;
                if (viewModel != null) {
                    viewModelAutoWaze = viewModel.getAutoWaze();
                } else {
                    viewModelAutoWaze = null;
                }
                updateLiveDataRegistration(7, viewModelAutoWaze);
                autoWazeChecked = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAutoWaze != null ? viewModelAutoWaze.getValue() : null);
            } else {
                autoWazeChecked = false;
            }
            long viewModeFlags = dirtyFlags & 0x14200L;
            if (viewModeFlags != 0) {
                LiveData<ViewMode> viewModelViewMode;
                if (viewModel != null) {
                    viewModelViewMode = viewModel.getViewMode();
                } else {
                    viewModelViewMode = null;
                }
                updateLiveDataRegistration(9, viewModelViewMode);
                // Only an exact MODE_2D shows fifthGroup. MODE_3D, a null LiveData or a null value
                // hides it.
                boolean isMode2D = (viewModelViewMode != null ? viewModelViewMode.getValue() : null) == ViewMode.MODE_2D;
                if (viewModeFlags != 0) {
                    dirtyFlags |= isMode2D ? 268435456L : 134217728L;
                }
                if (!isMode2D) {
                    fifthGroupVisibility = View.GONE;
                } else {
                    fifthGroupVisibility = View.VISIBLE;
                }
            } else {
                fifthGroupVisibility = 0;
            }
            long fourthGroupFlags = dirtyFlags & 0x14400L;
            if (fourthGroupFlags != 0) {
                LiveData<Boolean> viewModelFourthGroupVisible;
                if (viewModel != null) {
                    viewModelFourthGroupVisible = viewModel.getDeveloperMode();
                } else {
                    viewModelFourthGroupVisible = null;
                }
                updateLiveDataRegistration(10, viewModelFourthGroupVisible);
                boolean visible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFourthGroupVisible != null ? viewModelFourthGroupVisible.getValue() : null);
                if (fourthGroupFlags != 0) {
                    dirtyFlags |= visible ? 17592186044416L : 8796093022208L;
                }
                if (!visible) {
                    fourthGroupVisibility = View.GONE;
                } else {
                    fourthGroupVisibility = View.VISIBLE;
                }
            } else {
                fourthGroupVisibility = 0;
            }
            if ((dirtyFlags & 0x14800L) != 0) {
                LiveData<Boolean> viewModelPedalRelease;
                if (viewModel != null) {
                    viewModelPedalRelease = viewModel.getPedalRelease();
                } else {
                    viewModelPedalRelease = null;
                }
                updateLiveDataRegistration(11, viewModelPedalRelease);
                pedalReleaseChecked = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPedalRelease != null ? viewModelPedalRelease.getValue() : null);
            } else {
                pedalReleaseChecked = false;
            }
            long sixthGroupFlags = dirtyFlags & 0x16000L;
            if (sixthGroupFlags != 0) {
                LiveData<Boolean> viewModelSixthGroupVisible;
                if (viewModel != null) {
                    viewModelSixthGroupVisible = viewModel.getLanguageSelectionAvailable();
                } else {
                    viewModelSixthGroupVisible = null;
                }
                updateLiveDataRegistration(13, viewModelSixthGroupVisible);
                boolean visible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSixthGroupVisible != null ? viewModelSixthGroupVisible.getValue() : null);
                if (sixthGroupFlags != 0) {
                    dirtyFlags |= visible ? 281474976710656L : 140737488355328L;
                }
                sixthGroupVisibility = visible ? View.VISIBLE : View.GONE;
            } else {
                sixthGroupVisibility = 0;
            }
        } else {
            // Placeholder values in these else branches never reach a view. Every setter below is
            // gated by the same mask that skipped the computation.
            phoneNumberAlpha = 0.0F;
            seventeenthLabelValue = null;
            textSizeVisibility = 0;
            secondLabelValue = null;
            eighteenthLabelValue = null;
            skipButtonVisibility = 0;
            firstLabelValue = null;
            eighthLabelValue = null;
            header = null;
            tenthLabelValue = null;
            subtitleValue = null;
            seventhLabelValue = null;
            twelfthLabelValue = null;
            pedalReleaseChecked = false;
            lockOnNorthChecked = false;
            autoWazeChecked = false;
            switchServiceText = null;
            canSwitchService = false;
            cityName = null;
            mainGroupVisibility = 0;
            selectedLanguage = null;
            sixthGroupVisibility = 0;
            fifthGroupVisibility = 0;
            fourthGroupVisibility = 0;
            thirdGroupVisibility = 0;
            secondGroupVisibility = 0;
            autoSwitchGroupVisibility = 0;
        }

        // presenter phone number, availability and shift state
        boolean hasPhoneNumber;
        Boolean presenterPhoneAvailabilityValue;
        boolean phoneNumberClickableWhenOffShift;
        boolean notOnShift;
        boolean phoneNumberEmpty;
        boolean phoneAvailable;
        LiveData<Boolean> presenterPhoneAvailability;
        String presenterPhoneNumberValue;
        LiveData<Boolean> presenterOnShift;
        Boolean presenterOnShiftValue;
        int extraGroupVisibility;
        // 0x19120 covers the presenter side: local fields 5 (phone number), 8 (availability) and
        // 12 (on shift), plus the presenter bit and the full refresh bit.
        if ((dirtyFlags & 0x19120L) != 0) {
            LiveData<String> presenterPhoneNumber;
            if (presenter != null) {
                presenterPhoneNumber = presenter.getPhoneNumber();
            } else {
                presenterPhoneNumber = null;
            }
            updateLiveDataRegistration(5, presenterPhoneNumber);
            if (presenterPhoneNumber != null) {
                presenterPhoneNumberValue = presenterPhoneNumber.getValue();
            } else {
                presenterPhoneNumberValue = null;
            }
            long phoneNumberFlags = dirtyFlags & 0x19020L;
            if (phoneNumberFlags != 0) {
                // TextUtils.isEmpty is true for both null and a zero-length string.
                phoneNumberEmpty = TextUtils.isEmpty(presenterPhoneNumberValue);
                if (phoneNumberFlags != 0) {
                    dirtyFlags |= phoneNumberEmpty ? 1048576L : 524288L;
                }
            } else {
                phoneNumberEmpty = false;
            }
            // This tests non-null only. It feeds the icon rule, not the clickability rule.
            hasPhoneNumber = presenterPhoneNumberValue != null;
            if ((dirtyFlags & 0x19120L) != 0) {
                dirtyFlags |= hasPhoneNumber ? 68719476736L : 34359738368L;
            }
            // extraGroup follows phone availability alone. A null value reads as false and hides
            // the group.
            long availabilityFlags = dirtyFlags & 0x18100L;
            if (availabilityFlags != 0) {
                if (presenter != null) {
                    presenterPhoneAvailability = presenter.getPhoneAvailability();
                } else {
                    presenterPhoneAvailability = null;
                }
                updateLiveDataRegistration(8, presenterPhoneAvailability);
                if (presenterPhoneAvailability != null) {
                    presenterPhoneAvailabilityValue = presenterPhoneAvailability.getValue();
                } else {
                    presenterPhoneAvailabilityValue = null;
                }
                phoneAvailable = androidx.databinding.ViewDataBinding.safeUnbox(presenterPhoneAvailabilityValue);
                if (availabilityFlags != 0) {
                    dirtyFlags |= phoneAvailable ? 4294967296L : 2147483648L;
                }
                if (phoneAvailable) {
                    extraGroupVisibility = View.VISIBLE;
                } else {
                    extraGroupVisibility = View.GONE;
                }
            } else {
                presenterPhoneAvailability = null;
                presenterPhoneAvailabilityValue = null;
                extraGroupVisibility = 0;
                phoneAvailable = false;
            }
            if ((dirtyFlags & 0x19000L) != 0) {
                if (presenter != null) {
                    presenterOnShift = presenter.getOnShift();
                } else {
                    presenterOnShift = null;
                }
                updateLiveDataRegistration(12, presenterOnShift);
                if (presenterOnShift != null) {
                    presenterOnShiftValue = presenterOnShift.getValue();
                } else {
                    presenterOnShiftValue = null;
                }
                // The icon's clear action is enabled whenever the driver is not on shift, whether
                // or not the icon is currently visible. A null shift value counts as not on shift.
                notOnShift = !androidx.databinding.ViewDataBinding.safeUnbox(presenterOnShiftValue);
                phoneNumberClickableWhenOffShift = androidx.databinding.ViewDataBinding.safeUnbox(notOnShift);
            } else {
                phoneNumberClickableWhenOffShift = false;
                presenterOnShift = null;
                presenterOnShiftValue = null;
                notOnShift = false;
            }
        } else {
            extraGroupVisibility = 0;
            phoneNumberClickableWhenOffShift = false;
            presenterPhoneNumberValue = null;
            presenterOnShiftValue = null;
            notOnShift = false;
            presenterPhoneAvailabilityValue = null;
            phoneNumberEmpty = false;
            hasPhoneNumber = false;
            presenterPhoneAvailability = null;
            phoneAvailable = false;
            presenterOnShift = null;
        }
        // Bit 1<<36 is set above only when the phone number is non-null. Availability is then read
        // again here, even if only the number changed in this pass, because the availability
        // branch above leaves phoneAvailable false when its own mask did not match.
        if ((dirtyFlags & 0x1000000000L) != 0) {
            LiveData<Boolean> availability = presenter != null ? presenter.getPhoneAvailability() : presenterPhoneAvailability;
            updateLiveDataRegistration(8, availability);
            phoneAvailable = androidx.databinding.ViewDataBinding.safeUnbox(availability != null ? availability.getValue() : presenterPhoneAvailabilityValue);
            if ((dirtyFlags & 0x18100L) != 0) {
                dirtyFlags |= phoneAvailable ? 4294967296L : 2147483648L;
            }
        }
        // Bit 1<<20 marks a null or empty phone number. The shift state is then fetched here even
        // when its own mask was clean, since phoneNumberClickable below depends on it.
        if ((dirtyFlags & 0x100000L) != 0) {
            if (presenter != null) {
                presenterOnShift = presenter.getOnShift();
            }
            updateLiveDataRegistration(12, presenterOnShift);
            if (presenterOnShift != null) {
                presenterOnShiftValue = presenterOnShift.getValue();
            }
            notOnShift = !androidx.databinding.ViewDataBinding.safeUnbox(presenterOnShiftValue);
        }
        // The phone label is clickable only while the number is null or empty and the driver is
        // not on shift. This must be computed before the icon step below, because that step forces
        // notOnShift to false when availability is off.
        boolean phoneNumberClickable;
        if ((dirtyFlags & 0x19020L) != 0 && phoneNumberEmpty) {
            phoneNumberClickable = notOnShift;
        } else {
            phoneNumberClickable = false;
        }
        // A null number forces availability to false for the icon, so the icon needs a non-null
        // number. An empty string is non-null and still passes this test, unlike the
        // TextUtils.isEmpty test used for clickability.
        long clearFlags = dirtyFlags & 0x19120L;
        if (clearFlags != 0) {
            if (!hasPhoneNumber) {
                phoneAvailable = false;
            }
            if (clearFlags != 0) {
                dirtyFlags |= phoneAvailable ? 70368744177664L : 35184372088832L;
            }
        } else {
            phoneAvailable = false;
        }
        // Bit 1<<46 is set just above only when a number exists and availability is true. Only
        // then does the icon need a fresh shift state.
        if ((dirtyFlags & 0x400000000000L) != 0) {
            LiveData<Boolean> onShift = presenter != null ? presenter.getOnShift() : presenterOnShift;
            updateLiveDataRegistration(12, onShift);
            notOnShift = !androidx.databinding.ViewDataBinding.safeUnbox(onShift != null ? onShift.getValue() : presenterOnShiftValue);
        }
        // The icon is VISIBLE only when the number is non-null, availability is true and the
        // driver is not on shift. Any null LiveData or null value hides it. Example: number
        // present, available true, on shift true gives GONE.
        long iconFlags = dirtyFlags & 0x19120L;
        int iconVisibility;
        if (iconFlags != 0) {
            if (!phoneAvailable) {
                notOnShift = false;
            }
            if (iconFlags != 0) {
                dirtyFlags |= notOnShift ? 262144L : 131072L;
            }
            iconVisibility = notOnShift ? View.VISIBLE : View.GONE;
        } else {
            iconVisibility = 0;
        }

        // Listeners and the fixed title are bound only on a full refresh. The handlers read
        // viewModel and presenter at click time, so replacing either needs no re-wiring. By code:
        // enableButton, resetButton and confirmButton set map night mode DAY, AUTO and NIGHT.
        // saveButton and cancelButton set view mode 2D and 3D. helpButton and retryButton set
        // MILES and KILOMETERS. disableButton and closeButton set text size DEFAULT and LARGE.
        // doneButton, applyButton and skipButton set guidance VOICE, BEEPS and SILENT.
        if ((dirtyFlags & 0x10000L) != 0) {
            this.titleText.setOnClickListener(this.mCallback18);
            this.saveButton.setOnClickListener(this.mCallback4);
            this.cancelButton.setOnClickListener(this.mCallback5);
            this.resetButton.setOnClickListener(this.mCallback2);
            this.applyButton.setOnClickListener(this.mCallback14);
            this.enableButton.setOnClickListener(this.mCallback1);
            this.disableButton.setOnClickListener(this.mCallback11);
            this.retryButton.setOnClickListener(this.mCallback8);
            this.closeButton.setOnClickListener(this.mCallback12);
            this.helpButton.setOnClickListener(this.mCallback7);
            this.confirmButton.setOnClickListener(this.mCallback3);
            this.skipButton.setOnClickListener(this.mCallback15);
            this.doneButton.setOnClickListener(this.mCallback13);
            // The title text, loading flag and visible flag are fixed and set only on a full
            // refresh. Only the header follows viewModel changes.
            this.includedTitle.setTitle(getRoot().getResources().getString(StringRes.settingsTitle));
            this.includedTitle.setLoading(Boolean.TRUE);
            this.includedTitle.setVisible(Boolean.TRUE);
            // By code, notificationsSwitch drives onAutoWazeChanged, locationSwitch drives
            // onLockOnNorthChanged, and darkModeSwitch drives onPedalReleaseChanged. Their checked
            // state is bound from the matching LiveData further down.
            CompoundButtonBindingAdapter.setListeners(this.notificationsSwitch, onCheckedListener9, null);
            CompoundButtonBindingAdapter.setListeners(this.locationSwitch, onCheckedListener6, null);
            CompoundButtonBindingAdapter.setListeners(this.darkModeSwitch, onCheckedListener10, null);
            this.fifthLabel.setOnClickListener(this.mCallback21);
            this.sixthLabel.setOnClickListener(this.mCallback22);
            this.topContainer.setOnClickListener(this.mCallback16);
        }
        if ((dirtyFlags & 0x14000L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitleValue);
            // skipButton sends the SILENT guidance choice, so hiding it removes that option.
            this.skipButton.setVisibility(skipButtonVisibility);
            this.includedTitle.setHeader(header);
            // textSizeVisibility drives three views: versionDivider, twentyFirstLabel and
            // thirdToggleGroup.
            this.versionDivider.setVisibility(textSizeVisibility);
            TextViewBindingAdapter.setText(this.firstLabel, firstLabelValue);
            TextViewBindingAdapter.setText(this.secondLabel, secondLabelValue);
            TextViewBindingAdapter.setText(this.seventhLabel, seventhLabelValue);
            TextViewBindingAdapter.setText(this.eighthLabel, eighthLabelValue);
            TextViewBindingAdapter.setText(this.tenthLabel, tenthLabelValue);
            TextViewBindingAdapter.setText(this.twelfthLabel, twelfthLabelValue);
            TextViewBindingAdapter.setText(this.seventeenthLabel, seventeenthLabelValue);
            TextViewBindingAdapter.setText(this.eighteenthLabel, eighteenthLabelValue);
            this.twentyFirstLabel.setVisibility(textSizeVisibility);
            this.thirdToggleGroup.setVisibility(textSizeVisibility);

            // View.setAlpha exists only from API 11, so older builds keep the label at its default
            // opacity.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
                fifteenthLabel.setAlpha(phoneNumberAlpha);
            }
        }
        if ((dirtyFlags & 0x14002L) != 0) {
            this.firstGroup.setVisibility(autoSwitchGroupVisibility);
        }
        if ((dirtyFlags & 0x14004L) != 0) {
            this.secondGroup.setVisibility(secondGroupVisibility);
        }
        if ((dirtyFlags & 0x14008L) != 0) {
            this.thirdGroup.setVisibility(thirdGroupVisibility);
        }
        if ((dirtyFlags & 0x14400L) != 0) {
            this.fourthGroup.setVisibility(fourthGroupVisibility);
        }
        if ((dirtyFlags & 0x14200L) != 0) {
            this.fifthGroup.setVisibility(fifthGroupVisibility);
        }
        if ((dirtyFlags & 0x16000L) != 0) {
            this.sixthGroup.setVisibility(sixthGroupVisibility);
        }
        if ((dirtyFlags & 0x19120L) != 0) {
            this.iconView.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0x19000L) != 0) {
            // iconView clears the number through mCallback20. This uses a narrower mask than the
            // icon's visibility, so visibility and clickability can update in different passes.
            ViewBindingAdapter.setOnClick(this.iconView, this.mCallback20, phoneNumberClickableWhenOffShift);
        }
        if ((dirtyFlags & 0x14001L) != 0) {
            TextViewBindingAdapter.setText(this.headerText, selectedLanguage);
        }
        if ((dirtyFlags & 0x14040L) != 0) {
            this.mainGroup.setVisibility(mainGroupVisibility);
            TextViewBindingAdapter.setText(this.versionText, cityName);
            this.versionText.setEnabled(canSwitchService);
            TextViewBindingAdapter.setText(this.nineteenthLabel, switchServiceText);
            this.twentiethLabel.setEnabled(canSwitchService);
            // bottomContainer forwards the switch-service click only when canSwitchService is
            // true.
            ViewBindingAdapter.setOnClick(this.bottomContainer, this.mCallback17, canSwitchService);
        }
        if ((dirtyFlags & 0x18100L) != 0) {
            this.extraGroup.setVisibility(extraGroupVisibility);
        }
        if ((dirtyFlags & 0x14080L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.notificationsSwitch, autoWazeChecked);
        }
        if ((dirtyFlags & 0x14010L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.locationSwitch, lockOnNorthChecked);
        }
        if ((dirtyFlags & 0x14800L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.darkModeSwitch, pedalReleaseChecked);
        }
        // The text rebinds on a new presenter, a full refresh or a phone-number change.
        // Availability and shift state do not affect it.
        if ((dirtyFlags & 0x18020L) != 0) {
            TextViewBindingAdapter.setText(this.fifteenthLabel, presenterPhoneNumberValue);
        }
        if ((dirtyFlags & 0x19020L) != 0) {
            ViewBindingAdapter.setOnClick(this.fifteenthLabel, this.mCallback19, phoneNumberClickable);
        }
        // The included title runs its pending bindings in this same pass, so the title, loading,
        // visible and header values set above appear together.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.includedTitle);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setPresenter((PlateInputViewModel) variable);
        }
        else if (244 == variableId) {
            setViewModel((SettingsV2ViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
