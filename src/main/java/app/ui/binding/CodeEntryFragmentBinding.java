/*
 * Binds a six-digit code entry screen to three view models. A CodeEntryViewModel feeds the phone
 * number's text, colour and visibility, and a BaseLoginViewModel's in-progress flag drives the
 * MotionLayout. An MfaCodeViewModel supplies the current digit index, the submit label's title and
 * colour, and a loading flag that enables or disables resend and submit. Each setter, observed
 * LiveData change and digit text change sets a bit in mDirtyFlags and requests a rebind, and
 * executeBindings then takes and clears those bits and updates only the views whose masks
 * intersect them. A digit box is tinted active when its index matches the current digit; otherwise
 * it is tinted by whether it holds text.
 */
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

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;
import app.res.ColorRes;
import app.res.ResourceIds;
import app.res.StringRes;
import callback.ClickHandler;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.CodeInputUiData;
import via.driver.ui.fragment.auth.MfaCodeViewModel;
import viewmodel.CodeEntryViewModel;

public class CodeEntryFragmentBinding extends AuthFormBindingBase implements ClickHandler.Listener {

	/**
	 * No included layouts, so mapBindings receives null for them.
	 */
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	/**
	 * Views located by resource id rather than by tag; 10 and 11 are the slots in the bindings
	 * array that the constructor casts to LinearLayout and Guideline.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(ResourceIds.digitsContainer, 10);
		sViewsWithIds.put(ResourceIds.guideline, 11);
	}

	/**
	 * Runs on each text change of the first digit box: sets that box's bit 0x400 under the same
	 * lock executeBindings uses, then requests a rebind so the box's tint is recomputed from its
	 * new text. The other five listeners repeat this with their own bits.
	 */
	private InverseBindingListener firstDigitTextListener = new InverseBindingListener() {
		@Override
		public void onChange() {
			synchronized (CodeEntryFragmentBinding.this) {
				mDirtyFlags |= 0x400L;
			}
			CodeEntryFragmentBinding.this.requestRebind();
		}
	};

	/**
	 * The second box uses bit 0x8000, not the next bit in sequence; masks in executeBindings such
	 * as 0x18202 for the second digit depend on this exact mapping.
	 */
	private InverseBindingListener secondDigitTextListener = new InverseBindingListener() {
		@Override
		public void onChange() {
			synchronized (CodeEntryFragmentBinding.this) {
				mDirtyFlags |= 0x8000L;
			}
			CodeEntryFragmentBinding.this.requestRebind();
		}
	};

	private InverseBindingListener thirdDigitTextListener = new InverseBindingListener() {
		@Override
		public void onChange() {
			synchronized (CodeEntryFragmentBinding.this) {
				mDirtyFlags |= 0x1000L;
			}
			CodeEntryFragmentBinding.this.requestRebind();
		}
	};

	private InverseBindingListener fourthDigitTextListener = new InverseBindingListener() {
		@Override
		public void onChange() {
			synchronized (CodeEntryFragmentBinding.this) {
				mDirtyFlags |= 0x2000L;
			}
			CodeEntryFragmentBinding.this.requestRebind();
		}
	};

	private InverseBindingListener fifthDigitTextListener = new InverseBindingListener() {
		@Override
		public void onChange() {
			synchronized (CodeEntryFragmentBinding.this) {
				mDirtyFlags |= 0x4000L;
			}
			CodeEntryFragmentBinding.this.requestRebind();
		}
	};

	private InverseBindingListener sixthDigitTextListener = new InverseBindingListener() {
		@Override
		public void onChange() {
			synchronized (CodeEntryFragmentBinding.this) {
				mDirtyFlags |= 0x800L;
			}
			CodeEntryFragmentBinding.this.requestRebind();
		}
	};

	/**
	 * Root view from slot 0 of the bindings array; it receives the in-progress motion state.
	 */
	private final MotionLayout motionLayout;

	/**
	 * Built once here but attached to submitLabel only on a full rebind (bit 0x10000).
	 */
	private final android.view.View.OnClickListener mClickCallback;

