/*
 * Binds a WebViewViewModel to a layout holding a confirm button and two texts, and wires the
 * button so a click clears the view model's invalid URL. The view model arrives through
 * setViewModel, or through setVariable with id 300. executeBindings attaches the click listener
 * only on a full refresh, and onClick looks up the view model at click time.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import app.res.ResourceIds;
import app.webview.WebViewViewModel;

public class SimpleButtonBinding extends StopBottomSheetBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The title and message views are found by resource id and placed in slots 2 and 3 of the
        // four-slot array, next to the root in slot 0 and the button in slot 1.
        sViewsWithIds.put(ResourceIds.title_text, 2);
        sViewsWithIds.put(ResourceIds.message_text, 3);
    }

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickListener;
    private long dirtyFlags = -1L;

    public SimpleButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SimpleButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (message) is passed before slot 2 (title), which matches the superclass parameter
        // order. A field count of 0 means nothing is observed, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0,
                (MaterialButton) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[2]);
        this.confirmButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit executeBindings checks, so this call is what gets the listener
            // attached; the constructor makes it once.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(WebViewViewModel viewModel) {

        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 is recorded, but executeBindings never tests it. The listener need not change
            // because onClick reads viewModel afresh on each click.
            this.dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        WebViewViewModel viewModel = this.viewModel;
        // A click before any view model is set, or after it has been set to null, does nothing.
        if (viewModel != null) {
            viewModel.clearInvalidUrl();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2) != 0) {
            this.confirmButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // A value of the wrong type for id 300 throws ClassCastException, and any other id is
        // rejected with false.
        if (300 == variableId) {
            setViewModel((WebViewViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
