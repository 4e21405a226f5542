/*
 * Wires a confirm/cancel prompt to a DetectPassedStopsViewModel: the progress button confirms and
 * the title view cancels. The layout has several roots, so the binding takes a View array and
 * finds its three views by binding tags alone. The click handlers read the view model when
 * clicked, so setViewModel only stores it and flags a rebind. The listeners themselves are
 * attached on the full invalidate.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.ui.view.LinearProgressButton;

import app.model.DetectPassedStopsViewModel;
import callback.ClickHandler;

public class ProgressButtonPairBinding extends ProgressButtonBinding implements ClickHandler.Listener {

    // region Lifecycle

    public ProgressButtonPairBinding(DataBindingComponent _bindingComponent
            , android.view.View[] _roots) {
        // sViewsWithIds is null, so all three views must carry binding tags to be found.
        this(_bindingComponent, _roots, mapBindings(_bindingComponent, _roots, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the bit that attaches the listeners, while 0x1 marks a new view model.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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

    private ProgressButtonPairBinding(DataBindingComponent bindingComponent, View[] roots
            , Object[] bindings) {
        // roots[0] becomes the base root, while bindings[0] fills the separate root field declared
        // by ProgressButtonBinding.
        super(bindingComponent, roots[0], 0
                , (android.view.View) bindings[0]
                , (LinearProgressButton) bindings[1]
                , (android.widget.TextView) bindings[2]);

        this.root.setTag(null);
        this.progressButton.setTag(null);
        this.titleView.setTag(null);

        // Tags every root, not just the first, so the binding can be found from any of them.
        setRootTag(roots);

        // listeners
        mCallback6 = new ClickHandler(this, 2);
        // Source id 1 is the progress button's confirm and 2 is the title view's cancel.
        mCallback5 = new ClickHandler(this, 1);

        invalidateAll();
    }

    // endregion

    // region Field-Change Detector

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(DetectPassedStopsViewModel ViewModel) {
        // The 0x1 bit triggers a pass that changes nothing, since executeBindings acts only on
        // 0x2; the click handlers pick up the new model by themselves.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }
    // endregion

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Without a view model, a click does nothing. Confirm always passes false to
        // onPromptConfirm.
        switch(sourceId) {
            case 2: {
                DetectPassedStopsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // callback is valid
                    viewModel.onPromptCancel();
                }
                break;
            }
            case 1: {
                DetectPassedStopsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // callback is valid
                    viewModel.onPromptConfirm(false);
                }
            }
            break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            this.progressButton.setOnClickListener(this.mCallback5);
            this.titleView.setOnClickListener(this.mCallback6);
        }
    }

    // Special mappings

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // Members

    private long mDirtyFlags = -1L;

    // Click Listeners

    private final android.view.View.OnClickListener mCallback6;

    private final android.view.View.OnClickListener mCallback5;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 300 is accepted; any other id returns false.
        if (300 == variableId) {
            setViewModel((DetectPassedStopsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
