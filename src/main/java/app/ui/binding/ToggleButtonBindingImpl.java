package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.auth.CognitoTimerViewModel;
import app.auth.LogoutReason;
import callback.ClickHandler;

/**
 * Shows the expired logout reason's title and content strings and sends the button click to the
 * presenter.
 */
public class ToggleButtonBindingImpl extends ToggleButtonBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    private final ConstraintLayout container;
    private long dirtyFlags;
    private final View.OnClickListener onClickListener;

    public ToggleButtonBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, includes, viewIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full rebind and bit 1 the presenter. The click listener is installed
            // only on bit 2.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public void setPresenter(CognitoTimerViewModel presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final void onClick(int i, View view) {
        // The presenter is read at click time, so a later setPresenter takes effect without
        // reinstalling the listener. Nothing happens while none is set.
        CognitoTimerViewModel cognitoTimerViewModel = this.presenter;
        if (cognitoTimerViewModel != null) {
            cognitoTimerViewModel.onDialogDismissed();
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CognitoTimerViewModel cognitoTimerViewModel = this.presenter;
        long reasonFlags = 3 & j;
        int contentStringId;
        int titleStringId;
        if (reasonFlags != 0) {
            LogoutReason expiredReason = cognitoTimerViewModel != null ? cognitoTimerViewModel.getExpiredReason() : null;
            // With no presenter or no reason, both string ids stay 0.
            if (expiredReason != null) {
                contentStringId = expiredReason.getContentStringId();
                titleStringId = expiredReason.getTitleStringId();
            } else {
                contentStringId = 0;
                titleStringId = 0;
            }
        } else {
            contentStringId = 0;
            titleStringId = 0;
        }
        if ((j & 2) != 0) {
            this.button.setOnClickListener(this.onClickListener);
        }
        if (reasonFlags != 0) {
            this.subtitleText.setText(contentStringId);
            this.titleText.setText(titleStringId);
        }
    }

    static {
        includes = null;
        viewIds = null;
    }

    private ToggleButtonBindingImpl(DataBindingComponent component, View view, Object[] objArr) {
        super(component, view, 0, (MaterialButton) objArr[3], (TextView) objArr[2], (TextView) objArr[1]);
        this.dirtyFlags = -1;
        this.button.setTag(null);
        this.container = (ConstraintLayout) objArr[0];
        this.container.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(view);
        // The listener is created before invalidateAll(), so it exists for the full pass that installs it on
        // the button. The id 1 reaches onClick, which ignores it.
        this.onClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (28 == variableId) {
            setPresenter((CognitoTimerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
