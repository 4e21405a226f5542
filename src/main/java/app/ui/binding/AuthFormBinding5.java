/*
 * Binds a login form to up to four view models. The email field stays in two-way sync with the
 * barcode model's scan result, and the password field with the login model's password text. A
 * motion layout follows whether a password is required, and a forgot-password label and a submit
 * button are wired to click callbacks. Setters and observed LiveData only OR bits into dirtyFlags
 * and request a rebind; executeBindings later snapshots those bits and updates just the views
 * whose masks they touch.
 */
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import adapters.BindingAdapters;
import adapters.BindingAdapters2;
import app.auth.CognitoTimerViewModel;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import callback.ClickHandler;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.BarcodeLoginViewModel;
import via.driver.ui.fragment.auth.ForgotPasswordViewModel;
import via.driver.ui.fragment.auth.PasswordLoginViewModel;
import via.driver.ui.view.ViaTextInputLayout;

public class AuthFormBinding5 extends AuthFormBinding4 implements ClickHandler.Listener {

    /**
     * There are no included layouts, so mapBindings has none to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps the two views found by resource id to object slots 6 and 7; the other six slots are
     * located by binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Inverse path for the email field: each text change is written into the register model's scan
     * result. That change sets dirty bit 0x1 through slot 0, so executeBindings pushes the same
     * text back to mEmailInput. With no register model or no scan result, the edit is not stored
     * anywhere.
     */
    private InverseBindingListener emailWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String emailText = TextViewBindingAdapter.getTextString(mEmailInput);
            BarcodeLoginViewModel fragment = mRegisterFragment;