	/**
	 * Bits 0x1 to 0x40 are the seven observed LiveData values in local field id order, 0x80 to
	 * 0x200 the three view model variables, 0x400 to 0x8000 the six digit texts, and 0x10000 a
	 * full rebind. Starting at -1 keeps bindings pending until invalidateAll in the constructor
	 * replaces the value.
	 */
	private long mDirtyFlags = -1L;

	public CodeEntryFragmentBinding(DataBindingComponent bindingComponent, View root) {
		// Maps 12 views into an array; slots 10 and 11 come from the ids above, the rest from view
		// tags.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
	}

	private CodeEntryFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 7 is the number of LiveData slots this binding can observe, matching local field ids
		// 0 to 6 used by updateLiveDataRegistration and onFieldChange.
		super(bindingComponent, root, 7, (Guideline) bindings[11], (EditText) bindings[7], (LinearLayout) bindings[10], (TextView) bindings[9], (EditText) bindings[1], (EditText) bindings[2], (EditText) bindings[3], (EditText) bindings[4], (EditText) bindings[5], (EditText) bindings[6], (TextView) bindings[8]);
		// Tags that served only to locate views are cleared once the views are held in fields.
		resendInput.setTag(null);
		phoneNumberText.setTag(null);
		firstDigitInput.setTag(null);
		secondDigitInput.setTag(null);
		thirdDigitInput.setTag(null);
		fourthDigitInput.setTag(null);
		fifthDigitInput.setTag(null);
		sixthDigitInput.setTag(null);
		motionLayout = (MotionLayout) bindings[0];
		motionLayout.setTag(null);
		submitLabel.setTag(null);
		setRootTag(root);
		// Listener id 1 is passed along, though onClick ignores the source id.
		mClickCallback = new ClickHandler(this, 1);
		// Marks everything dirty so the first executeBindings sets every view and attaches the
		// text watchers and the click listener.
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
			// Assigns rather than ORs: 0x10000 is part of every top-level mask in executeBindings,
			// so it alone forces every value to be recomputed.
			mDirtyFlags = 65536L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId is the slot passed to updateLiveDataRegistration, and each handler maps
		// slot 0 to 6 onto bits 0x1 to 0x40. Returning true tells the base class that a rebind is
		// needed.
		switch (localFieldId) {
			case 0:
				return onChangeViewModelBusy((LiveData<Boolean>) object, fieldId);
			case 1:
				return onChangeViewModelState((LiveData<Integer>) object, fieldId);
			case 2:
				return onChangeViewModelText((LiveData<String>) object, fieldId);
			case 3:
				return onChangeViewModelResult((LiveData<CodeInputUiData>) object, fieldId);
			case 4:
				return onChangeViewModelFlagFour((LiveData<Boolean>) object, fieldId);
			case 5:
				return onChangeViewModelFlagFive((LiveData<Boolean>) object, fieldId);
			case 6:
				return onChangeViewModelFlagSix((LiveData<Boolean>) object, fieldId);
		}
		// Unknown slots report no change and trigger no rebind.
		return false;
	}

	// A fieldId of 0 means every property of the observed value changed.
	private boolean onChangeViewModelFlagSix(LiveData<Boolean> viewModelFlagSix, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x40L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 0: the busy flag, which picks the phone number's colour.
	 */
	private boolean onChangeViewModelBusy(LiveData<Boolean> viewModelBusy, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 2: the phone number string shown in phoneNumberText.
	 */
	private boolean onChangeViewModelText(LiveData<String> viewModelText, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 3: UI data holding the submit label's title and secondary flag.
	 */
	private boolean onChangeViewModelResult(LiveData<CodeInputUiData> viewModelResult, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 1: the current digit index, which decides every digit's tint.
	 */
	private boolean onChangeViewModelState(LiveData<Integer> viewModelState, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 4: the loading flag that enables or disables resend and submit.
	 */
	private boolean onChangeViewModelFlagFour(LiveData<Boolean> viewModelFlagFour, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 5: whether the phone number is shown.
	 */
	private boolean onChangeViewModelFlagFive(LiveData<Boolean> viewModelFlagFive, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}

	@Override
	public void setLoginViewModel(BaseLoginViewModel loginViewModel) {
		// Marks bit 0x100 and notifies property id 6, the id setVariable accepts for this model,
		// then rebinds so its in-progress LiveData is re-read and observed.
		this.loginViewModel = loginViewModel;
		synchronized (this) {
			mDirtyFlags |= 0x100L;
		}
		notifyPropertyChanged(6);
		super.requestRebind();
	}

	@Override
	public void setCodeEntryViewModel(CodeEntryViewModel codeEntryViewModel) {
		// Bit 0x80 makes the next pass re-read busy, phone number and visibility from the new
		// model.
		this.codeEntryViewModel = codeEntryViewModel;
		synchronized (this) {
			mDirtyFlags |= 0x80L;
		}
		notifyPropertyChanged(28);
		super.requestRebind();
	}

	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		// Read once into a local so the null check and the call see the same instance; sourceId is
		// ignored.
		MfaCodeViewModel viewModel = this.mfaViewModel;
		if (viewModel != null) {
			viewModel.onSubmitClick();
		}
	}

	@Override
	public void setClickHandler(MfaCodeViewModel clickHandler) {
		// Bit 0x200 refreshes the digit index, the submit title and colour, and the loading flag;
		// id 300 matches setVariable.
		this.mfaViewModel = clickHandler;
		synchronized (this) {
			mDirtyFlags |= 0x200L;
		}
		notifyPropertyChanged(300);
		super.requestRebind();
	}

	// Bits above 0x10000 record which branch each binding expression took.
	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			// Takes and clears the bits under the lock, so a change arriving during this pass sets
			// fresh bits and schedules another pass rather than being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		// Local copies give the whole pass one consistent set of models.
		CodeEntryViewModel codeEntryViewModel = this.codeEntryViewModel;
		BaseLoginViewModel loginViewModel = this.loginViewModel;
		MfaCodeViewModel clickHandler = this.mfaViewModel;
		int phoneNumberTextColor;
		String phoneNumberTextValue;
		int phoneNumberVisibility;

		// 0x100a5 combines full rebind, codeEntryViewModel, busy, phone text and visibility; only
		// then is any CodeEntryViewModel value read.
		if ((dirtyFlags & 0x100a5L) != 0L) {
			long busyDirty = dirtyFlags & 0x10081L;
			if (busyDirty != 0L) {
				LiveData<Boolean> viewModelBusy = null;
				if (codeEntryViewModel != null) {
					viewModelBusy = codeEntryViewModel.getBusy();
				}
				// Registering under slot 0 replaces the observer on whatever LiveData held that
				// slot before, so a swapped view model stops sending updates; a null LiveData just
				// unregisters the slot.
				updateLiveDataRegistration(0, viewModelBusy);
				// safeUnbox turns a null model, LiveData or value into false, so busy defaults to
				// colorNormal.
				boolean busy = ViewDataBinding.safeUnbox(viewModelBusy != null ? viewModelBusy.getValue() : null);
				if (busyDirty != 0L) {
					// Branch bits are set only on the local copy and never reach mDirtyFlags.
					dirtyFlags |= busy ? 1099511627776L : 549755813888L;
				}
				phoneNumberTextColor = ViewDataBinding.getColorFromResource(phoneNumberText, busy ? ColorRes.colorHighlight : ColorRes.colorNormal);
			} else {
				phoneNumberTextColor = 0;
			}

			if ((dirtyFlags & 0x10084L) != 0L) {
				LiveData<String> viewModelText = null;
				if (codeEntryViewModel != null) {
					viewModelText = codeEntryViewModel.getPhoneNumber();
				}
				updateLiveDataRegistration(2, viewModelText);
				String phoneNumber = viewModelText != null ? viewModelText.getValue() : null;
				phoneNumberTextValue = String.format(phoneNumberText.getResources().getString(StringRes.phoneNumberFormat), phoneNumber);
			} else {
				phoneNumberTextValue = null;
			}

			long visibilityDirty = dirtyFlags & 0x100a0L;
			if (visibilityDirty != 0L) {
				LiveData<Boolean> viewModelFlagFive = null;
				if (codeEntryViewModel != null) {
					viewModelFlagFive = codeEntryViewModel.getPhoneNumberVisible();
				}
				updateLiveDataRegistration(5, viewModelFlagFive);
				boolean visible = ViewDataBinding.safeUnbox(viewModelFlagFive != null ? viewModelFlagFive.getValue() : null);
				if (visibilityDirty != 0L) {
					dirtyFlags |= visible ? 17179869184L : 8589934592L;
				}
				// A missing or null visibility value unboxes to false and hides the number with
				// GONE, which also frees its space.
				phoneNumberVisibility = visible ? View.VISIBLE : View.GONE;
			} else {
				phoneNumberVisibility = 0;
			}
		} else {
			phoneNumberTextColor = 0;
			phoneNumberVisibility = 0;
			phoneNumberTextValue = null;
		}

		boolean inProgress;
		// 0x10140 combines full rebind, loginViewModel and the in-progress flag.
		if ((dirtyFlags & 0x10140L) != 0L) {
			LiveData<Boolean> viewModelFlagSix = null;
			if (loginViewModel != null) {
				viewModelFlagSix = loginViewModel.getInProgress();
			}
			updateLiveDataRegistration(6, viewModelFlagSix);
			inProgress = ViewDataBinding.safeUnbox(viewModelFlagSix != null ? viewModelFlagSix.getValue() : null);
		} else {
			inProgress = false;
		}

		boolean firstDigitActive;
		boolean secondDigitActive;
		boolean thirdDigitActive;
		boolean fourthDigitActive;
		boolean fifthDigitActive;
		boolean sixthDigitActive;
		boolean inputsEnabled;
		String submitText;
		int submitTextColor;
		// 0x1fe1a covers clickHandler, its three LiveData slots and all six digit texts.
		if ((dirtyFlags & 0x1fe1aL) != 0L) {
			// Any digit's text change re-reads the index, because the tints below need both the
			// index and the text.
			if ((dirtyFlags & 0x1fe02L) != 0L) {
				LiveData<Integer> viewModelState = null;
				if (clickHandler != null) {
					viewModelState = clickHandler.getCurrentDigitIndex();
				}
				updateLiveDataRegistration(1, viewModelState);
				// A null index unboxes to 0, so the first box shows as active when there is no
				// MfaCodeViewModel or no value yet.
				int currentDigit = ViewDataBinding.safeUnbox(viewModelState != null ? viewModelState.getValue() : null);

				// Each digit recomputes only when its own text bit, the index, the click handler
				// or a full rebind is dirty; for the third digit, 0x11202 includes its text bit
				// 0x1000.
				long thirdDigitDirty = dirtyFlags & 0x11202L;
				if (thirdDigitDirty != 0L) {
					// Indices are zero-based, so 2 is the third box.
					thirdDigitActive = currentDigit == 2;
					if (thirdDigitDirty != 0L) {
						// Active sets 0x400000000000 and inactive sets 0x200000000000; only the
						// inactive bit gates the emptiness check further down.
						dirtyFlags |= thirdDigitActive ? 0x400000000000L : 0x200000000000L;
					}
				} else {
					thirdDigitActive = false;
				}

				long secondDigitDirty = dirtyFlags & 0x18202L;
				if (secondDigitDirty != 0L) {
					secondDigitActive = currentDigit == 1;
					if (secondDigitDirty != 0L) {
						dirtyFlags |= secondDigitActive ? 0x40000000000L : 0x20000000000L;
					}
				} else {
					secondDigitActive = false;
				}

				long fifthDigitDirty = dirtyFlags & 0x14202L;
				if (fifthDigitDirty != 0L) {
					fifthDigitActive = currentDigit == 4;
					if (fifthDigitDirty != 0L) {
						dirtyFlags |= fifthDigitActive ? 0x4000000000L : 0x2000000000L;
					}
				} else {
					fifthDigitActive = false;
				}

				long fourthDigitDirty = dirtyFlags & 0x12202L;
				if (fourthDigitDirty != 0L) {
					fourthDigitActive = currentDigit == 3;
					if (fourthDigitDirty != 0L) {
						dirtyFlags |= fourthDigitActive ? 0x40000L : 0x20000L;
					}
				} else {
					fourthDigitActive = false;
				}

				long sixthDigitDirty = dirtyFlags & 0x10a02L;
				if (sixthDigitDirty != 0L) {
					sixthDigitActive = currentDigit == 5;
					if (sixthDigitDirty != 0L) {
						dirtyFlags |= sixthDigitActive ? 0x40000000L : 0x20000000L;
					}
				} else {
					sixthDigitActive = false;
				}

				long firstDigitDirty = dirtyFlags & 0x10602L;
				if (firstDigitDirty != 0L) {
					firstDigitActive = currentDigit == 0;
					if (firstDigitDirty != 0L) {
						dirtyFlags |= firstDigitActive ? 0x4000000L : 0x2000000L;
					}
				} else {
					firstDigitActive = false;
				}
			} else {
				sixthDigitActive = false;
				thirdDigitActive = false;
				firstDigitActive = false;
				secondDigitActive = false;
				fifthDigitActive = false;
				fourthDigitActive = false;
			}

			// 0x10208 combines full rebind, clickHandler and the UI data slot.
			long submitDataDirty = dirtyFlags & 0x10208L;
			if (submitDataDirty != 0L) {
				LiveData<CodeInputUiData> viewModelResult = null;
				if (clickHandler != null) {
					viewModelResult = clickHandler.getUiData();
				}
				updateLiveDataRegistration(3, viewModelResult);
				CodeInputUiData uiData = viewModelResult != null ? viewModelResult.getValue() : null;
				boolean secondary;
				// Null UI data leaves the label text null and, with secondary false, uses
				// colorActive.
				if (uiData != null) {
					submitText = uiData.getTitle();
					secondary = uiData.isSecondary();
				} else {
					secondary = false;
					submitText = null;
				}
				if (submitDataDirty != 0L) {
					dirtyFlags |= secondary ? 4194304L : 2097152L;
				}
				submitTextColor = ViewDataBinding.getColorFromResource(submitLabel, secondary ? ColorRes.colorSecondary : ColorRes.colorActive);
			} else {
				submitTextColor = 0;
				submitText = null;
			}

			if ((dirtyFlags & 0x10210L) != 0L) {
				LiveData<Boolean> viewModelFlagFour = null;
				if (clickHandler != null) {
					viewModelFlagFour = clickHandler.getLoading();
				}
				updateLiveDataRegistration(4, viewModelFlagFour);
				// Enabled means not loading; a null loading value counts as not loading, so resend
				// and submit start enabled.
				inputsEnabled = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModelFlagFour != null ? viewModelFlagFour.getValue() : null));
			} else {
				inputsEnabled = false;
			}
		} else {
			submitTextColor = 0;
			inputsEnabled = false;
			sixthDigitActive = false;
			thirdDigitActive = false;
			firstDigitActive = false;
			submitText = null;
			secondDigitActive = false;
			fifthDigitActive = false;
			fourthDigitActive = false;
		}

		// Runs only when the first box was found inactive: empty text gives colorEmpty, while a
		// typed digit such as "4" gives colorNormal.
		long firstDigitEmptyDirty = dirtyFlags & 0x2000000L;
		int firstDigitTint;
		if (firstDigitEmptyDirty != 0L) {
			// Reads the view's current text directly; the text watcher bits are what make this run
			// again after typing.
			boolean empty = TextUtils.isEmpty(firstDigitInput.getText());
			if (firstDigitEmptyDirty != 0L) {
				dirtyFlags |= empty ? 68719476736L : 34359738368L;
			}
			firstDigitTint = ViewDataBinding.getColorFromResource(firstDigitInput, empty ? ColorRes.colorEmpty : ColorRes.colorNormal);
		} else {
			firstDigitTint = 0;
		}

		long sixthDigitEmptyDirty = dirtyFlags & 0x20000000L;
		int sixthDigitTint;
		if (sixthDigitEmptyDirty != 0L) {
			boolean empty = TextUtils.isEmpty(sixthDigitInput.getText());
			if (sixthDigitEmptyDirty != 0L) {
				dirtyFlags |= empty ? 16777216L : 8388608L;
			}
			sixthDigitTint = ViewDataBinding.getColorFromResource(sixthDigitInput, empty ? ColorRes.colorEmpty : ColorRes.colorNormal);
		} else {
			sixthDigitTint = 0;
		}

		long thirdDigitEmptyDirty = dirtyFlags & 0x200000000000L;
		int thirdDigitTint;
		if (thirdDigitEmptyDirty != 0L) {
			boolean empty = TextUtils.isEmpty(thirdDigitInput.getText());
			if (thirdDigitEmptyDirty != 0L) {
				dirtyFlags |= empty ? 1048576L : 524288L;
			}
			thirdDigitTint = ViewDataBinding.getColorFromResource(thirdDigitInput, empty ? ColorRes.colorEmpty : ColorRes.colorNormal);
		} else {
			thirdDigitTint = 0;
		}

		long fourthDigitEmptyDirty = dirtyFlags & 0x20000L;
		int fourthDigitTint;
		if (fourthDigitEmptyDirty != 0L) {
			boolean empty = TextUtils.isEmpty(fourthDigitInput.getText());
			if (fourthDigitEmptyDirty != 0L) {
				dirtyFlags |= empty ? 17592186044416L : 8796093022208L;
			}
			fourthDigitTint = ViewDataBinding.getColorFromResource(fourthDigitInput, empty ? ColorRes.colorEmpty : ColorRes.colorNormal);
		} else {
			fourthDigitTint = 0;
		}

		long fifthDigitEmptyDirty = dirtyFlags & 0x2000000000L;
		int fifthDigitTint;
		if (fifthDigitEmptyDirty != 0L) {
			boolean empty = TextUtils.isEmpty(fifthDigitInput.getText());
			if (fifthDigitEmptyDirty != 0L) {
				dirtyFlags |= empty ? 4294967296L : 2147483648L;
			}
			fifthDigitTint = ViewDataBinding.getColorFromResource(fifthDigitInput, empty ? ColorRes.colorEmpty : ColorRes.colorNormal);
		} else {
			fifthDigitTint = 0;
		}

		long secondDigitEmptyDirty = dirtyFlags & 0x20000000000L;
		int secondDigitTint;
		if (secondDigitEmptyDirty != 0L) {
			boolean empty = TextUtils.isEmpty(secondDigitInput.getText());
			if (secondDigitEmptyDirty != 0L) {
				dirtyFlags |= empty ? 268435456L : 134217728L;
			}
			secondDigitTint = ViewDataBinding.getColorFromResource(secondDigitInput, empty ? ColorRes.colorEmpty : ColorRes.colorNormal);
		} else {
			secondDigitTint = 0;
		}

		// An active box overrides the emptiness tint with colorActive, and an inactive box keeps
		// the tint from above. For index 3, the fourth box gets colorActive and the other five get
		// colorEmpty or colorNormal.
		long fourthDigitDirty = dirtyFlags & 0x12202L;
		if (fourthDigitDirty != 0L) {
			if (fourthDigitActive) {
				fourthDigitTint = ViewDataBinding.getColorFromResource(fourthDigitInput, ColorRes.colorActive);
			}
		} else {
			// This value is never applied, because the tint is set only under the same mask.
			fourthDigitTint = 0;
		}

		long firstDigitDirty = dirtyFlags & 0x10602L;
		if (firstDigitDirty != 0L) {
			if (firstDigitActive) {
				firstDigitTint = ViewDataBinding.getColorFromResource(firstDigitInput, ColorRes.colorActive);
			}
		} else {
			firstDigitTint = 0;
		}

		long sixthDigitDirty = dirtyFlags & 0x10a02L;
		if (sixthDigitDirty != 0L) {
			if (sixthDigitActive) {
				sixthDigitTint = ViewDataBinding.getColorFromResource(sixthDigitInput, ColorRes.colorActive);
			}
		} else {
			sixthDigitTint = 0;
		}

		long fifthDigitDirty = dirtyFlags & 0x14202L;
		if (fifthDigitDirty != 0L) {
			if (fifthDigitActive) {
				fifthDigitTint = ViewDataBinding.getColorFromResource(fifthDigitInput, ColorRes.colorActive);
			}
		} else {
			fifthDigitTint = 0;
		}

		long secondDigitDirty = dirtyFlags & 0x18202L;
		if (secondDigitDirty != 0L) {
			if (secondDigitActive) {
				secondDigitTint = ViewDataBinding.getColorFromResource(secondDigitInput, ColorRes.colorActive);
			}
		} else {
			secondDigitTint = 0;
		}

		long thirdDigitDirty = dirtyFlags & 0x11202L;
		if (thirdDigitDirty != 0L) {
			if (thirdDigitActive) {
				thirdDigitTint = ViewDataBinding.getColorFromResource(thirdDigitInput, ColorRes.colorActive);
			}
		} else {
			thirdDigitTint = 0;
		}

		if ((dirtyFlags & 0x10210L) != 0L) {
			this.resendInput.setEnabled(inputsEnabled);
			this.submitLabel.setEnabled(inputsEnabled);
		}
		if ((dirtyFlags & 0x10081L) != 0L) {
			this.phoneNumberText.setTextColor(phoneNumberTextColor);
		}
		if ((dirtyFlags & 0x100a0L) != 0L) {
			this.phoneNumberText.setVisibility(phoneNumberVisibility);
		}
		if ((dirtyFlags & 0x10084L) != 0L) {
			TextViewBindingAdapter.setText(this.phoneNumberText, phoneNumberTextValue);
		}
		// Background tint lists need API 21, so on older builds no digit tint is applied.
		if (firstDigitDirty != 0L && ViewDataBinding.getBuildSdkInt() >= 21) {
			this.firstDigitInput.setBackgroundTintList(Converters.convertColorToColorStateList(firstDigitTint));
		}
		// Watchers and the click listener are attached only on a full rebind, which normally
		// follows invalidateAll, not on every pass.
		if ((dirtyFlags & 0x10000L) != 0L) {
			TextViewBindingAdapter.setTextWatcher(this.firstDigitInput, null, null, null, firstDigitTextListener);
			TextViewBindingAdapter.setTextWatcher(this.secondDigitInput, null, null, null, secondDigitTextListener);
			TextViewBindingAdapter.setTextWatcher(this.thirdDigitInput, null, null, null, thirdDigitTextListener);
			TextViewBindingAdapter.setTextWatcher(this.fourthDigitInput, null, null, null, fourthDigitTextListener);
			TextViewBindingAdapter.setTextWatcher(this.fifthDigitInput, null, null, null, fifthDigitTextListener);
			TextViewBindingAdapter.setTextWatcher(this.sixthDigitInput, null, null, null, sixthDigitTextListener);
			this.submitLabel.setOnClickListener(mClickCallback);
		}
		if (secondDigitDirty != 0L && ViewDataBinding.getBuildSdkInt() >= 21) {
			this.secondDigitInput.setBackgroundTintList(Converters.convertColorToColorStateList(secondDigitTint));
		}
		if (thirdDigitDirty != 0L && ViewDataBinding.getBuildSdkInt() >= 21) {
			this.thirdDigitInput.setBackgroundTintList(Converters.convertColorToColorStateList(thirdDigitTint));
		}
		if (fourthDigitDirty != 0L && ViewDataBinding.getBuildSdkInt() >= 21) {
			this.fourthDigitInput.setBackgroundTintList(Converters.convertColorToColorStateList(fourthDigitTint));
		}
		if (fifthDigitDirty != 0L && ViewDataBinding.getBuildSdkInt() >= 21) {
			this.fifthDigitInput.setBackgroundTintList(Converters.convertColorToColorStateList(fifthDigitTint));
		}
		if (sixthDigitDirty != 0L && ViewDataBinding.getBuildSdkInt() >= 21) {
			this.sixthDigitInput.setBackgroundTintList(Converters.convertColorToColorStateList(sixthDigitTint));
		}
		if ((dirtyFlags & 0x10140L) != 0L) {
			// The in-progress flag sets the MotionLayout's state through a shared adapter.
			BindingAdapters.setMotionState(this.motionLayout, inProgress);
		}
		if ((dirtyFlags & 0x10208L) != 0L) {
			// Colour and text are set together because both come from the same UI data value.
			this.submitLabel.setTextColor(submitTextColor);
			TextViewBindingAdapter.setText(this.submitLabel, submitText);
		}
	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids match those passed to notifyPropertyChanged in the setters. A value of the wrong
        // type throws ClassCastException, and an unknown id returns false without changing
        // anything.
        if (6 == variableId) {
            setLoginViewModel((BaseLoginViewModel) variable);
        }
        else if (28 == variableId) {
            setCodeEntryViewModel((CodeEntryViewModel) variable);
        }
        else if (300 == variableId) {
            setClickHandler((MfaCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
