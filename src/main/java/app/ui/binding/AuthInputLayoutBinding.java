package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import adapters.BindingAdapters;
import app.auth.CognitoTimerViewModel;
import app.res.ColorRes;
import app.res.DimenIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import callback.ClickHandler;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.TemporaryPasswordViewModel;
import via.driver.ui.view.ViaTextInputLayout;

/**
 * Binds the temporary-password form to three view models. Dirty bits: 0x1 submitEnabled, 0x2
 * warning color, 0x4 timer visible, 0x8 temporary password, 0x10 time text, 0x20 password
 * required, 0x40 account model, 0x80 verify model, 0x100 forgot-password model, 0x200 full rebind.
 */
public class AuthInputLayoutBinding extends AuthInputBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The barrier has an id but no expression, so mapBindings finds it by id and stores it at
        // index 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.barrier, 5);
    }

    // Writes text typed into the input field back into the temporary password field
    private InverseBindingListener inputFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The text is dropped if the model or its field is null. The model is read on every
            // change, so a model set later is picked up.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(inputField);
            TemporaryPasswordViewModel forgotPasswordModel = AuthInputLayoutBinding.this.forgotPasswordModel;
            MutableLiveData<String> forgotPasswordModelTemporaryPasswordField = null;
            boolean forgotPasswordModelTemporaryPasswordFieldJavaLangObjectNull = false;
            boolean forgotPasswordModelJavaLangObjectNull = false;

            forgotPasswordModelJavaLangObjectNull = (forgotPasswordModel) != (null);
            if (forgotPasswordModelJavaLangObjectNull) {

                forgotPasswordModelTemporaryPasswordField = forgotPasswordModel.getTemporaryPasswordField();

                forgotPasswordModelTemporaryPasswordFieldJavaLangObjectNull = (forgotPasswordModelTemporaryPasswordField) != (null);
                if (forgotPasswordModelTemporaryPasswordFieldJavaLangObjectNull) {

                    // setValue must run on the main thread, as text-change callbacks do. Through
                    // the observer registered under id 3 it sets dirty bit 0x8, which rebinds the
                    // input text.
                    forgotPasswordModelTemporaryPasswordField.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * All bits stay set until the constructor's invalidateAll narrows them to 0x200.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mCallback6;

    public AuthInputLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of views in the layout, so the bindings array holds indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AuthInputLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 passed to super is the number of observed LiveData slots. It must cover ids 0 to 5
        // in updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 6
                , (Barrier) bindings[5]
                , (TextView) bindings[4]
                , (MaterialButton) bindings[3]
                , (TextInputEditText) bindings[2]
                , (ViaTextInputLayout) bindings[1]
                , (MotionLayout) bindings[0]
        );
        // Clears the binding tags that mapBindings used to find these views.
        this.titleText.setTag(null);
        this.submitButton.setTag(null);
        this.inputField.setTag(null);
        this.inputLayout.setTag(null);
        this.motionLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new ClickHandler(this, 1);
        // Schedules the first full bind (0x200), which also attaches the click listener and the
        // text watcher.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs: 0x200 alone matches every mask in executeBindings.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are the local ids given to updateLiveDataRegistration. A newly observed
        // LiveData needs a matching case here and a larger count in the constructor.
        switch (localFieldId) {
            case 0:
                return onChangeForgotPasswordModelSubmitEnabled((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeAccountModelWarningColorLiveData((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeAccountModelTimerVisibleLiveData((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeForgotPasswordModelTemporaryPasswordField((MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeAccountModelTimeTextLiveData((LiveData<String>) object, fieldId);
            case 5:
                return onChangeVerifyModelPasswordRequired((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeForgotPasswordModelSubmitEnabled(LiveData<Boolean> forgotPasswordModelSubmitEnabled, int fieldId) {
        // Only fieldId 0, the LiveData value itself, marks the binding dirty. Any other id returns
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountModelWarningColorLiveData(LiveData<Boolean> accountModelWarningColorLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountModelTimerVisibleLiveData(LiveData<Boolean> accountModelTimerVisibleLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeForgotPasswordModelTemporaryPasswordField(MutableLiveData<String> forgotPasswordModelTemporaryPasswordField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountModelTimeTextLiveData(LiveData<String> accountModelTimeTextLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVerifyModelPasswordRequired(LiveData<Boolean> verifyModelPasswordRequired, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setAccountModel(@Nullable CognitoTimerViewModel accountModel) {
        this.accountModel = accountModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        // The setter stores the model, sets its dirty bit, notifies property listeners and
        // requests a rebind. Views change only when executeBindings runs.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setVerifyModel(@Nullable BaseLoginViewModel verifyModel) {
        this.verifyModel = verifyModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setForgotPasswordModel(@Nullable TemporaryPasswordViewModel forgotPasswordModel) {
        this.forgotPasswordModel = forgotPasswordModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change during the bind sets
            // new bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CognitoTimerViewModel accountModel = this.accountModel;
        BaseLoginViewModel verifyModel = this.verifyModel;
        TemporaryPasswordViewModel forgotPasswordModel = this.forgotPasswordModel;
        float submitButtonBottomMargin = 0.0F;
        int titleTextColor;
        int titleTextVisibility;
        String titleTextTimeText;
        // 0x256 is the union of 0x242 (warning color), 0x244 (timer visible) and 0x250 (time
        // text). Each also matches a new account model or a full rebind.
        if ((dirtyFlags & 0x256L) != 0L) {
            long warningColorFlags = dirtyFlags & 0x242L;
            if (warningColorFlags != 0L) {
                LiveData<Boolean> accountModelWarningColorLiveData;
                if (accountModel != null) {
                    accountModelWarningColorLiveData = accountModel.getWarningColorLiveData();
                } else {
                    accountModelWarningColorLiveData = null;
                }
                // Re-observes whichever LiveData the current account model returns. With a null
                // model, nothing stays registered under id 1.
                updateLiveDataRegistration(1, accountModelWarningColorLiveData);
                // safeUnbox maps a null LiveData or a null value to false, which selects the title
                // color.
                boolean warningColor = safeUnbox(accountModelWarningColorLiveData != null ? accountModelWarningColorLiveData.getValue() : null);
                if (warningColorFlags != 0L) {
                    dirtyFlags |= warningColor ? 0x8000L : 0x4000L;
                }
                titleTextColor = getColorFromResource(titleText, warningColor
                        ? ColorRes.app_warning_color
                        : ColorRes.app_title_color);
            } else {
                titleTextColor = 0;
            }
            long timerVisibleFlags = dirtyFlags & 0x244L;
            if (timerVisibleFlags != 0L) {
                LiveData<Boolean> accountModelTimerVisibleLiveData;
                if (accountModel != null) {
                    accountModelTimerVisibleLiveData = accountModel.getTimerVisibleLiveData();
                } else {
                    accountModelTimerVisibleLiveData = null;
                }
                updateLiveDataRegistration(2, accountModelTimerVisibleLiveData);
                boolean timerVisible = safeUnbox(accountModelTimerVisibleLiveData != null ? accountModelTimerVisibleLiveData.getValue() : null);
                if (timerVisibleFlags != 0L) {
                    dirtyFlags |= timerVisible ? 0x20800L : 0x10400L;
                }
                titleTextVisibility = timerVisible ? View.VISIBLE : View.GONE;
                // getDimension returns pixels. The margin is applied together with the title
                // visibility, under 0x244.
                submitButtonBottomMargin = submitButton.getResources().getDimension(timerVisible
                        ? DimenIds.timer_visible_margin
                        : DimenIds.invisible_timer_margin);
            } else {
                // 0 equals View.VISIBLE, but it is never applied: the visibility setter runs only
                // under 0x244, which is zero on this path.
                titleTextVisibility = 0;
            }
            if ((dirtyFlags & 0x250L) != 0L) {
                LiveData<String> accountModelTimeTextLiveData;
                if (accountModel != null) {
                    accountModelTimeTextLiveData = accountModel.getTimeTextLiveData();
                } else {
                    accountModelTimeTextLiveData = null;
                }
                updateLiveDataRegistration(4, accountModelTimeTextLiveData);
                String timeText = accountModelTimeTextLiveData != null ? accountModelTimeTextLiveData.getValue() : null;
                // Rebuilt whenever the account model or its time text changes. A null time text is
                // passed to String.format unchanged.
                titleTextTimeText = String.format(titleText.getResources().getString(ResourceIds2.forgot_password_screen_resend_code_time_text), timeText);
            } else {
                titleTextTimeText = null;
            }
        } else {
            // These defaults never reach a view, because every setter that uses them is guarded by
            // a mask contained in 0x256.
            submitButtonBottomMargin = 0.0F;
            titleTextColor = 0;
            titleTextTimeText = null;
            titleTextVisibility = 0;
        }
        boolean verifyModelPasswordRequiredValue;
        // 0x2a0 covers a full rebind, a new verify model or a passwordRequired change.
        if ((dirtyFlags & 0x2a0L) != 0L) {
            LiveData<Boolean> verifyModelPasswordRequired;
            if (verifyModel != null) {
                verifyModelPasswordRequired = verifyModel.getPasswordRequired();
            } else {
                verifyModelPasswordRequired = null;
            }
            updateLiveDataRegistration(5, verifyModelPasswordRequired);
            verifyModelPasswordRequiredValue = safeUnbox(verifyModelPasswordRequired != null ? verifyModelPasswordRequired.getValue() : null);
        } else {
            verifyModelPasswordRequiredValue = false;
        }
        // 0x309 covers a full rebind, a new forgot-password model, the temporary password and
        // submitEnabled, so typing also recomputes the submit button.
        long forgotPasswordFlags = dirtyFlags & 0x309L;
        boolean forgotPasswordModelSubmitDisabled;
        boolean inputLayoutEnabled;
        MutableLiveData<String> forgotPasswordModelTemporaryPasswordField;
        String temporaryPassword;
        if (forgotPasswordFlags != 0L) {
            LiveData<Boolean> forgotPasswordModelSubmitEnabled;
            if (forgotPasswordModel != null) {
                forgotPasswordModelSubmitEnabled = forgotPasswordModel.getSubmitEnabled();
            } else {
                forgotPasswordModelSubmitEnabled = null;
            }
            updateLiveDataRegistration(0, forgotPasswordModelSubmitEnabled);
            // A null model, LiveData or value counts as false, which makes this flag true.
            forgotPasswordModelSubmitDisabled = !safeUnbox(forgotPasswordModelSubmitEnabled != null ? forgotPasswordModelSubmitEnabled.getValue() : null);
            if (forgotPasswordFlags != 0L) {
                if (forgotPasswordModelSubmitDisabled) {
                    // 0x2000 exists only in this local copy. The temporary-password check below
                    // reads it.
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            inputLayoutEnabled = (dirtyFlags & 0x301L) != 0L ? safeUnbox(Boolean.valueOf(forgotPasswordModelSubmitDisabled)) : false;
            // 0x308 skips reading the password when only submitEnabled changed.
            if ((dirtyFlags & 0x308L) != 0L) {
                if (forgotPasswordModel != null) {
                    forgotPasswordModelTemporaryPasswordField = forgotPasswordModel.getTemporaryPasswordField();
                } else {
                    forgotPasswordModelTemporaryPasswordField = null;
                }
                updateLiveDataRegistration(3, forgotPasswordModelTemporaryPasswordField);
                if (forgotPasswordModelTemporaryPasswordField != null) {
                    temporaryPassword = forgotPasswordModelTemporaryPasswordField.getValue();
                } else {
                    temporaryPassword = null;
                }
            } else {
                forgotPasswordModelTemporaryPasswordField = null;
                temporaryPassword = null;
            }
        } else {
            inputLayoutEnabled = false;
            forgotPasswordModelSubmitDisabled = false;
            forgotPasswordModelTemporaryPasswordField = null;
            temporaryPassword = null;
        }
        // The submit button also needs a non-empty temporary password
        boolean submitButtonEnabled;
        if ((dirtyFlags & 0x2000L) != 0L) {
            if (forgotPasswordModel != null) {
                forgotPasswordModelTemporaryPasswordField = forgotPasswordModel.getTemporaryPasswordField();
            }
            updateLiveDataRegistration(3, forgotPasswordModelTemporaryPasswordField);
            if (forgotPasswordModelTemporaryPasswordField != null) {
                temporaryPassword = forgotPasswordModelTemporaryPasswordField.getValue();
            }
            // A null password counts as length 0.
            submitButtonEnabled = ((temporaryPassword) != null ? temporaryPassword.length() : 0) > 0;
        } else {
            submitButtonEnabled = false;
        }
        long submitButtonFlags = dirtyFlags & 0x309L;
        // Without any 0x309 bit the value is never applied, since the button setter runs under the
        // same mask.
        if (submitButtonFlags == 0L || !forgotPasswordModelSubmitDisabled) {
            submitButtonEnabled = false;
        }

        if ((dirtyFlags & 0x250L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, titleTextTimeText);
        }
        if ((dirtyFlags & 0x242L) != 0L) {
            this.titleText.setTextColor(titleTextColor);
        }
        if ((dirtyFlags & 0x244L) != 0L) {
            this.titleText.setVisibility(titleTextVisibility);
            BindingAdapters.setBottomMargin(this.submitButton, submitButtonBottomMargin);
        }
        if (submitButtonFlags != 0L) {
            this.submitButton.setEnabled(submitButtonEnabled);
        }
        // Listeners are attached only on a full rebind, after construction or invalidateAll.
        // Swapping models does not reattach them.
        if ((dirtyFlags & 0x200L) != 0L) {
            this.submitButton.setOnClickListener(mCallback6);
            // The inverse listener pushes typed text back into the temporary password field.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, inputFieldandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x308L) != 0L) {
            TextViewBindingAdapter.setText(this.inputField, temporaryPassword);
        }
        if ((dirtyFlags & 0x301L) != 0L) {
            this.inputLayout.setEnabled(inputLayoutEnabled);
        }
        if ((dirtyFlags & 0x2a0L) != 0L) {
            // The motion state follows passwordRequired. A null model or value gives false.
            BindingAdapters.setMotionState(this.motionLayout, verifyModelPasswordRequiredValue);
        }
    }

    @Override
    public final void onClick(int callbackId, View callbackArg_0) {
        // The model is read at click time, so setForgotPasswordModel takes effect without a
        // rebind. The click is ignored when there is no model, and callbackId is not checked.
        TemporaryPasswordViewModel forgotPasswordModel = this.forgotPasswordModel;
        boolean forgotPasswordModelJavaLangObjectNull = false;

        forgotPasswordModelJavaLangObjectNull = (forgotPasswordModel) != (null);
        if (forgotPasswordModelJavaLangObjectNull) {

            forgotPasswordModel.submit();
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (28 == variableId) {
            setAccountModel((CognitoTimerViewModel) variable);
        }
        else if (6 == variableId) {
            setVerifyModel((BaseLoginViewModel) variable);
        }
        else if (300 == variableId) {
            setForgotPasswordModel((TemporaryPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
