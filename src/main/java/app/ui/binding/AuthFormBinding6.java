/*
 * Binds an authentication form layout to two variables: a form state whose observable properties
 * decide which hint texts, chosen-item rows, containers and progress bar are shown, and a second
 * view model that only receives the five click callbacks. Setters and field-change handlers record
 * what changed as bits in mDirtyFlags under a lock and request a rebind. executeBindings then
 * takes a copy of those bits, clears them, recomputes only the values whose mask is hit, and
 * pushes them to the views. Three included item bindings are kept in step: invalidation, pending
 * checks, lifecycle owner and execution are forwarded to them, and each receives one of the form
 * state's validation items as its view model.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import callback.ClickHandler;
import via.driver.R;
import via.driver.ui.fragment.auth.LineSelectionViewModel;
import via.driver.ui.fragment.auth.UsernameFormState;

public class AuthFormBinding6 extends AuthBinding4 implements ClickHandler.Listener {

    /**
     * Fifteen slots matches the array size passed to mapBindings; the parent views in slots 3, 5
     * and 7 each host one included item layout, whose binding lands in slots 10, 11 and 12.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(15);
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(3, 
            new String[] {"layout_chosen_fix_line_item"},
            new int[] {10},
            new int[] {R.layout.layout_chosen_fix_line_item});
        sIncludes.setIncludes(5, 
            new String[] {"layout_chosen_fix_line_item"},
            new int[] {11},
            new int[] {R.layout.layout_chosen_fix_line_item});
        sIncludes.setIncludes(7, 
            new String[] {"layout_chosen_fix_line_item"},
            new int[] {12},
            new int[] {R.layout.layout_chosen_fix_line_item});
        // Views listed here are only looked up by id into slots 13 and 14; they are handed to the
        // base class but receive no bound values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.auth_logo, 13);
        sViewsWithIds.put(R.id.auth_title, 14);
    }
    /**
     * Slot 10 follows the username validation item, slot 11 the password item and slot 12 the
     * secondary item; the TextViews in slots 4, 6 and 8 are the matching hints, shown when the row
     * is hidden.
     */
    private final LayoutChosenFixLineItemBinding mboundView10;
    private final android.widget.TextView mboundView4;
    private final LayoutChosenFixLineItemBinding mboundView11;
    private final android.widget.TextView mboundView6;
    private final LayoutChosenFixLineItemBinding mboundView12;
    private final android.widget.TextView mboundView8;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.widget.ProgressBar mboundView2;
    /**
     * One listener per click source id, 1 to 5, each routing back into onClick with its id: 1 goes
     * on the dismiss button, 5 on the primary button, and 2, 3 and 4 on the retry, skip and
     * confirm containers.
     */
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback4;

    /**
     * Pending-change bits, always touched inside synchronized(this); the -1 start value is
     * replaced by the constructor's invalidateAll with 0x1000, a bit that every view-update mask
     * in executeBindings includes.
     */
    private long mDirtyFlags = -1L;

    public AuthFormBinding6(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and fills a 15-entry array, using sIncludes and
        // sViewsWithIds to place included bindings and id-only views; the private constructor then
        // casts each entry by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private AuthFormBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable ids used with updateRegistration and
        // onFieldChange, 0 to 3.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[14]
            );
        this.mDismissButton.setTag(null);
        this.mConfirmContainer.setTag(null);
        this.mRetryContainer.setTag(null);
        this.mSkipContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView10 = (LayoutChosenFixLineItemBinding) bindings[10];
        setContainedBinding(this.mboundView10);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView11 = (LayoutChosenFixLineItemBinding) bindings[11];
        setContainedBinding(this.mboundView11);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView12 = (LayoutChosenFixLineItemBinding) bindings[12];
        setContainedBinding(this.mboundView12);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mPrimaryButton.setTag(null);
        setRootTag(root);
        // Listeners are created here but attached only in executeBindings, so no click reaches
        // onClick before the first binding pass.
        mCallback3 = new ClickHandler(this, 3);
        mCallback1 = new ClickHandler(this, 1);
        mCallback5 = new ClickHandler(this, 5);
        mCallback2 = new ClickHandler(this, 2);
        mCallback4 = new ClickHandler(this, 4);
        // Marks everything dirty so the first pass attaches listeners and applies every derived
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR: earlier bits can be dropped because 0x1000 alone already
            // hits every mask and recomputes everything.
            mDirtyFlags = 0x1000L;
        }
        // Included bindings keep their own flags, so each is invalidated separately.
        mboundView10.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first under the lock; the children are asked only when this
            // binding has nothing pending, and any child with pending work makes the result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLoginState(@Nullable UsernameFormState LoginState) {
        // Local id 1 observes the form state itself, so its property changes arrive in
        // onFieldChange case 1.
        updateRegistration(1, LoginState);
        this.mLoginState = LoginState;
        synchronized(this) {
            // Bit 0x2 is in every sub-mask of executeBindings, so a new form state recomputes
            // every derived value and re-registers all three validation items.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        // Uses the same id that setVariable routes to this setter, so observers of this binding
        // learn the variable changed.
        super.requestRebind();
    }

    @Override
    public void setRegisterState(@Nullable LineSelectionViewModel RegisterState) {
        // This variable is not registered for observation and bit 0x10 lies outside every
        // view-update mask, so setting it requests a pass that changes no view; it is only read
        // when a click arrives.
        this.mRegisterState = RegisterState;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is forwarded so the included item bindings observe with the same lifecycle as
        // this one.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView10.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls: 1 for the form state, 0, 2 and 3 for its
        // password, username and secondary validation items; a true return reports that a bound
        // value is affected, false that the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginStatePasswordValidationIsSelected((LineSelectionViewModel.SearchItem) object, fieldId);
            case 1 :
                return onChangeLoginState((UsernameFormState) object, fieldId);
            case 2 :
                return onChangeLoginStateUsernameValidationIsSelected((LineSelectionViewModel.SearchItem) object, fieldId);
            case 3 :
                return onChangeLoginStateSecondaryValidationIsSelected((LineSelectionViewModel.SearchItem) object, fieldId);
        }
        return false;
    }
    // fieldId 0 stands for a change of all properties
    private boolean onChangeLoginState(UsernameFormState LoginState, int fieldId) {
        // Each recognised property sets the bit whose mask recomputes just the values that read
        // it; for example id 83 sets 0x80, which besides the outer mask only 0x1082 contains, so
        // only the skip container's visibility is redone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 223) {
            // 0x40 feeds the 0x1042 and 0x1242 masks: progress bar, container alpha and
            // clickability, and the primary button's enabled state.
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 192) {
            // 0x4 re-reads the username item, re-registers it under local id 2 and passes it again
            // to the included binding (masks 0x1406 and 0x1006).
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 83) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 292) {
            synchronized(this) {
                    // 0x1 is the password item bit, reaching masks 0x1023 and 0x1003.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 63) {
            synchronized(this) {
                    // 0x8 is the secondary item bit, reaching masks 0x180a and 0x100a.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 277) {
            synchronized(this) {
                    // 0x200 reaches only 0x1242, which refreshes notLoading and the primary
                    // button's enabled state.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginStatePasswordValidationIsSelected(LineSelectionViewModel.SearchItem LoginStatePasswordValidationIsSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 23) {
            // Id 23 sets 0x20, which is in 0x1023 but not 0x1003, so row and hint visibility are
            // redone without passing the item to mboundView11 again.
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginStateUsernameValidationIsSelected(LineSelectionViewModel.SearchItem LoginStateUsernameValidationIsSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    // 0x400 is in 0x1406 only, so the username row and hint visibility are redone
                    // while mboundView10 keeps its current view model.
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginStateSecondaryValidationIsSelected(LineSelectionViewModel.SearchItem LoginStateSecondaryValidationIsSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    // 0x800 is in 0x180a but not 0x100a, so visibility is redone while
                    // mboundView12 keeps its view model.
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared in one locked step; bits set by other threads while this
        // pass runs stay in mDirtyFlags for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UsernameFormState loginState = mLoginState;
        // Starts true so that a null username item leaves its hint visible.
        boolean usernameHintVisible = true;
        int passwordItemVisibility;
        int passwordHintVisibility;
        LineSelectionViewModel.SearchItem usernameValidation;
        boolean usernameValidationIsNull;
        boolean usernameValidationIsNotNull;
        int secondaryHintVisibility;
        LineSelectionViewModel.SearchItem passwordValidation;
        LineSelectionViewModel.SearchItem secondaryValidation;
        int progressVisibility;
        int secondaryItemVisibility;
        int skipContainerVisibility;
        int confirmContainerVisibility;
        float containerAlpha;
        boolean notLoading;

        // 0x1fef is every low bit except 0x10, so a pass caused only by setRegisterState skips all
        // of this; the zero defaults are never applied because each setter below runs only under a
        // mask whose bits also trigger the computation of its value.
        if ((dirtyFlags & 0x1fefL) != 0) {
            if ((dirtyFlags & 0x1023L) != 0) {
                if (loginState != null) {
                    passwordValidation = loginState.getPasswordValidation();
                } else {
                    passwordValidation = null;
                }
                updateRegistration(0, passwordValidation);
                // A null form state or null item counts as unselected, which hides the password
                // row and shows its hint.
                boolean passwordSelected = false;
                if (passwordValidation != null) {
                    passwordSelected = passwordValidation.isSelected();
                }
                // The high bits ORed into the local copy only record which branch a condition
                // took; they never reach mDirtyFlags, and only the username null-ness and
                // notLoading bits are tested later.
                dirtyFlags |= passwordSelected ? 0x400000L : 0x200000L;
                // Example: a selected password item gives VISIBLE for row 11 and GONE for hint 6;
                // an unselected or missing item gives the reverse.
                passwordItemVisibility = passwordSelected ? View.VISIBLE : View.GONE;
                dirtyFlags |= !passwordSelected ? 0x100000L : 0x80000L;
                passwordHintVisibility = !passwordSelected ? View.VISIBLE : View.GONE;
            } else {
                passwordHintVisibility = 0;
                passwordItemVisibility = 0;
                passwordValidation = null;
            }
            if ((dirtyFlags & 0x1082L) != 0) {
                boolean passwordRequired = false;
                if (loginState != null) {
                    passwordRequired = loginState.isPasswordRequired();
                }
                // isPasswordRequired decides the skip container's visibility; with no form state
                // it is hidden.
                dirtyFlags |= passwordRequired ? 0x400000000L : 0x200000000L;
                skipContainerVisibility = passwordRequired ? View.VISIBLE : View.GONE;
            } else {
                skipContainerVisibility = 0;
            }
            if ((dirtyFlags & 0x1102L) != 0) {
                boolean secondaryRequired = false;
                if (loginState != null) {
                    secondaryRequired = loginState.isSecondaryRequired();
                }
                dirtyFlags |= secondaryRequired ? 0x4000000L : 0x2000000L;
                // isSecondaryRequired decides the confirm container's visibility; with no form
                // state it is hidden.
                confirmContainerVisibility = secondaryRequired ? View.VISIBLE : View.GONE;
            } else {
                confirmContainerVisibility = 0;
            }
            if ((dirtyFlags & 0x1406L) != 0) {
                if (loginState != null) {
                    // read loginState.usernameValidation
                    usernameValidation = loginState.getUsernameValidation();
                } else {
                    usernameValidation = null;
                }
                updateRegistration(2, usernameValidation);
                // Both null tests are kept because the selection read and the hint choice further
                // down run outside this block and must know whether an item existed.
                usernameValidationIsNull = usernameValidation == null;
                usernameValidationIsNotNull = usernameValidation != null;
                dirtyFlags |= usernameValidationIsNull ? 0x1000000000L : 0x800000000L;
                dirtyFlags |= usernameValidationIsNotNull ? 0x100000000L : 0x80000000L;
            } else {
                usernameValidation = null;
                usernameValidationIsNull = false;
                usernameValidationIsNotNull = false;
            }
            if ((dirtyFlags & 0x1242L) != 0) {
                boolean loading = false;
                if (loginState != null) {
                    loading = loginState.isLoading();
                }
                // Only the 0x1042 part recomputes progress and alpha; a change reported only under
                // 0x200 enters this block just to refresh notLoading for the primary button.
                if ((dirtyFlags & 0x1042L) != 0) {
                    dirtyFlags |= loading ? 0x40040000L : 0x20020000L;
                    progressVisibility = loading ? View.VISIBLE : View.GONE;
                    // Example: while loading the containers are drawn at 0.5 alpha and the
                    // progress bar is VISIBLE; otherwise alpha 1.0 and GONE.
                    containerAlpha = loading ? 0.5f : 1.0f;
                } else {
                    containerAlpha = 0f;
                    progressVisibility = 0;
                }
                notLoading = !loading;
                // Bit 0x4000000000 marks notLoading as true and is what allows isValid to be read
                // below.
                dirtyFlags |= notLoading ? 0x4000000000L : 0x2000000000L;
            } else {
                containerAlpha = 0f;
                progressVisibility = 0;
                notLoading = false;
            }
            if ((dirtyFlags & 0x180aL) != 0) {
                if (loginState != null) {
                    // read loginState.secondaryValidation
                    secondaryValidation = loginState.getSecondaryValidation();
                } else {
                    secondaryValidation = null;
                }
                updateRegistration(3, secondaryValidation);
                boolean secondarySelected = false;
                if (secondaryValidation != null) {
                    secondarySelected = secondaryValidation.isSelected();
                }
                dirtyFlags |= secondarySelected ? 0x10000L : 0x8000L;
                secondaryItemVisibility = secondarySelected ? View.VISIBLE : View.GONE;
                dirtyFlags |= !secondarySelected ? 0x10000000L : 0x8000000L;
                secondaryHintVisibility = !secondarySelected ? View.VISIBLE : View.GONE;
            } else {
                secondaryValidation = null;
                secondaryHintVisibility = 0;
                secondaryItemVisibility = 0;
            }
        } else {
            containerAlpha = 0f;
            usernameValidation = null;
            passwordValidation = null;
            secondaryValidation = null;
            passwordHintVisibility = 0;
            progressVisibility = 0;
            passwordItemVisibility = 0;
            secondaryHintVisibility = 0;
            usernameValidationIsNull = false;
            usernameValidationIsNotNull = false;
            secondaryItemVisibility = 0;
            skipContainerVisibility = 0;
            confirmContainerVisibility = 0;
            notLoading = false;
        }
        boolean usernameSelected;
        boolean usernameNotSelected;
        // 0x900000000 joins the two bits that both mean the username item was just computed and
        // found non-null, so isSelected is only called on a real item.
        if ((dirtyFlags & 0x900000000L) != 0) {
            if (usernameValidation != null) {
                usernameSelected = usernameValidation.isSelected();
            } else {
                usernameSelected = false;
            }
            // Example: a non-null, unselected item gives usernameNotSelected true, so its hint
            // shows and row 10 hides.
            usernameNotSelected = (dirtyFlags & 0x800000000L) != 0 ? !usernameSelected : false;
        } else {
            usernameNotSelected = false;
            usernameSelected = false;
        }
        // isValid is read only when notLoading was just computed as true and a form state exists;
        // in every other case this is false.
        boolean primaryEnabled = (dirtyFlags & 0x4000000000L) != 0 && loginState != null ? loginState.isValid() : false;
        int usernameItemVisibility;
        int usernameHintVisibility;
        // Net rule for the username row: the row shows only for a non-null selected item, the hint
        // whenever the item is null or unselected.
        if ((dirtyFlags & 0x1406L) != 0) {
            if (!usernameValidationIsNotNull) {
                usernameSelected = false;
            }
            if (!usernameValidationIsNull) {
                usernameHintVisible = usernameNotSelected;
            }
            dirtyFlags |= usernameSelected ? 0x4000L : 0x2000L;
            dirtyFlags |= usernameHintVisible ? 0x1000000L : 0x800000L;
            usernameItemVisibility = usernameSelected ? View.VISIBLE : View.GONE;
            usernameHintVisibility = usernameHintVisible ? View.VISIBLE : View.GONE;
        } else {
            usernameItemVisibility = 0;
            usernameHintVisibility = 0;
        }
        // Keeps the button disabled while loading; when the loading group was not recomputed the
        // value is forced false but is not applied, since the setter uses the same mask.
        if ((dirtyFlags & 0x1242L) == 0 || !notLoading) {
            primaryEnabled = false;
        }
        // Plain listeners are attached only on full invalidation; they need no update because
        // onClick reads the current registerState on each click.
        if ((dirtyFlags & 0x1000L) != 0) {
                this.mDismissButton.setOnClickListener(mCallback1);
                this.mPrimaryButton.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x1042L) != 0) {
            // Alpha is set only when the reported build SDK level is at least 11; clickability and
            // the progress bar are set regardless.
            if (getBuildSdkInt() >= 11) {
                this.mConfirmContainer.setAlpha(containerAlpha);
                this.mRetryContainer.setAlpha(containerAlpha);
                this.mSkipContainer.setAlpha(containerAlpha);
            }
            // ViewBindingAdapter.setOnClick attaches the listener and sets clickable to
            // notLoading, so the three containers take no taps while loading.
            ViewBindingAdapter.setOnClick(this.mConfirmContainer, mCallback4, notLoading);
            ViewBindingAdapter.setOnClick(this.mRetryContainer, mCallback2, notLoading);
            ViewBindingAdapter.setOnClick(this.mSkipContainer, mCallback3, notLoading);
            this.mboundView2.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x1102L) != 0) {
            this.mConfirmContainer.setVisibility(confirmContainerVisibility);
        }
        if ((dirtyFlags & 0x1082L) != 0) {
            this.mSkipContainer.setVisibility(skipContainerVisibility);
        }
        if ((dirtyFlags & 0x1406L) != 0) {
            // Row visibility goes on the included layout's root view, hint visibility on the
            // TextView beside it.
            this.mboundView10.getRoot().setVisibility(usernameItemVisibility);
            this.mboundView4.setVisibility(usernameHintVisibility);
        }
        if ((dirtyFlags & 0x1006L) != 0) {
            // Uses a narrower mask than the visibility above, so selection-only changes (0x400) do
            // not pass the item again.
            this.mboundView10.setViewModel(usernameValidation);
        }
        if ((dirtyFlags & 0x1023L) != 0) {
            this.mboundView11.getRoot().setVisibility(passwordItemVisibility);
            this.mboundView6.setVisibility(passwordHintVisibility);
        }
        if ((dirtyFlags & 0x1003L) != 0) {
            this.mboundView11.setViewModel(passwordValidation);
        }
        if ((dirtyFlags & 0x180aL) != 0) {
            this.mboundView12.getRoot().setVisibility(secondaryItemVisibility);
            this.mboundView8.setVisibility(secondaryHintVisibility);
        }
        if ((dirtyFlags & 0x100aL) != 0) {
            this.mboundView12.setViewModel(secondaryValidation);
        }
        if ((dirtyFlags & 0x1242L) != 0) {
            this.mPrimaryButton.setEnabled(primaryEnabled);
        }
        // Children run last so they bind the view models set just above within the same pass.
        executeBindingsOn(mboundView10);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Read at click time; if no view model is set, every click is dropped.
        LineSelectionViewModel registerState = mRegisterState;
        switch (sourceId) {
            case 1:
                if (registerState != null) {registerState.onDismissClicked();}
                break;
            case 2:
                if (registerState != null) { registerState.onRetryClicked() ; }
                break;
            case 3:
                if (registerState != null) {registerState.onSkipClicked();}
                break;
            case 4:
                if (registerState != null) { registerState.onConfirmClicked() ; }
                break;
            case 5:
                // Source 5 is the primary button's listener.
                if (registerState != null) {registerState.onSubmitWithoutLine();}
                break;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (34 == variableId) {
            setLoginState((UsernameFormState) variable);
        }
        else if (300 == variableId) {
            setRegisterState((LineSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
