/*
 * Binds a new-password form inside a MotionLayout to a NewPasswordViewModel and a
 * BaseLoginViewModel handler; the form holds two text inputs with their layouts and a submit
 * button. Nine LiveData slots are observed. When one changes, onFieldChange sets its bit, and
 * setHandler and setViewModel set bits of their own. executeBindings snapshots and clears the
 * bits, reads only the LiveData whose masks hit, and writes input text, enabled states, helper and
 * error text, the motion state and the button's enabled flag. Two inverse listeners push typed
 * text back into the view model's MutableLiveData, and taps reach onSubmitTapped through a
 * ClickHandler.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import adapters.BindingAdapters;
import app.auth.CognitoTimerViewModel;
import callback.ClickHandler;
import via.driver.network.response.auth.PasswordRulesUiData;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.NewPasswordViewModel;
import via.driver.ui.view.ViaTextInputLayout;

public class PasswordFormBinding extends LoginFragmentBinding implements ClickHandler.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private final View.OnClickListener mCallback1;
    // Writes the first input's text back into the view model's confirm password.
    private androidx.databinding.InverseBindingListener firstInputfirstTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String firstInputText = TextViewBindingAdapter.getTextString(firstInput);
            NewPasswordViewModel viewModel = PasswordFormBinding.this.viewModel;
            // Runs on each edit once executeBindings has installed the text watcher; a null view
            // model or a null LiveData drops the text.
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<String> confirmPassword = viewModel.getConfirmPassword();
                if (confirmPassword != null) {
                    // setValue fires local field 0, setting 0x1 and scheduling a pass that writes
                    // the same text back into the first input, where the adapter finds it
                    // unchanged.
                    confirmPassword.setValue(firstInputText);
                }
            }
        }
    };
    // Writes the second input's text back into the view model's password.
    private androidx.databinding.InverseBindingListener secondInputsecondTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String secondInputText = TextViewBindingAdapter.getTextString(secondInput);
            NewPasswordViewModel viewModel = PasswordFormBinding.this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<String> password = viewModel.getPassword();
                if (password != null) {
                    // Same round trip as above, through local field 1 and bit 0x2, for the second
                    // input.
                    password.setValue(secondInputText);
                }
            }
        }
    };
    /**
     * All bits stay set until the constructor calls invalidateAll(), which replaces them with 0x1000 alone.
     */
    private long mDirtyFlags = -1;

    public PasswordFormBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects six views at indexes 0 to 5, which the private constructor casts to
        // the root MotionLayout, two input layouts, two inputs and the button.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds
        ));
    }

    private PasswordFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the count of local LiveData fields, matching cases 0 to 8 in onFieldChange; a view
        // absent from the layout arrives as null.
        super(bindingComponent, root, 9,
                null, null, bindings[4] != null ? ((TextInputEditText) bindings[4]) : null,
                bindings[3] != null ? ((ViaTextInputLayout) bindings[3]) : null, bindings[0] != null ? ((MotionLayout) bindings[0]) : null,
                bindings[2] != null ? ((TextInputEditText) bindings[2]) : null,
                bindings[1] != null ? ((ViaTextInputLayout) bindings[1]) : null, bindings[5] != null ? ((MaterialButton) bindings[5]) : null,
                null);
        firstInput.setTag(null);
        firstPasswordLayout.setTag(null);
        rootMotionLayout.setTag(null);
        secondInput.setTag(null);
        secondPasswordLayout.setTag(null);
        passwordButton.setTag(null);
        setRootTag(root);
        this.mCallback1 = new ClickHandler(this, 1);
        // Replaces the all-ones start value with 0x1000, which lies inside every mask in
        // executeBindings, so the first pass reads every LiveData and installs the watchers and
        // listener.
        invalidateAll();
    }

    /**
     * Local field 7, the handler's password-required LiveData, sets 0x80. Only fieldId 0 marks the
     * bit; any other id leaves the flags alone and returns false. The lock pairs with the snapshot
     * taken in executeBindings().
     */
    private boolean onSubmitEnabledChanged(androidx.lifecycle.LiveData<Boolean> LiveData,
                                           int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }


    /**
     * Local field 8 is the view model's password-errors LiveData; 0x100 drives the first layout's
     * error text through the 0x1900 mask.
     */
    private boolean onRulesChanged(androidx.lifecycle.LiveData<PasswordRulesUiData> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }


    /**
     * Local field 0 is the confirm-password LiveData bound to the first input. Each handler in
     * this group marks its bit only for fieldId 0.
     */
    private boolean onFirstTextChanged(androidx.lifecycle.MutableLiveData<String> MutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3 is the first-rules LiveData; 0x8 updates the first layout's helper text and
     * whether it shows.
     */
    private boolean onFirstRulesChanged(androidx.lifecycle.LiveData<PasswordRulesUiData> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2 is registered to the view model's loading LiveData, so 0x4 re-evaluates the
     * enabled state of both input layouts.
     */
    private boolean onFirstVisibleChanged(androidx.lifecycle.LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 4 is the submit-enabled LiveData; 0x10 updates only the button's enabled state.
     */
    private boolean onSecondVisibleChanged(androidx.lifecycle.LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 5 is the new-password rules LiveData; 0x20 updates the second layout's error
     * text.
     */
    private boolean onSecondRulesChanged(androidx.lifecycle.LiveData<PasswordRulesUiData> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1 is the password LiveData bound to the second input.
     */
    private boolean onSecondTextChanged(androidx.lifecycle.MutableLiveData<String> MutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 6 is the confirm-rules LiveData; 0x40 updates the second layout's helper text
     * and whether it shows.
     */
    private boolean onConfirmRulesChanged(androidx.lifecycle.LiveData<PasswordRulesUiData> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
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
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                        @Nullable Object object, int fieldId) {
        // localFieldId is the index passed to W in executeBindings(). Each case casts to the type registered
        // under that index, so an index and its type must stay paired. Ids outside 0 to 8 return
        // false.
        switch (localFieldId) {
            case 0 :
                return onFirstTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onSecondTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2 :
                return onFirstVisibleChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 3 :
                return onFirstRulesChanged((androidx.lifecycle.LiveData<PasswordRulesUiData>) object, fieldId);
            case 4 :
                return onSecondVisibleChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 5 :
                return onSecondRulesChanged((androidx.lifecycle.LiveData<PasswordRulesUiData>) object, fieldId);
            case 6 :
                return onConfirmRulesChanged((androidx.lifecycle.LiveData<PasswordRulesUiData>) object, fieldId);
            case 7 :
                return onSubmitEnabledChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 8 :
                return onRulesChanged((androidx.lifecycle.LiveData<PasswordRulesUiData>) object, fieldId);
        }
        return false;
    }


    @Override
    public void setHandler(@Nullable BaseLoginViewModel Handler) {
        this.handler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }


    @Override
    public void setUiState(@Nullable CognitoTimerViewModel UiState) {
        this.uiState = UiState;
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel.onSubmitTapped
        NewPasswordViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onSubmitTapped();
        }
    }

    @Override
    public void setViewModel(@Nullable NewPasswordViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        BaseLoginViewModel Handler = this.handler;
        NewPasswordViewModel viewModel = this.viewModel;
        // 0x1480 joins the invalidate, handler and field-7 bits. Example: a null handler gives a
        // null LiveData, safeUnbox gives false, and setMotionState receives false.
        long passwordRequiredFlags = 0x1480L & dirtyFlags;
        boolean passwordRequired;
        if (passwordRequiredFlags != 0) {
            androidx.lifecycle.LiveData<Boolean> passwordRequiredGet;
            if (Handler != null) {
                passwordRequiredGet = Handler.getPasswordRequired();
            } else {
                passwordRequiredGet = null;
            }
            updateLiveDataRegistration(7, passwordRequiredGet);
            passwordRequired = androidx.databinding.ViewDataBinding.safeUnbox(passwordRequiredGet != null ? passwordRequiredGet.getValue() : null);
        } else {
            passwordRequired = false;
        }
        String confirmPasswordText;
        String passwordText;
        boolean inputsEnabled;
        boolean firstHelperVisible;
        String firstHelper;
        String secondErrors;
        String secondHelper;
        boolean secondHelperVisible;
        String firstErrors;
        boolean submitEnabled;
        // 0x197f is the union of the view-model masks below. Each inner mask is 0x1800 plus the
        // one field bit it reads, so a single field change re-reads one LiveData. Example: an edit
        // in the second input sets 0x2, and only the 0x1802 step runs.
        if ((dirtyFlags & 0x197fL) != 0) {
            if ((dirtyFlags & 0x1801L) != 0) {
                androidx.lifecycle.MutableLiveData<String> confirmPasswordGet;
                if (viewModel != null) {
                    confirmPasswordGet = viewModel.getConfirmPassword();
                } else {
                    confirmPasswordGet = null;
                }
                updateLiveDataRegistration(0, confirmPasswordGet);
                if (confirmPasswordGet != null) {
                    confirmPasswordText = confirmPasswordGet.getValue();
                } else {
                    confirmPasswordText = null;
                }
            } else {
                confirmPasswordText = null;
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                androidx.lifecycle.MutableLiveData<String> passwordGet;
                if (viewModel != null) {
                    passwordGet = viewModel.getPassword();
                } else {
                    passwordGet = null;
                }
                updateLiveDataRegistration(1, passwordGet);
                if (passwordGet != null) {
                    passwordText = passwordGet.getValue();
                } else {
                    passwordText = null;
                }
            } else {
                passwordText = null;
            }
            // A null view model or LiveData unboxes to false, which negated leaves both inputs
            // enabled.
            if ((dirtyFlags & 0x1804L) != 0) {
                androidx.lifecycle.LiveData<Boolean> loadingGet;
                if (viewModel != null) {
                    loadingGet = viewModel.getLoading();
                } else {
                    loadingGet = null;
                }
                updateLiveDataRegistration(2, loadingGet);
                // Both inputs are enabled only while the flag is not set.
                inputsEnabled = androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(loadingGet != null ? loadingGet.getValue() : null));
            } else {
                inputsEnabled = false;
            }
            if ((dirtyFlags & 0x1808L) != 0) {
                androidx.lifecycle.LiveData<PasswordRulesUiData> firstRulesGet;
                if (viewModel != null) {
                    firstRulesGet = viewModel.getFirstRules();
                } else {
                    firstRulesGet = null;
                }
                updateLiveDataRegistration(3, firstRulesGet);
                PasswordRulesUiData firstRules;
                if (firstRulesGet != null) {
                    firstRules = firstRulesGet.getValue();
                } else {
                    firstRules = null;
                }
                // A missing rules value clears the helper text and hides it.
                if (firstRules != null) {
                    firstHelperVisible = firstRules.isVisible();
                    firstHelper = firstRules.getText();
                } else {
                    firstHelper = null;
                    firstHelperVisible = false;
                }
            } else {
                firstHelper = null;
                firstHelperVisible = false;
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                androidx.lifecycle.LiveData<Boolean> submitEnabledGet;
                if (viewModel != null) {
                    submitEnabledGet = viewModel.getSubmitEnabled();
                } else {
                    submitEnabledGet = null;
                }
                updateLiveDataRegistration(4, submitEnabledGet);
                submitEnabled = androidx.databinding.ViewDataBinding.safeUnbox(submitEnabledGet != null ? submitEnabledGet.getValue() : null);
            } else {
                submitEnabled = false;
            }
            if ((dirtyFlags & 0x1820L) != 0) {
                androidx.lifecycle.LiveData<PasswordRulesUiData> newPasswordRulesGet;
                if (viewModel != null) {
                    newPasswordRulesGet = viewModel.getNewPasswordRules();
                } else {
                    newPasswordRulesGet = null;
                }
                updateLiveDataRegistration(5, newPasswordRulesGet);
                PasswordRulesUiData newPasswordRules;
                if (newPasswordRulesGet != null) {
                    newPasswordRules = newPasswordRulesGet.getValue();
                } else {
                    newPasswordRules = null;
                }
                if (newPasswordRules != null) {
                    secondErrors = newPasswordRules.getText();
                } else {
                    secondErrors = null;
                }
            } else {
                secondErrors = null;
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                androidx.lifecycle.LiveData<PasswordRulesUiData> confirmRulesGet;
                if (viewModel != null) {
                    confirmRulesGet = viewModel.getConfirmRules();
                } else {
                    confirmRulesGet = null;
                }
                updateLiveDataRegistration(6, confirmRulesGet);
                PasswordRulesUiData confirmRules;
                if (confirmRulesGet != null) {
                    confirmRules = confirmRulesGet.getValue();
                } else {
                    confirmRules = null;
                }
                if (confirmRules != null) {
                    secondHelper = confirmRules.getText();
                    secondHelperVisible = confirmRules.isVisible();
                } else {
                    secondHelperVisible = false;
                    secondHelper = null;
                }
            } else {
                secondHelperVisible = false;
                secondHelper = null;
            }
            // Feeds the first layout's error text; the second layout's error text comes from the
            // new-password rules step above.
            if ((dirtyFlags & 0x1900L) != 0) {
                androidx.lifecycle.LiveData<PasswordRulesUiData> passwordErrorsGet;
                if (viewModel != null) {
                    passwordErrorsGet = viewModel.getPasswordErrors();
                } else {
                    passwordErrorsGet = null;
                }
                updateLiveDataRegistration(8, passwordErrorsGet);
                PasswordRulesUiData passwordErrors;
                if (passwordErrorsGet != null) {
                    passwordErrors = passwordErrorsGet.getValue();
                } else {
                    passwordErrors = null;
                }
                if (passwordErrors != null) {
                    firstErrors = passwordErrors.getText();
                } else {
                    firstErrors = null;
                }
            } else {
                firstErrors = null;
            }
        } else {
            // Fallback values for a pass with no invalidate, view-model or field bit; none is
            // written, since every setter below is guarded by a mask holding one of those bits.
            secondHelperVisible = false;
            secondHelper = null;
            firstErrors = null;
            inputsEnabled = false;
            passwordText = null;
            confirmPasswordText = null;
            firstHelper = null;
            firstHelperVisible = false;
            submitEnabled = false;
            secondErrors = null;
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            // Writes confirm-password into the first input; together with the watcher that feeds
            // edits back, this makes the field two-way.
            TextViewBindingAdapter.setText(firstInput, confirmPasswordText);
        }
        // 0x1000 is only set by invalidateAll(), so the watchers and the click listener are attached once.
        if ((dirtyFlags & 0x1000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(firstInput, null, null, null, firstInputfirstTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(secondInput, null, null, null, secondInputsecondTextAttrChanged);
            passwordButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            // Both layouts share the one loading-derived flag.
            firstPasswordLayout.setEnabled(inputsEnabled);
            secondPasswordLayout.setEnabled(inputsEnabled);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            BindingAdapters.setErrorText(firstPasswordLayout, firstErrors);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            // Text and visibility come from the same rules value, so they update together.
            firstPasswordLayout.setHelperText(firstHelper);
            firstPasswordLayout.setHelperTextEnabled(firstHelperVisible);
        }
        if (passwordRequiredFlags != 0) {
            // The MotionLayout's state follows the handler's password-required flag.
            BindingAdapters.setMotionState(rootMotionLayout, passwordRequired);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            TextViewBindingAdapter.setText(secondInput, passwordText);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            BindingAdapters.setErrorText(secondPasswordLayout, secondErrors);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            secondPasswordLayout.setHelperText(secondHelper);
            secondPasswordLayout.setHelperTextEnabled(secondHelperVisible);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            // The button's enabled state follows submit-enabled alone; onClick does not recheck
            // it.
            passwordButton.setEnabled(submitEnabled);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only ids 6 and 300 are accepted; any other id returns false with nothing stored.
        boolean variableSet = true;
        if (6 == variableId) {
            setHandler((BaseLoginViewModel) variable);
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
