package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adapters.BindingAdapters;

import app.auth.CognitoTimerViewModel;
import app.res.Colors;
import app.res.ResourceIds;
import app.res.Strings;
import app.sheets.Transition;

import callback.ClickHandler;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import via.driver.network.response.auth.PasswordRulesUiData;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.NewPasswordViewModel;
import via.driver.ui.view.ViaTextInputLayout;

/**
 * Binding for the new-password form. dirtyFlags holds one bit per input, and each pass reads and
 * applies only the views whose bits are set.
 */
public class FragmentLoginBinding extends LoginFragmentBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdsSparseArray = new SparseIntArray();
    // Pushes the edited confirmation text back into the view model
    private InverseBindingListener firstTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // emailInput carries the confirmation password, not an email. An edit is dropped while
            // viewModel or its LiveData is null.
            String text = TextViewBindingAdapter.getTextString(FragmentLoginBinding.this.emailInput);
            NewPasswordViewModel viewModel = FragmentLoginBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelConfirmPassword = viewModel.getConfirmPassword();
                if (viewModelConfirmPassword != null) {
                    viewModelConfirmPassword.setValue(text);
                }
            }
        }
    };
    // Pushes the edited password text back into the view model
    private InverseBindingListener secondTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // An edit is dropped while viewModel or its password LiveData is null.
            String text = TextViewBindingAdapter.getTextString(FragmentLoginBinding.this.passwordInput);
            NewPasswordViewModel viewModel = FragmentLoginBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelPassword = viewModel.getPassword();
                if (viewModelPassword != null) {
                    viewModelPassword.setValue(text);
                }
            }
        }
    };
    /**
     * Bits 0x1 to 0x800 mark LiveData fields 0 to 11, 0x1000 marks uiState, 0x4000 marks viewModel
     * and 0x8000 a full rebind. Starting at -1 keeps every bit pending until the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1L;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener firstClickListener;

    // Views without bindings of their own
    static {
        // Index 8 has to fit in the 9 slots mapBindings allocates and match the Space cast in the
        // constructor.
        viewIdsSparseArray.put(ResourceIds.spacer, 8);
    }

    public FragmentLoginBinding(DataBindingComponent bindingComponent, View root) {
        // 9 is the size of the bindings array, and the constructor reads indices 0 through 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdsSparseArray));
    }

    private FragmentLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the count of LiveData fields, ids 0 to 11 in onFieldChange. Each array index has
        // to match the view type cast here.
        super(bindingComponent, root, 12, (Space) bindings[8], (TextView) bindings[6], (TextInputEditText) bindings[4],
                (ViaTextInputLayout) bindings[3], (MotionLayout) bindings[0], (TextInputEditText) bindings[2],
                (ViaTextInputLayout) bindings[1], (MaterialButton) bindings[5], (MaterialButton) bindings[7]);
        // Clears the tags mapBindings used to locate each view.
        this.titleView.setTag(null);
        this.emailInput.setTag(null);
        this.emailLayout.setTag(null);
        this.rootMotionLayout.setTag(null);
        this.passwordInput.setTag(null);
        this.passwordLayout.setTag(null);
        this.loginButton.setTag(null);
        this.registerButton.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 are the sourceId values onClick switches on: 1 submits and 2 goes back.
        this.secondClickListener = new ClickHandler(this, 2);
        this.firstClickListener = new ClickHandler(this, 1);
        // Replaces the all-ones start value with the single full-rebind bit and schedules the
        // first pass.
        invalidateAll();
    }

    /**
     * Field 4, the uiState warning-colour flag, sets 0x10. Only fieldId 0 marks it dirty. Any
     * other id returns false, so no rebind follows.
     */
    private boolean onSecondFlagChanged(LiveData<Boolean> paramLiveData, int paramId) {
        switch (paramId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Field 10, the uiState time text, sets 0x400.
     */
    private boolean onLabelChanged(LiveData<String> paramLiveData, int paramId) {
        switch (paramId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Field 6, the uiState timer visibility, sets 0x40.
     */
    private boolean onFourthFlagChanged(LiveData<Boolean> paramLiveData, int paramId) {
        switch (paramId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Field 11, the password errors, sets 0x800.
     */
    private boolean onFourthRulesChanged(LiveData<PasswordRulesUiData> paramLiveData, int paramId) {
        switch (paramId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Field 0, the confirmation password, sets 0x1.
     */
    private boolean onFirstTextChanged(MutableLiveData<String> paramLiveData, int paramId) {
        switch (paramId) {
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
     * Field 3, the confirm rules, sets 0x8.
     */
    private boolean onFirstRulesChanged(LiveData<PasswordRulesUiData> paramLiveData, int paramId) {
        switch (paramId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Field 2, the viewModel password-visible flag, sets 0x4.
     */
    private boolean onFirstFlagChanged(LiveData<Boolean> paramLiveData, int paramId) {
        switch (paramId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Field 5, the submit flag, sets 0x20.
     */
    private boolean onThirdFlagChanged(LiveData<Boolean> paramLiveData, int paramId) {
        switch (paramId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Field 8, the new-password rules, sets 0x100.
     */
    private boolean onSecondRulesChanged(LiveData<PasswordRulesUiData> paramLiveData, int paramId) {
        switch (paramId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Field 1, the password, sets 0x2.
     */
    private boolean onSecondTextChanged(MutableLiveData<String> paramLiveData, int paramId) {
        switch (paramId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Field 9, the password rules, sets 0x200.
     */
    private boolean onThirdRulesChanged(LiveData<PasswordRulesUiData> paramLiveData, int paramId) {
        switch (paramId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Field 7, the password strength transition, sets 0x80.
     */
    private boolean onStatusChanged(LiveData<Transition> paramLiveData, int paramId) {
        switch (paramId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the -1 start value.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x8000 is in every mask executeBindings tests, so the
            // cleared bits carried nothing extra.
            dirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases have to match the ids passed to updateLiveDataRegistration in executeBindings. An
        // unknown id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0:
                return onFirstTextChanged((MutableLiveData<String>) object, fieldId);
            case 1:
                return onSecondTextChanged((MutableLiveData<String>) object, fieldId);
            case 2:
                return onFirstFlagChanged((LiveData<Boolean>) object, fieldId);
            case 3:
                return onFirstRulesChanged((LiveData<PasswordRulesUiData>) object, fieldId);
            case 4:
                return onSecondFlagChanged((LiveData<Boolean>) object, fieldId);
            case 5:
                return onThirdFlagChanged((LiveData<Boolean>) object, fieldId);
            case 6:
                return onFourthFlagChanged((LiveData<Boolean>) object, fieldId);
            case 7:
                return onStatusChanged((LiveData<Transition>) object, fieldId);
            case 8:
                return onSecondRulesChanged((LiveData<PasswordRulesUiData>) object, fieldId);
            case 9:
                return onThirdRulesChanged((LiveData<PasswordRulesUiData>) object, fieldId);
            case 10:
                return onLabelChanged((LiveData<String>) object, fieldId);
            case 11:
                return onFourthRulesChanged((LiveData<PasswordRulesUiData>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setHandler(BaseLoginViewModel handler) {
        // Sets no dirty bit and requests no rebind. handler is not read in executeBindings.
        this.handler = handler;
    }

    @Override
    public void setUiState(CognitoTimerViewModel uiState) {
        this.uiState = uiState;
        synchronized (this) {
            // 0x1000 makes the next pass reread all three timer values from the new uiState.
            dirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 2: {
                NewPasswordViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onBackTapped();
                }
                break;
            }
            case 1: {
                NewPasswordViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onSubmitTapped();
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(NewPasswordViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4000 makes the next pass reread all nine viewModel LiveData fields.
            dirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock. A change that arrives mid-pass sets bits for the next
        // pass and is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CognitoTimerViewModel uiState = this.uiState;
        NewPasswordViewModel viewModel = this.viewModel;
        int timerColor;
        int timerVisibility;
        String timerText;
        // 0x9450 covers the three uiState fields plus the uiState and full-rebind bits. Skipped
        // branches leave defaults that are never applied, because each apply step tests the same
        // mask.
        if ((dirtyFlags & 0x9450L) != 0L) {
            long warningColorDirty = dirtyFlags & 0x9010L;
            if (warningColorDirty != 0L) {
                LiveData<Boolean> uiStateWarningColorLiveData;
                if (uiState != null) {
                    uiStateWarningColorLiveData = uiState.getWarningColorLiveData();
                } else {
                    uiStateWarningColorLiveData = null;
                }
                // Registering again under id 4 moves the observer to the new uiState's LiveData.
                // onFieldChange routes id 4 to bit 0x10.
                updateLiveDataRegistration(4, uiStateWarningColorLiveData);
                // A null LiveData or a null value unboxes to false, which gives the default text
                // colour.
                boolean useWarningColor = ViewDataBinding.safeUnbox(
                        uiStateWarningColorLiveData != null ? uiStateWarningColorLiveData.getValue() : null);
                if (warningColorDirty != 0L) {
                    dirtyFlags |= useWarningColor ? 0x80000L : 0x40000L;
                }
                timerColor = ViewDataBinding.getColorFromResource(this.titleView,
                        useWarningColor ? Colors.warningText : Colors.defaultText);
            } else {
                timerColor = 0;
            }
            long timerVisibleDirty = dirtyFlags & 0x9040L;
            if (timerVisibleDirty != 0L) {
                LiveData<Boolean> uiStateTimerVisibleLiveData;
                if (uiState != null) {
                    uiStateTimerVisibleLiveData = uiState.getTimerVisibleLiveData();
                } else {
                    uiStateTimerVisibleLiveData = null;
                }
                updateLiveDataRegistration(6, uiStateTimerVisibleLiveData);
                // Null counts as false, so the timer stays GONE until a true value arrives.
                boolean timerVisible = ViewDataBinding.safeUnbox(
                        uiStateTimerVisibleLiveData != null ? uiStateTimerVisibleLiveData.getValue() : null);
                if (timerVisibleDirty != 0L) {
                    dirtyFlags |= timerVisible ? 0x20000L : 0x10000L;
                }
                if (!timerVisible) {
                    timerVisibility = View.GONE;
                } else {
                    timerVisibility = View.VISIBLE;
                }
            } else {
                timerVisibility = 0;
            }
            if ((dirtyFlags & 0x9400L) != 0L) {
                LiveData<String> uiStateTimeTextLiveData;
                if (uiState != null) {
                    uiStateTimeTextLiveData = uiState.getTimeTextLiveData();
                } else {
                    uiStateTimeTextLiveData = null;
                }
                updateLiveDataRegistration(10, uiStateTimeTextLiveData);
                String uiStateTimeTextLiveDataValue = uiStateTimeTextLiveData != null ? uiStateTimeTextLiveData.getValue() : null;
                // The LiveData value, possibly null, goes to the format string as is.
                timerText = String.format(this.titleView.getResources().getString(Strings.timerFormat), uiStateTimeTextLiveDataValue);
            } else {
                timerText = null;
            }
        } else {
            timerColor = 0;
            timerVisibility = 0;
            timerText = null;
        }
        boolean confirmRulesVisible;
        String passwordErrorsText;
        Transition passwordStrengthValue;
        String passwordValue;
        boolean inputsEnabled;
        String newPasswordRulesText;
        boolean canSubmitValue;
        String passwordRulesText;
        String confirmPasswordValue;
        String confirmRulesText;
        boolean passwordRulesVisible;
        // 0xcbaf covers the nine viewModel field bits plus 0x4000 and 0x8000. A pass with only
        // uiState bits skips this block.
        if ((dirtyFlags & 0xcbafL) != 0L) {
            if ((dirtyFlags & 0xc001L) != 0L) {
                LiveData<String> viewModelConfirmPassword;
                if (viewModel != null) {
                    viewModelConfirmPassword = viewModel.getConfirmPassword();
                } else {
                    viewModelConfirmPassword = null;
                }
                // Id 0 has to stay paired with onFirstTextChanged and bit 0x1.
                updateLiveDataRegistration(0, viewModelConfirmPassword);
                if (viewModelConfirmPassword != null) {
                    confirmPasswordValue = viewModelConfirmPassword.getValue();
                } else {
                    confirmPasswordValue = null;
                }
            } else {
                confirmPasswordValue = null;
            }
            if ((dirtyFlags & 0xc002L) != 0L) {
                LiveData<String> viewModelPassword;
                if (viewModel != null) {
                    viewModelPassword = viewModel.getPassword();
                } else {
                    viewModelPassword = null;
                }
                updateLiveDataRegistration(1, viewModelPassword);
                if (viewModelPassword != null) {
                    passwordValue = viewModelPassword.getValue();
                } else {
                    passwordValue = null;
                }
            } else {
                passwordValue = null;
            }
            if ((dirtyFlags & 0xc004L) != 0L) {
                LiveData<Boolean> viewModelPasswordVisible;
                if (viewModel != null) {
                    viewModelPasswordVisible = viewModel.getPasswordVisible();
                } else {
                    viewModelPasswordVisible = null;
                }
                updateLiveDataRegistration(2, viewModelPasswordVisible);
                // The value is inverted: a true passwordVisible disables both inputs. Null,
                // including a missing viewModel, leaves them enabled.
                inputsEnabled = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(
                        viewModelPasswordVisible != null ? viewModelPasswordVisible.getValue() : null));
            } else {
                inputsEnabled = false;
            }
            if ((dirtyFlags & 0xc008L) != 0L) {
                LiveData<PasswordRulesUiData> viewModelConfirmRules;
                if (viewModel != null) {
                    viewModelConfirmRules = viewModel.getConfirmRules();
                } else {
                    viewModelConfirmRules = null;
                }
                updateLiveDataRegistration(3, viewModelConfirmRules);
                PasswordRulesUiData viewModelConfirmRulesValue;
                if (viewModelConfirmRules != null) {
                    viewModelConfirmRulesValue = viewModelConfirmRules.getValue();
                } else {
                    viewModelConfirmRulesValue = null;
                }
                // A null rules value clears the helper text and hides it.
                if (viewModelConfirmRulesValue != null) {
                    confirmRulesVisible = viewModelConfirmRulesValue.isVisible();
                    confirmRulesText = viewModelConfirmRulesValue.getText();
                } else {
                    confirmRulesText = null;
                    confirmRulesVisible = false;
                }
            } else {
                confirmRulesText = null;
                confirmRulesVisible = false;
            }
            if ((dirtyFlags & 0xc020L) != 0L) {
                LiveData<Boolean> viewModelCanSubmit;
                if (viewModel != null) {
                    viewModelCanSubmit = viewModel.getCanSubmit();
                } else {
                    viewModelCanSubmit = null;
                }
                updateLiveDataRegistration(5, viewModelCanSubmit);
                // Null unboxes to false, so submit stays disabled until canSubmit reports true.
                canSubmitValue = ViewDataBinding.safeUnbox(viewModelCanSubmit != null ? viewModelCanSubmit.getValue() : null);
            } else {
                canSubmitValue = false;
            }
            if ((dirtyFlags & 0xc080L) != 0L) {
                LiveData<Transition> viewModelPasswordStrength;
                if (viewModel != null) {
                    viewModelPasswordStrength = viewModel.getPasswordStrength();
                } else {
                    viewModelPasswordStrength = null;
                }
                updateLiveDataRegistration(7, viewModelPasswordStrength);
                if (viewModelPasswordStrength != null) {
                    passwordStrengthValue = viewModelPasswordStrength.getValue();
                } else {
                    passwordStrengthValue = null;
                }
            } else {
                passwordStrengthValue = null;
            }
            if ((dirtyFlags & 0xc100L) != 0L) {
                LiveData<PasswordRulesUiData> viewModelNewPasswordRules;
                if (viewModel != null) {
                    viewModelNewPasswordRules = viewModel.getNewPasswordRules();
                } else {
                    viewModelNewPasswordRules = null;
                }
                updateLiveDataRegistration(8, viewModelNewPasswordRules);
                PasswordRulesUiData viewModelNewPasswordRulesValue;
                if (viewModelNewPasswordRules != null) {
                    viewModelNewPasswordRulesValue = viewModelNewPasswordRules.getValue();
                } else {
                    viewModelNewPasswordRulesValue = null;
                }
                if (viewModelNewPasswordRulesValue != null) {
                    newPasswordRulesText = viewModelNewPasswordRulesValue.getText();
                } else {
                    newPasswordRulesText = null;
                }
            } else {
                newPasswordRulesText = null;
            }
            if ((dirtyFlags & 0xc200L) != 0L) {
                LiveData<PasswordRulesUiData> viewModelPasswordRules;
                if (viewModel != null) {
                    viewModelPasswordRules = viewModel.getPasswordRules();
                } else {
                    viewModelPasswordRules = null;
                }
                updateLiveDataRegistration(9, viewModelPasswordRules);
                PasswordRulesUiData viewModelPasswordRulesValue;
                if (viewModelPasswordRules != null) {
                    viewModelPasswordRulesValue = viewModelPasswordRules.getValue();
                } else {
                    viewModelPasswordRulesValue = null;
                }
                if (viewModelPasswordRulesValue != null) {
                    passwordRulesText = viewModelPasswordRulesValue.getText();
                    passwordRulesVisible = viewModelPasswordRulesValue.isVisible();
                } else {
                    passwordRulesVisible = false;
                    passwordRulesText = null;
                }
            } else {
                passwordRulesVisible = false;
                passwordRulesText = null;
            }
            if ((dirtyFlags & 0xc800L) != 0L) {
                LiveData<PasswordRulesUiData> viewModelPasswordErrors;
                if (viewModel != null) {
                    viewModelPasswordErrors = viewModel.getPasswordErrors();
                } else {
                    viewModelPasswordErrors = null;
                }
                updateLiveDataRegistration(11, viewModelPasswordErrors);
                PasswordRulesUiData viewModelPasswordErrorsValue;
                if (viewModelPasswordErrors != null) {
                    viewModelPasswordErrorsValue = viewModelPasswordErrors.getValue();
                } else {
                    viewModelPasswordErrorsValue = null;
                }
                if (viewModelPasswordErrorsValue != null) {
                    passwordErrorsText = viewModelPasswordErrorsValue.getText();
                } else {
                    passwordErrorsText = null;
                }
            } else {
                passwordErrorsText = null;
            }
        } else {
            passwordErrorsText = null;
            inputsEnabled = false;
            passwordValue = null;
            passwordRulesVisible = false;
            passwordStrengthValue = null;
            newPasswordRulesText = null;
            confirmRulesVisible = false;
            confirmRulesText = null;
            passwordRulesText = null;
            confirmPasswordValue = null;
            canSubmitValue = false;
        }
        // Each apply step tests exactly the mask that computed its value. That keeps the defaults
        // from skipped branches away from the views.
        if ((dirtyFlags & 0x9040L) != 0L) {
            this.titleView.setVisibility(timerVisibility);
        }
        if ((dirtyFlags & 0x9400L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, timerText);
        }
        if ((dirtyFlags & 0x9010L) != 0L) {
            this.titleView.setTextColor(timerColor);
        }
        if ((dirtyFlags & 0xc001L) != 0L) {
            TextViewBindingAdapter.setText(this.emailInput, confirmPasswordValue);
        }
        // Watchers and click listeners are attached only on a full rebind. Later passes leave them
        // as they are.
        if ((dirtyFlags & 0x8000L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, firstTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, secondTextAttrChanged);
            this.loginButton.setOnClickListener(firstClickListener);
            this.registerButton.setOnClickListener(secondClickListener);
        }
        if ((dirtyFlags & 0xc004L) != 0L) {
            this.emailLayout.setEnabled(inputsEnabled);
            this.passwordLayout.setEnabled(inputsEnabled);
        }
        if ((dirtyFlags & 0xc800L) != 0L) {
            // emailLayout gets the password errors as error text and the confirm rules as helper
            // text.
            BindingAdapters.setErrorText(this.emailLayout, passwordErrorsText);
        }
        if ((dirtyFlags & 0xc008L) != 0L) {
            this.emailLayout.setHelperText(confirmRulesText);
            this.emailLayout.setHelperTextEnabled(confirmRulesVisible);
        }
        if ((dirtyFlags & 0xc080L) != 0L) {
            BindingAdapters.applyTransition(this.rootMotionLayout, passwordStrengthValue);
        }
        if ((dirtyFlags & 0xc002L) != 0L) {
            TextViewBindingAdapter.setText(this.passwordInput, passwordValue);
        }
        if ((dirtyFlags & 0xc100L) != 0L) {
            // passwordLayout gets the new-password rules as error text and the password rules as
            // helper text.
            BindingAdapters.setErrorText(this.passwordLayout, newPasswordRulesText);
        }
        if ((dirtyFlags & 0xc200L) != 0L) {
            this.passwordLayout.setHelperText(passwordRulesText);
            this.passwordLayout.setHelperTextEnabled(passwordRulesVisible);
        }
        if ((dirtyFlags & 0xc020L) != 0L) {
            this.loginButton.setEnabled(canSubmitValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (28 == variableId) {
            setUiState((CognitoTimerViewModel) variable);
        }
        else if (300 == variableId) {
            setViewModel((NewPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
