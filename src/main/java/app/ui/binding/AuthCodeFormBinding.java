package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.auth.CognitoTimerViewModel;
import callback.ClickHandler;
import app.res.ColorRes;
import app.res.ResourceIds;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.CodeInputUiData;
import via.driver.ui.fragment.auth.MfaCodeViewModel;

/**
 * Binds a code-entry form. Six text inputs take a background tint from which one is highlighted
 * and whether it holds text. The action button takes its text, colour and enabled state from the
 * view model. Each pending change is one bit in dirtyFlags, and bit 0x1000 means a full rebind.
 */
public class AuthCodeFormBinding extends AuthFormBindingBase implements ClickHandler.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Index 9 of the mapped bindings array, cast to LinearLayout in the constructor.
    sViewsWithIds.put(ResourceIds.inputsLayout, 9);
  }

  private final ConstraintLayout rootLayout;
  private final View.OnClickListener clickListener;
  /**
   * Each watcher sets only its own input's bit: first 64, password 2048, email 256, confirm 512,
   * code 1024, name 128. Typing into one input therefore recomputes only that input's tint.
   */
  private InverseBindingListener firstWatcher =
      new InverseBindingListener() {

        @Override
        public void onChange() {
          synchronized (AuthCodeFormBinding.this) {
            dirtyFlags |= (long) 64;
          }

          requestRebind();
        }
      };
  private InverseBindingListener passwordWatcher =
      new InverseBindingListener() {

        @Override
        public void onChange() {
          synchronized (AuthCodeFormBinding.this) {
            dirtyFlags |= (long) 2048;
          }

          requestRebind();
        }
      };
  private InverseBindingListener emailWatcher =
      new InverseBindingListener() {

        @Override
        public void onChange() {
          synchronized (AuthCodeFormBinding.this) {
            dirtyFlags |= (long) 256;
          }

          requestRebind();
        }
      };
  private InverseBindingListener confirmWatcher =
      new InverseBindingListener() {

        @Override
        public void onChange() {
          synchronized (AuthCodeFormBinding.this) {
            dirtyFlags |= (long) 512;
          }

          requestRebind();
        }
      };
  private InverseBindingListener codeWatcher =
      new InverseBindingListener() {

        @Override
        public void onChange() {
          synchronized (AuthCodeFormBinding.this) {
            dirtyFlags |= (long) 1024;
          }

          requestRebind();
        }
      };
  private InverseBindingListener nameWatcher =
      new InverseBindingListener() {

        @Override
        public void onChange() {
          synchronized (AuthCodeFormBinding.this) {
            dirtyFlags |= (long) 128;
          }

          requestRebind();
        }
      };
  /**
   * Starts with every bit set, so hasPendingBindings is true until the first pass. The constructor
   * then replaces it with the full-rebind bit.
   */
  private long dirtyFlags = -1;

  public AuthCodeFormBinding(DataBindingComponent bindingComponent, View root) {
    // 10 is the length of the bindings array. Indices 0 to 9 are the views cast in the constructor
    // below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10,
        sIncludes, sViewsWithIds));
  }

  private AuthCodeFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 is the number of observed fields, matching local ids 0 to 2 in onFieldChange and
    // updateLiveDataRegistration.
    super(bindingComponent, root, 3
        , null
        , (android.widget.EditText) bindings[7]
        , (android.widget.LinearLayout) bindings[9]
        , null
        , (android.widget.EditText) bindings[1]
        , (android.widget.EditText) bindings[2]
        , (android.widget.EditText) bindings[3]
        , (android.widget.EditText) bindings[4]
        , (android.widget.EditText) bindings[5]
        , (android.widget.EditText) bindings[6]
        , (android.widget.TextView) bindings[8]
        );
    // Tags are cleared once mapBindings has used them to find the views.
    this.input1.setTag(null);
    this.input2.setTag(null);
    this.input3.setTag(null);
    this.input4.setTag(null);
    this.input5.setTag(null);
    this.input6.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.footerText.setTag(null);
    this.codeInput.setTag(null);
    setRootTag(root);
    // listeners
    clickListener = new ClickHandler(this, 1);
    // Must come last so the first pass binds every view and installs the text watchers.
    invalidateAll();

  }

  @Override
  public boolean hasPendingBindings() {
    // Any set bit, including one set by a watcher, means a pass is still owed.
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
      // Replaces the bits rather than ORing them. The full-rebind bit alone is enough because
      // every mask in executeBindings includes 0x1000.
      dirtyFlags = 4096;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids match the updateLiveDataRegistration calls: 0 for the remaining-seconds source, 1 for
    // the timer-label source, 2 for the sending-enabled source. Unknown ids are ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeErrorCode((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
      case 1 :
        return onChangeUiState((androidx.lifecycle.LiveData<via.driver.ui.fragment.auth.CodeInputUiData>) object, fieldId);
      case 2 :
        return onChangeLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 sets the bit, here bit 1. Any other id returns false and schedules nothing.
   */
  private boolean onChangeErrorCode(androidx.lifecycle.LiveData<Integer> ViewModelErrorCode, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 1;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeUiState(androidx.lifecycle.LiveData<CodeInputUiData> ViewModelUiState, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 2;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLoading(androidx.lifecycle.LiveData<Boolean> ViewModelLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 4;
      }
      return true;
    }
    return false;
  }

  /**
   * These two setters only store the value. They set no dirty bit and request no rebind.
   */
  @Override
  public void setLoginViewModel(BaseLoginViewModel AuthListener) {
    this.mLoginViewModel = AuthListener;
  }

  @Override
  public void setCognitoTimerViewModel(CognitoTimerViewModel Presenter) {
    this.mCognitoTimerViewModel = Presenter;
  }

  @Override
  public final void onClick(int sourceId, View callbackArg) {
    MfaCodeViewModel viewModel = this.mMfaCodeViewModel;
    if (viewModel != null) {
      viewModel.resetIfNeeded();
    }
  }

  @Override
  public void setMfaCodeViewModel(MfaCodeViewModel ViewModel) {
    this.mMfaCodeViewModel = ViewModel;
    // Bit 32 is part of every view-model mask, so all three sources are read and registered again.
    synchronized (this) {
      dirtyFlags |= 32;
    }
    notifyPropertyChanged(300);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Snapshot and clear under the lock. A change arriving during this pass sets bits in the
      // field again and brings another pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MfaCodeViewModel mViewModel = mMfaCodeViewModel;
    boolean emailSelected;
    boolean passwordSelected;
    boolean codeSelected;
    boolean confirmSelected;
    boolean nameSelected;
    boolean firstSelected;
    boolean inputsEnabled;
    String timerTextText;
    int timerTextColor;

    // 0x1fe7 is the union of all input bits: 0x1000 full, 1/2/4 the observed fields, 0x20 the view
    // model, and 0x40 to 0x800 the six inputs.
    if ((dirtyFlags & 0x1fe7L) != 0) {
      if ((dirtyFlags & 0x1fe1L) != 0) {
        androidx.lifecycle.LiveData<Integer> ViewModelRemainingSeconds = null;
        if (mViewModel != null) {
          ViewModelRemainingSeconds = mViewModel.getRemainingSeconds();
        }
        updateLiveDataRegistration(0, ViewModelRemainingSeconds);
        // selects which input gets the highlight tint
        int activeInput = safeUnbox(ViewModelRemainingSeconds != null ? ViewModelRemainingSeconds.getValue() : null);

        // Each mask is 0x1000 | 0x20 | 0x1 plus that input's watcher bit; for email, 0x1000 +
        // 0x100 + 0x20 + 0x1 = 0x1121. A null value unboxes to 0, which highlights the first
        // input.
        if ((dirtyFlags & 0x1121L) != 0) {
          emailSelected = activeInput == 2;
          if ((dirtyFlags & 0x1121L) != 0) {
            if (emailSelected) {
              // The high bits are set only in this local copy, for the tint steps below. The
              // not-selected bit (here 0x2000000000) causes the input's text to be read.
              dirtyFlags |= 0x4000000000L;
            } else {
              dirtyFlags |= 0x2000000000L;
            }
          }
        } else {
          emailSelected = false;
        }
        if ((dirtyFlags & 0x1821L) != 0) {
          passwordSelected = activeInput == 1;
          if ((dirtyFlags & 0x1821L) != 0) {
            if (passwordSelected) {
              dirtyFlags |= 0x400000000L;
            } else {
              dirtyFlags |= 0x200000000L;
            }
          }
        } else {
          passwordSelected = false;
        }
        if ((dirtyFlags & 0x1421L) != 0) {
          codeSelected = activeInput == 4;
          if ((dirtyFlags & 0x1421L) != 0) {
            if (codeSelected) {
              dirtyFlags |= 0x100000000L;
            } else {
              dirtyFlags |= 0x80000000L;
            }
          }
        } else {
          codeSelected = false;
        }
        if ((dirtyFlags & 0x1221L) != 0) {
          confirmSelected = activeInput == 3;
          if ((dirtyFlags & 0x1221L) != 0) {
            if (confirmSelected) {
              dirtyFlags |= 0x4000L;
            } else {
              dirtyFlags |= 0x2000L;
            }
          }
        } else {
          confirmSelected = false;
        }
        if ((dirtyFlags & 0x10a1L) != 0) {
          nameSelected = activeInput == 5;
          if ((dirtyFlags & 0x10a1L) != 0) {
            if (nameSelected) {
              dirtyFlags |= 0x4000000L;
            } else {
              dirtyFlags |= 0x2000000L;
            }
          }
        } else {
          nameSelected = false;
        }
        if ((dirtyFlags & 0x1061L) != 0) {
          firstSelected = activeInput == 0;
          if ((dirtyFlags & 0x1061L) != 0) {
            if (firstSelected) {
              dirtyFlags |= 0x400000L;
            } else {
              dirtyFlags |= 0x200000L;
            }
          }
        } else {
          firstSelected = false;
        }
      } else {
        // With none of those bits set, no input counts as highlighted. The tint updates below are
        // skipped by the same masks.
        firstSelected = false;
        confirmSelected = false;
        codeSelected = false;
        nameSelected = false;
        emailSelected = false;
        passwordSelected = false;
      }
      if ((dirtyFlags & 0x1022L) != 0) {
        androidx.lifecycle.LiveData<CodeInputUiData> ViewModelTimerLabel = null;
        if (mViewModel != null) {
          ViewModelTimerLabel = mViewModel.getTimerLabel();
        }
        updateLiveDataRegistration(1, ViewModelTimerLabel);
        CodeInputUiData timerTextGetManualText = null;
        if (ViewModelTimerLabel != null) {
          timerTextGetManualText = ViewModelTimerLabel.getValue();
        }
        boolean timerEnabled;
        // Null ui data gives null text and a disabled state.
        if (timerTextGetManualText != null) {
          timerTextText = timerTextGetManualText.getText();
          timerEnabled = !timerTextGetManualText.isTimerRunning();
        } else {
          timerEnabled = false;
          timerTextText = null;
        }
        if ((dirtyFlags & 0x1022L) != 0) {
          dirtyFlags |= timerEnabled ? 0x40000L : 0x20000L;
        }
        // Enabled text uses actionText and disabled text uses accent.
        timerTextColor = getColorFromResource(footerText, timerEnabled ? ColorRes.actionText : ColorRes.accent);
      } else {
        timerTextColor = 0;
        timerTextText = null;
      }
      if ((dirtyFlags & 0x1024L) != 0) {
        androidx.lifecycle.LiveData<Boolean> sendingEnabledButtonText = null;
        if (mViewModel != null) {
          sendingEnabledButtonText = mViewModel.getSendingEnabled();
        }
        // A null source or null value unboxes to false, which leaves the inputs enabled.
        updateLiveDataRegistration(2, sendingEnabledButtonText);
        // inputs are enabled while the observed flag is false
        inputsEnabled = safeUnbox(!safeUnbox(sendingEnabledButtonText != null ? sendingEnabledButtonText.getValue() : null));
      } else {
        inputsEnabled = false;
      }
    } else {
      inputsEnabled = false;
      firstSelected = false;
      confirmSelected = false;
      codeSelected = false;
      nameSelected = false;
      timerTextColor = 0;
      timerTextText = null;
      emailSelected = false;
      passwordSelected = false;
    }

    // tints of inputs that are not highlighted depend on whether they hold text
    int firstInputTint;
    // Reached only for an input that is not highlighted. It reads the view's current text: empty
    // gets inputEmpty, any text gets inputFilled.
    if ((dirtyFlags & 0x200000L) != 0) {
      boolean firstEmpty = TextUtils.isEmpty(input1.getText());
      if ((dirtyFlags & 0x200000L) != 0) {
        dirtyFlags |= firstEmpty ? 0x40000000L : 0x20000000L;
      }
      firstInputTint = getColorFromResource(input1, firstEmpty ? ColorRes.inputEmpty : ColorRes.inputFilled);
    } else {
      firstInputTint = 0;
    }
    int nameInputTint;
    if ((dirtyFlags & 0x2000000L) != 0) {
      boolean nameEmpty = TextUtils.isEmpty(input6.getText());
      if ((dirtyFlags & 0x2000000L) != 0) {
        dirtyFlags |= nameEmpty ? 0x100000L : 0x80000L;
      }
      nameInputTint = getColorFromResource(input6, nameEmpty ? ColorRes.inputEmpty : ColorRes.inputFilled);
    } else {
      nameInputTint = 0;
    }
    int emailInputTint;
    if ((dirtyFlags & 0x2000000000L) != 0) {
      boolean emailEmpty = TextUtils.isEmpty(input3.getText());
      if ((dirtyFlags & 0x2000000000L) != 0) {
        dirtyFlags |= emailEmpty ? 0x10000L : 0x8000L;
      }
      emailInputTint = getColorFromResource(input3, emailEmpty ? ColorRes.inputEmpty : ColorRes.inputFilled);
    } else {
      emailInputTint = 0;
    }
    int confirmInputTint;
    if ((dirtyFlags & 0x2000L) != 0) {
      boolean confirmEmpty = TextUtils.isEmpty(input4.getText());
      if ((dirtyFlags & 0x2000L) != 0) {
        dirtyFlags |= confirmEmpty ? 0x1000000000L : 0x800000000L;
      }
      confirmInputTint = getColorFromResource(input4, confirmEmpty ? ColorRes.inputEmpty : ColorRes.inputFilled);
    } else {
      confirmInputTint = 0;
    }
    int codeInputTint;
    if ((dirtyFlags & 0x80000000L) != 0) {
      boolean codeEmpty = TextUtils.isEmpty(input5.getText());
      if ((dirtyFlags & 0x80000000L) != 0) {
        dirtyFlags |= codeEmpty ? 0x10000000L : 0x8000000L;
      }
      codeInputTint = getColorFromResource(input5, codeEmpty ? ColorRes.inputEmpty : ColorRes.inputFilled);
    } else {
      codeInputTint = 0;
    }
    int passwordInputTint;
    if ((dirtyFlags & 0x200000000L) != 0) {
      boolean passwordEmpty = TextUtils.isEmpty(input2.getText());
      if ((dirtyFlags & 0x200000000L) != 0) {
        dirtyFlags |= passwordEmpty ? 0x1000000L : 0x800000L;
      }
      passwordInputTint = getColorFromResource(input2, passwordEmpty ? ColorRes.inputEmpty : ColorRes.inputFilled);
    } else {
      passwordInputTint = 0;
    }

    // the highlighted input always gets the accent tint
    if ((dirtyFlags & 0x1221L) != 0) {
      if (confirmSelected) {
        confirmInputTint = getColorFromResource(input4, ColorRes.accent);
      }
    } else {
      // Runs after the text-based tints so a highlighted input's accent wins. Outside the mask the
      // tint is never applied.
      confirmInputTint = 0;
    }
    if ((dirtyFlags & 0x1061L) != 0) {
      if (firstSelected) {
        firstInputTint = getColorFromResource(input1, ColorRes.accent);
      }
    } else {
      firstInputTint = 0;
    }
    if ((dirtyFlags & 0x10a1L) != 0) {
      if (nameSelected) {
        nameInputTint = getColorFromResource(input6, ColorRes.accent);
      }
    } else {
      nameInputTint = 0;
    }
    if ((dirtyFlags & 0x1421L) != 0) {
      if (codeSelected) {
        codeInputTint = getColorFromResource(input5, ColorRes.accent);
      }
    } else {
      codeInputTint = 0;
    }
    if ((dirtyFlags & 0x1821L) != 0) {
      if (passwordSelected) {
        passwordInputTint = getColorFromResource(input2, ColorRes.accent);
      }
    } else {
      passwordInputTint = 0;
    }
    if ((dirtyFlags & 0x1121L) != 0) {
      if (emailSelected) {
        emailInputTint = getColorFromResource(input3, ColorRes.accent);
      }
    } else {
      emailInputTint = 0;
    }

    // Only the username input and action button follow the sending flag. The six tinted inputs are
    // left as they are.
    if ((dirtyFlags & 0x1024L) != 0) {
      codeInput.setEnabled(inputsEnabled);
      this.footerText.setEnabled(inputsEnabled);
    }
    // setBackgroundTintList exists from API 21. Below that the tint is not applied.
    if ((dirtyFlags & 0x1061L) != 0 && getBuildSdkInt() >= 21) {
      this.input1.setBackgroundTintList(Converters.convertColorToColorStateList(firstInputTint));
    }
    // Watchers and the click listener are installed only on a full rebind, so they are attached
    // once, not on every pass.
    if ((dirtyFlags & 0x1000L) != 0) {
      TextViewBindingAdapter.setTextWatcher(input1, null, null, null, firstWatcher);
      TextViewBindingAdapter.setTextWatcher(input2, null, null, null, passwordWatcher);
      TextViewBindingAdapter.setTextWatcher(input3, null, null, null, emailWatcher);
      TextViewBindingAdapter.setTextWatcher(input4, null, null, null, confirmWatcher);
      TextViewBindingAdapter.setTextWatcher(input5, null, null, null, codeWatcher);
      TextViewBindingAdapter.setTextWatcher(input6, null, null, null, nameWatcher);

      this.footerText.setOnClickListener(this.clickListener);
    }
    if ((dirtyFlags & 0x1821L) != 0 && getBuildSdkInt() >= 21) {
      this.input2.setBackgroundTintList(Converters.convertColorToColorStateList(passwordInputTint));
    }
    if ((dirtyFlags & 0x1121L) != 0 && getBuildSdkInt() >= 21) {
      this.input3.setBackgroundTintList(Converters.convertColorToColorStateList(emailInputTint));
    }
    if ((dirtyFlags & 0x1221L) != 0 && getBuildSdkInt() >= 21) {
      this.input4.setBackgroundTintList(Converters.convertColorToColorStateList(confirmInputTint));
    }
    if ((dirtyFlags & 0x1421L) != 0 && getBuildSdkInt() >= 21) {
      this.input5.setBackgroundTintList(Converters.convertColorToColorStateList(codeInputTint));
    }
    if ((dirtyFlags & 0x10a1L) != 0 && getBuildSdkInt() >= 21) {
      this.input6.setBackgroundTintList(Converters.convertColorToColorStateList(nameInputTint));
    }
    // The same timer ui data drives both the colour and the text of the action button.
    if ((dirtyFlags & 0x1022L) != 0) {
      footerText.setTextColor(timerTextColor);
      TextViewBindingAdapter.setText(this.footerText, timerTextText);
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setMfaCodeViewModel((MfaCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
