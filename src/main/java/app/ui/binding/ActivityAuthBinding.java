package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.MotionLabel;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import adapters.BindingAdapters;
import callback.ClickHandler;
import callback.LongClickCallback;
import app.ui.decoration.DebouncedClickListener;
import app.res.ColorRes;
import app.res.DimenIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.auth.CognitoTimerViewModel;
import via.driver.model.network.ConnectivityStatus;
import via.driver.network.ConnectivityBannerViewModel;
import via.driver.ui.fragment.auth.AuthViewModel;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.LoginScreenUiData;

/**
 * Binds the auth screen to four view models. Click and long-click callbacks route back through
 * onViewClick and onViewLongClick by id.
 */
public class ActivityAuthBinding extends AuthScreenBinding2 implements ClickHandler.Listener, LongClickCallback.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Every bit starts set, so the binding reports pending work even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private long mDirtyFlags2 = -1L;
    private final View.OnClickListener mCallback4;
    private final View.OnLongClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    private PresenterClickListener mClickListener;

    static {
        // 25 binding slots. The root at index 0 includes two layouts, bound into slots 17 and 18.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0, new String[]{"success_view", "loading_background_layout"}, new int[]{17, 18}, new int[]{LayoutRes.success_view, LayoutRes.loading_background_layout});
        sViewsWithIds = new SparseIntArray();
        // Views without expressions are located by id into slots 19 to 24.
        sViewsWithIds.put(ResourceIds.auth_image, 19);
        sViewsWithIds.put(ResourceIds.auth_guideline, 20);
        sViewsWithIds.put(ResourceIds.auth_space, 21);
        sViewsWithIds.put(ResourceIds.auth_barrier, 22);
        sViewsWithIds.put(ResourceIds.auth_second_barrier, 23);
        sViewsWithIds.put(ResourceIds.auth_third_barrier, 24);
    }

    /**
     * Adapts the view model's DebouncedClickListener to View.OnClickListener, so one instance can
     * be reused across passes.
     */
    public static class PresenterClickListener implements View.OnClickListener {

        private DebouncedClickListener presenter;

        /**
         * Returns null for a null presenter, so the caller clears the view's listener instead of
         * installing one with nothing to call.
         */
        public PresenterClickListener withPresenter(DebouncedClickListener debouncedClickListener) {
            presenter = debouncedClickListener;
            if (null == debouncedClickListener) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View v) {
            presenter.onClick(v);
        }
    }

    public ActivityAuthBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private ActivityAuthBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow the static tables. 0 is the root MotionLayout, 17 and 18 are the included
        // layouts, and 19 to 24 are the id-only views. The count 19 matches local field ids 0 to
        // 18 handled by onFieldChange.
        super(bindingComponent, root, 19, (ImageView) bindings[3], (ImageView) bindings[19], (Barrier) bindings[22], (View) bindings[2], (View) bindings[7], (Barrier) bindings[24], (Barrier) bindings[23], (Flow) bindings[6], (TextView) bindings[13], (ImageView) bindings[1], (TextView) bindings[8], (LoadingBinding) bindings[18], (MotionLayout) bindings[0], (View) bindings[9], (FragmentContainerView) bindings[12], (ToggleImageBinding) bindings[17], (View) bindings[15], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[16], (TextView) bindings[11], (MotionLabel) bindings[10], (TextView) bindings[14], null, (Space) bindings[21], (Guideline) bindings[20]);
        // Once the views are held in fields, the tags used to find them during mapping are
        // cleared.
        this.leftIcon.setTag(null);
        this.dividerTop.setTag(null);
        this.dividerBottom.setTag(null);
        this.flowLayout.setTag(null);
        this.titleView.setTag(null);
        this.logoView.setTag(null);
        this.subtitleView.setTag(null);
        // Attaches the included binding to this one. Its change handler here is id 16 (loading)
        // and, for the toggle image below, id 12.
        setContainedBinding(this.progressLayout);
        this.motionLayout.setTag(null);
        this.overlay.setTag(null);
        this.fragmentContainer.setTag(null);
        setContainedBinding(this.successView);
        this.spacerView.setTag(null);
        this.signInText.setTag(null);
        this.signUpText.setTag(null);
        this.forgotText.setTag(null);
        this.helpText.setTag(null);
        this.motionLabel.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // Each callback carries the id that onViewClick and onViewLongClick switch on: 1 leading
        // icon, 2 city text long click, 3 action button, 4 help text.
        this.mCallback4 = new ClickHandler(this, 4);
        this.mCallback2 = new LongClickCallback(this, 2);
        this.mCallback3 = new ClickHandler(this, 3);
        this.mCallback1 = new ClickHandler(this, 1);
        // Runs last so the first pass can attach the callbacks created above. It also replaces the
        // all-ones initial flags.
        invalidateAll();
    }

    /**
     * Each handler marks bit 1L<<id for its local field id. Only a change id of 0 (a whole-value
     * change) marks it; any other id is reported unhandled. The ids passed to
     * updateLiveDataRegistration must match the case numbers in onFieldChange.
     */
    private boolean onChangeBannerVisibleLiveData(androidx.lifecycle.LiveData<Boolean> bVar, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeTitleLiveData(androidx.lifecycle.LiveData<String> LiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    private boolean onChangeProgressLiveData(androidx.lifecycle.LiveData<Boolean> LiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 131072;
        }
        return true;
    }

    private boolean onChangeConnectivityStatusLiveData(androidx.lifecycle.LiveData<ConnectivityStatus> LiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16384;
        }
        return true;
    }

    private boolean onChangeLoadingState(LoadingBinding loadingBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 65536;
        }
        return true;
    }

    private boolean onChangeErrorVisibleLiveData(androidx.lifecycle.MutableLiveData<Boolean> b, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32768;
        }
        return true;
    }

    private boolean onChangeSubtitleVisibleLiveData(androidx.lifecycle.MutableLiveData<Boolean> b, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        return true;
    }

    private boolean onChangeAuthStateLiveData(androidx.lifecycle.LiveData<LoginScreenUiData> LiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeLoginEnabledLiveData(androidx.lifecycle.LiveData<Boolean> LiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 262144;
        }
        return true;
    }

    private boolean onChangeEnabledLiveData(androidx.lifecycle.LiveData<Boolean> LiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeLoadingBackgroundLayout(ToggleImageBinding toggleImageBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        return true;
    }

    private boolean onChangeMessageLiveData(androidx.lifecycle.MutableLiveData<String> b, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    private boolean onChangeInputTextLiveData(androidx.lifecycle.LiveData<String> LiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeSignupVisibleLiveData(androidx.lifecycle.LiveData<Boolean> LiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    private boolean onChangeBusyLiveData(androidx.lifecycle.LiveData<Boolean> LiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeMutableFlagLiveData(androidx.lifecycle.MutableLiveData<Boolean> b, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeButtonEnabledLiveData(androidx.lifecycle.LiveData<Boolean> LiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    private boolean onChangeIconVisibleLiveData(androidx.lifecycle.LiveData<Boolean> LiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        return true;
    }

    private boolean onChangeTextVisibleLiveData(androidx.lifecycle.LiveData<Boolean> LiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    /**
     * The binding is pending if either flag word has bits set or either included binding has
     * pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (!(this.mDirtyFlags == 0 && this.mDirtyFlags2 == 0)) {
                return true;
            }
        }
        if (this.successView.hasPendingBindings()) {
            return true;
        }
        if (this.progressLayout.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        // 0x1000000 is part of every mask in executeBindings, so this single bit recomputes every
        // value and runs every setter. The second word holds only branch outcomes, which the pass
        // rebuilds.
        synchronized (this) {
            this.mDirtyFlags = 16777216;
            this.mDirtyFlags2 = 0;
        }
        this.successView.invalidateAll();
        this.progressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // The case number is the id given to updateLiveDataRegistration. Unknown ids return false.
        switch (i) {
            case 0:
                return onChangeAuthStateLiveData((androidx.lifecycle.LiveData<LoginScreenUiData>) obj, i2);
            case 1:
                return onChangeEnabledLiveData((androidx.lifecycle.LiveData<Boolean>) obj, i2);
            case 2:
                return onChangeMutableFlagLiveData((androidx.lifecycle.MutableLiveData<Boolean>) obj, i2);
            case 3:
                return onChangeInputTextLiveData((androidx.lifecycle.LiveData<String>) obj, i2);
            case 4:
                return onChangeBusyLiveData((androidx.lifecycle.LiveData<Boolean>) obj, i2);
            case 5:
                return onChangeBannerVisibleLiveData((androidx.lifecycle.LiveData<Boolean>) obj, i2);
            case 6:
                return onChangeTextVisibleLiveData((androidx.lifecycle.LiveData<Boolean>) obj, i2);
            case 7:
                return onChangeTitleLiveData((androidx.lifecycle.LiveData<String>) obj, i2);
            case 8:
                return onChangeSignupVisibleLiveData((androidx.lifecycle.LiveData<Boolean>) obj, i2);
            case 9:
                return onChangeMessageLiveData((androidx.lifecycle.MutableLiveData<String>) obj, i2);
            case 10:
                return onChangeButtonEnabledLiveData((androidx.lifecycle.LiveData<Boolean>) obj, i2);
            case 11:
                return onChangeSubtitleVisibleLiveData((androidx.lifecycle.MutableLiveData<Boolean>) obj, i2);
            case 12:
                return onChangeLoadingBackgroundLayout((ToggleImageBinding) obj, i2);
            case 13:
                return onChangeIconVisibleLiveData((androidx.lifecycle.LiveData<Boolean>) obj, i2);
            case 14:
                return onChangeConnectivityStatusLiveData((androidx.lifecycle.LiveData<ConnectivityStatus>) obj, i2);
            case 15:
                return onChangeErrorVisibleLiveData((androidx.lifecycle.MutableLiveData<Boolean>) obj, i2);
            case 16:
                return onChangeLoadingState((LoadingBinding) obj, i2);
            case 17:
                return onChangeProgressLiveData((androidx.lifecycle.LiveData<Boolean>) obj, i2);
            case 18:
                return onChangeLoginEnabledLiveData((androidx.lifecycle.LiveData<Boolean>) obj, i2);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Included bindings get the same owner, so their LiveData observers follow the same
        // lifecycle.
        this.successView.setLifecycleOwner(lifecycleOwner);
        this.progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setStateModel(CognitoTimerViewModel authStateModel) {
        this.stateModel = authStateModel;
        synchronized (this) {
            this.mDirtyFlags |= 1048576;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setConnectivityBannerViewModel(ConnectivityBannerViewModel connectivityBannerViewModel) {
        this.connectivityBannerViewModel = connectivityBannerViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 524288;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setConnectivityModel(DebouncedClickListener connectivityModel) {
        this.connectivityModel = connectivityModel;
        synchronized (this) {
            this.mDirtyFlags |= 4194304;
        }
        super.requestRebind();
    }

    @Override
    public void setSignInState(AuthViewModel authViewModel) {
        this.signInState = authViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2097152;
        }
        notifyPropertyChanged(207);
        super.requestRebind();
    }

    @Override
    public void setSignUpState(BaseLoginViewModel baseLoginViewModel) {
        this.signUpState = baseLoginViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8388608;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final boolean onLongClick(int i, View view) {
        BaseLoginViewModel baseLoginViewModel = this.signUpState;
        if (baseLoginViewModel != null) {
            return baseLoginViewModel.onViewClicked(view);
        }
        return false;
    }

    @Override
    public final void onClick(int i, View view) {
        if (i != 1) {
            if (i != 3) {
                if (i == 4) {
                    BaseLoginViewModel baseLoginViewModel = this.signUpState;
                    if (baseLoginViewModel != null) {
                        baseLoginViewModel.retry();
                    }
                }
            } else {
                BaseLoginViewModel baseLoginViewModel2 = this.signUpState;
                if (baseLoginViewModel2 != null) {
                    baseLoginViewModel2.onSwitchServiceTapped();
                }
            }
        } else {
            AuthViewModel authViewModel = this.signInState;
            if (authViewModel != null) {
                authViewModel.onNextClicked();
            }
        }
    }

    // Dirty-flag bits mark which observed values changed and which derived values must be recomputed.
    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        long dirtyFlags;
        // Flags are copied and cleared under the lock. A change that arrives during binding then
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
            dirtyFlags2 = this.mDirtyFlags2;
            this.mDirtyFlags2 = 0L;
        }
        // Bound objects are read once into locals. A setter that runs during this pass takes
        // effect on the next pass through its own dirty bit.
        ConnectivityBannerViewModel connectivityBannerViewModel = this.connectivityBannerViewModel;
        CognitoTimerViewModel stateModel = this.stateModel;
        AuthViewModel signInState = this.signInState;
        DebouncedClickListener connectivityModel = this.connectivityModel;
        BaseLoginViewModel signUpState = this.signUpState;
        // Each mask combines the full-refresh bit 0x1000000, the setter bit of the owning object
        // and the field bit. Example: 0x1084000 = 0x1000000 | 0x80000 (connectivityBannerViewModel
        // set) | 0x4000 (id 14, connectivity status).
        long connectivityDirty = dirtyFlags & 0x1084000L;
        Boolean loginEnabledDefault = null;
        int connectivityBannerVisibility;
        if (connectivityDirty != 0L) {
            androidx.lifecycle.LiveData<ConnectivityStatus> connectivityStatusLiveData;
            if (connectivityBannerViewModel != null) {
                connectivityStatusLiveData = connectivityBannerViewModel.getConnectivityStatusLiveData();
            } else {
                connectivityStatusLiveData = null;
            }
            updateLiveDataRegistration(14, connectivityStatusLiveData);
            ConnectivityStatus status;
            if (connectivityStatusLiveData != null) {
                status = connectivityStatusLiveData.getValue();
            } else {
                status = null;
            }
            // A null status or a null current state compares unequal. The banner is therefore gone
            // (8) unless the state is exactly NO_INTERNET_CONNECTION.
            boolean noInternet = (status != null ? status.getCurrentConnectivityStatus() : null)
                    == ConnectivityStatus.ConnectivityState.NO_INTERNET_CONNECTION;
            if (connectivityDirty != 0L) {
                // High bits record which way a condition went: here 1L<<52 means no connection and
                // 1L<<51 means otherwise.
                dirtyFlags |= noInternet ? 4503599627370496L : 2251799813685248L;
            }
            if (!noInternet) {
                connectivityBannerVisibility = 8;
            } else {
                connectivityBannerVisibility = 0;
            }
        } else {
            // This 0 is never applied; the banner setter is guarded by the same mask.
            connectivityBannerVisibility = 0;
        }
        int timerTextColor;
        String formattedTimerText;
        int timerTextVisibility;
        // 0x11200a0 = full refresh | stateModel (0x100000) | ids 17, 7 and 5. Each timer value
        // below is recomputed only when its own narrower mask is hit.
        if ((dirtyFlags & 0x11200a0L) != 0L) {
            long warningDirty = dirtyFlags & 0x1100020L;
            if (warningDirty != 0L) {
                androidx.lifecycle.LiveData<Boolean> warningColorLiveData;
                if (stateModel != null) {
                    warningColorLiveData = stateModel.getWarningColorLiveData();
                } else {
                    warningColorLiveData = null;
                }
                updateLiveDataRegistration(5, warningColorLiveData);
                // safeUnbox turns a null Boolean into false. A missing stateModel or an unset
                // value therefore gives the default timer color.
                boolean warning = ViewDataBinding.safeUnbox(warningColorLiveData != null ? warningColorLiveData.getValue() : null);
                if (warningDirty != 0L) {
                    dirtyFlags |= warning ? 4611686018427387904L : 2305843009213693952L;
                }
                timerTextColor = ViewDataBinding.getColorFromResource(this.titleView,
                        warning ? ColorRes.timer_warning : ColorRes.timer_default);
            } else {
                timerTextColor = 0;
            }
            if ((dirtyFlags & 0x1100080L) != 0L) {
                androidx.lifecycle.LiveData<String> timeTextLiveData;
                if (stateModel != null) {
                    timeTextLiveData = stateModel.getTimeTextLiveData();
                } else {
                    timeTextLiveData = null;
                }
                updateLiveDataRegistration(7, timeTextLiveData);
                String timeText = timeTextLiveData != null ? timeTextLiveData.getValue() : null;
                // The time text, null included, is passed to String.format unchanged. The format
                // string comes from the timer view's resources.
                formattedTimerText = String.format(this.titleView.getResources().getString(ResourceIds2.timer_format), timeText);
            } else {
                formattedTimerText = null;
            }
            long timerVisibleDirty = dirtyFlags & 0x1120000L;
            if (timerVisibleDirty != 0L) {
                androidx.lifecycle.LiveData<Boolean> timerVisibleLiveData;
                if (stateModel != null) {
                    timerVisibleLiveData = stateModel.getTimerVisibleLiveData();
                } else {
                    timerVisibleLiveData = null;
                }
                updateLiveDataRegistration(17, timerVisibleLiveData);
                boolean timerVisible = ViewDataBinding.safeUnbox(timerVisibleLiveData != null ? timerVisibleLiveData.getValue() : null);
                if (timerVisibleDirty != 0L) {
                    dirtyFlags |= timerVisible ? 1125899906842624L : 562949953421312L;
                }
                if (!timerVisible) {
                    timerTextVisibility = 8;
                } else {
                    timerTextVisibility = 0;
                }
            } else {
                timerTextVisibility = 0;
            }
        } else {
            formattedTimerText = null;
            timerTextColor = 0;
            timerTextVisibility = 0;
        }
        boolean hasSubTitle;
        boolean hasTitle;
        boolean subtitleVisible;
        boolean enabled;
        Boolean errorVisibleValue;
        String titleText;
        String subTitle;
        int contentFlowVisibility;
        androidx.lifecycle.LiveData errorVisibleLiveData;
        boolean errorVisible;
        // This mask also covers signUpState (0x800000) and ids 4 and 10. Title, subtitle and error
        // visibility further down also depend on busy and button-enabled values from signUpState.
        if ((0x1a08c13L & dirtyFlags) != 0L) {
            long uiDataDirty = dirtyFlags & 0x1a00411L;
            if (uiDataDirty != 0L) {
                androidx.lifecycle.LiveData<LoginScreenUiData> uiDataLiveData;
                if (signInState != null) {
                    uiDataLiveData = signInState.getToolbarState();
                } else {
                    uiDataLiveData = null;
                }
                updateLiveDataRegistration(0, uiDataLiveData);
                LoginScreenUiData uiData;
                if (uiDataLiveData != null) {
                    uiData = uiDataLiveData.getValue();
                } else {
                    uiData = null;
                }
                if (uiData != null) {
                    hasSubTitle = uiData.hasSubTitle();
                } else {
                    hasSubTitle = false;
                }
                if (uiDataDirty != 0L) {
                    if (hasSubTitle) {
                        // dirtyFlags2 0x40 and 0x20 record hasSubTitle as true or false. The
                        // on-demand busy read later depends on 0x40.
                        dirtyFlags2 |= 0x40L;
                    } else {
                        dirtyFlags2 |= 0x20L;
                    }
                }
                // Title and subtitle text are read only when id 0, signInState or the full-refresh
                // bit changed.
                if ((dirtyFlags & 0x1200001L) != 0L && uiData != null) {
                    subTitle = uiData.getSubTitle();
                    titleText = uiData.getTitle();
                } else {
                    subTitle = null;
                    titleText = null;
                }
                long hasTitleDirty = dirtyFlags & 0x1a00401L;
                if (hasTitleDirty != 0L) {
                    if (uiData != null) {
                        hasTitle = uiData.hasTitle();
                    } else {
                        hasTitle = false;
                    }
                    if (hasTitleDirty != 0L) {
                        // 1L<<28 and 1L<<27 record hasTitle as true or false.
                        dirtyFlags |= hasTitle ? 268435456L : 134217728L;
                    }
                } else {
                    hasTitle = false;
                }
            } else {
                hasTitle = false;
                hasSubTitle = false;
                subTitle = null;
                titleText = null;
            }
            if ((dirtyFlags & 0x1a00402L) != 0L) {
                androidx.lifecycle.LiveData<Boolean> enabledLiveData;
                if (signInState != null) {
                    enabledLiveData = signInState.getInputEnabled();
                } else {
                    enabledLiveData = null;
                }
                updateLiveDataRegistration(1, enabledLiveData);
                enabled = ViewDataBinding.safeUnbox(enabledLiveData != null ? enabledLiveData.getValue() : null);
                if ((dirtyFlags & 0x1200002L) != 0L) {
                    dirtyFlags |= enabled ? 70368744177664L : 35184372088832L;
                }
                if ((dirtyFlags & 0x1a00402L) != 0L) {
                    // dirtyFlags2 0x10 and 0x8 record enabled as true or false.
                    dirtyFlags2 |= enabled ? 16L : 8L;
                }
                if ((dirtyFlags & 0x1200002L) != 0L) {
                    if (enabled) {
                        // The content flow is hidden when enabled is true. The fragment container
                        // is the view that can show in that case.
                        contentFlowVisibility = 8;
                    } else {
                        contentFlowVisibility = 0;
                    }
                } else {
                    contentFlowVisibility = 0;
                }
            } else {
                enabled = false;
                contentFlowVisibility = 0;
            }
            long subtitleVisibleDirty = dirtyFlags & 0x1a00c00L;
            if (subtitleVisibleDirty != 0L) {
                androidx.lifecycle.LiveData subtitleVisibleLiveData;
                if (signInState != null) {
                    subtitleVisibleLiveData = signInState.getForgotPasswordVisible();
                } else {
                    subtitleVisibleLiveData = null;
                }
                updateLiveDataRegistration(11, subtitleVisibleLiveData);
                subtitleVisible = ViewDataBinding.safeUnbox(subtitleVisibleLiveData != null ? (Boolean) subtitleVisibleLiveData.getValue() : null);
                if (subtitleVisibleDirty != 0L) {
                    dirtyFlags |= subtitleVisible ? 17179869184L : 8589934592L;
                }
            } else {
                subtitleVisible = false;
            }
            long errorVisibleDirty = dirtyFlags & 0x1a08400L;
            if (errorVisibleDirty != 0L) {
                if (signInState != null) {
                    errorVisibleLiveData = signInState.getTitleVisible();
                } else {
                    errorVisibleLiveData = null;
                }
                updateLiveDataRegistration(15, errorVisibleLiveData);
                if (errorVisibleLiveData != null) {
                    errorVisibleValue = (Boolean) errorVisibleLiveData.getValue();
                } else {
                    errorVisibleValue = null;
                }
                errorVisible = ViewDataBinding.safeUnbox(errorVisibleValue);
                if (errorVisibleDirty != 0L) {
                    if (errorVisible) {
                        dirtyFlags |= 0x40000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000L;
                    }
                }
            } else {
                errorVisibleLiveData = null;
                errorVisibleValue = null;
                errorVisible = false;
            }
        } else {
            subTitle = null;
            titleText = null;
            errorVisibleLiveData = null;
            errorVisibleValue = null;
            contentFlowVisibility = 0;
            hasTitle = false;
            hasSubTitle = false;
            errorVisible = false;
            enabled = false;
            subtitleVisible = false;
        }
        PresenterClickListener presenterClickListener;
        // A single listener instance is kept and reused across passes. If connectivityModel is
        // null, null is passed on and the container's listener is cleared.
        if ((dirtyFlags & 0x1400000L) != 0L && connectivityModel != null) {
            PresenterClickListener clickListener = this.mClickListener;
            if (clickListener == null) {
                clickListener = new PresenterClickListener();
                this.mClickListener = clickListener;
            }
            presenterClickListener = clickListener.withPresenter(connectivityModel);
        } else {
            presenterClickListener = null;
        }
        boolean helpTextVisible;
        boolean textVisible;
        boolean processing;
        Boolean buttonEnabledValue;
        androidx.lifecycle.LiveData<Boolean> busyLiveData;
        Boolean busyValue;
        Boolean processingValue;
        View.OnLongClickListener longClickListener;
        boolean clickable;
        String message;
        boolean iconVisible;
        String inputText;
        boolean buttonEnabled;
        androidx.lifecycle.LiveData<Boolean> buttonEnabledLiveData;
        boolean busy;
        boolean buttonDisabled;
        int barrierVisibility;
        if ((dirtyFlags & 0x1a4a75cL) != 0L) {
            long helpTextVisibleDirty = dirtyFlags & 0x1800404L;
            if (helpTextVisibleDirty != 0L) {
                androidx.lifecycle.LiveData helpTextVisibleLiveData;
                if (signUpState != null) {
                    helpTextVisibleLiveData = signUpState.getLoginMethodReady();
                } else {
                    helpTextVisibleLiveData = null;
                }
                updateLiveDataRegistration(2, helpTextVisibleLiveData);
                helpTextVisible = ViewDataBinding.safeUnbox(helpTextVisibleLiveData != null ? (Boolean) helpTextVisibleLiveData.getValue() : null);
                if (helpTextVisibleDirty != 0L) {
                    dirtyFlags2 |= helpTextVisible ? 4L : 2L;
                }
            } else {
                helpTextVisible = false;
            }
            if ((dirtyFlags & 0x1800008L) != 0L) {
                androidx.lifecycle.LiveData<String> inputTextLiveData;
                if (signUpState != null) {
                    inputTextLiveData = signUpState.getDisplayLanguage();
                } else {
                    inputTextLiveData = null;
                }
                updateLiveDataRegistration(3, inputTextLiveData);
                if (inputTextLiveData != null) {
                    inputText = inputTextLiveData.getValue();
                } else {
                    inputText = null;
                }
            } else {
                inputText = null;
            }
            if ((dirtyFlags & 0x1800010L) != 0L) {
                if (signUpState != null) {
                    busyLiveData = signUpState.getPasswordRequired();
                } else {
                    busyLiveData = null;
                }
                updateLiveDataRegistration(4, busyLiveData);
                if (busyLiveData != null) {
                    busyValue = busyLiveData.getValue();
                } else {
                    busyValue = null;
                }
                busy = ViewDataBinding.safeUnbox(busyValue);
            } else {
                busyValue = null;
                busyLiveData = null;
                busy = false;
            }
            long textVisibleDirty = dirtyFlags & 0x1a08440L;
            if (textVisibleDirty != 0L) {
                androidx.lifecycle.LiveData<Boolean> textVisibleLiveData;
                if (signUpState != null) {
                    textVisibleLiveData = signUpState.getInputEnabled();
                } else {
                    textVisibleLiveData = null;
                }
                updateLiveDataRegistration(6, textVisibleLiveData);
                textVisible = ViewDataBinding.safeUnbox(textVisibleLiveData != null ? textVisibleLiveData.getValue() : null);
                if (textVisibleDirty != 0L) {
                    dirtyFlags |= textVisible ? 1152921504606846976L : 576460752303423488L;
                }
            } else {
                textVisible = false;
            }
            long processingDirty = dirtyFlags & 0x1800500L;
            if (processingDirty != 0L) {
                androidx.lifecycle.LiveData<Boolean> processingLiveData;
                if (signUpState != null) {
                    processingLiveData = signUpState.getProcessing();
                } else {
                    processingLiveData = null;
                }
                updateLiveDataRegistration(8, processingLiveData);
                if (processingLiveData != null) {
                    processingValue = processingLiveData.getValue();
                } else {
                    processingValue = null;
                }
                processing = ViewDataBinding.safeUnbox(processingValue);
                if (processingDirty != 0L) {
                    dirtyFlags |= processing ? 281474976710656L : 140737488355328L;
                }
                if ((dirtyFlags & 0x1800100L) != 0L) {
                    // clickable is simply the negation of processing.
                    clickable = ViewDataBinding.safeUnbox(!processing);
                } else {
                    clickable = false;
                }
            } else {
                processingValue = null;
                clickable = false;
                processing = false;
            }
            if ((dirtyFlags & 0x1800200L) != 0L) {
                androidx.lifecycle.LiveData messageLiveData;
                if (signUpState != null) {
                    messageLiveData = signUpState.getCityName();
                } else {
                    messageLiveData = null;
                }
                updateLiveDataRegistration(9, messageLiveData);
                if (messageLiveData != null) {
                    message = (String) messageLiveData.getValue();
                } else {
                    message = null;
                }
            } else {
                message = null;
            }
            if ((dirtyFlags & 0x1a40400L) != 0L) {
                if (signUpState != null) {
                    buttonEnabledLiveData = signUpState.getCanSubmit();
                } else {
                    buttonEnabledLiveData = null;
                }
                updateLiveDataRegistration(10, buttonEnabledLiveData);
                if (buttonEnabledLiveData != null) {
                    buttonEnabledValue = buttonEnabledLiveData.getValue();
                } else {
                    buttonEnabledValue = null;
                }
                buttonEnabled = ViewDataBinding.safeUnbox(buttonEnabledValue);
                if ((dirtyFlags & 0x1800400L) != 0L) {
                    if (buttonEnabled) {
                        dirtyFlags |= 0x100000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000L;
                    }
                }
                if ((dirtyFlags & 0x1800400L) != 0L) {
                    if (buttonEnabled) {
                        // The start and end barriers are gone while the button is enabled.
                        barrierVisibility = 8;
                    } else {
                        barrierVisibility = 0;
                    }
                } else {
                    barrierVisibility = 0;
                }
                // buttonDisabled gates most of the visibilities below. Its outcome bits are 1L<<38
                // for true and 1L<<37 for false.
                buttonDisabled = !buttonEnabled;
                if ((dirtyFlags & 0x1a40400L) != 0L) {
                    if (buttonDisabled) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
            } else {
                buttonEnabledValue = null;
                buttonEnabledLiveData = null;
                buttonEnabled = false;
                barrierVisibility = 0;
                buttonDisabled = false;
            }
            if ((dirtyFlags & 0x1802000L) != 0L) {
                androidx.lifecycle.LiveData<Boolean> iconVisibleLiveData;
                if (signUpState != null) {
                    iconVisibleLiveData = signUpState.getTimerRunning();
                } else {
                    iconVisibleLiveData = null;
                }
                updateLiveDataRegistration(13, iconVisibleLiveData);
                iconVisible = ViewDataBinding.safeUnbox(iconVisibleLiveData != null ? iconVisibleLiveData.getValue() : null);
            } else {
                iconVisible = false;
            }
            if ((dirtyFlags & 0x1800000L) != 0L && signUpState != null) {
                longClickListener = signUpState.getLongClickListener();
            } else {
                longClickListener = null;
            }
        } else {
            longClickListener = null;
            processingValue = null;
            inputText = null;
            busyLiveData = null;
            busyValue = null;
            message = null;
            buttonEnabledValue = null;
            buttonEnabledLiveData = null;
            barrierVisibility = 0;
            clickable = false;
            iconVisible = false;
            textVisible = false;
            helpTextVisible = false;
            busy = false;
            processing = false;
            buttonEnabled = false;
            buttonDisabled = false;
        }
        // Bit 1L<<60 records that textVisible came out true. Only in that case does errorVisible
        // feed textAndErrorVisible, so the error LiveData is registered and read again here under
        // id 15. If signInState is null, the value read earlier is used instead.
        if ((dirtyFlags & 0x1000000000000000L) != 0L) {
            if (signInState != null) {
                errorVisibleLiveData = signInState.getTitleVisible();
            }
            updateLiveDataRegistration(15, errorVisibleLiveData);
            errorVisible = ViewDataBinding.safeUnbox(errorVisibleLiveData != null ? (Boolean) errorVisibleLiveData.getValue() : errorVisibleValue);
            if ((dirtyFlags & 0x1a08400L) != 0L) {
                if (errorVisible) {
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x20000000000L;
                }
            }
        }
        long subTitleDirty = dirtyFlags & 0x800410000000L;
        boolean subTitleShown;
        // The dirtyFlags2 bits here are 0x40 (hasSubTitle true), 0x10 (enabled true) and 0x4 (help
        // text true). The dirtyFlags bits in subTitleDirty are 1L<<28 (title present), 1L<<34
        // (subtitle visible) and 1L<<47. Each is an outcome whose result depends on busy or
        // buttonEnabled, so those values are fetched on demand here.
        if (subTitleDirty == 0L && (dirtyFlags2 & 0x54L) == 0L) {
            subTitleShown = false;
        } else {
            // subTitleShown is !busy only when a subtitle exists. busy is read through the current
            // signUpState if there is one, falling back to the values read earlier.
            if ((dirtyFlags2 & 0x40L) != 0L) {
                androidx.lifecycle.LiveData<Boolean> currentBusyLiveData = signUpState != null ? signUpState.getPasswordRequired() : busyLiveData;
                updateLiveDataRegistration(4, currentBusyLiveData);
                busy = ViewDataBinding.safeUnbox(currentBusyLiveData != null ? currentBusyLiveData.getValue() : busyValue);
                subTitleShown = !busy;
            } else {
                subTitleShown = false;
            }
            if (subTitleDirty != 0L || (dirtyFlags2 & 0x14L) != 0L) {
                if (signUpState != null) {
                    buttonEnabledLiveData = signUpState.getCanSubmit();
                }
                updateLiveDataRegistration(10, buttonEnabledLiveData);
                if (buttonEnabledLiveData != null) {
                    buttonEnabledValue = buttonEnabledLiveData.getValue();
                }
                buttonEnabled = ViewDataBinding.safeUnbox(buttonEnabledValue);
                if ((dirtyFlags & 0x1800400L) != 0L) {
                    if (buttonEnabled) {
                        dirtyFlags |= 0x100000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000L;
                    }
                }
                // 1L<<28 and 1L<<34 are the true outcomes of hasTitle and subtitleVisible.
                // buttonDisabled is recomputed from the fresh button-enabled value before title
                // and divider visibility combine with it.
                if ((dirtyFlags & 0x410000000L) != 0L || (dirtyFlags2 & 0x14L) != 0L) {
                    buttonDisabled = !buttonEnabled;
                    if ((dirtyFlags & 0x1a40400L) != 0L) {
                        if (buttonDisabled) {
                            dirtyFlags |= 0x4000000000L;
                        } else {
                            dirtyFlags |= 0x2000000000L;
                        }
                    }
                }
            }
        }
        long titleDirty = dirtyFlags & 0x1a00401L;
        int titleVisibility;
        if (titleDirty != 0L) {
            boolean titleShown;
            if (hasTitle) {
                titleShown = buttonDisabled;
            } else {
                titleShown = false;
            }
            if (titleDirty != 0L) {
                dirtyFlags |= titleShown ? 1073741824L : 536870912L;
            }
            if (!titleShown) {
                titleVisibility = 8;
            } else {
                titleVisibility = 0;
            }
        } else {
            titleVisibility = 0;
        }
        long dividerDirty = dirtyFlags & 0x1a00c00L;
        int dividerVisibility;
        if (dividerDirty != 0L) {
            boolean dividerShown;
            if (subtitleVisible) {
                dividerShown = buttonDisabled;
            } else {
                dividerShown = false;
            }
            if (dividerDirty != 0L) {
                dirtyFlags |= dividerShown ? 288230376151711744L : 144115188075855872L;
            }
            // The divider shows only when the subtitle is visible and the button is disabled.
            dividerVisibility = dividerShown ? 0 : 8;
        } else {
            dividerVisibility = 0;
        }
        long elevationDirty = dirtyFlags & 0x1800500L;
        float actionButtonElevation;
        float cityTextElevation;
        int topBarrierVisibility;
        if (elevationDirty != 0L) {
            // While processing, the elevation and top-barrier results treat the button as enabled.
            // buttonEnabled is not read after this block, so the overwrite only affects these
            // three values. Example: processing true with the button disabled gives a gone top
            // barrier (8) and processing_elevation on both views.
            if (processing) {
                buttonEnabled = true;
            }
            if (elevationDirty != 0L) {
                long extraFlags2;
                if (buttonEnabled) {
                    dirtyFlags |= 0x4000000L;
                    extraFlags2 = 4097L;
                } else {
                    // The elevation outcome is recorded in both words. The top bit of
                    // 0x8000000002000000 is simply a flag bit in a signed long.
                    dirtyFlags |= 0x8000000002000000L;
                    extraFlags2 = 2048L;
                }
                dirtyFlags2 |= extraFlags2;
            }
            topBarrierVisibility = buttonEnabled ? 8 : 0;
            actionButtonElevation = this.signInText.getResources().getDimension(buttonEnabled ? DimenIds.processing_elevation : DimenIds.default_elevation);
            cityTextElevation = this.signUpText.getResources().getDimension(buttonEnabled ? DimenIds.processing_elevation : DimenIds.default_elevation);
        } else {
            actionButtonElevation = 0.0F;
            cityTextElevation = 0.0F;
            topBarrierVisibility = 0;
        }
        long textAndErrorDirty = dirtyFlags & 0x1a08440L;
        boolean textAndErrorVisible;
        if (textAndErrorDirty != 0L) {
            if (textVisible) {
                textAndErrorVisible = errorVisible;
            } else {
                textAndErrorVisible = false;
            }
            if (textAndErrorDirty != 0L) {
                if (textAndErrorVisible) {
                    dirtyFlags2 |= 0x4000L;
                } else {
                    dirtyFlags2 |= 0x2000L;
                }
            }
        } else {
            textAndErrorVisible = false;
        }
        long helpTextDirty = dirtyFlags & 0x1800404L;
        int helpTextVisibility;
        if (helpTextDirty != 0L) {
            boolean helpTextShown;
            if (helpTextVisible) {
                helpTextShown = buttonDisabled;
            } else {
                helpTextShown = false;
            }
            if (helpTextDirty != 0L) {
                dirtyFlags |= helpTextShown ? 18014398509481984L : 9007199254740992L;
            }
            // The help text shows only when its LiveData is true and the button is disabled.
            helpTextVisibility = helpTextShown ? 0 : 8;
        } else {
            helpTextVisibility = 0;
        }
        long fragmentContainerDirty = dirtyFlags & 0x1a00402L;
        int fragmentContainerVisibility;
        if (fragmentContainerDirty != 0L) {
            boolean fragmentContainerShown;
            if (enabled) {
                fragmentContainerShown = buttonDisabled;
            } else {
                fragmentContainerShown = false;
            }
            if (fragmentContainerDirty != 0L) {
                dirtyFlags |= fragmentContainerShown ? 72057594037927936L : 36028797018963968L;
            }
            // The fragment container shows only when enabled is true and the button is disabled.
            fragmentContainerVisibility = fragmentContainerShown ? 0 : 8;
        } else {
            fragmentContainerVisibility = 0;
        }
        long hasSubTitleDirty = dirtyFlags & 0x1a00411L;
        if (hasSubTitleDirty != 0L) {
            // Without a subtitle, the busy check above is discarded and the subtitle counts as not
            // shown.
            if (!hasSubTitle) {
                subTitleShown = false;
            }
            if (hasSubTitleDirty != 0L) {
                dirtyFlags |= subTitleShown ? 68719476736L : 34359738368L;
            }
        } else {
            subTitleShown = false;
        }
        // Three flags each record a true condition that is later ANDed with buttonDisabled: 1L<<36
        // (subtitle shown), 1L<<42 (error visible) and dirtyFlags2 0x4000 (text and error
        // visible). When any is set, the button-enabled value is read again so subtitle, error and
        // action-button visibility use a current buttonDisabled.
        if ((dirtyFlags & 0x41000000000L) != 0L || (dirtyFlags2 & 0x4000L) != 0L) {
            androidx.lifecycle.LiveData<Boolean> currentButtonEnabledLiveData = signUpState != null ? signUpState.getCanSubmit() : buttonEnabledLiveData;
            updateLiveDataRegistration(10, currentButtonEnabledLiveData);
            boolean currentButtonEnabled = ViewDataBinding.safeUnbox(currentButtonEnabledLiveData != null ? currentButtonEnabledLiveData.getValue() : buttonEnabledValue);
            if ((dirtyFlags & 0x1800400L) != 0L) {
                if (currentButtonEnabled) {
                    dirtyFlags |= 0x100000000000L;
                } else {
                    dirtyFlags |= 0x80000000000L;
                }
            }
            buttonDisabled = !currentButtonEnabled;
            if ((dirtyFlags & 0x1a40400L) != 0L) {
                if (buttonDisabled) {
                    dirtyFlags |= 0x4000000000L;
                } else {
                    dirtyFlags |= 0x2000000000L;
                }
            }
        }
        int subtitleVisibility;
        // The subtitle is gone (8) unless a subtitle exists, busy is false and the button is
        // disabled. The fallback 0 is never applied, because the setter below is guarded by the
        // same mask.
        if ((dirtyFlags & 0x1a00411L) != 0L && (subTitleShown ? !buttonDisabled : true)) {
            subtitleVisibility = 8;
        } else {
            subtitleVisibility = 0;
        }
        long errorDirty = dirtyFlags & 0x1a08400L;
        int errorVisibility;
        if (errorDirty != 0L) {
            boolean errorShown;
            if (errorVisible) {
                errorShown = buttonDisabled;
            } else {
                errorShown = false;
            }
            if (errorDirty != 0L) {
                dirtyFlags |= errorShown ? 4294967296L : 2147483648L;
            }
            // The same error visibility is applied to the spacer and the city text: shown only
            // when the error is visible and the button is disabled.
            if (!errorShown) {
                errorVisibility = 8;
            } else {
                errorVisibility = 0;
            }
        } else {
            errorVisibility = 0;
        }
        long actionButtonDirty = dirtyFlags & 0x1a08440L;
        int actionButtonVisibility;
        if (actionButtonDirty != 0L) {
            boolean actionButtonShown;
            if (textAndErrorVisible) {
                actionButtonShown = buttonDisabled;
            } else {
                actionButtonShown = false;
            }
            if (actionButtonDirty != 0L) {
                dirtyFlags |= actionButtonShown ? 1099511627776L : 549755813888L;
            }
            // The action button needs text visible, error visible and button disabled all at once.
            actionButtonVisibility = actionButtonShown ? 0 : 8;
        } else {
            actionButtonVisibility = 0;
        }
        boolean loginEnabled;
        // Bit 0x4000000000 (1L<<38) records that buttonDisabled is true. The leading icon needs
        // buttonDisabled && loginEnabled, so the login-enabled LiveData is registered and read
        // only then. When the button is enabled, loginEnabled stays false and id 18 is left
        // untouched in this pass.
        if ((dirtyFlags & 0x4000000000L) != 0L) {
            androidx.lifecycle.LiveData<Boolean> loginEnabledLiveData;
            if (signInState != null) {
                loginEnabledLiveData = signInState.getButtonVisible();
            } else {
                loginEnabledLiveData = null;
            }
            updateLiveDataRegistration(18, loginEnabledLiveData);
            loginEnabled = ViewDataBinding.safeUnbox(loginEnabledLiveData != null ? loginEnabledLiveData.getValue() : loginEnabledDefault);
        } else {
            loginEnabled = false;
        }
        long leadingIconDirty = dirtyFlags & 0x1a40400L;
        // 4 hides the icon but keeps its space in the layout, unlike the 8 used elsewhere.
        // Example: buttonDisabled true and loginEnabled true gives 0 (shown); either one false
        // gives 4.
        int leadingIconVisibility = leadingIconDirty != 0L ? (buttonDisabled && loginEnabled) ? 0 : 4 : 0;
        if (leadingIconDirty != 0L) {
            this.leftIcon.setVisibility(leadingIconVisibility);
        }
        // setOnClick sets both the listener and the clickable state, so the leading icon ignores
        // taps while processing. processingValue may be null and is passed to the loading binding
        // as is.
        if ((dirtyFlags & 0x1800100L) != 0L) {
            ViewBindingAdapter.setOnClick(this.leftIcon, this.mCallback1, clickable);
            this.progressLayout.setLoading(processingValue);
        }
        if ((dirtyFlags & 0x1800000L) != 0L) {
            this.dividerTop.setOnLongClickListener(longClickListener);
        }
        if ((dirtyFlags & 0x1800500L) != 0L) {
            this.dividerBottom.setVisibility(topBarrierVisibility);
            // setElevation exists from API 21. On older builds the elevations are computed but not
            // applied.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.signInText.setElevation(actionButtonElevation);
                this.signUpText.setElevation(cityTextElevation);
            }
        }
        if ((dirtyFlags & 0x1a08400L) != 0L) {
            this.flowLayout.setVisibility(errorVisibility);
            this.signUpText.setVisibility(errorVisibility);
        }
        if ((dirtyFlags & 0x1100080L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, formattedTimerText);
        }
        if ((dirtyFlags & 0x1100020L) != 0L) {
            this.titleView.setTextColor(timerTextColor);
        }
        if ((dirtyFlags & 0x1120000L) != 0L) {
            this.titleView.setVisibility(timerTextVisibility);
        }
        if ((dirtyFlags & 0x1a00c00L) != 0L) {
            this.logoView.setVisibility(dividerVisibility);
        }
        // Bit 0x1000000 is set only by invalidateAll and by the initial all-ones flags. The final
        // callbacks and the click descriptions are therefore attached once per full refresh.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            this.subtitleView.setOnClickListener(this.mCallback4);
            BindingAdapters.setViewLabel(this.subtitleView, this.subtitleView.getResources().getString(ResourceIds2.help_text_click_description));
            this.signInText.setOnClickListener(this.mCallback3);
            BindingAdapters.setViewLabel(this.signInText, this.signInText.getResources().getString(ResourceIds2.action_button_click_description));
            this.signUpText.setOnLongClickListener(this.mCallback2);
        }
        if ((dirtyFlags & 0x1800404L) != 0L) {
            this.subtitleView.setVisibility(helpTextVisibility);
        }
        if ((dirtyFlags & 0x1800008L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, inputText);
        }
        if ((dirtyFlags & 0x1800010L) != 0L) {
            BindingAdapters.setMotionState(this.motionLayout, busy);
        }
        if ((dirtyFlags & 0x1800400L) != 0L) {
            this.overlay.setVisibility(barrierVisibility);
            this.fragmentContainer.setVisibility(barrierVisibility);
        }
        if ((dirtyFlags & 0x1802000L) != 0L) {
            this.successView.setVisible(iconVisible);
        }
        if ((dirtyFlags & 0x1200002L) != 0L) {
            this.spacerView.setVisibility(contentFlowVisibility);
        }
        if ((dirtyFlags & 0x1a08440L) != 0L) {
            this.signInText.setVisibility(actionButtonVisibility);
        }
        if ((dirtyFlags & 0x1800200L) != 0L) {
            TextViewBindingAdapter.setText(this.signUpText, message);
        }
        if ((dirtyFlags & 0x1084000L) != 0L) {
            this.forgotText.setVisibility(connectivityBannerVisibility);
        }
        if ((dirtyFlags & 0x1200001L) != 0L) {
            TextViewBindingAdapter.setText(this.helpText, subTitle);
            // MotionLabel, unlike a TextView, takes no null text: no title shows as empty.
            this.motionLabel.setText(titleText != null ? titleText : "");
        }
        if ((dirtyFlags & 0x1a00411L) != 0L) {
            this.helpText.setVisibility(subtitleVisibility);
        }
        if ((dirtyFlags & 0x1a00401L) != 0L) {
            this.motionLabel.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x1400000L) != 0L) {
            this.footerText.setOnClickListener(presenterClickListener);
        }
        if ((dirtyFlags & 0x1a00402L) != 0L) {
            this.footerText.setVisibility(fragmentContainerVisibility);
        }
        // Included bindings run after the parent, so they see the values set on them above.
        executeBindingsOn(this.successView);
        executeBindingsOn(this.progressLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (28 == variableId) {
            setStateModel((CognitoTimerViewModel) variable);
        }
        else if (33 == variableId) {
            setConnectivityBannerViewModel((ConnectivityBannerViewModel) variable);
        }
        else if (207 == variableId) {
            setSignInState((AuthViewModel) variable);
        }
        else if (300 == variableId) {
            setSignUpState((BaseLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