            if (fragment != null) {
                MutableLiveData<String> scanResult = fragment.getScanResult();
                if (scanResult != null) {
                    scanResult.setValue(emailText);
                }
            }
        }
    };
    /**
     * Inverse path for the password field: edits go into the login model's password LiveData. Its
     * change sets bit 0x2, which rebinds both the password text and the submit state; with no
     * login model the edit is dropped.
     */
    private InverseBindingListener passwordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String passwordText = TextViewBindingAdapter.getTextString(mPasswordInput);
            PasswordLoginViewModel fragment = mLoginFragment;

            if (fragment != null) {
                MutableLiveData<String> passwordLiveData = fragment.getPasswordLiveData();
                if (passwordLiveData != null) {
                    passwordLiveData.setValue(passwordText);
                }
            }
        }
    };

    /**
     * Click source 1, attached to mTitleView on a full rebind; it triggers forgot-password on the
     * verify model.
     */
    private final View.OnClickListener firstClickListener;

    /**
     * Click source 2, attached to mSecondaryButton on a full rebind; it submits the password on
     * the login model.
     */
    private final View.OnClickListener secondClickListener;

    /**
     * Bit layout for the LiveData slots: 0x1 scan result, 0x2 password text, 0x4
     * password-required, 0x8 hide-password, 0x10 can-submit. Model setters use 0x20 verify, 0x40
     * register, 0x80 password and 0x200 login, and 0x400 means a full rebind. Every read and write
     * of this field happens under synchronized(this).
     */
    private long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.email_input_layout, 6);
        sViewsWithIds.put(ResourceIds.clock_featuretour, 7);
        sIncludes = null;
    }


    public AuthFormBinding5(DataBindingComponent component, View root) {
        // Eight view slots: 0 to 5 are tagged views and 6 and 7 come from sViewsWithIds.
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 4 (can-submit) maps to bit 0x10. fieldId 0 means the whole value changed; any other
     * fieldId returns false and marks nothing dirty.
     */
    private boolean onBoolean16Changed(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 (password required) maps to bit 0x4, which only the motion-state mask 0x484 and the
     * union 0x696 contain.
     */
    private boolean onBooleanFourChanged(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 (scan result) maps to bit 0x1, which reaches only the email mask 0x441.
     */
    private boolean onStringOneChanged(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 (hide password) maps to bit 0x8, which reaches only the hide-password mask 0x608.
     */
    private boolean onBooleanEightChanged(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 (password text) maps to bit 0x2, which feeds both the text mask 0x602 and the submit
     * mask 0x692.
     */
    private boolean onStringTwoChanged(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: return onStringOneChanged((MutableLiveData<String>)object, fieldId);
            case 1: return onStringTwoChanged((MutableLiveData<String>)object, fieldId);
            case 2: return onBooleanFourChanged((LiveData<Boolean>)object, fieldId);
            case 3: return onBooleanEightChanged((MutableLiveData<Boolean>)object, fieldId);
            case 4: return onBoolean16Changed((LiveData<Boolean>)object, fieldId);
        }
        return false;
    }

    @Override
    public void setPasswordFragment(BaseLoginViewModel fragment) {
        this.mPasswordFragment = fragment;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setRegisterFragment(BarcodeLoginViewModel fragment) {
        this.mRegisterFragment = fragment;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }

        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                ForgotPasswordViewModel verifyFragment = mVerifyFragment;
                if (verifyFragment != null) {
                    verifyFragment.requestForgotPassword();
                }
                break;
            }
            case 2: {
                PasswordLoginViewModel loginFragment = mLoginFragment;
                if (loginFragment != null) {
                    loginFragment.submitPassword();
                }
                break;
            }
        }
    }

    @Override
    public void setProfileModel(CognitoTimerViewModel fragment) {
        this.mProfileModel = fragment;
    }

    @Override
    public void setVerifyFragment(ForgotPasswordViewModel fragment) {
        this.mVerifyFragment = fragment;

        synchronized(this) {
            dirtyFlags |= 0x20L;
        }

        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    public void setLoginFragment(PasswordLoginViewModel fragment) {
        this.mLoginFragment = fragment;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long bindingDirtyFlags;
        synchronized(this) {
            bindingDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BarcodeLoginViewModel registerFragment = this.mRegisterFragment;
        BaseLoginViewModel passwordFragment = this.mPasswordFragment;
        PasswordLoginViewModel loginFragment = this.mLoginFragment;
        String emailText;
        // 0x441 means a full rebind, a new register model or a scan-result change. Registering
        // slot 0 with null drops any earlier scan-result observer.
        if ((bindingDirtyFlags & 0x441L) != 0L) {
            LiveData registerFragmentScanResult;
            if (registerFragment != null) {
                registerFragmentScanResult = registerFragment.getScanResult();
            } else {
                registerFragmentScanResult = null;
            }
            updateLiveDataRegistration(0, registerFragmentScanResult);
            if (registerFragmentScanResult != null) {
                emailText = (String)registerFragmentScanResult.getValue();
            } else {
                emailText = null;
            }
        } else {
            emailText = null;
        }
        boolean passwordFragmentPasswordRequiredGet;
        boolean cannotSubmit;
        boolean formEnabled;
        // 0x696 is the union of the password-required and can-submit masks, so neither LiveData is
        // touched when only email or hide-password bits are set.
        if ((bindingDirtyFlags & 0x696L) != 0L) {
            if ((bindingDirtyFlags & 0x484L) != 0L) {
                LiveData<Boolean> passwordFragmentPasswordRequired;
                if (passwordFragment != null) {
                    passwordFragmentPasswordRequired = passwordFragment.getPasswordRequired();
                } else {
                    passwordFragmentPasswordRequired = null;
                }
                updateLiveDataRegistration(2, passwordFragmentPasswordRequired);
                // safeUnbox turns a missing LiveData or a null value into false, so the motion
                // state falls back to false.
                passwordFragmentPasswordRequiredGet = ViewDataBinding.safeUnbox(passwordFragmentPasswordRequired != null ? passwordFragmentPasswordRequired.getValue() : null);
            } else {
                passwordFragmentPasswordRequiredGet = false;
            }
            // 0x692 covers the password model, its can-submit slot, the password text and the
            // login model, because the submit button's enabled state depends on both can-submit
            // and the typed password.
            long canSubmitBits = bindingDirtyFlags & 0x692L;
            if (canSubmitBits != 0L) {
                LiveData<Boolean> passwordFragmentCanSubmit;
                if (passwordFragment != null) {
                    passwordFragmentCanSubmit = passwordFragment.getCanSubmit();
                } else {
                    passwordFragmentCanSubmit = null;
                }
                updateLiveDataRegistration(4, passwordFragmentCanSubmit);
                // cannotSubmit is true both when getCanSubmit() holds false and when the LiveData
                // or its value is null.
                cannotSubmit = !ViewDataBinding.safeUnbox(passwordFragmentCanSubmit != null ? passwordFragmentCanSubmit.getValue() : null);
                if (canSubmitBits != 0L) {
                    if (cannotSubmit) {
                        // 0x1000 marks the can-submit-false case and is the only trigger for
                        // reading the password length below.
                        bindingDirtyFlags |= 0x1000L;
                    }
                    else {
                        bindingDirtyFlags |= 0x800L;
                    }
                }
                if ((bindingDirtyFlags & 0x490L) != 0L) {
                    // formEnabled copies cannotSubmit, so mTitleView and mPasswordLayout are
                    // enabled only while can-submit is false or null.
                    formEnabled = ViewDataBinding.safeUnbox(cannotSubmit);
                }
                else {
                    formEnabled = false;
                }
            } else {
                cannotSubmit = false;
                formEnabled = false;
            }
        } else {
            cannotSubmit = false;
            formEnabled = false;
            passwordFragmentPasswordRequiredGet = false;
        }
        LiveData loginFragmentPasswordLiveData;
        String passwordText;
        boolean loginFragmentHidePassword;
        // 0x60a joins the password-text (0x602) and hide-password (0x608) masks.
        if ((bindingDirtyFlags & 0x60aL) != 0L) {
            if ((bindingDirtyFlags & 0x602L) != 0L) {
                if (loginFragment != null) {
                    loginFragmentPasswordLiveData = loginFragment.getPasswordLiveData();
                } else {
                    loginFragmentPasswordLiveData = null;
                }
                updateLiveDataRegistration(1, loginFragmentPasswordLiveData);
                if (loginFragmentPasswordLiveData != null) {
                    passwordText = (String)loginFragmentPasswordLiveData.getValue();
                } else {
                    passwordText = null;
                }
            } else {
                loginFragmentPasswordLiveData = null;
                passwordText = null;
            }
            if ((bindingDirtyFlags & 0x608L) != 0L) {
                LiveData loginFragmentHidePasswordLiveData;
                if (loginFragment != null) {
                    loginFragmentHidePasswordLiveData = loginFragment.getHidePassword();
                } else {
                    loginFragmentHidePasswordLiveData = null;
                }
                updateLiveDataRegistration(3, loginFragmentHidePasswordLiveData);
                // A null hide-password LiveData or value unboxes to false.
                loginFragmentHidePassword = ViewDataBinding.safeUnbox(loginFragmentHidePasswordLiveData != null ? (Boolean)loginFragmentHidePasswordLiveData.getValue() : null);
            } else {
                loginFragmentHidePassword = false;
            }
        } else {
            loginFragmentPasswordLiveData = null;
            passwordText = null;
            loginFragmentHidePassword = false;
        }
        boolean hasPassword;
        // Runs only in the can-submit-false case. It re-reads the login model's password LiveData
        // and re-registers slot 1, so later edits still set bit 0x2. If the login model is null,
        // it uses the LiveData found above, if any. Example: the password "abc" has length 3, so
        // hasPassword is true, while null or "" gives false.
        if ((bindingDirtyFlags & 0x1000L) != 0L) {
            if (loginFragment != null) {
                loginFragmentPasswordLiveData = loginFragment.getPasswordLiveData();
            }
            updateLiveDataRegistration(1, loginFragmentPasswordLiveData);
            if (loginFragmentPasswordLiveData != null) {
                passwordText = (String)loginFragmentPasswordLiveData.getValue();
            }
            hasPassword = (passwordText != null ? passwordText.length() : 0) > 0;
        } else {
            hasPassword = false;
        }

        // Trace: can-submit false with the password "abc" gives cannotSubmit true and hasPassword
        // true, so flag5 enables mSecondaryButton. Can-submit true gives false whatever the text
        // is.
        long submitBits = bindingDirtyFlags & 0x692L;
        // the submit button is enabled only while the form is editable and a password was typed
        boolean flag5 = submitBits != 0L ? cannotSubmit ? hasPassword : false : false;
        // Writes the scan result into the email field; the value is null when the register model
        // or its LiveData is absent.
        if ((bindingDirtyFlags & 0x441L) != 0L) {
            TextViewBindingAdapter.setText(mEmailInput, emailText);
        }
        // Text watchers, click listeners and the struck-through forgot-password label are applied
        // only on a full rebind. That happens once through the constructor's invalidateAll, and
        // again on any later invalidateAll.
        if ((bindingDirtyFlags & 0x400L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(mEmailInput, null, null, null, emailWatcher);
            mTitleView.setOnClickListener(firstClickListener);
            String label = mTitleView.getResources().getString(ResourceIds2.forgot_password_label);
            BindingAdapters.setViewLabel(mTitleView, label);
            BindingAdapters.setStrikeThrough(mTitleView, true);
            mSecondaryButton.setOnClickListener(secondClickListener);
            TextViewBindingAdapter.setTextWatcher(mPasswordInput, null, null, null, passwordWatcher);
        }
        if ((bindingDirtyFlags & 0x484L) != 0L) {
            // passwordFragmentPasswordRequiredGet picks the motion layout's state; it is also
            // false when no password model is set.
            BindingAdapters.setMotionState(mFormLayout, passwordFragmentPasswordRequiredGet);
        }
        if ((bindingDirtyFlags & 0x490L) != 0L) {
            mTitleView.setEnabled(formEnabled);
            mPasswordLayout.setEnabled(formEnabled);
        }
        // Applies flag5 whenever any submit-related bit changed.
        if (submitBits != 0L) {
            mSecondaryButton.setEnabled(flag5);
        }
        if ((bindingDirtyFlags & 0x608L) != 0L) {
            // Passes the hide-password flag unchanged to BindingAdapters2.setPasswordVisible.
            BindingAdapters2.setPasswordVisible(mPasswordInput, loginFragmentHidePassword);
        }
        if ((bindingDirtyFlags & 0x602L) != 0L) {
            // Writes the password text back after an inverse update or a model change; it is null
            // when there is no login model.
            TextViewBindingAdapter.setText(mPasswordInput, passwordText);
        }
    }

    /**
     * The 5 passed to super is the number of LiveData observation slots, matching cases 0 to 4 of
     * onFieldChange. invalidateAll runs last, so the first binding pass finds both ClickHandlers
     * already assigned.
     */
    private AuthFormBinding5(DataBindingComponent component, View root, Object[] objects) {
        super(component, root, 5, null, (TextInputEditText) objects[1], (ViaTextInputLayout) objects[6], (MotionLayout) objects[0], (TextView) objects[4], (MaterialButton) objects[5], (TextInputEditText) objects[3], (ViaTextInputLayout) objects[2], (Space) objects[7]);
        this.dirtyFlags = -1L;
        // Clears the binding tags that mapBindings used to locate these views.
        this.mEmailInput.setTag(null);
        this.mFormLayout.setTag(null);
        this.mTitleView.setTag(null);
        this.mSecondaryButton.setTag(null);
        this.mPasswordInput.setTag(null);
        this.mPasswordLayout.setTag(null);
        setRootTag(root);
        this.firstClickListener = new ClickHandler(this, 1);
        this.secondClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setPasswordFragment((BaseLoginViewModel) variable);
        }
        else if (10 == variableId) {
            setRegisterFragment((BarcodeLoginViewModel) variable);
        }
        else if (69 == variableId) {
            setVerifyFragment((ForgotPasswordViewModel) variable);
        }
        else if (300 == variableId) {
            setLoginFragment((PasswordLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
