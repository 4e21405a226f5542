package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.dismissal.StopActionHandler;
import adapters.BindingAdapters;
import via.driver.v2.stops.StopTask;
import callback.ClickHandler;

/**
 * Bits: 0x1 stop state, 0x2 stop listener, 0x4 full rebind. Bits 0x8 and 0x10 only record the
 * visibility branch on the local copy.
 */
public class ActionButtonLandscapeBinding extends StopItemBinding3 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout container;
    private final MaterialButton actionButton;
    private final View.OnClickListener mCallback;

    private long mDirtyFlags = -1L;

    public ActionButtonLandscapeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActionButtonLandscapeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, so the local field count is 0. The two views come from slots 0 and 1
        // of mapBindings.
        super(bindingComponent, root, 0
        );
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.actionButton = (MaterialButton) bindings[1];
        this.actionButton.setTag(null);

        setRootTag(root);
        // Must be set before invalidateAll, whose bind attaches mCallback to the button.
        mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setStopListener(StopActionHandler StopListener) {
        this.stopListener = StopListener;
        synchronized (this) {
            // Bit 0x2 is in no mask below. onClick reads the listener at click time, so no view
            // update is needed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setStopState(StopTask.VelveRen2 StopState) {
        this.stopState = StopState;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(281);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // localize variables for thread safety
        StopActionHandler stopListener = this.stopListener;
        StopTask.VelveRen2 stopState = this.stopState;
        // A null listener ignores the click. A null stop state is still passed through to the
        // listener.
        if (stopListener != null) {
            stopListener.invokeActionItemClick(stopState);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StopTask.VelveRen2 stopState = this.stopState;
        boolean stopStateEnabled = false;
        boolean stopStateVisible = false;
        int stopStateVisibility = 0;
        int stopStateTextRes = 0;
        int stopStateBackgroundTintRes = 0;
        int stopStateIconRes = 0;
        int stopStateIconTintRes = 0;
        int stopStateTextColorRes = 0;

        // 0x5 = stop state (0x1) or full rebind (0x4).
        if ((dirtyFlags & 0x5) != 0) {
            // With a null stop state, the button ends up disabled and INVISIBLE.
            if (stopState != null) {
                stopStateIconRes = stopState.getActionButtonIcon();
                stopStateVisible = stopState.isInProgressState();
                stopStateTextRes = stopState.getActionButtonText();
                stopStateBackgroundTintRes = stopState.getActionButtonSrc();
                stopStateTextColorRes = stopState.getActionButtonLabelRes();
                stopStateIconTintRes = stopState.getActionButtonDescRes();
                stopStateEnabled = stopState.isTaskEnabled();
            }
            if ((dirtyFlags & 0x5) != 0) {
                if (stopStateVisible) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // INVISIBLE rather than GONE, so the hidden button keeps its space in the layout.
            stopStateVisibility = stopStateVisible ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x5) != 0) {
            this.actionButton.setEnabled(stopStateEnabled);
            this.actionButton.setText(stopStateTextRes);
            this.actionButton.setVisibility(stopStateVisibility);
            BindingAdapters.setBackgroundTintRes(this.actionButton, stopStateBackgroundTintRes);
            BindingAdapters.setIconRes(this.actionButton, stopStateIconRes);
            BindingAdapters.setIconTintRes(this.actionButton, stopStateIconTintRes);
            BindingAdapters.setTextColorRes(this.actionButton, stopStateTextColorRes);
        }
        // The click listener is attached only on a full rebind. setStopListener does not reattach
        // it.
        if ((dirtyFlags & 0x4) != 0) {
            this.actionButton.setOnClickListener(mCallback);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (26 == variableId) {
            setStopListener((StopActionHandler) variable);
        }
        else if (281 == variableId) {
            setStopState((StopTask.VelveRen2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
