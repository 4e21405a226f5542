package app.ui.binding;

import adapters.BindingAdapters;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;

import via.driver.R;
import callback.ClickHandler;
import ui.plateinput.CloseButtonHandler;
import via.driver.v2.datatracking.DataTrackingFragment;
import via.driver.v2.datatracking.DataTrackingViewModel;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

/**
 * Binds the data tracking settings screen together with an included toolbar. Dirty bits: 0x1
 * marketingEnabled, 0x2 trackingEnabled, 0x4 buttonState and 0x8 analyticsEnabled (LiveData slots
 * 0 to 3), then 0x10 fragment, 0x20 viewModel and 0x40 full rebind. 0x80 and 0x100 only record the
 * progress-bar branch within one pass.
 */
public class DataTrackingBinding4 extends DataTrackingBinding3 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 25 binding slots. 0 to 8 are bound views, 9 is the v2_screens_title layout
        // included inside view 1, and 10 to 24 are views reached only by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(1
            , new String[] {"v2_screens_title"}
            , new int[] {9}
            , new int[] {R.layout.v2_screens_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.analyticsIcon, 10);
        sViewsWithIds.put(R.id.analyticsTitle, 11);
        sViewsWithIds.put(R.id.analyticsDescription, 12);
        sViewsWithIds.put(R.id.analyticsDivider, 13);
        sViewsWithIds.put(R.id.buttonGuideline, 14);
        sViewsWithIds.put(R.id.marketingDivider, 15);
        sViewsWithIds.put(R.id.marketingIcon, 16);
        sViewsWithIds.put(R.id.marketingTitle, 17);
        sViewsWithIds.put(R.id.goToSettingsTip, 18);
        sViewsWithIds.put(R.id.goToSettingsActionIcon, 19);
        sViewsWithIds.put(R.id.goToSettingsActionTitle, 20);
        sViewsWithIds.put(R.id.goToSettingsActionDescription, 21);
        sViewsWithIds.put(R.id.tipTitle, 22);
        sViewsWithIds.put(R.id.tnCTextView, 23);
        sViewsWithIds.put(R.id.trackingTitle, 24);
    }
    private long mDirtyFlags = -1L;
    private final ScrollView mboundView0;
    private final ConstraintLayout mboundView1;
    private final ToolbarBinding4 mboundView01;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback1;

    public DataTrackingBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private DataTrackingBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData slots, matching the cases in onFieldChange.
        super(bindingComponent, root, 4
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[24]
            , (com.google.android.flexbox.FlexboxLayout) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[13]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.ProgressBar) bindings[8]
            );
        this.secondSwitch.setTag(null);
        this.ninthTextView.setTag(null);
        this.firstSwitch.setTag(null);
        this.thirdSwitch.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The included layout is registered as a child binding, so it is tracked together with
        // this one.
        this.mboundView01 = (ToolbarBinding4) bindings[9];
        setContainedBinding(this.mboundView01);
        this.fourthTextView.setTag(null);
        this.saveButton.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        mCallback5 = new ClickHandler(this, 5);
        mCallback3 = new ClickHandler(this, 3);
        mCallback1 = new ClickHandler(this, 1);
        mCallback4 = new ClickHandler(this, 4);
        mCallback2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    /**
     * The toolbar binding is invalidated too, so a full rebind also redraws the included toolbar.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work in the toolbar binding counts as pending for this screen.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No mask tests 0x10. The fragment is only read when the tip or marketing description is
     * clicked.
     */
    @Override
    public void setFragment(DataTrackingFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Override
    public void setViewModel(DataTrackingViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    /**
     * Forwarded so that the toolbar binding uses the same lifecycle owner as this screen.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are those passed to updateLiveDataRegistration: 0 marketingEnabled, 1
        // trackingEnabled, 2 buttonState, 3 analyticsEnabled.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelIsVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeModelState((androidx.lifecycle.LiveData<DataTrackingViewModel.ButtonState>) object, fieldId);
            case 3 :
                return onChangeModelIsBusy((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the slot dirty. Returning true requests a rebind.
     */
    private boolean onChangeModelIsEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ModelIsEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelIsVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ModelIsVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelState(androidx.lifecycle.LiveData<DataTrackingViewModel.ButtonState> ModelState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelIsBusy(androidx.lifecycle.LiveData<java.lang.Boolean> ModelIsBusy, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onClick(int callbackArg_0, View callbackArg_1) {
        // 1 analyticsSwitch toggles analytics, 2 privacySwitch toggles marketing, 3 tipDescription
        // and 4 marketingDescription open dialogs on the fragment, and 5 updateButton saves. A
        // null target drops the click.
        switch(callbackArg_0) {
            case 5: {
                // localize variables for thread safety
                DataTrackingViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.saveSettings();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                DataTrackingFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.showInfoDialog();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                DataTrackingViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.toggleAnalytics();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                DataTrackingFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.showSourceDialog();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                DataTrackingViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.toggleMarketing();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a change arriving during binding
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DataTrackingViewModel viewModel = this.viewModel;
        CloseButtonHandler modelUpdateCallback = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelMarketingEnabledGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelTrackingEnabledGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelAnalyticsEnabled = false;
        int modelButtonStateTextR = 0;
        int modelButtonStateColorRColorOnPrimary = 0;
        boolean modelButtonStateEnabled = false;
        int modelButtonStateProgressBarVisibleViewGONEViewVISIBLE = 0;
        boolean modelButtonStateLoadingModelButtonState = false;

        // 0x6f is every stored bit except 0x10, since nothing bound here depends on the fragment.
        if ((dirtyFlags & 0x6fL) != 0) {
            // Each block runs when its own slot, the viewModel or a full rebind is dirty. For
            // example, 0x61 = 0x40 | 0x20 | 0x1.
            if ((dirtyFlags & 0x61L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> modelMarketingEnabled = null;
                if (viewModel != null) {
                    // read viewModel.marketingEnabled
                    modelMarketingEnabled = viewModel.isMarketingEnabled();
                }
                // Registering on each such pass makes the observer follow whichever LiveData the
                // current viewModel returns.
                updateLiveDataRegistration(0, modelMarketingEnabled);
                java.lang.Boolean modelMarketingEnabledGet = null;
                if (modelMarketingEnabled != null) {
                    modelMarketingEnabledGet = modelMarketingEnabled.getValue();
                }
                // A null viewModel, LiveData or value unboxes to false, which leaves the switch
                // unchecked.
                androidxDatabindingViewDataBindingSafeUnboxModelMarketingEnabledGet = ViewDataBinding.safeUnbox(modelMarketingEnabledGet);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> modelTrackingEnabled = null;
                if (viewModel != null) {
                    // read viewModel.trackingEnabled
                    modelTrackingEnabled = viewModel.isTrackingEnabled();
                }
                updateLiveDataRegistration(1, modelTrackingEnabled);
                java.lang.Boolean modelTrackingEnabledGet = null;
                if (modelTrackingEnabled != null) {
                    modelTrackingEnabledGet = modelTrackingEnabled.getValue();
                }
                androidxDatabindingViewDataBindingSafeUnboxModelTrackingEnabledGet = ViewDataBinding.safeUnbox(modelTrackingEnabledGet);
            }
            if ((dirtyFlags & 0x64L) != 0) {
                androidx.lifecycle.LiveData<DataTrackingViewModel.ButtonState> modelButtonState1 = null;
                if (viewModel != null) {
                    // read viewModel.buttonState
                    modelButtonState1 = viewModel.getButtonState();
                }
                updateLiveDataRegistration(2, modelButtonState1);
                DataTrackingViewModel.ButtonState modelButtonState = null;
                if (modelButtonState1 != null) {
                    modelButtonState = modelButtonState1.getValue();
                }
                boolean modelButtonStateProgressBarVisible = false;
                // With no button state, modelButtonStateEnabled stays false and the progress bar
                // is hidden.
                if (modelButtonState != null) {
                    modelButtonStateTextR = modelButtonState.getTextRes();
                    modelButtonStateProgressBarVisible = modelButtonState.isProgressBarVisible();
                    modelButtonStateColorRColorOnPrimary = modelButtonState.getColor();
                    modelButtonStateEnabled = modelButtonState.isEnabled();
                }
                if ((dirtyFlags & 0x64L) != 0) {
                        if (modelButtonStateProgressBarVisible) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                }
                // the switches stay disabled while the settings are being saved
                modelButtonStateLoadingModelButtonState = (modelButtonState != DataTrackingViewModel.ButtonState.LOADING);
                modelButtonStateProgressBarVisibleViewGONEViewVISIBLE = (modelButtonStateProgressBarVisible) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> modelAnalyticsEnabled = null;
                if (viewModel != null) {
                    // read viewModel.analyticsEnabled
                    modelAnalyticsEnabled = viewModel.isAnalyticsEnabled();
                }
                updateLiveDataRegistration(3, modelAnalyticsEnabled);
                java.lang.Boolean modelAnalyticsEnabledGet = null;
                if (modelAnalyticsEnabled != null) {
                    modelAnalyticsEnabledGet = modelAnalyticsEnabled.getValue();
                }
                androidxDatabindingViewDataBindingSafeUnboxModelAnalyticsEnabled = ViewDataBinding.safeUnbox(modelAnalyticsEnabledGet);
            }
            // updateCallback depends only on the viewModel, hence the 0x60 mask without any slot
            // bit.
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                // read viewModel.updateCallback
                modelUpdateCallback = viewModel.getUpdateCallback();
            }
        }

        if ((dirtyFlags & 0x68L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.secondSwitch, androidxDatabindingViewDataBindingSafeUnboxModelAnalyticsEnabled);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.secondSwitch.setEnabled(modelButtonStateLoadingModelButtonState);
            this.thirdSwitch.setEnabled(modelButtonStateLoadingModelButtonState);
            BindingAdapters.setBackgroundTintRes(this.saveButton, modelButtonStateColorRColorOnPrimary);
            this.saveButton.setEnabled(modelButtonStateEnabled);
            this.saveButton.setText(modelButtonStateTextR);
            this.progressBar.setVisibility(modelButtonStateProgressBarVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.mboundView01.setHeader(modelUpdateCallback);
        }
        // Listeners and the fixed toolbar title and visibility are set only on a full rebind. The
        // handlers read viewModel or fragment at click time.
        if ((dirtyFlags & 0x40L) != 0) {
            this.secondSwitch.setOnClickListener(mCallback1);
            this.ninthTextView.setOnClickListener(mCallback4);
            this.thirdSwitch.setOnClickListener(mCallback2);
            this.mboundView01.setLoading(Boolean.TRUE);
            this.mboundView01.setVisible(Boolean.TRUE);
            this.mboundView01.setTitle(getRoot().getResources().getString(R.string.data_tracking_screen_title));
            this.fourthTextView.setOnClickListener(mCallback3);
            this.saveButton.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.firstSwitch, androidxDatabindingViewDataBindingSafeUnboxModelTrackingEnabledGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.thirdSwitch, androidxDatabindingViewDataBindingSafeUnboxModelMarketingEnabledGet);
        }
        // This runs after the toolbar's variables were set above, so it binds them in the same
        // pass.
        ViewDataBinding.executeBindingsOn(mboundView01);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (70 == variableId) {
            setFragment((DataTrackingFragment) variable);
        }
        else if (300 == variableId) {
            setViewModel((DataTrackingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
