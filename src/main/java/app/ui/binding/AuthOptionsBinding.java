/*
 * Binds a screen with a logo image, two buttons and a title to a ForgotPasswordViewModel, and
 * sends clicks to it. The constructor maps the inflated views, creates three click handlers with
 * ids 1 to 3, and marks the binding dirty. The first executeBindings pass then attaches the
 * handlers to the views. Later view-model changes only store the reference, because onClick reads
 * authViewModel at click time. Dirty state lives in mDirtyFlags, which is guarded by synchronizing
 * on this.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import app.res.ResourceIds;
import via.driver.ui.fragment.auth.ForgotPasswordViewModel;

public class AuthOptionsBinding extends AuthBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener thirdClickListener;
    private final View.OnClickListener secondClickListener;

    static {
        INCLUDES = null;
        sViewsWithIds = new SparseIntArray();
        // Index 4 holds the title view, which is found by id only and never receives a bound
        // value.
        sViewsWithIds.put(ResourceIds.auth_options_title, 4);
    }

    public AuthOptionsBinding(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 5, INCLUDES, sViewsWithIds));
    }

    private AuthOptionsBinding(DataBindingComponent bindingComponent, View rootView, Object[] objArr) {
        // The constructor casts objArr by slot: 0 is the root layout, 1 the logo, 2 the secondary
        // button, 3 the primary button and 4 the title. The 0 passed here means no observed
        // fields, which is why onFieldChange always returns false.
        super(bindingComponent, rootView, 0,
                (MaterialButton) objArr[3], (ImageView) objArr[1], (MaterialButton) objArr[2], (TextView) objArr[4]);

        // This starts with every bit set, and invalidateAll at the end narrows it to bit 2, the
        // full-rebind bit.
        this.mDirtyFlags = -1;

        this.primaryButton.setTag(null);
        this.logoView.setTag(null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(rootView);
        // The ids 1, 2 and 3 are the values onClick switches on. executeBindings gives id 1 to the
        // logo, id 2 to the secondary button and id 3 to the primary button.
        this.firstClickListener = new ClickHandler(this, 1);
        this.thirdClickListener = new ClickHandler(this, 3);
        this.secondClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit executeBindings tests, so setting it is what gets the click
            // listeners attached.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public void setViewModel(ForgotPasswordViewModel forgotPasswordViewModel) {
        this.authViewModel = forgotPasswordViewModel;
        synchronized (this) {
            // Bit 1 records the view-model change, but executeBindings never tests it. The
            // listeners are already attached and look up authViewModel only when clicked.
            this.mDirtyFlags |= 1;
        }
        // 300 is the same id that setVariable accepts for this variable.
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int i, View view) {
        ForgotPasswordViewModel forgotPasswordViewModel;
        // Ids 1 and 3 both dismiss and id 2 triggers a reset. A click that arrives before any view
        // model is set does nothing.
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    ForgotPasswordViewModel forgotPasswordViewModel2 = this.authViewModel;
                    if (forgotPasswordViewModel2 != null) {
                        forgotPasswordViewModel2.dismissForgotPassword();
                    }
                }
            } else {
                forgotPasswordViewModel = this.authViewModel;
                if (forgotPasswordViewModel != null) {
                    forgotPasswordViewModel.triggerReset();
                }
            }
        } else {
            forgotPasswordViewModel = this.authViewModel;
            if (forgotPasswordViewModel != null) {
                forgotPasswordViewModel.dismissForgotPassword();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        // The flags are read and cleared under the lock, so a change made during the rest of this
        // pass sets a fresh bit and causes another pass.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((j & 2) != 0) {
            this.primaryButton.setOnClickListener(this.thirdClickListener);
            this.logoView.setOnClickListener(this.firstClickListener);
            this.secondaryButton.setOnClickListener(this.secondClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((ForgotPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
