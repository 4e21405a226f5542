/*
 * Connects an authentication form layout to its view models. The constructor maps twelve layout
 * views into the base binding, creates four click handlers and calls invalidateAll, so the first
 * executeBindings pass does the full setup. Later changes arrive through setResetViewModel,
 * setRegisterViewModel or one of five observed LiveData fields; each sets a bit in mDirtyFlags and
 * asks for a rebind. executeBindings takes and clears those bits, reads only the values whose bits
 * are set and pushes them into the views, while the two InverseBindingListeners carry typed email
 * and password text back into the EmailLoginViewModel.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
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

import adapters.BindingAdapters;
import adapters.BindingAdapters2;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.sheets.Transition;
import callback.ClickHandler;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.BaseAuthViewModel;
import via.driver.ui.fragment.auth.EmailLoginViewModel;
import via.driver.ui.fragment.auth.ForgotPasswordViewModel;
import via.driver.ui.view.ViaTextInputLayout;

@SuppressWarnings("unchecked")
public class AuthFormBindingImpl extends AuthFormBinding implements ClickHandler.Listener {

    /**
     * Passed to mapBindings as the included-layout table; null means no included layouts are
     * mapped.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by binding tag; authSpace lands in slot 11 of the bindings
     * array, which the constructor casts to Space.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.authSpace, 11);
    }
    /**
     * Built in the constructor. Each is a ClickHandler that reports its own number to onClick, and
     * executeBindings attaches them to their views only when bit 0x100 is set.
     */
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    /**
     * Installed on emailInput through setTextWatcher in executeBindings. Its setValue reaches the
     * observer registered under local field 0, so bit 0x1 is set and the email field is rebound.
     */
    private InverseBindingListener mFirstInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // pushes the email input text back into the view model
            String emailText = TextViewBindingAdapter.getTextString(emailInput);
            EmailLoginViewModel loginListener = AuthFormBindingImpl.this.loginListener;
            // With no view model or no email field, the typed text is not stored anywhere.
            if (loginListener != null) {
                MutableLiveData<String> loginListenerEmailField = loginListener.getEmailField();
                if (loginListenerEmailField != null) {
                    loginListenerEmailField.setValue(emailText);
                }
            }
        }
    };
    /**
     * Same pattern for passwordInput: it feeds the password LiveData, whose observer under local
     * field 1 sets bit 0x2.
     */
    private InverseBindingListener mSecondInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // pushes the password input text back into the view model
            String passwordText = TextViewBindingAdapter.getTextString(passwordInput);
            EmailLoginViewModel loginListener = AuthFormBindingImpl.this.loginListener;
            if (loginListener != null) {
                MutableLiveData<String> loginListenerPasswordField = loginListener.getPasswordField();
                if (loginListenerPasswordField != null) {
                    loginListenerPasswordField.setValue(passwordText);
                }
            }
        }
    };
    // bit flags of the bindings that still need to be applied
    private  long mDirtyFlags = -1L;

    public AuthFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills a twelve-slot array, using binding tags and the ids
        // in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AuthFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of observable local fields, matching ids 0 to 4 in onFieldChange.
        // bindings[0] is the root MotionLayout, and the two null arguments take no view from the
        // array.
        super(bindingComponent, root, 5
            , null
            , null
            , (Space) bindings[11]
            , (MaterialButton) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (MaterialButton) bindings[7]
            , (TextInputEditText) bindings[4]
            , (ViaTextInputLayout) bindings[3]
            , (Group) bindings[10]
            , (TextView) bindings[9]
            , (MotionLayout) bindings[0]
            , (TextInputEditText) bindings[2]
            , (ViaTextInputLayout) bindings[1]
            );
        // Clearing the tags removes the markers that mapBindings read; setRootTag then ties the
        // root to this binding.
        this.submitButton.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.secondaryButton.setTag(null);
        this.emailInput.setTag(null);
        this.confirmLayout.setTag(null);
        this.formGroup.setTag(null);
        this.footerText.setTag(null);
        this.rootMotionLayout.setTag(null);
        this.passwordInput.setTag(null);
        this.confirmInput.setTag(null);
        setRootTag(root);
        // Ids 1 to 4 are the callbackId values onClick switches on. executeBindings attaches 1 to
        // subtitleText, 2 to submitButton, 3 to secondaryButton and 4 to footerText.
        mCallback3 = new ClickHandler(this, 3);
        mCallback4 = new ClickHandler(this, 4);
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        // Sets only bit 0x100, so the first executeBindings pass runs every block whose mask
        // includes it, among them the one-time listener and title setup.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that the setters and the onChangeObservable methods use to
        // write the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing loses nothing, because 0x100 is part of every mask that
            // executeBindings tests against the stored bits.
            mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration. The object is cast to the
        // type registered under that id, and an unknown id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeObservable0((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeObservable1((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeObservable2((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeObservable3((LiveData<Transition>) object, fieldId);
            case 4 :
                return onChangeObservable4((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * A change reported with fieldId 0 sets the field's bit and returns true so the base class
     * schedules a rebind. The bits are 0x1 emailField, 0x2 passwordField, 0x4 loading state, 0x8
     * dialog state and 0x10 hidePassword.
     */
    private boolean onChangeObservable0(MutableLiveData<String> liveDataItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservable1(MutableLiveData<String> liveDataItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservable2(LiveData<Boolean> liveDataItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservable3(LiveData<Transition> liveDataItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservable4(MutableLiveData<Boolean> liveDataItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLoginViewModel(BaseLoginViewModel LoginViewModel) {
        // Only stores registerListener; unlike the two setters below, it sets no dirty bit,
        // requests no rebind, and setVariable has no id that routes to it.
        this.registerListener = LoginViewModel;
    }
    @Override
    public void setRegisterViewModel(ForgotPasswordViewModel ForgotPasswordViewModel) {
        // Bit 0x20 reruns the subtitle visibility block. 69 is the variable id that setVariable
        // maps to this setter.
        this.forgotPasswordViewModel = ForgotPasswordViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    @Override
    public void setResetViewModel(EmailLoginViewModel EmailLoginViewModel) {
        // Bit 0x80 is in every LiveData mask, so replacing the EmailLoginViewModel re-reads all
        // five fields and re-registers the observers on the new instance.
        this.loginListener = EmailLoginViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed under the lock, so a change arriving while the views are
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ForgotPasswordViewModel forgotPasswordViewModel = this.forgotPasswordViewModel;
        EmailLoginViewModel viewModel = this.loginListener;
        // 0x120 is the register view model bit plus the full-invalidate bit. Visibility 8 is
        // View.GONE and 0 is View.VISIBLE, so emailLoginEnabled false hides subtitleText, and a
        // missing view model counts as false.
        long forgotPasswordFlags = dirtyFlags & 0x120L;
        int subtitleVisibility;
        if (forgotPasswordFlags != 0L) {
            boolean emailLoginEnabled;
            if (forgotPasswordViewModel != null) {
                emailLoginEnabled = forgotPasswordViewModel.isEmailLoginEnabled();
            } else {
                emailLoginEnabled = false;
            }
            if (forgotPasswordFlags != 0L) {
                // Bits 0x8000 and 0x10000 are set only in the local copy to record the branch
                // taken; the local copy is never written back to mDirtyFlags.
                dirtyFlags |= emailLoginEnabled ? 65536L : 32768L;
            }
            if (!emailLoginEnabled) {
                subtitleVisibility = 8;
            } else {
                subtitleVisibility = 0;
            }
        } else {
            subtitleVisibility = 0;
        }
        LiveData viewModelEmailField;
        LiveData viewModelPasswordField;
        String passwordText;
        boolean inputsEnabled;
        Transition transition;
        boolean hidePassword;
        boolean emailError;
        int formVisibility;
        String emailText;
        // 0x19f covers the five LiveData bits, the EmailLoginViewModel bit and full invalidation;
        // when none is set, every value keeps the default from the else branch.
        if ((0x19fL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x181L) != 0L) {
                if (viewModel != null) {
                    viewModelEmailField = viewModel.getEmailField();
                } else {
                    viewModelEmailField = null;
                }
                // Registering again each time this block runs means a newly set view model's email
                // field is the one observed under id 0.
                updateLiveDataRegistration(0, viewModelEmailField);
                if (viewModelEmailField != null) {
                    emailText = (String) viewModelEmailField.getValue();
                } else {
                    emailText = null;
                }
            } else {
                viewModelEmailField = null;
                emailText = null;
            }
            if ((dirtyFlags & 0x182L) != 0L) {
                if (viewModel != null) {
                    viewModelPasswordField = viewModel.getPasswordField();
                } else {
                    viewModelPasswordField = null;
                }
                updateLiveDataRegistration(1, viewModelPasswordField);
                if (viewModelPasswordField != null) {
                    passwordText = (String) viewModelPasswordField.getValue();
                } else {
                    passwordText = null;
                }
            } else {
                viewModelPasswordField = null;
                passwordText = null;
            }
            // The loading state is read whenever the email, the password or the loading state
            // changed, because submitButton's enabled state depends on all three.
            long emailErrorFlags = dirtyFlags & 0x187L;
            if (emailErrorFlags != 0L) {
                LiveData<Boolean> viewModelEmailError;
                if (viewModel != null) {
                    viewModelEmailError = viewModel.getLoadingState();
                } else {
                    viewModelEmailError = null;
                }
                updateLiveDataRegistration(2, viewModelEmailError);
                // emailError is the negation of the loading state, so it is true when loading is
                // false or unset, since safeUnbox turns null into false. Example: loading true
                // gives emailError false, which disables the inputs and forces submitEnabled to
                // false.
                emailError = !ViewDataBinding.safeUnbox(viewModelEmailError != null ? viewModelEmailError.getValue() : null);
                if (emailErrorFlags != 0L) {
                    if (emailError) {
                        // 0x1000 marks the not-loading case, so the password length is checked
                        // below; 0x800 marks the loading case, where that check is skipped.
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x184L) != 0L) {
                    // inputsEnabled mirrors emailError, so subtitleText, confirmLayout and
                    // confirmInput are enabled only while not loading.
                    inputsEnabled = ViewDataBinding.safeUnbox(emailError);
                } else {
                    inputsEnabled = false;
                }
            } else {
                emailError = false;
                inputsEnabled = false;
            }
            // getDialogState supplies the Transition handed to applyTransition on
            // rootMotionLayout; a null value is passed through unchanged.
            if ((dirtyFlags & 0x188L) != 0L) {
                LiveData<Transition> viewModelMotionTransition;
                if (viewModel != null) {
                    viewModelMotionTransition = viewModel.getDialogState();
                } else {
                    viewModelMotionTransition = null;
                }
                updateLiveDataRegistration(3, viewModelMotionTransition);
                if (viewModelMotionTransition != null) {
                    transition = viewModelMotionTransition.getValue();
                } else {
                    transition = null;
                }
            } else {
                transition = null;
            }
            long formFlags = dirtyFlags & 0x180L;
            // hasSignupLink is a plain getter, not an observed field, so formGroup visibility is
            // recomputed only when the view model is replaced or everything is invalidated.
            if (formFlags != 0L) {
                boolean viewModelFormVisible;
                if (viewModel != null) {
                    viewModelFormVisible = viewModel.hasSignupLink();
                } else {
                    viewModelFormVisible = false;
                }
                if (formFlags != 0L) {
                    dirtyFlags |= viewModelFormVisible ? 1024L : 512L;
                }
                if (viewModelFormVisible) {
                    formVisibility = 0;
                } else {
                    formVisibility = 8;
                }
            } else {
                formVisibility = 0;
            }
            if ((dirtyFlags & 0x190L) != 0L) {
                LiveData viewModelHidePassword;
                if (viewModel != null) {
                    viewModelHidePassword = viewModel.getHidePassword();
                } else {
                    viewModelHidePassword = null;
                }
                updateLiveDataRegistration(4, viewModelHidePassword);
                // safeUnbox makes a null or unset hidePassword value count as false.
                hidePassword = ViewDataBinding.safeUnbox(viewModelHidePassword != null ? (Boolean) viewModelHidePassword.getValue() : null);
            } else {
                hidePassword = false;
            }
        } else {
            transition = null;
            formVisibility = 0;
            viewModelPasswordField = null;
            passwordText = null;
            viewModelEmailField = null;
            inputsEnabled = false;
            hidePassword = false;
            emailError = false;
            emailText = null;
        }
        boolean passwordNotEmpty;
        // The password field is read again here because the earlier read needs mask 0x182; with
        // only the loading bit set, passwordText would otherwise still be null.
        if ((dirtyFlags & 0x1000L) != 0L) {
            if (viewModel != null) {
                viewModelPasswordField = viewModel.getPasswordField();
            }
            updateLiveDataRegistration(1, viewModelPasswordField);
            if (viewModelPasswordField != null) {
                passwordText = (String) viewModelPasswordField.getValue();
            }
            passwordNotEmpty = (passwordText != null ? passwordText.length() : 0) > 0;
        } else {
            passwordNotEmpty = false;
        }
        // A non-empty password counts only while not loading. The result is recorded as 0x4000 or
        // 0x2000, and only 0x4000 leads on to the email check.
        long passwordFlags = dirtyFlags & 0x187L;
        if (passwordFlags != 0L) {
            if (!emailError) {
                passwordNotEmpty = false;
            }
            if (passwordFlags != 0L) {
                if (passwordNotEmpty) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        } else {
            passwordNotEmpty = false;
        }
        boolean submitEnabled;
        // Example: not loading, password "abc" and email "" give passwordNotEmpty true and 0x4000
        // set, but email length 0, so submit stays disabled; with email "a@b" it is enabled.
        if ((dirtyFlags & 0x4000L) != 0L) {
            if (viewModel != null) {
                viewModelEmailField = viewModel.getEmailField();
            }
            updateLiveDataRegistration(0, viewModelEmailField);
            if (viewModelEmailField != null) {
                emailText = (String) viewModelEmailField.getValue();
            }
            submitEnabled = (emailText != null ? emailText.length() : 0) > 0;
        } else {
            submitEnabled = false;
        }
        long submitFlags = dirtyFlags & 0x187L;
        // After this reset, submitEnabled can be true only when not loading and both fields are
        // non-empty.
        if (submitFlags == 0L || !passwordNotEmpty) {
            submitEnabled = false;
        }
        if (submitFlags != 0L) {
            submitButton.setEnabled(submitEnabled);
        }
        // Runs only on full invalidation. It wires the four click callbacks and the two inverse
        // text watchers, formats the title with a single space character, and gives subtitleText
        // and footerText their link label and strike-through.
        if ((0x100L & dirtyFlags) != 0L) {
            submitButton.setOnClickListener(mCallback2);
            TextView titleView = titleText;
            TextViewBindingAdapter.setText(titleView, String.format(titleView.getResources().getString(ResourceIds2.titleFormat), Character.valueOf(' ')));
            subtitleText.setOnClickListener(mCallback1);
            View subtitleView = subtitleText;
            BindingAdapters.setViewLabel(subtitleView, subtitleView.getResources().getString(ResourceIds2.linkDescription));
            BindingAdapters.setStrikeThrough(subtitleText, true);
            secondaryButton.setOnClickListener(mCallback3);
            TextViewBindingAdapter.setTextWatcher(emailInput, null, null, null, mFirstInputListener);
            footerText.setOnClickListener(mCallback4);
            View footerView = footerText;
            BindingAdapters.setViewLabel(footerView, footerView.getResources().getString(ResourceIds2.linkDescription));
            BindingAdapters.setStrikeThrough(footerText, true);
            TextViewBindingAdapter.setTextWatcher(passwordInput, null, null, null, mSecondInputListener);
        }
        // Driven by the loading state: these views are disabled while getLoadingState holds true.
        if ((dirtyFlags & 0x184L) != 0L) {
            subtitleText.setEnabled(inputsEnabled);
            confirmLayout.setEnabled(inputsEnabled);
            confirmInput.setEnabled(inputsEnabled);
        }
        if ((0x120L & dirtyFlags) != 0L) {
            subtitleText.setVisibility(subtitleVisibility);
        }
        if ((0x190L & dirtyFlags) != 0L) {
            // hidePassword is passed as read, to the password input.
            BindingAdapters2.setPasswordVisible(passwordInput, hidePassword);
        }
        if ((dirtyFlags & 0x181L) != 0L) {
            // TextViewBindingAdapter.setText skips the write when the text already matches, so a
            // value typed by the user and echoed back through the LiveData does not loop into
            // mFirstInputListener again.
            TextViewBindingAdapter.setText(emailInput, emailText);
        }
        if ((0x180L & dirtyFlags) != 0L) {
            formGroup.setVisibility(formVisibility);
        }
        if ((dirtyFlags & 0x188L) != 0L) {
            BindingAdapters.applyTransition(rootMotionLayout, transition);
        }
        if ((dirtyFlags & 0x182L) != 0L) {
            TextViewBindingAdapter.setText(passwordInput, passwordText);
        }
    }

    /**
     * Each case reads the field once into a local and does nothing when no view model is set;
     * cases 3 and 4 call through loginListener as a BaseAuthViewModel.
     */
    @Override
    public final void onClick(int callbackId, View view) {
        switch(callbackId) {
            // Callback 1 comes from subtitleText.
            case 1: {
                ForgotPasswordViewModel forgotPasswordViewModel = this.forgotPasswordViewModel;
                if (forgotPasswordViewModel != null) {
                    forgotPasswordViewModel.triggerReset();
                }
                break;
            }
            // Callback 3 comes from secondaryButton and callback 4 from footerText.
            case 3: {
                BaseAuthViewModel loginViewModel = this.loginListener;
                if (loginViewModel != null) {
                    loginViewModel.resetEventSignal();
                }
                break;
            }
            case 4: {
                BaseAuthViewModel loginViewModel = this.loginListener;
                if (loginViewModel != null) {
                    loginViewModel.openSignup();
                }
                break;
            }
            // Callback 2 comes from submitButton, which executeBindings enables only when not
            // loading and both fields are non-empty.
            case 2: {
                EmailLoginViewModel loginListener = this.loginListener;
                if (loginListener != null) {
                    loginListener.onLoginClicked();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 69 and 300 match the ids the two setters notify. A variable of the wrong type throws
        // ClassCastException at the cast, and any other id returns false without touching state.
        boolean variableSet = true;
        if (69 == variableId) {
            setRegisterViewModel((ForgotPasswordViewModel) variable);
        }
        else if (300 == variableId) {
            setResetViewModel((EmailLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
