/*
 * Binds a barcode login form to a BarcodeLoginViewModel and a BaseLoginViewModel. The scan result
 * LiveData is two-way: executeBindings writes it into passwordInput, and the inverse listener
 * writes typed text back into it. A submit click passes its current value to onBarcodeScanned. The
 * submit button is enabled only when the loading-state LiveData is not true and the scan result is
 * non-empty; emailLayout is enabled under the same loading test; the prompt view model's
 * password-required flag sets the motion state. Setters and LiveData callbacks only set bits in
 * mDirtyFlags, and executeBindings clears them under a lock and writes only the views whose bits
 * are set.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import adapters.BindingAdapters;
import app.auth.CognitoTimerViewModel;
import callback.ClickHandler;
import app.res.ResourceIds;
import via.driver.ui.fragment.auth.BarcodeLoginViewModel;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.view.ViaTextInputLayout;

public class LoginFormBinding3 extends LoginFormBinding2 implements ClickHandler.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ResourceIds.login_title_text, 5);
  }
  // listeners
  @Nullable
  private final View.OnClickListener mOnClickListener;
  /**
   * Runs when passwordInput's text changes and copies that text into authViewModel.scanResult; if
   * the view model or its LiveData is null, the text is not stored anywhere.
   */
  @NonNull
  private InverseBindingListener passwordInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of TextViewBindingAdapter.getTextString(passwordInput)
      String passwordInputGetTextJavaLangStringNull = null;

      passwordInputGetTextJavaLangStringNull = TextViewBindingAdapter.getTextString(passwordInput);
      // Inverse of authViewModel
      BarcodeLoginViewModel authViewModel = LoginFormBinding3.this.authViewModel;
      // authViewModel != null
      boolean authViewModelJavaLangObjectNull = false;
      // authViewModel.scanResult
      MutableLiveData<String> authViewModelScanResult = null;

      authViewModelJavaLangObjectNull = (authViewModel) != (null);
      if (authViewModelJavaLangObjectNull) {

        authViewModelScanResult = authViewModel.getScanResult();

        if (authViewModelScanResult != null) {

          // This change reaches the slot 1 observer, which sets bit 0x2 and queues a rebind that
          // writes the same text back into passwordInput.
          authViewModelScanResult.setValue(passwordInputGetTextJavaLangStringNull);
        }
      }
    }
  };

  // dirty flag
  private long mDirtyFlags = -1;

  public LoginFormBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private LoginFormBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 3 as the local field count for LiveData slots 0 to 2; the two null arguments leave
    // those base-class view fields null in this binding.
    super(bindingComponent, root, 3
      , (TextInputEditText) bindings[2]
      , (ViaTextInputLayout) bindings[1]
      , (MotionLayout) bindings[0]
      , null
      , null
      , (TextView) bindings[5]
      , (ImageView) bindings[3]
      , (MaterialButton) bindings[4]
    );
    this.passwordInput.setTag(null);
    this.emailLayout.setTag(null);
    this.motionLayout.setTag(null);
    this.iconView.setTag(null);
    this.submitButton.setTag(null);
    setRootTag(root);
    // listeners
    mOnClickListener = new ClickHandler(this, 1);
    // Queues the first bind with only 0x40, which every mask in executeBindings includes, so all
    // views and listeners are set.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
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
      // Bits used: 0x1 a slot 0 change, 0x2 a slot 1 (scan result) change, 0x4 a slot 2 change,
      // 0x8 a new prompt view model, 0x20 a new auth view model, 0x40 a full rebind; 0x80 and
      // 0x100 are set only on the local copy during a pass.
      mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers match the updateLiveDataRegistration calls: 0 is the LiveData from
    // getLoadingState, 1 the scan result and 2 getPasswordRequired, whatever the handler names
    // say.
    switch (localFieldId) {
      case 0 :
        return onChangeIsValid((LiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeMessage((MutableLiveData<String>) object, fieldId);
      case 2 :
        return onChangeIsSubmitting((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIsValid(LiveData<Boolean> IsValid, int fieldId) {
    // For each slot, only field id 0, the LiveData's value, counts as a change.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMessage(MutableLiveData<String> Message, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIsSubmitting(LiveData<Boolean> IsSubmitting, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setPromptViewModel(@Nullable BaseLoginViewModel PromptViewModel) {
    this.promptViewModel = PromptViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    // Property id 6 matches the id setVariable routes to this setter.
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void setDialogViewModel(@Nullable CognitoTimerViewModel DialogViewModel) {
    // Only stores the value: no dirty bit is set, no rebind is queued and executeBindings never
    // reads it.
    this.dialogViewModel = DialogViewModel;
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // authViewModel
    BarcodeLoginViewModel authViewModel = this.authViewModel;
    // authViewModel.scanResult
    LiveData<String> authViewModelScanResult = null;
    // authViewModel != null
    boolean authViewModelJavaLangObjectNull = false;

    // Without a view model or a scan result LiveData the click does nothing; otherwise
    // onBarcodeScanned receives the current value, which may be null.
    authViewModelJavaLangObjectNull = (authViewModel) != (null);
    if (authViewModelJavaLangObjectNull) {

        // read authViewModel.scanResult
        authViewModelScanResult = authViewModel.getScanResult();

        if (authViewModelScanResult != null) {
          authViewModel.onBarcodeScanned(authViewModelScanResult.getValue());
        }

    }
  }
  @Override
  public void setAuthViewModel(@Nullable BarcodeLoginViewModel AuthViewModel) {
    // Bit 0x20 reruns every branch that depends on the auth view model, but not the motion state,
    // which reads only the prompt view model.
    this.authViewModel = AuthViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(300);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the flags under the lock lets changes that arrive mid-pass set new bits
      // for another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field promptViewModel
    BaseLoginViewModel promptViewModel = this.promptViewModel;
    // field authViewModel
    BarcodeLoginViewModel authViewModel = this.authViewModel;
    // !safeUnbox(authViewModel.inputValid.value) ? authViewModel.scanResult.value.length() > 0 : false
    boolean submitButtonEnabled = false;
    // safeUnbox(promptViewModel.isPasswordRequired.value)
    boolean promptViewModelIsPasswordRequiredValueBoolean;

    // 0x4c covers a full rebind, a new prompt view model and a slot 2 change, which are the only
    // inputs of the motion state.
    if ((dirtyFlags & 0x4cL) != 0) {
      // field promptViewModel.isPasswordRequired
      LiveData<Boolean> promptViewModelIsPasswordRequired;
      if (promptViewModel != null) {
        // read promptViewModel.isPasswordRequired
        promptViewModelIsPasswordRequired = promptViewModel.getPasswordRequired();
      } else {
        promptViewModelIsPasswordRequired = null;
      }

      // Registering slot 2 on every pass follows the current prompt view model; null stops
      // observing the old LiveData.
      updateLiveDataRegistration(2, promptViewModelIsPasswordRequired);

      // A null LiveData or a null value unboxes to false.
      promptViewModelIsPasswordRequiredValueBoolean = ViewDataBinding.safeUnbox(
          promptViewModelIsPasswordRequired != null ? promptViewModelIsPasswordRequired.getValue() : null);
    } else {
      promptViewModelIsPasswordRequiredValueBoolean = false;
    }
    // field authViewModel.passwordHidden
    boolean authViewModelPasswordHidden;
    // field authViewModel.cardHintImage
    String authViewModelCardHintImage;
    // !safeUnbox(authViewModel.inputValid.value)
    boolean authViewModelInputValidValueNotBoolean;
    // safeUnbox(!safeUnbox(authViewModel.inputValid.value))
    boolean emailLayoutEnabled;
    // field authViewModel.scanResult
    LiveData<String> authViewModelScanResult;
    // authViewModel.scanResult.value
    String authViewModelScanResultValue;

    if ((dirtyFlags & 0x63L) != 0) {
      // The password-hiding and card image values are read only when the view model changed or on
      // a full rebind. For a LiveData-only change they keep their defaults, but they are also not
      // applied, because their writes need 0x60.
      if ((dirtyFlags & 0x60L) != 0 && authViewModel != null) {
        // read authViewModel.passwordHidden
        authViewModelPasswordHidden = authViewModel.hasDriverId();
        // read authViewModel.cardHintImage
        authViewModelCardHintImage = authViewModel.cardHintImage;
      } else {
        authViewModelPasswordHidden = false;
        authViewModelCardHintImage = null;
      }
      // field authViewModel.inputValid
      LiveData<Boolean> authViewModelInputValid;
      if (authViewModel != null) {
        // read authViewModel.inputValid
        authViewModelInputValid = authViewModel.getLoadingState();
      } else {
        authViewModelInputValid = null;
      }

      // Slot 0 observes the loading-state LiveData, so its changes set bit 0x1.
      updateLiveDataRegistration(0, authViewModelInputValid);

      // Null unboxes to false, so a missing view model or an unset value makes this true; for
      // example, a value of true gives false and null gives true.
      authViewModelInputValidValueNotBoolean = !ViewDataBinding.safeUnbox(
          authViewModelInputValid != null ? authViewModelInputValid.getValue() : null);
      if((dirtyFlags & 0x63L) != 0) {
        // Bit 0x100 on the local copy marks that the scan result's length is needed for the submit
        // button; 0x80 marks the other branch.
        if(authViewModelInputValidValueNotBoolean) {
                dirtyFlags |= 0x100L;
        }
        else {
                dirtyFlags |= 0x80L;
        }
      }
      // The 0x61 test only guards the value; it is applied further down under the same mask.
      emailLayoutEnabled = (dirtyFlags & 0x61L) != 0
          ? ViewDataBinding.safeUnbox(Boolean.valueOf(authViewModelInputValidValueNotBoolean)) : false;
      // The scan result is read here only when it or the view model changed, or on a full rebind.
      if ((dirtyFlags & 0x62L) != 0) {
        if (authViewModel != null) {
          // read authViewModel.scanResult
          authViewModelScanResult = authViewModel.getScanResult();
        } else {
          authViewModelScanResult = null;
        }

        updateLiveDataRegistration(1, authViewModelScanResult);

        if (authViewModelScanResult != null) {
          // read authViewModel.scanResult.value
          authViewModelScanResultValue = authViewModelScanResult.getValue();
        } else {
          authViewModelScanResultValue = null;
        }
      } else {
        authViewModelScanResult = null;
        authViewModelScanResultValue = null;
      }
    } else {
      authViewModelPasswordHidden = false;
      emailLayoutEnabled = false;
      authViewModelInputValidValueNotBoolean = false;
      authViewModelCardHintImage = null;
      authViewModelScanResult = null;
      authViewModelScanResultValue = null;
    }
    // authViewModel.scanResult.value.length() > 0
    boolean authViewModelScanResultValueLengthGt0;
    // Re-reads the scan result when only the loading state changed. In that case the 0x62 branch
    // above was skipped and left it null, yet the submit state still needs its length. Registering
    // slot 1 again with the same LiveData keeps the observer in place.
    if ((dirtyFlags & 0x100L) != 0) {
      if (authViewModel != null) {
        // read authViewModel.scanResult
        authViewModelScanResult = authViewModel.getScanResult();
      }

      updateLiveDataRegistration(1, authViewModelScanResult);

      if (authViewModelScanResult != null) {
        // read authViewModel.scanResult.value
        authViewModelScanResultValue = authViewModelScanResult.getValue();
      }
      // For example, a value of "A12" has length 3, so the result is true; null or empty gives
      // false.
      authViewModelScanResultValueLengthGt0 =
          (authViewModelScanResultValue != null ? authViewModelScanResultValue.length() : 0) > 0;
    } else {
      authViewModelScanResultValueLengthGt0 = false;
    }
    // Submit depends on the view model, the loading state and the scan result, so a bit from any
    // of them reruns it.
    long submitDirtyFlags = dirtyFlags & 0x63L;
    // When the loading-state value is true, submit stays false whatever the scan result holds.
    if (submitDirtyFlags != 0 && authViewModelInputValidValueNotBoolean) {
      submitButtonEnabled = authViewModelScanResultValueLengthGt0;
    }
    if ((dirtyFlags & 0x62L) != 0) {

      // TextViewBindingAdapter.setText skips text equal to what the view already shows, so writing
      // back a value the user just typed changes nothing and does not fire the inverse listener
      // again.
      TextViewBindingAdapter.setText(this.passwordInput, authViewModelScanResultValue);
    }
    if ((dirtyFlags & 0x60L) != 0) {

      // Both the input options and the hint image come from the auth view model alone, so they
      // change only with it or on a full rebind.
      BindingAdapters.setInputOptions(this.passwordInput, authViewModelPasswordHidden, true);
      BindingAdapters.loadImage(this.iconView, authViewModelCardHintImage);
    }
    if ((dirtyFlags & 0x40L) != 0) {

      // The text watcher and the click listener are attached once, on the full rebind.
      TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordInputandroidTextAttrChanged);
      this.submitButton.setOnClickListener(this.mOnClickListener);
    }
    if ((dirtyFlags & 0x61L) != 0) {

      this.emailLayout.setEnabled(emailLayoutEnabled);
    }
    if ((dirtyFlags & 0x4cL) != 0) {

      BindingAdapters.setMotionState(this.motionLayout, promptViewModelIsPasswordRequiredValueBoolean);
    }
    if (submitDirtyFlags != 0) {

      this.submitButton.setEnabled(submitButtonEnabled);
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 6 and 300 match the ids fired by the two setters; any other id is refused with
        // false.
        if (6 == variableId) {
            setPromptViewModel((BaseLoginViewModel) variable);
        }
        else if (300 == variableId) {
            setAuthViewModel((BarcodeLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
