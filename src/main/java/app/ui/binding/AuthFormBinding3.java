/*
 * Keeps a license-plate login form in step with three view models. Changes to observed LiveData
 * slots or to the view model variables are recorded as bits in mDirtyFlags. executeBindings later
 * reads those bits, fetches only the affected values and pushes them into the views. Setters and
 * onFieldChange only mark bits and ask for a rebind; every view write happens in executeBindings.
 * Clicks route through onClick by numeric source id, and inverseListener writes typed text back
 * into the plate LiveData, which marks the plate bit again. After construction, mDirtyFlags is
 * only read or written under the binding's own lock.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import callback.ClickHandler;
import app.core.ActionButtonData;
import app.core.ButtonStateViewModel;
import app.res.ResourceIds;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.LicensePlateViewModel;

public class AuthFormBinding3 extends AuthBinding2 implements
        ClickHandler.Listener {

  /**
   * There are no included layouts, so mapBindings receives null for them.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the bindings array for views found by id rather than by binding tag.
   * authDivider lands in slot 7 and reaches the base as a plain View.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ResourceIds.authDivider, 7);
  }

  /**
   * Each of the five click callbacks wraps this binding with a fixed source id that onClick
   * switches on. They are built once in the constructor and attached only on a full rebind.
   */
  private final android.view.View.OnClickListener mCallback7;

  private final android.view.View.OnClickListener mCallback6;

  private final android.view.View.OnClickListener mCallback9;

  private final android.view.View.OnClickListener mCallback8;

  private final android.view.View.OnClickListener mCallback10;

  /**
   * Bits 0x1 to 0x80 are LiveData slots 0 to 7, 0x100, 0x200 and 0x400 are the register, login and
   * auth variables, and 0x800 is a full rebind. Higher bits are only set on the local copy in
   * executeBindings, to record which branch of a conditional was taken. The value starts as -1
   * (every bit set) until the constructor's invalidateAll replaces it with 0x800.
   */
  private long mDirtyFlags = -1L;

  public AuthFormBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the root and fills an array of 8 views (indices 0 to 7), which the private
    // constructor casts to their widget types.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private AuthFormBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root,
          Object[] bindings) {
    // The 8 after root is the number of LiveData slots this binding observes, matching cases 0 to
    // 7 in onFieldChange. The casts fix which array index holds which widget, so any change to the
    // layout's view order must be mirrored here.
    super(bindingComponent, root, 8
            , (MaterialButton) bindings[4]
            , (EditText) bindings[1]
            , (ImageView) bindings[3]
            , (View) bindings[7]
            , (MotionLayout) bindings[0]
            , (View) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
    );
    // Binding tags on the mapped views are cleared once they have been captured in fields.
    this.submitButton.setTag(null);
    this.inputField.setTag(null);
    this.inputIcon.setTag(null);
    this.motionLayout.setTag(null);
    this.overlay.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback7 = new ClickHandler(this, 3);
    mCallback6 = new ClickHandler(this, 4);
    mCallback9 = new ClickHandler(this, 1);
    mCallback8 = new ClickHandler(this, 5);
    mCallback10 = new ClickHandler(this, 2);
    // Every input mask tested in executeBindings includes 0x800, so the first pass computes every
    // value and also attaches the listeners and text watcher.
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
      mDirtyFlags = 2048L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeVmStep((LiveData<Integer>) object, fieldId);
      case 1:
        return onChangeLoginViewModelButtonData((LiveData<ActionButtonData>) object, fieldId);
      case 2:
        return onChangeAuthViewModelLockedHintVisible((LiveData<Boolean>) object, fieldId);
      case 3:
        return onChangeAuthViewModelManualEntryVisible((LiveData<Boolean>) object, fieldId);
      case 4:
        return onChangeAuthViewModelGoEnabledField((LiveData<Boolean>) object, fieldId);
      case 5:
        return onChangeAuthViewModelGoEnabled((LiveData<Boolean>) object, fieldId);
      case 6:
        return onChangeAuthViewModelPlateField((MutableLiveData<String>) object, fieldId);
      case 7:
        return onChangeRegisterViewModelPasswordRequired((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  /**
   * Like the other handlers below, this marks its bit and returns true only for fieldId 0; any
   * other id is ignored and returns false. Slot 7 sets 0x80, which feeds the motion state.
   */
  private boolean onChangeRegisterViewModelPasswordRequired(LiveData<Boolean> registerViewModelPasswordRequired, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 1 sets 0x2, which causes the subtitle text and visibility to be re-read from the button
   * data.
   */
  private boolean onChangeLoginViewModelButtonData(LiveData<ActionButtonData> loginViewModelButtonData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 0 is registered with authViewModel.getTitleResId() in executeBindings, so 0x1 refreshes
   * the input field's hint.
   */
  private boolean onChangeVmStep(LiveData<Integer> vmStep, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * 0x8 feeds the input icon, the overlay and the input field's enabled state.
   */
  private boolean onChangeAuthViewModelManualEntryVisible(LiveData<Boolean> authViewModelManualEntryVisible, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  /**
   * 0x4 is the widest input: it touches the title, the submit button, the overlay and the input
   * field.
   */
  private boolean onChangeAuthViewModelLockedHintVisible(LiveData<Boolean> authViewModelLockedHintVisible, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  /**
   * 0x10 affects only the submit button.
   */
  private boolean onChangeAuthViewModelGoEnabledField(LiveData<Boolean> authViewModelGoEnabledField, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  /**
   * 0x20 drives goEnabledAndUnlocked, and through it the input field's enabled state.
   */
  private boolean onChangeAuthViewModelGoEnabled(LiveData<Boolean> authViewModelGoEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  /**
   * 0x40 is also set after inverseListener writes typed text, which sends the text back through
   * setText on the next pass.
   */
  private boolean onChangeAuthViewModelPlateField(MutableLiveData<String> authViewModelPlateField, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setRegisterViewModel(BaseLoginViewModel registerViewModel) {
    this.registerViewModel = registerViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void setLoginViewModel(ButtonStateViewModel loginViewModel) {
    this.loginViewModel = loginViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(246);
    super.requestRebind();
  }

  @Override
  public void setAuthViewModel(LicensePlateViewModel authViewModel) {
    this.authViewModel = authViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(300);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, so a change that arrives while binding sets
    // fresh bits and triggers another pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    BaseLoginViewModel registerViewModel = this.registerViewModel;
    ButtonStateViewModel loginViewModel = this.loginViewModel;
    LicensePlateViewModel authViewModel = this.authViewModel;

    boolean registerViewModelPasswordRequiredGetValue;
    // Mask 0x980 means a full rebind, the register variable or slot 7. A null view model registers
    // null for slot 7, dropping any earlier observer, and safeUnbox turns a missing value into
    // false.
    if ((dirtyFlags & 0x980L) != 0) {
      // read registerViewModel.getPasswordRequired()
      LiveData<Boolean> registerViewModelPasswordRequired;
      if (registerViewModel != null) {
        registerViewModelPasswordRequired = registerViewModel.getPasswordRequired();
      } else {
        registerViewModelPasswordRequired = null;
      }
      updateLiveDataRegistration(7, registerViewModelPasswordRequired);
      registerViewModelPasswordRequiredGetValue = ViewDataBinding.safeUnbox(
              registerViewModelPasswordRequired != null ? registerViewModelPasswordRequired.getValue() : null);
    } else {
      registerViewModelPasswordRequiredGetValue = false;
    }

    // Mask 0xa02 means a full rebind, the login variable or slot 1. A null ActionButtonData gives
    // null text and GONE, which hides the subtitle.
    long buttonDataDirty = dirtyFlags & 0xa02L;
    int loginViewModelButtonDataGetValueVisibleViewVISIBLEViewGONE;
    String loginViewModelButtonDataGetValueText;
    if (buttonDataDirty != 0) {
      // read loginViewModel.getButtonData()
      LiveData<ActionButtonData> loginViewModelButtonData;
      if (loginViewModel != null) {
        loginViewModelButtonData = loginViewModel.getButtonData();
      } else {
        loginViewModelButtonData = null;
      }
      updateLiveDataRegistration(1, loginViewModelButtonData);
      ActionButtonData loginViewModelButtonDataGetValue;
      if (loginViewModelButtonData != null) {
        loginViewModelButtonDataGetValue = loginViewModelButtonData.getValue();
      } else {
        loginViewModelButtonDataGetValue = null;
      }
      boolean loginViewModelButtonDataGetValueVisible;
      if (loginViewModelButtonDataGetValue != null) {
        loginViewModelButtonDataGetValueText = loginViewModelButtonDataGetValue.getText();
        loginViewModelButtonDataGetValueVisible = loginViewModelButtonDataGetValue.getVisible();
      } else {
        loginViewModelButtonDataGetValueVisible = false;
        loginViewModelButtonDataGetValueText = null;
      }
      if (buttonDataDirty != 0) {
        if (loginViewModelButtonDataGetValueVisible) {
          dirtyFlags |= 0x20000000L;
        } else {
          dirtyFlags |= 0x10000000L;
        }
      }
      loginViewModelButtonDataGetValueVisibleViewVISIBLEViewGONE = loginViewModelButtonDataGetValueVisible
              ? android.view.View.VISIBLE
              : android.view.View.GONE;
    } else {
      loginViewModelButtonDataGetValueVisibleViewVISIBLEViewGONE = 0;
      loginViewModelButtonDataGetValueText = null;
    }

    int authViewModelTitleResIdGetValue;
    LiveData<Boolean> authViewModelLockedHintVisible;
    java.lang.Boolean authViewModelLockedHintVisibleGetValue;
    boolean lockedHintHidden;
    boolean authViewModelGoEnabledGetValue;
    String authViewModelPlateFieldGetValue;
    boolean modeSwitchVisible;
    boolean titleTextEnabled;
    // 0xc7d covers every auth slot plus the full rebind and auth variable bits. When none of them
    // changed, every auth-derived local falls back to false, null or 0 in the else branch.
    if ((dirtyFlags & 0xc7dL) != 0) {
      if ((dirtyFlags & 0xc01L) != 0) {
        // read authViewModel.getTitleResId()
        LiveData<Integer> authViewModelTitleResId;
        if (authViewModel != null) {
          authViewModelTitleResId = authViewModel.getTitleResId();
        } else {
          authViewModelTitleResId = null;
        }
        // The title resource id becomes the input hint. A missing value unboxes to 0.
        updateLiveDataRegistration(0, authViewModelTitleResId);
        authViewModelTitleResIdGetValue = ViewDataBinding.safeUnbox(
                authViewModelTitleResId != null ? authViewModelTitleResId.getValue() : null);
      } else {
        authViewModelTitleResIdGetValue = 0;
      }
      if ((dirtyFlags & 0xc1cL) != 0) {
        // read authViewModel.getLockedHintVisible()
        if (authViewModel != null) {
          authViewModelLockedHintVisible = authViewModel.getLockedHintVisible();
        } else {
          authViewModelLockedHintVisible = null;
        }
        updateLiveDataRegistration(2, authViewModelLockedHintVisible);
        if (authViewModelLockedHintVisible != null) {
          authViewModelLockedHintVisibleGetValue = authViewModelLockedHintVisible.getValue();
        } else {
          authViewModelLockedHintVisibleGetValue = null;
        }
        // A null hint value unboxes to false, so lockedHintHidden is true unless the LiveData
        // holds true.
        lockedHintHidden = !ViewDataBinding.safeUnbox(authViewModelLockedHintVisibleGetValue);
        // 0x2000 and 0x1000 record the hint result for the overlay path (mask 0xc0c), and 0x8000
        // and 0x4000 record it for the submit path (mask 0xc14). Later blocks can then tell which
        // branch applied without re-reading the LiveData.
        if ((dirtyFlags & 0xc0cL) != 0) {
          if (lockedHintHidden) {
            dirtyFlags |= 0x2000L;
          } else {
            dirtyFlags |= 0x1000L;
          }
        }
        if ((dirtyFlags & 0xc14L) != 0) {
          if (lockedHintHidden) {
            dirtyFlags |= 0x8000L;
          } else {
            dirtyFlags |= 0x4000L;
          }
        }
        if ((dirtyFlags & 0xc04L) != 0) {
          titleTextEnabled = ViewDataBinding.safeUnbox(lockedHintHidden);
        } else {
          titleTextEnabled = false;
        }
      } else {
        authViewModelLockedHintVisible = null;
        authViewModelLockedHintVisibleGetValue = null;
        lockedHintHidden = false;
        titleTextEnabled = false;
      }
      // 0x80000 marks goEnabled as true. That bit later triggers a fresh read of the hint, so
      // goEnabledAndUnlocked uses current data.
      long goEnabledDirty = dirtyFlags & 0xc2cL;
      if (goEnabledDirty != 0) {
        // read authViewModel.getGoEnabled()
        LiveData<Boolean> authViewModelGoEnabled;
        if (authViewModel != null) {
          authViewModelGoEnabled = authViewModel.getGoEnabled();
        } else {
          authViewModelGoEnabled = null;
        }
        updateLiveDataRegistration(5, authViewModelGoEnabled);
        authViewModelGoEnabledGetValue = ViewDataBinding.safeUnbox(
                authViewModelGoEnabled != null ? authViewModelGoEnabled.getValue() : null);
        if (goEnabledDirty != 0) {
          dirtyFlags |= authViewModelGoEnabledGetValue ? 0x80000L : 0x40000L;
        }
      } else {
        authViewModelGoEnabledGetValue = false;
      }
      // The plate text is passed through as is, null included.
      if ((dirtyFlags & 0xc40L) != 0) {
        // read authViewModel.getPlateField()
        MutableLiveData<String> authViewModelPlateField;
        if (authViewModel != null) {
          authViewModelPlateField = authViewModel.getPlateField();
        } else {
          authViewModelPlateField = null;
        }
        updateLiveDataRegistration(6, authViewModelPlateField);
        if (authViewModelPlateField != null) {
          authViewModelPlateFieldGetValue = authViewModelPlateField.getValue();
        } else {
          authViewModelPlateFieldGetValue = null;
        }
      } else {
        authViewModelPlateFieldGetValue = null;
      }
      // isModeSwitchVisible is a plain getter with no LiveData slot, so it is only re-read when
      // one of these bits or a later branch bit requires it.
      long modeSwitchDirty = dirtyFlags & 0xc08L;
      if (modeSwitchDirty != 0) {
        // read authViewModel.isModeSwitchVisible()
        if (authViewModel != null) {
          modeSwitchVisible = authViewModel.isModeSwitchVisible();
        } else {
          modeSwitchVisible = false;
        }
        if (modeSwitchDirty != 0) {
          if (modeSwitchVisible) {
            dirtyFlags |= 0x800000L;
          } else {
            dirtyFlags |= 0x400000L;
          }
        }
        if ((dirtyFlags & 0x80000000L) != 0) {
          if (modeSwitchVisible) {
            dirtyFlags |= 0x2000000L;
          } else {
            dirtyFlags |= 0x1000000L;
          }
        }
      } else {
        modeSwitchVisible = false;
      }
    } else {
      authViewModelGoEnabledGetValue = false;
      authViewModelPlateFieldGetValue = null;
      titleTextEnabled = false;
      authViewModelLockedHintVisible = null;
      authViewModelTitleResIdGetValue = 0;
      authViewModelLockedHintVisibleGetValue = null;
      lockedHintHidden = false;
      modeSwitchVisible = false;
    }
    // When only slot 5 changed (dirty 0x20), the hint block above was skipped and lockedHintHidden
    // is false, so this re-reads the hint. For example, with 0x20 dirty, goEnabled true and a hint
    // value of false, lockedHintHidden becomes true and goEnabledAndUnlocked ends up true.
    if ((dirtyFlags & 0x80000L) != 0) {
      if (authViewModel != null) {
        authViewModelLockedHintVisible = authViewModel.getLockedHintVisible();
      }
      updateLiveDataRegistration(2, authViewModelLockedHintVisible);
      lockedHintHidden = !ViewDataBinding.safeUnbox(authViewModelLockedHintVisible != null
              ? authViewModelLockedHintVisible.getValue()
              : authViewModelLockedHintVisibleGetValue);
      if ((dirtyFlags & 0xc0cL) != 0) {
        if (lockedHintHidden) {
          dirtyFlags |= 0x2000L;
        } else {
          dirtyFlags |= 0x1000L;
        }
      }
      if ((dirtyFlags & 0xc14L) != 0) {
        if (lockedHintHidden) {
          dirtyFlags |= 0x8000L;
        } else {
          dirtyFlags |= 0x4000L;
        }
      }
    }
    long goEnabledUnlockedDirty = dirtyFlags & 0xc2cL;
    boolean goEnabledAndUnlocked;
    // goEnabledAndUnlocked holds only when goEnabled is true and the hint is hidden. Its
    // 0x80000000 bit gates the mode-switch read, inputAvailable and inputFieldEnabled.
    if (goEnabledUnlockedDirty != 0) {
      if (authViewModelGoEnabledGetValue) {
        goEnabledAndUnlocked = lockedHintHidden;
      } else {
        goEnabledAndUnlocked = false;
      }
      if (goEnabledUnlockedDirty != 0) {
        if (goEnabledAndUnlocked) {
          dirtyFlags |= 0x80000000L;
        } else {
          dirtyFlags |= 0x40000000L;
        }
      }
    } else {
      goEnabledAndUnlocked = false;
    }
    boolean submitEnabled;
    boolean overlayAllowed;
    // Runs when the hint was found hidden on the overlay or submit path, or when the form is
    // unlocked. Slot 4 (goEnabledField) is registered only on this path, under 0x8000.
    if ((0x8000a000L & dirtyFlags) != 0) {
      if ((dirtyFlags & 0x8000L) != 0) {
        // read authViewModel.getGoEnabledField()
        LiveData<Boolean> authViewModelGoEnabledField;
        if (authViewModel != null) {
          authViewModelGoEnabledField = authViewModel.getGoEnabledField();
        } else {
          authViewModelGoEnabledField = null;
        }
        updateLiveDataRegistration(4, authViewModelGoEnabledField);
        submitEnabled = ViewDataBinding.safeUnbox(
                authViewModelGoEnabledField != null ? authViewModelGoEnabledField.getValue() : null);
      } else {
        submitEnabled = false;
      }
      // isAutofillAllowed is read only when the hint was hidden on the overlay path; otherwise
      // overlayAllowed stays false.
      if ((dirtyFlags & 0x2000L) != 0 && authViewModel != null) {
        overlayAllowed = authViewModel.isAutofillAllowed();
      } else {
        overlayAllowed = false;
      }
      // When 0x8 was not dirty, the mode switch has not been read yet, so it is fetched here for
      // inputAvailable.
      if ((dirtyFlags & 0x80000000L) != 0) {
        if (authViewModel != null) {
          modeSwitchVisible = authViewModel.isModeSwitchVisible();
        }
        if ((dirtyFlags & 0xc08L) != 0) {
          if (modeSwitchVisible) {
            dirtyFlags |= 0x800000L;
          } else {
            dirtyFlags |= 0x400000L;
          }
        }
        if ((dirtyFlags & 0x80000000L) != 0) {
          if (modeSwitchVisible) {
            dirtyFlags |= 0x2000000L;
          } else {
            dirtyFlags |= 0x1000000L;
          }
        }
      }
    } else {
      submitEnabled = false;
      overlayAllowed = false;
    }
    // Result: overlayAllowed = isAutofillAllowed() && lockedHintHidden.
    long overlayAllowedDirty = dirtyFlags & 0xc0cL;
    if (overlayAllowedDirty != 0) {
      if (!lockedHintHidden) {
        overlayAllowed = false;
      }
      if (overlayAllowedDirty != 0) {
        dirtyFlags |= overlayAllowed ? 0x8000000L : 0x4000000L;
      }
    } else {
      overlayAllowed = false;
    }
    // Submit ends up enabled only when the hint is hidden and goEnabledField is true. For example,
    // goEnabledField true with the hint visible gives false.
    if ((dirtyFlags & 0xc14L) == 0 || !lockedHintHidden) {
      submitEnabled = false;
    }
    boolean overlayWithoutModeSwitch;
    // 0x8000000 means overlayAllowed was true. The mode switch is then read, because the overlay
    // also requires it to be hidden.
    if ((dirtyFlags & 0x8000000L) != 0) {
      if (authViewModel != null) {
        modeSwitchVisible = authViewModel.isModeSwitchVisible();
      }
      if ((dirtyFlags & 0xc08L) != 0) {
        if (modeSwitchVisible) {
          dirtyFlags |= 0x800000L;
        } else {
          dirtyFlags |= 0x400000L;
        }
      }
      if ((dirtyFlags & 0x80000000L) != 0) {
        if (modeSwitchVisible) {
          dirtyFlags |= 0x2000000L;
        } else {
          dirtyFlags |= 0x1000000L;
        }
      }
      overlayWithoutModeSwitch = !modeSwitchVisible;
    } else {
      overlayWithoutModeSwitch = false;
    }
    long overlayModeDirty = dirtyFlags & 0xc0cL;
    // overlayWithoutModeSwitch ends as overlayAllowed and not modeSwitchVisible, stored as
    // 0x200000000 when true or 0x100000000 when false.
    if (overlayModeDirty != 0) {
      if (!overlayAllowed) {
        overlayWithoutModeSwitch = false;
      }
      if (overlayModeDirty != 0) {
        dirtyFlags |= overlayWithoutModeSwitch ? 0x200000000L : 0x100000000L;
      }
    } else {
      overlayWithoutModeSwitch = false;
    }
    boolean authViewModelManualEntryVisibleGetValue;
    boolean manualEntryHidden;
    // Slot 3 is read when the overlay may show, when the form is unlocked with no mode switch
    // (0x1000000), or when the mode switch is visible (0x800000). Each of these needs the
    // manual-entry value later.
    if ((dirtyFlags & 0x201800000L) != 0) {
      // read authViewModel.getManualEntryVisible()
      LiveData<Boolean> authViewModelManualEntryVisible;
      if (authViewModel != null) {
        authViewModelManualEntryVisible = authViewModel.getManualEntryVisible();
      } else {
        authViewModelManualEntryVisible = null;
      }
      updateLiveDataRegistration(3, authViewModelManualEntryVisible);
      authViewModelManualEntryVisibleGetValue = ViewDataBinding.safeUnbox(
              authViewModelManualEntryVisible != null ? authViewModelManualEntryVisible.getValue() : null);
      if ((dirtyFlags & 0x1000000L) != 0) {
        // manualEntryHidden only matters for inputAvailable, and only when the mode switch is
        // hidden.
        manualEntryHidden = !authViewModelManualEntryVisibleGetValue;
      } else {
        manualEntryHidden = false;
      }
    } else {
      authViewModelManualEntryVisibleGetValue = false;
      manualEntryHidden = false;
    }
    // For example, mode switch visible and manual entry true show the icon; if either is false the
    // icon is GONE.
    long inputIconDirty = dirtyFlags & 0xc08L;
    int inputIconVisibility;
    if (inputIconDirty != 0) {
      boolean inputIconShown;
      if (modeSwitchVisible) {
        inputIconShown = authViewModelManualEntryVisibleGetValue;
      } else {
        inputIconShown = false;
      }
      if (inputIconDirty != 0) {
        dirtyFlags |= inputIconShown ? 0x200000L : 0x100000L;
      }
      inputIconVisibility = inputIconShown ? android.view.View.VISIBLE : android.view.View.GONE;
    } else {
      inputIconVisibility = 0;
    }
    // When the form is unlocked, the field is available if the mode switch is visible, and
    // otherwise only while manual entry is hidden. For example, mode switch hidden and manual
    // entry true give false.
    boolean inputAvailable = (dirtyFlags & 0x80000000L) != 0 ? modeSwitchVisible ? true : manualEntryHidden : false;
    long overlayDirty = dirtyFlags & 0xc0cL;
    // Example: isAutofillAllowed true, hint hidden, mode switch hidden and manual entry visible give
    // an overlay that is VISIBLE and enabled. If any one of these fails, the overlay is GONE and
    // disabled.
    int overlayVisibility;
    if (overlayDirty != 0) {
      // from here on the value tells whether the overlay is shown
      if (!overlayWithoutModeSwitch) {
        authViewModelManualEntryVisibleGetValue = false;
      }
      if (overlayDirty != 0) {
        dirtyFlags |= authViewModelManualEntryVisibleGetValue ? 0x20000L : 0x10000L;
      }
      overlayVisibility = authViewModelManualEntryVisibleGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
    } else {
      authViewModelManualEntryVisibleGetValue = false;
      overlayVisibility = 0;
    }
    long inputFieldDirty = dirtyFlags & 0xc2cL;
    // The input field is enabled only when goEnabled is true, the hint is hidden and
    // inputAvailable holds. The same mask 0xc2c guards the write below.
    boolean inputFieldEnabled = inputFieldDirty != 0 ? goEnabledAndUnlocked ? inputAvailable : false : false;

    if ((dirtyFlags & 0xc14L) != 0) {
      this.submitButton.setEnabled(submitEnabled);
    }
    // These are attached once per full rebind (0x800). inputListener is passed as the text-change
    // hook, so every edit of inputField writes back into the plate LiveData.
    if ((dirtyFlags & 0x800L) != 0) {
      this.submitButton.setOnClickListener(mCallback7);
      TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, inverseListener);
      this.inputIcon.setOnClickListener(mCallback10);
      this.overlay.setOnClickListener(mCallback9);
      this.titleText.setOnClickListener(mCallback6);
      this.subtitleText.setOnClickListener(mCallback8);
    }
    if (inputFieldDirty != 0) {
      this.inputField.setEnabled(inputFieldEnabled);
    }
    if ((dirtyFlags & 0xc01L) != 0) {
      // The int overload of setHint takes a string resource id.
      this.inputField.setHint(authViewModelTitleResIdGetValue);
    }
    if ((0xc40L & dirtyFlags) != 0) {
      TextViewBindingAdapter.setText(this.inputField, authViewModelPlateFieldGetValue);
    }
    if ((dirtyFlags & 0xc08L) != 0) {
      this.inputIcon.setVisibility(inputIconVisibility);
    }
    if ((0x980L & dirtyFlags) != 0) {
      BindingAdapters.setMotionState(this.motionLayout, registerViewModelPasswordRequiredGetValue);
    }
    if ((dirtyFlags & 0xc0cL) != 0) {
      this.overlay.setEnabled(authViewModelManualEntryVisibleGetValue);
      this.overlay.setVisibility(overlayVisibility);
    }
    if ((0xc04L & dirtyFlags) != 0) {
      this.titleText.setEnabled(titleTextEnabled);
    }
    if ((dirtyFlags & 0xa02L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleText, loginViewModelButtonDataGetValueText);
      this.subtitleText.setVisibility(loginViewModelButtonDataGetValueVisibleViewVISIBLEViewGONE);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // The submit button (3) and the input icon (2) both call onGoClicked. The overlay (1), shown
    // over the field while it is closed to typing, calls onChooseFromListClicked and the title (4)
    // calls showChooseFromList.
    switch (sourceId) {
      case 3: {
        // localize variables for thread safety
        LicensePlateViewModel authViewModel = this.authViewModel;
        // AuthViewModel != null
        boolean authViewModelJavaLangObjectNull = false;

        authViewModelJavaLangObjectNull = (authViewModel) != (null);
        if (authViewModelJavaLangObjectNull) {
          authViewModel.onGoClicked();
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        LicensePlateViewModel authViewModel = this.authViewModel;
        // AuthViewModel != null
        boolean authViewModelJavaLangObjectNull = false;

        authViewModelJavaLangObjectNull = (authViewModel) != (null);
        if (authViewModelJavaLangObjectNull) {
          authViewModel.showChooseFromList();
        }
        break;
      }
      case 1: {
        // localize variables for thread safety
        LicensePlateViewModel authViewModel = this.authViewModel;
        // AuthViewModel != null
        boolean authViewModelJavaLangObjectNull = false;

        authViewModelJavaLangObjectNull = (authViewModel) != (null);
        if (authViewModelJavaLangObjectNull) {
          authViewModel.onChooseFromListClicked();
        }
        break;
      }
      // A subtitle click (5) passes the current ActionButtonData, which may be null, to
      // selectButton. Nothing happens when loginViewModel or its LiveData is null.
      case 5: {
        // localize variables for thread safety
        ButtonStateViewModel loginViewModel = this.loginViewModel;
        LiveData<ActionButtonData> buttonData = null;
        // LoginViewModel != null
        boolean loginViewModelJavaLangObjectNull = false;

        loginViewModelJavaLangObjectNull = (loginViewModel) != (null);
        if (loginViewModelJavaLangObjectNull) {
          buttonData = loginViewModel.getButtonData();

          if (buttonData != null) {
            loginViewModel.selectButton(buttonData.getValue());
          }
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        LicensePlateViewModel authViewModel = this.authViewModel;
        // AuthViewModel != null
        boolean authViewModelJavaLangObjectNull = false;

        authViewModelJavaLangObjectNull = (authViewModel) != (null);
        if (authViewModelJavaLangObjectNull) {
          authViewModel.onGoClicked();
        }
        break;
      }
    }
  }

  /**
   * Field initializers run after the super constructor and before the constructor body, so this is
   * set before invalidateAll schedules the first pass. Writing the plate LiveData reaches
   * onFieldChange through slot 6 and marks 0x40 again.
   */
  private InverseBindingListener inverseListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of AuthViewModel.plateField()
      String androidDatabindingAdapterTextViewSetTextInputFieldJavaLangStringNull = TextViewBindingAdapter.getTextString(inputField);
      LicensePlateViewModel authViewModel = AuthFormBinding3.this.authViewModel;
      if (authViewModel != null) {
        MutableLiveData<String> authViewModelPlateField = authViewModel.getPlateField();
        if (authViewModelPlateField != null) {
          authViewModelPlateField.setValue(androidDatabindingAdapterTextViewSetTextInputFieldJavaLangStringNull);
        }
      }
    }
  };

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setRegisterViewModel((BaseLoginViewModel) variable);
        }
        else if (246 == variableId) {
            setLoginViewModel((ButtonStateViewModel) variable);
        }
        else if (300 == variableId) {
            setAuthViewModel((LicensePlateViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
