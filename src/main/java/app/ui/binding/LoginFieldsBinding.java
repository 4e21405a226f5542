/*
 * Keeps the login form views in step with four view models: a base login model, a password
 * presenter, a forgot-password router and a barcode flow handler. Each setter reached from
 * setVariable, and each observed LiveData, sets a bit in dirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits and refreshes only the views whose masks they
 * hit. Two inverse listeners copy typed password and driver id text back into LiveData, and three
 * ClickHandler callbacks route taps to onClick. The constructor maps twelve views, clears their
 * tags and calls invalidateAll, so the first pass does the one-time wiring.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import via.driver.R;
import adapters.BindingAdapters;
import callback.ClickHandler;
import app.auth.CognitoTimerViewModel;
import via.driver.ui.fragment.auth.BarcodeLoginViewModel;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.BaseAuthViewModel;
import via.driver.ui.fragment.auth.ForgotPasswordViewModel;
import via.driver.ui.fragment.auth.PasswordLoginViewModel;
import via.driver.ui.view.ViaTextInputLayout;

public class LoginFieldsBinding extends LoginFormBinding8 implements ClickHandler.Listener {

    /**
     * With no included layouts, mapBindings finds every view in this layout's own tree.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space, 11);
    }

    /**
     * Built in the constructor; each tags its clicks with a source id that onClick switches on.
     */
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback14;
    // Pushes text typed into the password field back into the presenter's live data
    private InverseBindingListener passwordInputjava_androidDatabindingInverseBindingListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg = TextViewBindingAdapter.getTextString(LoginFieldsBinding.this.mboundView6);
            PasswordLoginViewModel passwordPresenter = LoginFieldsBinding.this.passwordPresenter;
            // A null presenter or LiveData drops the text. When this LiveData is the one
            // registered in slot 2, setValue marks bit 0x4, and the next pass writes the same text
            // back into mboundView6.
            if (passwordPresenter != null) {
                MutableLiveData<String> passwordLiveData = passwordPresenter.getPasswordLiveData();
                if (passwordLiveData != null) {
                    passwordLiveData.setValue(callbackArg);
                }
            }
        }
    };
    // Pushes text typed into the driver id field back into the flow handler's live data
    private InverseBindingListener forgotLabeljava_androidDatabindingInverseBindingListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg = TextViewBindingAdapter.getTextString(LoginFieldsBinding.this.mboundView8);
            BarcodeLoginViewModel flowHandler = LoginFieldsBinding.this.mFlowHandler;
            // A null flow handler or LiveData drops the typed id. Otherwise, when this LiveData is
            // the one registered in slot 4, the change marks bit 0x10 and the next pass writes it
            // back to mboundView8.
            if (flowHandler != null) {
                MutableLiveData<String> driverIdInput = flowHandler.getDriverIdInput();
                if (driverIdInput != null) {
                    driverIdInput.setValue(callbackArg);
                }
            }
        }
    };
    /**
     * Pending work bits: 0x1 hide password, 0x2 busy, 0x4 password text, 0x8 can continue, 0x10
     * driver id, 0x20 password required, 0x40 router, 0x100 listener, 0x200 password presenter,
     * 0x400 flow handler and 0x800 full rebind. Starting at -1 sets every bit, so
     * hasPendingBindings is true even before the constructor's invalidateAll narrows it to 0x800.
     * Guarded by this object's lock.
     */
    private long dirtyFlags = -1L;

    /**
     * Each onChange method maps one observed LiveData to its bit. Only fieldId 0, a change of the
     * whole value, marks it, and returning true tells the base class a rebind is needed. Any other
     * fieldId returns false and leaves the views alone.
     */
    private boolean onChangePasswordRequired(LiveData<Boolean> passwordRequired, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHidePassword(MutableLiveData<Boolean> hidePassword, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePasswordLiveData(MutableLiveData<String> passwordLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCanContinue(LiveData<Boolean> canContinue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBusyState(LiveData<Boolean> busyState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDriverIdInput(MutableLiveData<String> driverIdInput, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x800 alone is in every mask tested in
            // executeBindings, so this one bit refreshes every view.
            dirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, so
        // these cases must match those numbers: 0 hide password, 1 busy, 2 password, 3 can
        // continue, 4 driver id, 5 password required. An unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeHidePassword((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeBusyState((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangePasswordLiveData((MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangeCanContinue((LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeDriverIdInput((MutableLiveData<String>) object, fieldId);
            case 5:
                return onChangePasswordRequired((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setListener(BaseLoginViewModel BaseLoginViewModel) {
        this.listener = BaseLoginViewModel;
        // Bit 0x100 is in mask 0x920, so the next pass reads the new listener's passwordRequired
        // and moves slot 5 onto it.
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        // Id 6 is the same id that setVariable routes here.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLoginViewModel(CognitoTimerViewModel CognitoTimerViewModel) {
        // Only stores the view model; it sets no bit and requests no rebind.
        loginViewModel = CognitoTimerViewModel;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        // Source ids come from the ClickHandler instances built in the constructor: 1 is the
        // forgot label, 2 is mboundView3 and 3 is mboundView7.
        switch (sourceId) {
            case 1: {
                ForgotPasswordViewModel passwordPresenter = this.router;
                boolean passwordPresenterJavaLangObjectNull = passwordPresenter != null;
                // With a null router the tap does nothing.
                if (passwordPresenterJavaLangObjectNull) {
                    passwordPresenter.requestForgotPassword();
                }
                break;
            }
            case 2: {
                BarcodeLoginViewModel flowHandler = this.mFlowHandler;
                boolean flowHandlerJavaLangObjectNull = flowHandler != null;
                if (flowHandlerJavaLangObjectNull) {
                    // Passes the current driver id value, which may be null, to onBarcodeScanned;
                    // if the LiveData itself is null, nothing is called.
                    LiveData<String> flowHandlerDriverIdInput = flowHandler.getDriverIdInput();
                    if (flowHandlerDriverIdInput != null) {
                        flowHandler.onBarcodeScanned(flowHandlerDriverIdInput.getValue());
                    }
                }
                break;
            }
            case 3: {
                // The flow handler is read through its BaseAuthViewModel type to call openSignup;
                // a null handler ignores the tap.
                BaseAuthViewModel flowHandler = this.mFlowHandler;
                boolean flowHandlerJavaLangObjectNull = flowHandler != null;
                if (flowHandlerJavaLangObjectNull) {
                    flowHandler.openSignup();
                }
                break;
            }
        }
    }

    @Override
    public void setPasswordPresenter(PasswordLoginViewModel PasswordLoginViewModel) {
        this.passwordPresenter = PasswordLoginViewModel;
        synchronized (this) {
            // 0x200 is in masks 0xa05, 0xa01 and 0xa04, so the next pass re-reads hidePassword and
            // the password text from the new presenter.
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public void setAuthRouter(ForgotPasswordViewModel ForgotPasswordViewModel) {
        this.router = ForgotPasswordViewModel;
        synchronized (this) {
            // router is read only when the forgot click fires, so no mask in executeBindings
            // tests 0x40. This setter still schedules a rebind pass.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    public void setFlowHandler(BarcodeLoginViewModel BarcodeLoginViewModel) {
        mFlowHandler = BarcodeLoginViewModel;
        synchronized (this) {
            // 0x400 is in 0xc1a and every mask under it, so the next pass refreshes the busy,
            // layout, can-continue and driver id views from the new handler.
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are taken and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BaseLoginViewModel baseLoginViewModel = this.listener;
        PasswordLoginViewModel passwordPresenter = this.passwordPresenter;
        BarcodeLoginViewModel barcodeLoginViewModel = mFlowHandler;
        boolean passwordRequiredLiveDataValue;
        // Runs on a full rebind, a new listener or a passwordRequired change.
        // updateLiveDataRegistration moves slot 5 to the current LiveData, or drops it when null,
        // and safeUnbox turns a null value into false.
        if ((dirtyFlags & 0x920L) != 0L) {
            LiveData<Boolean> loginViewModelPasswordRequired;
            if (baseLoginViewModel != null) {
                loginViewModelPasswordRequired = baseLoginViewModel.getPasswordRequired();
            } else {
                loginViewModelPasswordRequired = null;
            }
            updateLiveDataRegistration(5, loginViewModelPasswordRequired);
            passwordRequiredLiveDataValue = ViewDataBinding.safeUnbox(loginViewModelPasswordRequired != null ? loginViewModelPasswordRequired.getValue() : null);
        } else {
            passwordRequiredLiveDataValue = false;
        }
        boolean hidePasswordValue;
        String passwordValue;
        // Outer mask 0xa05 covers both password inputs, so the presenter is read only when one of
        // them is stale; each inner mask then narrows the work to one input.
        if ((0xa05L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0xa01L) != 0L) {
                LiveData<Boolean> passwordPresenterHidePassword;
                if (passwordPresenter != null) {
                    passwordPresenterHidePassword = passwordPresenter.getHidePassword();
                } else {
                    passwordPresenterHidePassword = null;
                }
                updateLiveDataRegistration(0, passwordPresenterHidePassword);
                hidePasswordValue = ViewDataBinding.safeUnbox(passwordPresenterHidePassword != null ? passwordPresenterHidePassword.getValue() : null);
            } else {
                hidePasswordValue = false;
            }
            if ((dirtyFlags & 0xa04L) != 0L) {
                LiveData<String> passwordPresenterPasswordLiveData;
                if (passwordPresenter != null) {
                    passwordPresenterPasswordLiveData = passwordPresenter.getPasswordLiveData();
                } else {
                    passwordPresenterPasswordLiveData = null;
                }
                updateLiveDataRegistration(2, passwordPresenterPasswordLiveData);
                if (passwordPresenterPasswordLiveData != null) {
                    passwordValue = passwordPresenterPasswordLiveData.getValue();
                } else {
                    passwordValue = null;
                }
            } else {
                passwordValue = null;
            }
        } else {
            hidePasswordValue = false;
            passwordValue = null;
        }
        float mboundView3Float = 0.0F;
        boolean isNotLoading;
        int passwordGroupVisibility;
        int emailGroupVisibility;
        boolean canContinueValue;
        boolean flowHandlerEmailMode;
        String flowHandlerScreenTitle;
        String flowHandlerDriverIdInputValue;
        // 0xc1a groups every flow handler input. For example, a busy change alone sets 0x2, which
        // passes this test and 0xc02 but not 0xc00, 0xc08 or 0xc10, so only the three enable
        // states are recomputed and applied.
        if ((0xc1aL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0xc02L) != 0L) {
                LiveData<Boolean> flowHandlerBusyState;
                if (barcodeLoginViewModel != null) {
                    flowHandlerBusyState = barcodeLoginViewModel.getBusyState();
                } else {
                    flowHandlerBusyState = null;
                }
                updateLiveDataRegistration(1, flowHandlerBusyState);
                // A null busy value unboxes to false, so with no handler or no value isNotLoading
                // is true and the fields stay enabled.
                isNotLoading = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(flowHandlerBusyState != null ? flowHandlerBusyState.getValue() : null));
            } else {
                isNotLoading = false;
            }
            // The layout values come from the handler object itself, not from any LiveData, so
            // they are recomputed only on a full rebind or when a new handler is set.
            long layoutFlags = dirtyFlags & 0xc00L;
            if (layoutFlags != 0L) {
                boolean flowHandlerLargeLayout;
                boolean flowHandlerLargeLayout1;
                if (barcodeLoginViewModel != null) {
                    flowHandlerLargeLayout = barcodeLoginViewModel.isLargeLayout();
                    flowHandlerEmailMode = barcodeLoginViewModel.isEmailMode();
                    flowHandlerLargeLayout1 = barcodeLoginViewModel.isLargeLayout();
                    flowHandlerScreenTitle = barcodeLoginViewModel.getScreenTitle();
                } else {
                    flowHandlerLargeLayout = false;
                    flowHandlerEmailMode = false;
                    flowHandlerLargeLayout1 = false;
                    flowHandlerScreenTitle = null;
                }
                if (layoutFlags != 0L) {
                    dirtyFlags |= flowHandlerLargeLayout ? 32768L : 16384L;
                }
                if ((dirtyFlags & 0xc00L) != 0L) {
                    dirtyFlags |= flowHandlerEmailMode ? 8192L : 4096L;
                }
                if ((dirtyFlags & 0xc00L) != 0L) {
                    dirtyFlags |= flowHandlerLargeLayout1 ? 131072L : 65536L;
                }
                Resources mboundView3Resources;
                int marginDimenId;
                // For example, a large-layout handler gives mboundView3 the bottom_margin_large
                // dimension in pixels, while a null handler counts as not large and gets
                // bottom_margin_default.
                if (flowHandlerLargeLayout) {
                    mboundView3Resources = mboundView3.getResources();
                    marginDimenId = R.dimen.bottom_margin_large;
                } else {
                    mboundView3Resources = mboundView3.getResources();
                    marginDimenId = R.dimen.bottom_margin_default;
                }
                mboundView3Float = mboundView3Resources.getDimension(marginDimenId);
                // The password group shows only in large layout and the email group only in email
                // mode; both are GONE otherwise, including for a null handler.
                passwordGroupVisibility = View.GONE;
                emailGroupVisibility = flowHandlerEmailMode ? View.VISIBLE : View.GONE;
                if (flowHandlerLargeLayout1) {
                    passwordGroupVisibility = View.VISIBLE;
                }
            } else {
                // These zeros are never applied, because the views are set only under mask 0xc00,
                // the same test that guards the branch above.
                passwordGroupVisibility = 0;
                emailGroupVisibility = 0;
                flowHandlerEmailMode = false;
                flowHandlerScreenTitle = null;
            }
            if ((dirtyFlags & 0xc08L) != 0L) {
                LiveData<Boolean> flowHandlerCanContinue;
                if (barcodeLoginViewModel != null) {
                    flowHandlerCanContinue = barcodeLoginViewModel.getCanContinue();
                } else {
                    flowHandlerCanContinue = null;
                }
                updateLiveDataRegistration(3, flowHandlerCanContinue);
                canContinueValue = ViewDataBinding.safeUnbox(flowHandlerCanContinue != null ? flowHandlerCanContinue.getValue() : null);
            } else {
                canContinueValue = false;
            }
            if ((dirtyFlags & 0xc10L) != 0L) {
                LiveData<String> flowHandlerDriverIdInput;
                if (barcodeLoginViewModel != null) {
                    flowHandlerDriverIdInput = barcodeLoginViewModel.getDriverIdInput();
                } else {
                    flowHandlerDriverIdInput = null;
                }
                updateLiveDataRegistration(4, flowHandlerDriverIdInput);
                if (flowHandlerDriverIdInput != null) {
                    flowHandlerDriverIdInputValue = flowHandlerDriverIdInput.getValue();
                } else {
                    flowHandlerDriverIdInputValue = null;
                }
            } else {
                flowHandlerDriverIdInputValue = null;
            }
        } else {
            canContinueValue = false;
            flowHandlerDriverIdInputValue = null;
            isNotLoading = false;
            flowHandlerEmailMode = false;
            passwordGroupVisibility = 0;
            emailGroupVisibility = 0;
            flowHandlerScreenTitle = null;
        }
        // One-time setup done on the first binding pass
        if ((dirtyFlags & 0x800L) != 0L) {
            TextView mboundView2View = mboundView2;
            TextViewBindingAdapter.setText(mboundView2View, String.format(mboundView2View.getResources().getString(R.string.label_format), Character.valueOf(' ')));
            forgotLabel.setOnClickListener(mCallback12);
            mboundView3.setOnClickListener(mCallback13);
            // Each text watcher is attached once here and calls the matching inverse listener, so
            // text edits reach the view models only after this first pass has run.
            TextViewBindingAdapter.setTextWatcher(mboundView6, null, null, null, passwordInputjava_androidDatabindingInverseBindingListener);
            mboundView7.setOnClickListener(mCallback14);
            View mboundView7View = mboundView7;
            BindingAdapters.setViewLabel(mboundView7View, mboundView7View.getResources().getString(R.string.signup_label));
            BindingAdapters.setStrikeThrough(mboundView7, true);
            TextViewBindingAdapter.setTextWatcher(mboundView8, null, null, null, forgotLabeljava_androidDatabindingInverseBindingListener);
        }
        if ((dirtyFlags & 0xc02L) != 0L) {
            // Busy disables the forgot label and both input layouts together.
            forgotLabel.setEnabled(isNotLoading);
            emailLayout.setEnabled(isNotLoading);
            passwordLayout.setEnabled(isNotLoading);
        }
        if ((dirtyFlags & 0xc00L) != 0L) {
            // Applies every layout value computed from the flow handler; mboundView8 is shown in
            // email mode, the same flag that shows the email group.
            BindingAdapters.setBottomMargin(mboundView3, mboundView3Float);
            emailGroup.setVisibility(emailGroupVisibility);
            passwordGroup.setVisibility(passwordGroupVisibility);
            BindingAdapters.setVisible(mboundView8, flowHandlerEmailMode, true);
            passwordLayout.setHint(flowHandlerScreenTitle);
        }
        if ((dirtyFlags & 0xc08L) != 0L) {
            // mboundView3, whose tap sends the driver id to onBarcodeScanned, is enabled only
            // while canContinue is true; a null value disables it.
            mboundView3.setEnabled(canContinueValue);
        }
        if ((dirtyFlags & 0xa01L) != 0L) {
            // True hides the typed characters; a null hidePassword value unboxes to false.
            TextViewBindingAdapter.setPassword(mboundView6, hidePasswordValue);
        }
        if ((0xa04L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(mboundView6, passwordValue);
        }
        if ((dirtyFlags & 0xc10L) != 0L) {
            TextViewBindingAdapter.setText(mboundView8, flowHandlerDriverIdInputValue);
        }
        if ((dirtyFlags & 0x920L) != 0L) {
            // Drives the motion layout from passwordRequired; a missing listener or a missing
            // value counts as false.
            BindingAdapters.setTransitionEnd(motionLayout, passwordRequiredLiveDataValue);
        }
    }

    public LoginFieldsBinding(DataBindingComponent bindingComponent, View root) {
        // Maps twelve views from the root into an array. Indices 0 to 10 come from binding tags in
        // the layout and index 11 from the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private LoginFieldsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of LiveData slots used by updateLiveDataRegistration. The nulls fill
        // superclass view slots that this layout does not bind.
        super(bindingComponent, root, 6
                , (Space) bindings[11]
                , null
                , (TextView) bindings[7]
                , null
                , (TextView) bindings[5]
                , (MaterialButton) bindings[6]
                , null
                , (Group) bindings[10]
                , (TextInputEditText) bindings[4]
                , (ViaTextInputLayout) bindings[3]
                , (Group) bindings[9]
                , (TextView) bindings[8]
                , (TextInputEditText) bindings[2]
                , (ViaTextInputLayout) bindings[1]
                , (MotionLayout) bindings[0]
        );
        // Clears the tag that mapBindings read from each mapped view, then tags the root with this
        // binding.
        this.mboundView2.setTag(null);
        this.forgotLabel.setTag(null);
        this.mboundView3.setTag(null);
        this.emailGroup.setTag(null);
        this.mboundView6.setTag(null);
        this.emailLayout.setTag(null);
        this.passwordGroup.setTag(null);
        this.mboundView7.setTag(null);
        this.mboundView8.setTag(null);
        this.passwordLayout.setTag(null);
        this.motionLayout.setTag(null);
        setRootTag(root);
        // The callbacks must exist before the first pass sets them as click listeners.
        // invalidateAll comes last so that pass sees every view and callback.
        this.mCallback13 = new ClickHandler(this, 2);
        this.mCallback12 = new ClickHandler(this, 1);
        this.mCallback14 = new ClickHandler(this, 3);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes the four variable ids to their setters; any other id returns false so the caller
        // knows it was not handled. The cast throws if a non-null value of the wrong type is
        // passed for a known id.
        boolean variableSet = true;
        if (6 == variableId) {
            setListener((BaseLoginViewModel) variable);
        }
        else if (54 == variableId) {
            setPasswordPresenter((PasswordLoginViewModel) variable);
        }
        else if (69 == variableId) {
            setAuthRouter((ForgotPasswordViewModel) variable);
        }
        else if (300 == variableId) {
            setFlowHandler((BarcodeLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
