/*
 * Binds an email input form to two view models. Text typed into the input field flows into the
 * forgot-password model's temporary password LiveData, changes to that LiveData flow back into the
 * field, and a submit click calls that model's submit. A long of dirty bits records what changed:
 * setters and LiveData observers set bits and request a rebind, and executeBindings snapshots and
 * clears the bits, re-registers the observed LiveData and updates only the views whose masks
 * match. The verify model's password-required value drives the motion layout's state.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;
import callback.ClickHandler;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.TemporaryPasswordViewModel;

public class EmailInputBinding extends AuthInputBinding implements ClickHandler.Listener {

    /**
     * There are no included layouts and no views located by id, so mapBindings finds all four
     * bound views through their tags.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.view.View.OnClickListener clickListener;
    // Writes the text of the input field back into the temporary password field
    private androidx.databinding.InverseBindingListener emailWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change once executeBindings has attached it to the input field; a
            // null model or a null LiveData lets the change go nowhere.
            java.lang.String forgotPasswordModelEmail = TextViewBindingAdapter.getTextString(inputField);
            // localize variables for thread safety
            // forgotPasswordModel != null
            boolean forgotPasswordModelJavaLangObjectNull = false;
            androidx.lifecycle.MutableLiveData<java.lang.String> forgotPasswordModelEmail1 = null;
            via.driver.ui.fragment.auth.TemporaryPasswordViewModel forgotPasswordModel = EmailInputBinding.this.forgotPasswordModel;



            forgotPasswordModelJavaLangObjectNull = (forgotPasswordModel) != (null);
            if (forgotPasswordModelJavaLangObjectNull) {
                forgotPasswordModelEmail1 = forgotPasswordModel.getTemporaryPasswordField();

                if (forgotPasswordModelEmail1 != null) {
                    // LiveData.setValue needs the main thread, where text watcher callbacks run.
                    // The new value returns through the observer in slot 0 as bit 0x1, so the next
                    // pass writes the same text back to the field.
                    forgotPasswordModelEmail1.setValue(((java.lang.String) forgotPasswordModelEmail));
                }
            }
        }
    };

    public EmailInputBinding(
              @NonNull DataBindingComponent bindingComponent,
              @NonNull View root) {
        // Four views are mapped, and the private constructor casts them by index: 0 the motion
        // layout, 1 the input layout, 2 the input field, 3 the submit button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EmailInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed fields, matching the three LiveData slots handled in
        // onFieldChange.
        super(bindingComponent, root, 3
            , null
            , null
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (via.driver.ui.view.ViaTextInputLayout) bindings[1]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            );
        this.submitButton.setTag(null);
        this.inputField.setTag(null);
        this.inputLayout.setTag(null);
        this.motionLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickHandler(this, 1);
        // Sets bit 0x40, which every mask in executeBindings includes, so the first pass fills all
        // views and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x40 alone already selects every binding.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the field, and again after any
            // setter or observed change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the temporary
        // password field, 1 the submit-enabled LiveData, 2 the password-required LiveData.
        // Returning true asks the base class for a rebind.
        switch (localFieldId) {
            case 0 :
                return onEmailChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onNextEnabledChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onSubmitEnabledChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onEmailChanged(androidx.lifecycle.MutableLiveData<java.lang.String> Email, int fieldId) {
        // fieldId 0 is how a LiveData value change is reported; any other id leaves the bits
        // untouched and returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onNextEnabledChanged(androidx.lifecycle.LiveData<java.lang.Boolean> NextEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSubmitEnabledChanged(androidx.lifecycle.LiveData<java.lang.Boolean> SubmitEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setVerifyModel(@Nullable via.driver.ui.fragment.auth.BaseLoginViewModel verifyModel) {
        // Bit 0x8 falls only in mask 0x4c, so only the password-required read and the motion state
        // are redone. Id 6 is the one that setVariable routes here.
        this.verifyModel = verifyModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setAccountModel(@Nullable app.auth.CognitoTimerViewModel accountModel) {
        // Only stores the model: it sets no dirty bit, sends no property notification and requests
        // no rebind, and executeBindings never reads it.
        this.accountModel = accountModel;
    }
    @Override
    public void setForgotPasswordModel(@Nullable via.driver.ui.fragment.auth.TemporaryPasswordViewModel forgotPasswordModel) {
        this.forgotPasswordModel = forgotPasswordModel;
        synchronized(this) {
            // Bit 0x20 falls in masks 0x63, 0x61 and 0x62, so the field text, the submit button
            // and the input layout are recomputed from the new model.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets changes that arrive during this pass set fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseLoginViewModel verifyModel = this.verifyModel;
        TemporaryPasswordViewModel forgotPasswordModel = this.forgotPasswordModel;
        boolean submitButtonEnabled = false;
        boolean verifyModelPasswordRequired;

        if ((dirtyFlags & 0x4cL) != 0) {
            LiveData<Boolean> verifyModelPasswordRequiredData;
            if (verifyModel != null) {
                verifyModelPasswordRequiredData = verifyModel.getPasswordRequired();
            } else {
                verifyModelPasswordRequiredData = null;
            }
            // Re-registering slot 2 moves the observer from any earlier model's LiveData to the
            // current one, or drops it when the model is null.
            updateLiveDataRegistration(2, verifyModelPasswordRequiredData);
            // safeUnbox turns null into false, so a missing model or an unset value leaves the
            // motion layout in its false state.
            verifyModelPasswordRequired = androidx.databinding.ViewDataBinding.safeUnbox(verifyModelPasswordRequiredData != null ? verifyModelPasswordRequiredData.getValue() : null);
        } else {
            verifyModelPasswordRequired = false;
        }
        // 0x63 covers full invalidation, a new forgot-password model, the field value and the
        // submit-enabled value.
        long submitFlags = dirtyFlags & 0x63L;
        boolean emailNotEmpty = true;
        LiveData<String> forgotPasswordModelEmail;
        boolean submitNotEnabled;
        boolean inputLayoutEnabled;
        String forgotPasswordModelEmailValue;
        if (submitFlags != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                if (forgotPasswordModel != null) {
                    forgotPasswordModelEmail = forgotPasswordModel.getTemporaryPasswordField();
                } else {
                    forgotPasswordModelEmail = null;
                }
                updateLiveDataRegistration(0, forgotPasswordModelEmail);
                if (forgotPasswordModelEmail != null) {
                    forgotPasswordModelEmailValue = forgotPasswordModelEmail.getValue();
                } else {
                    forgotPasswordModelEmailValue = null;
                }
            } else {
                forgotPasswordModelEmail = null;
                forgotPasswordModelEmailValue = null;
            }
            LiveData<Boolean> forgotPasswordModelSubmitEnabled;
            if (forgotPasswordModel != null) {
                forgotPasswordModelSubmitEnabled = forgotPasswordModel.getSubmitEnabled();
            } else {
                forgotPasswordModelSubmitEnabled = null;
            }
            updateLiveDataRegistration(1, forgotPasswordModelSubmitEnabled);
            // Example: submit-enabled holding true gives submitNotEnabled false; holding false or
            // null gives true.
            submitNotEnabled = !androidx.databinding.ViewDataBinding.safeUnbox(forgotPasswordModelSubmitEnabled != null ? forgotPasswordModelSubmitEnabled.getValue() : null);
            if (submitFlags != 0) {
                // These bits go only into the local copy. They decide below whether the field
                // value is needed: 0x100 when submit is not enabled, 0x80 otherwise.
                if (submitNotEnabled) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // The input layout's enabled state is the negated submit-enabled value, and it is
            // computed only when mask 0x62 matches.
            inputLayoutEnabled = (dirtyFlags & 0x62L) != 0 ? androidx.databinding.ViewDataBinding.safeUnbox(Boolean.valueOf(submitNotEnabled)) : false;
        } else {
            inputLayoutEnabled = false;
            submitNotEnabled = false;
            forgotPasswordModelEmail = null;
            forgotPasswordModelEmailValue = null;
        }
        // Re-reads the field here because, when only the submit-enabled value changed, mask 0x61
        // did not match and the value above was left null.
        if ((dirtyFlags & 0x100L) != 0) {
            if (forgotPasswordModel != null) {
                forgotPasswordModelEmail = forgotPasswordModel.getTemporaryPasswordField();
            }
            updateLiveDataRegistration(0, forgotPasswordModelEmail);
            if (forgotPasswordModelEmail != null) {
                forgotPasswordModelEmailValue = forgotPasswordModelEmail.getValue();
            }
            // A null value counts as length zero, so null and empty text both give false.
            if ((forgotPasswordModelEmailValue != null ? forgotPasswordModelEmailValue.length() : 0) <= 0) {
                emailNotEmpty = false;
            }
        } else {
            emailNotEmpty = false;
        }
        long submitButtonFlags = 0x63L & dirtyFlags;
        if (submitButtonFlags != 0 && submitNotEnabled) {
            submitButtonEnabled = emailNotEmpty;
        }
        if (submitButtonFlags != 0) {

            this.submitButton.setEnabled(submitButtonEnabled);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // The listener and the text watcher are attached only on full invalidation, because
            // they stay on the views between passes.
            this.submitButton.setOnClickListener(clickListener);
            TextViewBindingAdapter.setTextWatcher(this.inputField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailWatcher);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // This write also runs after a change that came from the watcher, giving the field the
            // value it already shows.
            TextViewBindingAdapter.setText(this.inputField, forgotPasswordModelEmailValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.inputLayout.setEnabled(inputLayoutEnabled);
        }
        if ((dirtyFlags & 0x4cL) != 0) {

            BindingAdapters.setMotionState(this.motionLayout, verifyModelPasswordRequired);
        }
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        via.driver.ui.fragment.auth.TemporaryPasswordViewModel myForgotPasswordModel = this.forgotPasswordModel;





        // sourceId is not checked because the only ClickHandler here has id 1; with a null model
        // the click does nothing.
        if (myForgotPasswordModel != null) {
            myForgotPasswordModel.submit();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts only ids 6 and 300; any other id returns false, so the caller can tell that the
        // variable is not part of this layout.
        boolean variableSet = true;
        if (6 == variableId) {
            setVerifyModel((via.driver.ui.fragment.auth.BaseLoginViewModel) variable);
        }
        else if (300 == variableId) {
            setForgotPasswordModel((via.driver.ui.fragment.auth.TemporaryPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
