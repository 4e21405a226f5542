/*
 * Binds a login form layout to four variables that setVariable accepts: a timer view model, a
 * password presenter, a step listener and a router. Setters and LiveData change callbacks OR bits
 * into mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under
 * the lock, re-reads only the LiveData whose bits are set, re-registers their observers and pushes
 * the values into the views. Two inverse listeners copy text typed into the two inputs back into
 * view-model LiveData. Four ClickHandler instances route clicks by numeric ID into onClick.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import via.driver.ui.view.ViaTextInputLayout;
import via.driver.ui.fragment.auth.PasswordLoginViewModel;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.ForgotPasswordViewModel;
import via.driver.ui.fragment.auth.BarcodeLoginViewModel;
import app.auth.CognitoTimerViewModel;
import app.sheets.Transition;
import app.res.ColorRes;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import adapters.BindingAdapters;
import adapters.BindingAdapters2;
import callback.ClickHandler;

public class AuthFormBinding12 extends LoginFormBinding8 implements ClickHandler.Listener {

    /**
     * The layout includes no other binding layouts, so mapBindings gets no include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have an ID but no binding expression are mapped to slots 13 and 14 of the
        // bindings array, so mapBindings can still place them for the superclass fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.login_bottom_space, 13);
        sViewsWithIds.put(ResourceIds.login_barrier, 14);
    }

    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback4;
    /**
     * Bits 0x1 to 0x100 follow local field IDs 0 to 8 (bit = 1 << id). 0x200 is the router, 0x400
     * the timer view model, 0x1000 the password presenter, 0x2000 the step listener, and 0x4000 a
     * full rebind. The field is only read or written inside synchronized(this) blocks.
     */
    private long mDirtyFlags;
    /**
     * Inverse-binding callback attached to passwordInput's text watcher in executeBindings. On
     * each edit it copies that input's current text into the step listener's driver-ID LiveData.
     * Nothing is written when the step listener or its LiveData is null, so the typed text then
     * stays only in the view.
     */
    private androidx.databinding.InverseBindingListener mEmailTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordInput);
            BarcodeLoginViewModel stepListener = AuthFormBinding12.this.stepListener;
            boolean stepListenerJavaLangObjectNull = false;
            androidx.lifecycle.MutableLiveData<String> stepListenerGetDriverIdInput = null;

            stepListenerJavaLangObjectNull = (stepListener) != (null);
            if (stepListenerJavaLangObjectNull) {

                stepListenerGetDriverIdInput = stepListener.getDriverIdInput();

                if (stepListenerGetDriverIdInput != null) {
                    stepListenerGetDriverIdInput.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Attached to emailInput's text watcher; it copies that input's text into
     * passwordPresenter.getPasswordLiveData() and skips when either is null. The setValue fires
     * the field-2 observer, so executeBindings writes the same text back into emailInput.
     * TextViewBindingAdapter.setText compares with the current text and leaves equal text alone,
     * which stops the loop there.
     */
    private androidx.databinding.InverseBindingListener mPasswordTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            androidx.lifecycle.MutableLiveData<String> passwordPresenterGetPasswordLiveData = null;
            boolean passwordPresenterJavaLangObjectNull = false;
            boolean passwordPresenterGetPasswordLiveDataJavaLangObjectNull = false;
            PasswordLoginViewModel passwordPresenter = AuthFormBinding12.this.passwordPresenter;
            String passwordPresenterGetPasswordLiveDataR = TextViewBindingAdapter.getTextString(emailInput);

            passwordPresenterJavaLangObjectNull = (passwordPresenter) != (null);
            if (passwordPresenterJavaLangObjectNull) {

                passwordPresenterGetPasswordLiveData = passwordPresenter.getPasswordLiveData();

                passwordPresenterGetPasswordLiveDataJavaLangObjectNull = (passwordPresenterGetPasswordLiveData) != (null);
                if (passwordPresenterGetPasswordLiveDataJavaLangObjectNull) {
                    passwordPresenterGetPasswordLiveData.setValue(passwordPresenterGetPasswordLiveDataR);
                }
            }
        }
    };

    public AuthFormBinding12(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a 15-slot array (indices 0 to 14). The
        // constructor below casts each slot to the view type its superclass field expects.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private AuthFormBinding12(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of local observable fields, matching onFieldChange cases 0 to 8. Each
        // cast's index must match the slot mapBindings used for that view, or the cast throws
        // ClassCastException or binds the wrong view.
        super(bindingComponent, root, 9
                , (Space) bindings[13]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (Barrier) bindings[14]
                , (TextView) bindings[5]
                , (MaterialButton) bindings[6]
                , (MaterialButton) bindings[8]
                , (Group) bindings[11]
                , (TextInputEditText) bindings[4]
                , (ViaTextInputLayout) bindings[3]
                , (Group) bindings[12]
                , (TextView) bindings[10]
                , (TextInputEditText) bindings[2]
                , (ViaTextInputLayout) bindings[1]
                , (MotionLayout) bindings[0]
        );
        // -1 keeps hasPendingBindings true while construction runs; invalidateAll at the end
        // replaces it with 0x4000 alone.
        this.mDirtyFlags = -1L;
        // These calls drop the marker tags mapBindings used to find each view; setRootTag then
        // stores this binding on the root.
        this.emailLabel.setTag(null);
        this.emailHelper.setTag(null);
        this.forgotLabel.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.emailGroup.setTag(null);
        this.emailInput.setTag(null);
        this.emailLayout.setTag(null);
        this.passwordGroup.setTag(null);
        this.passwordLabel.setTag(null);
        this.passwordInput.setTag(null);
        this.passwordLayout.setTag(null);
        this.motionLayout.setTag(null);
        setRootTag(root);
        // The number given to each ClickHandler is the sourceId that onClick switches on. 1 is the
        // forgot label, 2 the primary button, 3 the secondary button and 4 the password label, as
        // wired in the 0x4000 block of executeBindings.
        this.mCallback3 = new ClickHandler(this, 3);
        this.mCallback1 = new ClickHandler(this, 4);
        this.mCallback2 = new ClickHandler(this, 1);
        this.mCallback4 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is replaced rather than ORed. 0x4000 is part of every mask tested in
            // executeBindings, so on its own it makes the next pass recompute and set every view.
            mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class calls this when a registered observable changes; localFieldId is the ID
        // given to updateLiveDataRegistration. The IDs are 0 hide-password, 1 loading, 2 password
        // text, 3 warning color, 4 can-continue, 5 driver ID, 6 timer visible, 7 dialog state and
        // 8 time text. Returning true asks for a rebind; unknown IDs return false.
        switch (localFieldId) {
            case 0:
                return onChangeEmailLiveData((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeValidLiveData((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeTokenLiveData((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangeUiEnabledLiveData((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeSubmitLiveData((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeHintLiveData((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 6:
                return onChangeLoadingLiveData((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 7:
                return onChangeStateLiveData((androidx.lifecycle.LiveData<Transition>) object, fieldId);
            case 8:
                return onChangeErrorLiveData((androidx.lifecycle.LiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEmailLiveData(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        // Only fieldId 0, a change of the whole value, counts. Every onChange method below follows
        // the same pattern and ORs in 1 << localFieldId.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeValidLiveData(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeTokenLiveData(androidx.lifecycle.MutableLiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeUiEnabledLiveData(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    private boolean onChangeSubmitLiveData(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onChangeHintLiveData(androidx.lifecycle.MutableLiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }

    private boolean onChangeLoadingLiveData(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }

    private boolean onChangeStateLiveData(androidx.lifecycle.LiveData<Transition> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
    }

    private boolean onChangeErrorLiveData(androidx.lifecycle.LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        return true;
    }

    @Override
    public void setListener(
            @Nullable BaseLoginViewModel Listener) {
        this.listener = Listener;
    }

    @Override
    public void setLoginViewModel(
            @Nullable CognitoTimerViewModel viewModel) {
        this.loginViewModel = viewModel;
        synchronized (this) {
            // 0x400 belongs to the masks 0x4408, 0x4440 and 0x4500. The next pass therefore
            // re-fetches and re-registers the warning-color, timer-visible and time-text LiveData
            // of the new view model. With null, all three registrations become null.
            mDirtyFlags |= 0x400L;
        }
        // 28 is the same ID setVariable routes here.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setAuthRouter(
            @Nullable ForgotPasswordViewModel router) {
        this.router = router;
        synchronized (this) {
            // No mask in executeBindings includes 0x200. The router is only read when a click
            // reaches onClick, so a new router takes effect from the next click.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    public void setFlowHandler(
            @Nullable BarcodeLoginViewModel eventListener) {
        this.stepListener = eventListener;
        synchronized (this) {
            // 0x2000 sits in the 0x60b2 branch masks. It makes the next pass re-read loading,
            // can-continue, driver ID, dialog state and the three plain getters from the new step
            // listener.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public void setPasswordPresenter(
            @Nullable PasswordLoginViewModel passwordPresenter) {
        this.passwordPresenter = passwordPresenter;
        synchronized (this) {
            // 0x1000 is in the 0x5005 masks, so the hide-password and password-text LiveData are
            // re-fetched and re-registered.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The router and step listener are read once, at click time, and each case does nothing
        // when its target is null. Case 2 passes the driver-ID LiveData's current value, which is
        // null if none was set, and is skipped entirely when the step listener returns no
        // LiveData.
        boolean stepListenerJavaLangObjectNull = false;
        androidx.lifecycle.LiveData<String> stepListenerGetDriverIdInput = null;
        BarcodeLoginViewModel stepListener = AuthFormBinding12.this.stepListener;
        boolean routerJavaLangObjectNull = false;
        ForgotPasswordViewModel router = AuthFormBinding12.this.router;

        int routerCallSomethingHandlerid = sourceId; // get ID value
        switch (routerCallSomethingHandlerid) { // switch on ID value
            case 1: {
                routerJavaLangObjectNull = (router) != (null);
                if (routerJavaLangObjectNull) {
                    router.requestForgotPassword();
                }
                break;
            }
            case 2: {
                stepListenerJavaLangObjectNull = (stepListener) != (null);
                if (stepListenerJavaLangObjectNull) {

                    stepListenerGetDriverIdInput = stepListener.getDriverIdInput();

                    if (stepListenerGetDriverIdInput != null) {
                        stepListener.onBarcodeScanned(stepListenerGetDriverIdInput.getValue());
                    }
                }
                break;
            }
            case 3: {
                stepListenerJavaLangObjectNull = (stepListener) != (null);
                if (stepListenerJavaLangObjectNull) {
                    stepListener.resetEventSignal();
                }
                break;
            }
            case 4: {
                stepListenerJavaLangObjectNull = (stepListener) != (null);
                if (stepListenerJavaLangObjectNull) {
                    stepListener.openSignup();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied to a local and zeroed under the lock. Any change that arrives
        // during this pass then sets a fresh bit and triggers another pass instead of being lost.
        // The three variables are copied to locals so the whole pass uses one set of view models.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        CognitoTimerViewModel loginViewModel = this.loginViewModel;
        PasswordLoginViewModel passwordPresenter = this.passwordPresenter;
        BarcodeLoginViewModel stepListener = this.stepListener;

        int emailLayoutTextColorToGetColor = 0;
        int timerVisibility = 0;
        String timeTextLiveDataGetValueJavaLangObjectNullString = null;
        boolean passwordVisible = false;
        String passwordText = null;
        // forgot label and both input layouts are enabled while the step is not loading
        boolean stepListenerLoadingN = false;
        boolean stepListenerGetCanContinueValuePTruePFalse = false;
        String stepListenerGetDriverIdInputF = null;
        boolean stepListenerEmailGroupVisible = false;
        int emailGroupVisibility = 0;
        int passwordGroupVisibility = 0;
        String hint = null;
        Transition state = null;

        // 0x4548 = 0x4000 | 0x400 | 0x100 | 0x40 | 0x8, the full-rebind bit, the timer view-model
        // bit and its three LiveData bits. Example: if only the time text changes (0x100), only
        // the inner 0x4500 branch runs.
        if ((dirtyFlags & 0x4548L) != 0) {
            if ((dirtyFlags & 0x4408L) != 0) {
                androidx.lifecycle.LiveData<Boolean> loginViewModelGetWarningColorLiveData = null;
                if (loginViewModel != null) {
                    loginViewModelGetWarningColorLiveData = loginViewModel.getWarningColorLiveData();
                }
                // The observer for local field 3 moves to whatever LiveData the current view model
                // returns, and the previous registration is dropped. With no view model, null is
                // registered and no warning-color updates arrive.
                updateLiveDataRegistration(3, loginViewModelGetWarningColorLiveData);

                // safeUnbox turns a missing LiveData or a null value into false, so the label
                // falls back to text_secondary.
                boolean loginViewModelIsWarningTruePFalse = androidx.databinding.ViewDataBinding.safeUnbox(
                        loginViewModelGetWarningColorLiveData != null ? loginViewModelGetWarningColorLiveData.getValue() : null);
                dirtyFlags |= loginViewModelIsWarningTruePFalse ? 0x400000L : 0x200000L;
                emailLayoutTextColorToGetColor = getColorFromResource(this.emailLabel,
                        loginViewModelIsWarningTruePFalse ? ColorRes.warning : ColorRes.text_secondary);
            }
            if ((dirtyFlags & 0x4440L) != 0) {
                androidx.lifecycle.LiveData<Boolean> loginViewModelGetTimerVisibleLiveData = null;
                if (loginViewModel != null) {
                    loginViewModelGetTimerVisibleLiveData = loginViewModel.getTimerVisibleLiveData();
                }
                updateLiveDataRegistration(6, loginViewModelGetTimerVisibleLiveData);

                boolean loginViewModelGetTimerVisibleLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(
                        loginViewModelGetTimerVisibleLiveData != null ? loginViewModelGetTimerVisibleLiveData.getValue() : null);
                dirtyFlags |= loginViewModelGetTimerVisibleLiveDataGetValue ? 0x10000L : 0x8000L;
                // Example: getValue() is null, so safeUnbox gives false and emailLabel becomes
                // GONE.
                timerVisibility = loginViewModelGetTimerVisibleLiveDataGetValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x4500L) != 0) {
                androidx.lifecycle.LiveData<String> timeTextLiveData = null;
                if (loginViewModel != null) {
                    timeTextLiveData = loginViewModel.getTimeTextLiveData();
                }
                updateLiveDataRegistration(8, timeTextLiveData);

                String timeTextLiveDataGetValueJavaLangObjectNull = timeTextLiveData != null ? timeTextLiveData.getValue() : null;
                // The resource format string gets the time text as its only argument. That
                // argument is null when there is no view model or no value. The result goes to
                // emailLabel, the same view whose color and visibility the two branches above
                // control.
                timeTextLiveDataGetValueJavaLangObjectNullString = String.format(emailLabel.getResources().getString(ResourceIds2.resend_code_timer), timeTextLiveDataGetValueJavaLangObjectNull);
            }
        }
        if ((dirtyFlags & 0x5005L) != 0) {
            if ((dirtyFlags & 0x5001L) != 0) {
                androidx.lifecycle.LiveData<Boolean> passwordPresenterGetHidePassword = null;
                if (passwordPresenter != null) {
                    passwordPresenterGetHidePassword = passwordPresenter.getHidePassword();
                }
                updateLiveDataRegistration(0, passwordPresenterGetHidePassword);

                // The unboxed value of getHidePassword() is passed unchanged to setPasswordVisible
                // on emailInput below; null becomes false.
                passwordVisible = androidx.databinding.ViewDataBinding.safeUnbox(
                        passwordPresenterGetHidePassword != null ? passwordPresenterGetHidePassword.getValue() : null);
            }
            if ((dirtyFlags & 0x5004L) != 0) {
                androidx.lifecycle.LiveData<String> passwordPresenterGetPasswordLiveData = null;
                if (passwordPresenter != null) {
                    passwordPresenterGetPasswordLiveData = passwordPresenter.getPasswordLiveData();
                }
                updateLiveDataRegistration(2, passwordPresenterGetPasswordLiveData);

                // passwordText stays null without a presenter or LiveData, and emailInput then
                // receives null.
                if (passwordPresenterGetPasswordLiveData != null) {
                    passwordText = passwordPresenterGetPasswordLiveData.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x60b2L) != 0) {
            if ((dirtyFlags & 0x6002L) != 0) {
                androidx.lifecycle.LiveData<Boolean> stepListenerLoading = null;
                if (stepListener != null) {
                    stepListenerLoading = stepListener.getLoadingState();
                }
                updateLiveDataRegistration(1, stepListenerLoading);

                // Example: loading true gives false. A null value or missing LiveData unboxes to
                // false and inverts to true, so the views stay enabled when no loading state is
                // known.
                stepListenerLoadingN = androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(
                        stepListenerLoading != null ? stepListenerLoading.getValue() : null));
            }
            if ((dirtyFlags & 0x6010L) != 0) {
                androidx.lifecycle.LiveData<Boolean> stepListenerGetCanContinue = null;
                if (stepListener != null) {
                    stepListenerGetCanContinue = stepListener.getCanContinue();
                }
                updateLiveDataRegistration(4, stepListenerGetCanContinue);

                // A null or missing can-continue value unboxes to false, which leaves the primary
                // button disabled.
                stepListenerGetCanContinueValuePTruePFalse = androidx.databinding.ViewDataBinding.safeUnbox(
                        stepListenerGetCanContinue != null ? stepListenerGetCanContinue.getValue() : null);
            }
            if ((dirtyFlags & 0x6020L) != 0) {
                androidx.lifecycle.LiveData<String> stepListenerGetDriverIdInput = null;
                if (stepListener != null) {
                    stepListenerGetDriverIdInput = stepListener.getDriverIdInput();
                }
                updateLiveDataRegistration(5, stepListenerGetDriverIdInput);

                if (stepListenerGetDriverIdInput != null) {
                    stepListenerGetDriverIdInputF = stepListenerGetDriverIdInput.getValue();
                }
            }
            // hasSavedSession, hasSignupLink and getScreenTitle are plain calls, not LiveData.
            // They are re-read only on a full rebind or when setFlowHandler supplies a step
            // listener (0x6000 = 0x4000 | 0x2000). Changes inside the same step listener do not
            // refresh the groups or the hint. With no step listener both groups are GONE and the
            // hint is null.
            if ((dirtyFlags & 0x6000L) != 0) {
                boolean stepListenerPasswordGroupVisible = false;
                if (stepListener != null) {
                    stepListenerEmailGroupVisible = stepListener.hasSavedSession();
                    stepListenerPasswordGroupVisible = stepListener.hasSignupLink();
                    hint = stepListener.getScreenTitle();
                }
                dirtyFlags |= stepListenerEmailGroupVisible ? 0x40000L : 0x20000L;
                dirtyFlags |= stepListenerPasswordGroupVisible ? 0x100000L : 0x80000L;
                emailGroupVisibility = stepListenerEmailGroupVisible ? View.VISIBLE : View.GONE;
                passwordGroupVisibility = stepListenerPasswordGroupVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x6080L) != 0) {
                androidx.lifecycle.LiveData<Transition> stepListenerGetTransitionState = null;
                if (stepListener != null) {
                    stepListenerGetTransitionState = stepListener.getDialogState();
                }
                updateLiveDataRegistration(7, stepListenerGetTransitionState);

                if (stepListenerGetTransitionState != null) {
                    // state stays null when there is no step listener, no LiveData or no value,
                    // and applyTransition then receives null.
                    state = stepListenerGetTransitionState.getValue();
                }
            }
        }
        // All view writes come after all reads, each under the same mask as the value it uses, so
        // a view is touched only when its input was recomputed in this pass.
        if ((dirtyFlags & 0x4500L) != 0) {
            TextViewBindingAdapter.setText(this.emailLabel, timeTextLiveDataGetValueJavaLangObjectNullString);
        }
        if ((dirtyFlags & 0x4408L) != 0) {
            this.emailLabel.setTextColor(emailLayoutTextColorToGetColor);
        }
        if ((dirtyFlags & 0x4440L) != 0) {
            this.emailLabel.setVisibility(timerVisibility);
        }
        // One-time setup that runs only on a full rebind, so listeners and watchers are installed
        // once rather than on every change. The helper string is formatted with a single space
        // character as its argument.
        if ((dirtyFlags & 0x4000L) != 0) {
            TextViewBindingAdapter.setText(this.emailHelper, String.format(emailHelper.getResources().getString(ResourceIds2.email_helper), Character.valueOf(' ')));
            this.forgotLabel.setOnClickListener(mCallback2);
            this.primaryButton.setOnClickListener(mCallback4);
            this.secondaryButton.setOnClickListener(mCallback3);
            // The three nulls skip the before, on and after text callbacks, so only the inverse
            // listener runs. Edits in emailInput feed the password LiveData, and edits in
            // passwordInput feed the driver-ID LiveData.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, mPasswordTextAttrChanged);
            this.passwordLabel.setOnClickListener(mCallback1);
            BindingAdapters.setViewLabel(this.passwordLabel, passwordLabel.getResources().getString(ResourceIds2.password_label_text));
            BindingAdapters.setStrikeThrough(this.passwordLabel, true);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, mEmailTextAttrChanged);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            this.forgotLabel.setEnabled(stepListenerLoadingN);
            this.emailLayout.setEnabled(stepListenerLoadingN);
            this.passwordLayout.setEnabled(stepListenerLoadingN);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            this.primaryButton.setEnabled(stepListenerGetCanContinueValuePTruePFalse);
        }
        if ((dirtyFlags & 0x6000L) != 0) {
            this.emailGroup.setVisibility(emailGroupVisibility);
            this.passwordGroup.setVisibility(passwordGroupVisibility);
            // setInputOptions gets the saved-session flag that also drives emailGroup's
            // visibility, plus a fixed true.
            BindingAdapters.setInputOptions(this.passwordInput, stepListenerEmailGroupVisible, true);
            this.passwordLayout.setHint(hint);
        }
        if ((dirtyFlags & 0x5001L) != 0) {
            BindingAdapters2.setPasswordVisible(this.emailInput, passwordVisible);
        }
        if ((dirtyFlags & 0x5004L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, passwordText);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, stepListenerGetDriverIdInputF);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            BindingAdapters.applyTransition(this.motionLayout, state);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (28 == variableId) {
            setLoginViewModel((CognitoTimerViewModel) variable);
        }
        else if (69 == variableId) {
            setAuthRouter((ForgotPasswordViewModel) variable);
        }
        else if (300 == variableId) {
            setFlowHandler((BarcodeLoginViewModel) variable);
        }
        else if (54 == variableId) {
            setPasswordPresenter((PasswordLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
