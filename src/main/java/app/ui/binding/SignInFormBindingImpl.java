/*
 * Binds a sign-in form to four view models: BarcodeLoginViewModel, BaseLoginViewModel,
 * ForgotPasswordViewModel and PasswordLoginViewModel. The form has email and password inputs, a
 * submit button and a forgot-password view. Data flows both ways. LiveData values are registered
 * in local fields 0 to 4 and pushed into the views in executeBindings, while two
 * InverseBindingListeners copy typed text back into the view models' MutableLiveData. Each setter
 * and each LiveData change ORs its own bit into dirtyFlags and requests a rebind. executeBindings
 * takes and clears the flags under the lock and recomputes only the values whose masks meet the
 * taken bits; taps go through onClick by id.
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

import adapters.BindingAdapters;
import adapters.BindingAdapters2;
import app.auth.CognitoTimerViewModel;
import via.driver.R;
import callback.ClickHandler;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import via.driver.ui.fragment.auth.BarcodeLoginViewModel;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.ForgotPasswordViewModel;
import via.driver.ui.fragment.auth.PasswordLoginViewModel;
import via.driver.ui.view.ViaTextInputLayout;

public class SignInFormBindingImpl extends AuthFormBinding4 implements ClickHandler.Listener {

    // --- Variables ---------------------------------------------------------------------------------------------------

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    /**
     * Starts at -1 so every bit counts as pending until the constructor's invalidateAll sets
     * 0x400.
     */
    private long dirtyFlags = -1L;

    // --- Constants ---------------------------------------------------------------------------------------------------

    private static final int CLICK_FORGOT_PASSWORD = 1;
    private static final int CLICK_PASSWORD_LOGIN = 2;

    /**
     * Runs when the email input's text changes and copies the text into the register view model's
     * scanResult. If either the view model or the LiveData is null, the typed text is not stored.
     */
    private InverseBindingListener emailWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // TextViewBindingAdapter.setText leaves a field alone when its text already matches,
            // so the loop from watcher to LiveData and back to setText does not rewrite what was
            // just typed.
            String emailValue = TextViewBindingAdapter.getTextString(mEmailInput);
            BarcodeLoginViewModel registerFragment = mRegisterFragment;
            if (registerFragment != null) {
                MutableLiveData<String> scanResult = registerFragment.getScanResult();
                if (scanResult != null) {
                    scanResult.setValue(emailValue);
                }
            }
        }
    };
    /**
     * The password counterpart of emailWatcher copies the password input's text into the login
     * view model's getPasswordLiveData. A null view model or LiveData drops the text.
     */
    private InverseBindingListener hintWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String passwordValue = TextViewBindingAdapter.getTextString(mPasswordInput);
            PasswordLoginViewModel promptFragment = mLoginFragment;
            if (promptFragment != null) {
                MutableLiveData<String> passwordLiveData = promptFragment.getPasswordLiveData();
                if (passwordLiveData != null) {
                    passwordLiveData.setValue(passwordValue);
                }
            }
        }
    };

    // --- Lifecycle ---------------------------------------------------------------------------------------------------

    static {
        // formLayout and termsView are found by id into slots 6 and 7; slots 0 to 5 are the tagged
        // views cleared in the constructor.
        sViewsWithIds.put(R.id.formLayout, 6);
        sViewsWithIds.put(R.id.termsView, 7);
    }

    public SignInFormBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private SignInFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields hold the five LiveData registrations used in executeBindings. The
        // sixth view argument is passed as null, so that superclass view stays null for this
        // layout.
        super(bindingComponent, root, 5,
                (MaterialButton) bindings[5],
                (TextInputEditText) bindings[1],
                (ViaTextInputLayout) bindings[6],
                (MotionLayout) bindings[0],
                (TextView) bindings[4],
                null,
                (TextInputEditText) bindings[3],
                (ViaTextInputLayout) bindings[2],
                (Space) bindings[7]);
        mSubmitButton.setTag(null);
        mEmailInput.setTag(null);
        mFormLayout.setTag(null);
        mTitleView.setTag(null);
        mPasswordInput.setTag(null);
        mPasswordLayout.setTag(null);
        setRootTag(root);
        firstClickListener = new ClickHandler(this, CLICK_FORGOT_PASSWORD);
        secondClickListener = new ClickHandler(this, CLICK_PASSWORD_LOGIN);
        invalidateAll();
    }

    // --- General -----------------------------------------------------------------------------------------------------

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
            // 0x400 is part of every mask in executeBindings (0x441, 0x696, 0x484, 0x692, 0x490,
            // 0x60a, 0x602, 0x608). A full invalidation therefore recomputes every value, and it
            // is the only bit that installs the click listeners and text watchers.
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    // --- Events ------------------------------------------------------------------------------------------------------

    private boolean onChangeLoadingFlag(LiveData<Boolean> livaData, int id) {
        // Each of these five handlers marks its LiveData's bit only for id 0 and reports any other
        // id as no change.
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabledFlag(LiveData<Boolean> livaData, int id) {
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmailText(MutableLiveData<String> livaData, int id) {
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpinnerFlag(MutableLiveData<Boolean> livaData, int id) {
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePasswordText(MutableLiveData<String> livaData, int id) {
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int flag, Object object, int id) {
        // The index is the slot given to updateLiveDataRegistration: 0 is scanResult (0x1), 1 is
        // the password text (0x2), 2 is getPasswordRequired (0x4), 3 is getHidePassword (0x8) and
        // 4 is getCanSubmit (0x10).
        switch (flag) {
            case 0: return onChangeEmailText((MutableLiveData<String>) object, id);
            case 1: return onChangePasswordText((MutableLiveData<String>) object, id);
            case 2: return onChangeEnabledFlag((LiveData<Boolean>) object, id);
            case 3: return onChangeSpinnerFlag((MutableLiveData<Boolean>) object, id);
            case 4: return onChangeLoadingFlag((LiveData<Boolean>) object, id);
        }
        return false;
    }

    // --- Variables ---------------------------------------------------------------------------------------------------

    @Override
    public void setPasswordFragment(BaseLoginViewModel password) {
        this.mPasswordFragment = password;
        synchronized (this) {
            // Bit 0x80 lies in the passwordRequired, submit and inputsEnabled masks, so a new
            // BaseLoginViewModel recomputes all three.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setRegisterFragment(BarcodeLoginViewModel register) {
        this.mRegisterFragment = register;
        synchronized (this) {
            // Bit 0x40 appears only in the email mask 0x441.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyField;

        synchronized (this) {
            dirtyField = dirtyFlags;
            dirtyFlags = 0L;
        }

        BarcodeLoginViewModel register = mRegisterFragment;
        BaseLoginViewModel password = mPasswordFragment;
        PasswordLoginViewModel login = mLoginFragment;

        String emailText;
        // Example: after setRegisterFragment the bits include 0x40, so scanResult is registered at
        // slot 0 and its value is later written to mEmailInput; with a null register the email
        // field is set to null.
        if ((dirtyField & 0x441L) != 0L) {
            LiveData<String> emailLiveData;
            if (register != null) {
                emailLiveData = register.getScanResult();
            } else {
                emailLiveData = null;
            }
            updateLiveDataRegistration(0, emailLiveData);
            if (emailLiveData != null) {
                emailText = emailLiveData.getValue();
            } else {
                emailText = null;
            }
        } else {
            emailText = null;
        }

        boolean passwordRequired;
        boolean notBusy;
        boolean inputsEnabled;
        // 0x696 is the union of the masks for passwordRequired (0x484) and submit (0x692), so the
        // whole block is skipped when neither applies.
        if ((dirtyField & 0x696L) != 0L) {
            if ((dirtyField & 0x484L) != 0L) {
                LiveData<Boolean> passwordRequiredLiveData;
                if (password != null) {
                    passwordRequiredLiveData = password.getPasswordRequired();
                } else {
                    passwordRequiredLiveData = null;
                }
                updateLiveDataRegistration(2, passwordRequiredLiveData);
                passwordRequired = ViewDataBinding.safeUnbox(passwordRequiredLiveData != null ? passwordRequiredLiveData.getValue() : null);
            } else {
                passwordRequired = false;
            }
            long submitChanged = dirtyField & 0x692L;
            if (submitChanged != 0L) {
                LiveData<Boolean> canSubmitLiveData;
                if (password != null) {
                    canSubmitLiveData = password.getCanSubmit();
                } else {
                    canSubmitLiveData = null;
                }
                updateLiveDataRegistration(4, canSubmitLiveData);
                // notBusy is the negation of getCanSubmit's value, and a null value counts as
                // false. Example: a value of false gives notBusy true.
                notBusy = !ViewDataBinding.safeUnbox(canSubmitLiveData != null ? canSubmitLiveData.getValue() : null);
                if (submitChanged != 0L) {
                    // When notBusy is true, bit 0x1000 marks the password-length check below as
                    // needed; otherwise 0x800 is set instead.
                    if (notBusy) {
                        dirtyField |= 0x1000L;
                    } else {
                        dirtyField |= 0x800L;
                    }
                }
                // 0x490 leaves out the login (0x200) and password-text (0x2) bits, so
                // inputsEnabled is only recomputed on a full invalidation, a new
                // BaseLoginViewModel or a getCanSubmit change.
                if ((dirtyField & 0x490L) != 0L) {
                    inputsEnabled = ViewDataBinding.safeUnbox(notBusy);
                } else {
                    inputsEnabled = false;
                }
            } else {
                notBusy = false;
                inputsEnabled = false;
            }
        } else {
            notBusy = false;
            passwordRequired = false;
            inputsEnabled = false;
        }

        LiveData<String> passwordLiveData;
        boolean passwordVisible;
        String passwordText;
        // 0x60a joins the masks for the password text (0x602) and getHidePassword (0x608); both
        // come from the login view model.
        if ((dirtyField & 0x60aL) != 0L) {
            if ((dirtyField & 0x602L) != 0L) {
                if (login != null) {
                    passwordLiveData = login.getPasswordLiveData();
                } else {
                    passwordLiveData = null;
                }
                updateLiveDataRegistration(1, passwordLiveData);
                if (passwordLiveData != null) {
                    passwordText = passwordLiveData.getValue();
                } else {
                    passwordText = null;
                }
            } else {
                passwordLiveData = null;
                passwordText = null;
            }
            if ((dirtyField & 0x608L) != 0L) {
                LiveData<Boolean> passwordVisibleLiveData;
                if (login != null) {
                    passwordVisibleLiveData = login.getHidePassword();
                } else {
                    passwordVisibleLiveData = null;
                }
                updateLiveDataRegistration(3, passwordVisibleLiveData);
                // The value from getHidePassword is later passed unchanged as passwordVisible to
                // setPasswordVisible.
                passwordVisible = ViewDataBinding.safeUnbox(passwordVisibleLiveData != null ? passwordVisibleLiveData.getValue() : null);
            } else {
                passwordVisible = false;
            }
        } else {
            passwordLiveData = null;
            passwordText = null;
            passwordVisible = false;
        }

        // The password text is only needed for the submit state when the form is not busy
        boolean hasPassword;
        if ((dirtyField & 0x1000L) != 0L) {
            if (login != null) {
                passwordLiveData = login.getPasswordLiveData();
            }
            // This registers slot 1 again, here with the LiveData fetched in this pass.
            updateLiveDataRegistration(1, passwordLiveData);
            if (passwordLiveData != null) {
                passwordText = passwordLiveData.getValue();
            }
            // Example: a password of "abc" gives length 3 and hasPassword true; a null or empty
            // value gives false.
            hasPassword = (passwordText != null ? passwordText.length() : 0) > 0;
        } else {
            hasPassword = false;
        }

        long submitChanged = dirtyField & 0x692L;
        // Submit is enabled only when the submit mask hit, notBusy is true and hasPassword is
        // true. Example: if getCanSubmit is false and the password is "abc", the button is
        // enabled; if getCanSubmit is true, it is disabled whatever was typed.
        boolean finalEnableLiveData1 = submitChanged != 0L ? (notBusy ? hasPassword : false) : false;

        // --- Set View Properties -------------------------------------------------------------------------------------------------

        if (submitChanged != 0L) {
            mSubmitButton.setEnabled(finalEnableLiveData1);
        }
        // This one-time wiring of listeners, watchers, the accessibility label and the
        // strike-through runs only on bit 0x400.
        if ((dirtyField & 0x400L) != 0L) {
            mSubmitButton.setOnClickListener(secondClickListener);
            TextViewBindingAdapter.setTextWatcher(mEmailInput, null, null, null, emailWatcher);
            mTitleView.setOnClickListener(firstClickListener);
            View titleTarget = mTitleView;
            String accessibilityLabelText = titleTarget.getResources().getString(R.string.forgot_password_label);
            BindingAdapters.setViewLabel(titleTarget, accessibilityLabelText);
            BindingAdapters.setStrikeThrough(mTitleView, true);
            TextViewBindingAdapter.setTextWatcher(mPasswordInput, null, null, null, hintWatcher);
        }
        if ((dirtyField & 0x441L) != 0L) {
            TextViewBindingAdapter.setText(mEmailInput, emailText);
        }
        if ((dirtyField & 0x484L) != 0L) {
            BindingAdapters.setMotionState(mFormLayout, passwordRequired);
        }
        if ((dirtyField & 0x490L) != 0L) {
            // mTitleView and mPasswordLayout are both enabled or disabled together from the same
            // inputsEnabled value.
            mTitleView.setEnabled(inputsEnabled);
            mPasswordLayout.setEnabled(inputsEnabled);
        }
        if ((dirtyField & 0x608L) != 0L) {
            BindingAdapters2.setPasswordVisible(mPasswordInput, passwordVisible);
        }
        if ((dirtyField & 0x602L) != 0L) {
            TextViewBindingAdapter.setText(mPasswordInput, passwordText);
        }
    }

    // --- Listeners ---------------------------------------------------------------------------------------------------

    @Override
    public final void onClick(int id, View view) {
        // These ids are the ones passed to ClickHandler in the constructor: 1 for mTitleView
        // (forgot password) and 2 for mSubmitButton (password login).
        switch (id) {
            case 1:
                ForgotPasswordViewModel verifyFragment = mVerifyFragment;
                // A tap before a ForgotPasswordViewModel is set does nothing.
                if (verifyFragment != null) {
                    verifyFragment.requestForgotPassword();
                }
                break;
            case 2:
                PasswordLoginViewModel loginFragment = mLoginFragment;
                // A tap before a PasswordLoginViewModel is set does nothing.
                if (loginFragment != null) {
                    loginFragment.submitPassword();
                }
                break;
        }
    }

    // --- Variables ---------------------------------------------------------------------------------------------------

    @Override
    public void setProfileModel(CognitoTimerViewModel profileModel) {
        // This only stores the value: it sets no dirty bit and requests no rebind.
        this.mProfileModel = profileModel;
    }

    @Override
    public void setVerifyFragment(ForgotPasswordViewModel verifyFragment) {
        this.mVerifyFragment = verifyFragment;
        synchronized (this) {
            // Bit 0x20 is in none of executeBindings' masks, because mVerifyFragment is read only
            // when mTitleView is tapped.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    public void setLoginFragment(PasswordLoginViewModel loginFragment) {
        this.mLoginFragment = loginFragment;
        synchronized (this) {
            // Bit 0x200 lies in the submit and password masks, so a new login view model re-reads
            // the password text and the getHidePassword value.
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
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
            // Any id other than 6, 10, 69 or 300 reports false, meaning this layout has no such
            // variable.
            variableSet = false;
        }
        return variableSet;
    }
}
