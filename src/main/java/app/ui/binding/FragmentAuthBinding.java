package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import adapters.BindingAdapters;
import adapters.BindingAdapters2;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import app.auth.CognitoTimerViewModel;
import callback.ClickHandler;
import app.res.ColorRes;
import app.res.DimenIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.ForgotPasswordViewModel;
import via.driver.ui.fragment.auth.PasswordLoginViewModel;
import via.driver.ui.view.ViaTextInputLayout;

public class FragmentAuthBinding extends AuthFragmentBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private final View.OnClickListener onClickSubmit;
    private final View.OnClickListener onClickRegister;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ResourceIds.bottom_space, 6);
        viewIdMap.put(ResourceIds.input_barrier, 7);
    }

    /**
     * Bits 0x1 to 0x40 are the observed LiveData (localFieldId 0 to 6). 0x80 is the form view
     * model, 0x100 the listener, 0x200 the UI state, 0x400 the auth view model, and 0x800 the full
     * rebind set by invalidateAll(). Bits from 0x1000 up are only written to executeBindings()'s local copy.
     */
    private long dirtyFlags;

    public FragmentAuthBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }

    private FragmentAuthBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 7 matches localFieldIds 0 to 6 used by I() and the updateLiveDataRegistration(...) calls in executeBindings().
        // Slots 6 and 7 are the viewIdMap ids; the other six are cleared with setTag(null) below.
        super(bindingComponent, root, 7
                , (Barrier) bindings[7]
                , (TextView) bindings[5]
                , (MotionLayout) bindings[0]
                , (TextView) bindings[3]
                , (MaterialButton) bindings[4]
                , (TextInputEditText) bindings[2]
                , (ViaTextInputLayout) bindings[1]
                , (Space) bindings[6]
        );

        this.dirtyFlags = -1;
        this.titleText.setTag(null);
        this.motionLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.submitButton.setTag(null);
        this.inputField.setTag(null);
        this.inputLayout.setTag(null);
        setRootTag(root);
        // These ids are the values onClick(n, view) tests. 1 calls requestForgotPassword and is
        // attached to subtitleText; 2 calls submitPassword and is attached to submitButton.
        onClickSubmit = new ClickHandler(this, 1);
        onClickRegister = new ClickHandler(this, 2);
        invalidateAll();
    }

    /**
     * Ensures that when password changes, VM is updated
     */
    private InverseBindingListener nameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(inputField);
            PasswordLoginViewModel vm = mAuthViewModel;
            // With no auth view model or no password LiveData, typed text is dropped rather than
            // stored.
            if (vm != null) {
                MutableLiveData<String> liveData = vm.getPasswordLiveData();

                if (liveData != null) {
                    liveData.setValue(text);
                }
            }
        }
    };

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * invalidateAll() replaces all pending bits with 0x800, which every mask in executeBindings() includes, so the next pass
     * recomputes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2048;
        }
        requestRebind();
    }

    /**
     * Each id matches the first argument of a updateLiveDataRegistration(...) call in executeBindings(): 0 password, 1 warning color, 2
     * timer visible, 3 time text, 4 password required, 5 hide password, 6 can submit. Each handler
     * marks dirty only for fieldId 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeTextLiveData((MutableLiveData<String>) object, fieldId);
            }
            case 1: {
                return onChangeEnabledLiveData((LiveData<Boolean>) object, fieldId);
            }
            case 2: {
                return onChangeVisibleLiveData((LiveData<Boolean>) object, fieldId);
            }
            case 3: {
                return onChangeEmailLiveData((LiveData<String>) object, fieldId);
            }
            case 4: {
                return onChangeLoadingLiveData((LiveData<Boolean>) object, fieldId);
            }
            case 5: {
                return onChangeFlagLiveData((MutableLiveData<Boolean>) object, fieldId);
            }
            case 6: {
                return onChangeShowErrorLiveData((LiveData<Boolean>) object, fieldId);
            }
            default:
                return false;
        }
    }

    private boolean onChangeShowErrorLiveData(LiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLoadingLiveData(LiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeEnabledLiveData(LiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeEmailLiveData(LiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeVisibleLiveData(LiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFlagLiveData(MutableLiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTextLiveData(MutableLiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x200, included by the 0xe51, 0xa10, 0xe41 and 0xa40 masks, so the motion state, input
     * enabling and submit enabling are recomputed.
     */
    @Override
    public void setUiState(@Nullable BaseLoginViewModel uiState) {
        this.mAuthState = uiState;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Sets 0x100, which only the timer masks (0x902, 0x904, 0x908) include.
     */
    @Override
    public void setListener(@Nullable CognitoTimerViewModel listener) {
        this.mDelegate = listener;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final void onClick(int n, View view) {
        if (n == 1) {
            ForgotPasswordViewModel formState = mFormState;
            if (formState != null) {
                formState.requestForgotPassword();
            }
        } else if (n == 2) {
            PasswordLoginViewModel vm = mAuthViewModel;
            if (vm != null) {
                vm.submitPassword();
            }
        }
    }

    /**
     * Sets 0x80, which no mask in executeBindings() tests; the form view model is only read on click.
     */
    @Override
    public void setFormViewModel(@Nullable ForgotPasswordViewModel vm) {
        this.mFormState = vm;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    /**
     * Sets 0x400, which re-reads the password text, the password masking and submit enabling
     * (0xc01, 0xc20, 0xe41).
     */
    @Override
    public void setAuthViewModel(@Nullable PasswordLoginViewModel vm) {
        this.mAuthViewModel = vm;
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so setters or LiveData changes arriving
        // mid-pass set fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CognitoTimerViewModel vm = mDelegate;
        BaseLoginViewModel authState = mAuthState;
        PasswordLoginViewModel authViewModel = mAuthViewModel;

        float viewDimensionMotionLayoutResourcesGetDimensionM0MoffsetJavaLangFloat = 0f;
        int titleTextColor;
        int viewVISIBLEGONE;
        String timeTextLiveDataF;

        // 0x90e covers the listener, its three timer LiveData (0x2, 0x4, 0x8) and the full rebind.
        // Each inner mask adds one LiveData bit to 0x900.
        if ((dirtyFlags & 0x90eL) != 0) {
            if ((dirtyFlags & 0x902L) != 0) {
                LiveData<Boolean> warningColorLiveData = null;
                if (vm != null) {
                    warningColorLiveData = vm.getWarningColorLiveData();
                }
                updateLiveDataRegistration(1, warningColorLiveData);

                boolean boundValueUnboxMWarningColorLiveDataF = androidx.databinding.ViewDataBinding.safeUnbox(warningColorLiveData != null ? warningColorLiveData.getValue() : null);
                if ((dirtyFlags & 0x902L) != 0) {
                    if (boundValueUnboxMWarningColorLiveDataF) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }

                titleTextColor = boundValueUnboxMWarningColorLiveDataF ?
                        androidx.databinding.ViewDataBinding.getColorFromResource(this.titleText, ColorRes.warning_text) :
                        androidx.databinding.ViewDataBinding.getColorFromResource(this.titleText, ColorRes.default_text);
            } else {
                titleTextColor = 0;
            }
            if ((dirtyFlags & 0x904L) != 0) {
                LiveData<Boolean> vmTimerVisibleLiveData = null;
                if (vm != null) {
                    vmTimerVisibleLiveData = vm.getTimerVisibleLiveData();
                }
                updateLiveDataRegistration(2, vmTimerVisibleLiveData);

                boolean boundValueUnboxMTimerVisibleLiveDataF = androidx.databinding.ViewDataBinding.safeUnbox(vmTimerVisibleLiveData != null ? vmTimerVisibleLiveData.getValue() : null);
                if ((dirtyFlags & 0x904L) != 0) {
                    if (boundValueUnboxMTimerVisibleLiveDataF) {
                        dirtyFlags |= 0x22000L;
                    } else {
                        dirtyFlags |= 0x11000L;
                    }
                }

                viewVISIBLEGONE = boundValueUnboxMTimerVisibleLiveDataF ? View.VISIBLE : View.GONE;
                // Stays 0f when 0x904 is clear, but it is then never applied, because
                // setBottomPadding runs under the same mask.
                viewDimensionMotionLayoutResourcesGetDimensionM0MoffsetJavaLangFloat = boundValueUnboxMTimerVisibleLiveDataF ? this.motionLayout.getResources().getDimension(DimenIds.timer_bottom_padding) : this.motionLayout.getResources().getDimension(DimenIds.default_bottom_padding);
            } else {
                viewVISIBLEGONE = 0;
            }
            if ((dirtyFlags & 0x908L) != 0) {
                LiveData<String> vmTimeTextLiveData = null;
                String vmTimeTextLiveDataF = null;
                if (vm != null) {
                    vmTimeTextLiveData = vm.getTimeTextLiveData();
                }
                updateLiveDataRegistration(3, vmTimeTextLiveData);

                if (vmTimeTextLiveData != null) {
                    vmTimeTextLiveDataF = vmTimeTextLiveData.getValue();
                }

                // The time text may be null here when the listener or its LiveData is null; it is
                // still passed to String.format.
                timeTextLiveDataF = String.format(this.titleText.getResources().getString(ResourceIds2.timer_format), vmTimeTextLiveDataF);
            } else {
                timeTextLiveDataF = null;
            }
        } else {
            titleTextColor = 0;
            viewVISIBLEGONE = 0;
            timeTextLiveDataF = null;
        }

        boolean passwordRequiredValue;
        boolean stateAllowsInput;
        boolean inputsEnabled;
        // 0xe51 covers the UI state, the auth view model, canSubmit (0x40), passwordRequired
        // (0x10), the password (0x1) and the full rebind.
        if ((dirtyFlags & 0xe51L) != 0) {
            if ((dirtyFlags & 0xa10L) != 0) {
                LiveData<Boolean> passwordRequired = null;
                if (authState != null) {
                    passwordRequired = authState.getPasswordRequired();
                }
                updateLiveDataRegistration(4, passwordRequired);

                passwordRequiredValue = androidx.databinding.ViewDataBinding.safeUnbox(passwordRequired != null ? passwordRequired.getValue() : null);
            } else {
                passwordRequiredValue = false;
            }
            if ((dirtyFlags & 0xe41L) != 0) {
                LiveData<Boolean> canSubmit = null;
                if (authState != null) {
                    canSubmit = authState.getCanSubmit();
                }
                updateLiveDataRegistration(6, canSubmit);

                // stateAllowsInput is the negation of canSubmit's unboxed value, and inputsEnabled
                // copies it.
                stateAllowsInput = !androidx.databinding.ViewDataBinding.safeUnbox(canSubmit != null ? canSubmit.getValue() : null);
                if ((dirtyFlags & 0xe41L) != 0) {
                    // 0x8000 on the local copy tells the step below to read the password. 0x4000
                    // marks the other branch and is never tested.
                    if (stateAllowsInput) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0xa40L) != 0) {
                    inputsEnabled = androidx.databinding.ViewDataBinding.safeUnbox(stateAllowsInput);
                } else {
                    inputsEnabled = false;
                }
            } else {
                stateAllowsInput = false;
                inputsEnabled = false;
            }
        } else {
            stateAllowsInput = false;
            passwordRequiredValue = false;
            inputsEnabled = false;
        }

        MutableLiveData<String> passwordLiveData;
        String vmPasswordLiveDataGetValue;
        boolean authViewModelHidePasswordUnboxMaskHidePasswordJavaLangBool;
        if ((dirtyFlags & 0xc21L) != 0) {
            if ((dirtyFlags & 0xc01L) != 0) {
                if (authViewModel != null) {
                    passwordLiveData = authViewModel.getPasswordLiveData();
                } else {
                    passwordLiveData = null;
                }
                updateLiveDataRegistration(0, passwordLiveData);

                if (passwordLiveData != null) {
                    vmPasswordLiveDataGetValue = passwordLiveData.getValue();
                } else {
                    vmPasswordLiveDataGetValue = null;
                }
            } else {
                vmPasswordLiveDataGetValue = null;
                passwordLiveData = null;
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                LiveData<Boolean> authViewModelHidePassword = null;
                if (authViewModel != null) {
                    authViewModelHidePassword = authViewModel.getHidePassword();
                }
                updateLiveDataRegistration(5, authViewModelHidePassword);

                authViewModelHidePasswordUnboxMaskHidePasswordJavaLangBool = androidx.databinding.ViewDataBinding.safeUnbox(authViewModelHidePassword != null ? authViewModelHidePassword.getValue() : null);
            } else {
                authViewModelHidePasswordUnboxMaskHidePasswordJavaLangBool = false;
            }
        } else {
            vmPasswordLiveDataGetValue = null;
            authViewModelHidePasswordUnboxMaskHidePasswordJavaLangBool = false;
            passwordLiveData = null;
        }

        boolean submitEnabled = false;
        boolean vmPasswordLiveDataGetValueLengthJavaLangInt0Java = false;
        // Runs only when stateAllowsInput is true, because otherwise submitEnabled is false
        // whatever the password. The LiveData is fetched again because it is still null when 0xc01
        // was clear, for example when only 0x40 changed.
        if ((dirtyFlags & 0x8000L) != 0) {
            // the submit button also needs a non-empty password
            if (authViewModel != null) {
                passwordLiveData = authViewModel.getPasswordLiveData();
            }
            updateLiveDataRegistration(0, passwordLiveData);

            if (passwordLiveData != null) {
                vmPasswordLiveDataGetValue = passwordLiveData.getValue();
            }

            // A null password counts as length 0, so null and "" both give false.
            vmPasswordLiveDataGetValueLengthJavaLangInt0Java = (vmPasswordLiveDataGetValue != null ? vmPasswordLiveDataGetValue.length() : 0) > 0;
        }
        if ((dirtyFlags & 0xe41L) != 0) {
            submitEnabled = stateAllowsInput ? vmPasswordLiveDataGetValueLengthJavaLangInt0Java : false;
        }

        if ((dirtyFlags & 0x902L) != 0) {
            this.titleText.setTextColor(titleTextColor);
        }
        if ((dirtyFlags & 0x904L) != 0) {
            this.titleText.setVisibility(viewVISIBLEGONE);
            BindingAdapters.setBottomPadding(this.motionLayout, viewDimensionMotionLayoutResourcesGetDimensionM0MoffsetJavaLangFloat);
        }
        if ((dirtyFlags & 0x908L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, timeTextLiveDataF);
        }
        if ((dirtyFlags & 0xa10L) != 0) {
            BindingAdapters.setMotionState(this.motionLayout, passwordRequiredValue);
        }
        if ((dirtyFlags & 0xa40L) != 0) {
            this.subtitleText.setEnabled(inputsEnabled);
            this.inputLayout.setEnabled(inputsEnabled);
        }
        // 0x800 is only set by invalidateAll(), so the click listeners, subtitle label, strike-through and
        // text watcher are applied on full rebinds only.
        if ((dirtyFlags & 0x800L) != 0) {
            this.subtitleText.setOnClickListener(onClickSubmit);
            View view = this.subtitleText;
            BindingAdapters.setViewLabel(view, view.getResources().getString(ResourceIds2.subtitle_label));
            BindingAdapters.setStrikeThrough(this.subtitleText, true);
            this.submitButton.setOnClickListener(onClickRegister);
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, nameWatcher);
        }
        if ((dirtyFlags & 0xe41L) != 0) {
            this.submitButton.setEnabled(submitEnabled);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            BindingAdapters2.setPasswordVisible(this.inputField, authViewModelHidePasswordUnboxMaskHidePasswordJavaLangBool);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            TextViewBindingAdapter.setText(this.inputField, vmPasswordLiveDataGetValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setUiState((BaseLoginViewModel) variable);
        }
        else if (28 == variableId) {
            setListener((CognitoTimerViewModel) variable);
        }
        else if (69 == variableId) {
            setFormViewModel((ForgotPasswordViewModel) variable);
        }
        else if (300 == variableId) {
            setAuthViewModel((PasswordLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
