/*
 * Binds a layout that has a title, a message and two buttons, and it takes no variables. It maps
 * and tags the views, and each bind pass only clears its dirty flag. The static viewIdsMap tells
 * mapBindings which array slot each view id lands in. The constructor then hands those slots to
 * the ActionButtonsBinding base.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class ButtonPairBinding extends ActionButtonsBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsMap;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;
    
    public ButtonPairBinding(final DataBindingComponent bindingComponent, final View view) {
        // mapBindings walks the view tree and returns a 5-slot array: slot 0 is the root layout,
        // and slots 1 to 4 follow viewIdsMap.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, ButtonPairBinding.includedLayouts, ButtonPairBinding.viewIdsMap));
    }
    
    private ButtonPairBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Slot order matters here: slot 4 is the cancel button and slot 3 the confirm button, so
        // the base receives cancel, confirm, message, then title.
        super(bindingComponent, view, 0, (Button)array[4], (Button)array[3], (TextView)array[2], (TextView)array[1]);
        (this.rootLayout = (ConstraintLayout)array[0]).setTag(null);
        this.setRootTag(view);
        // Marks the binding dirty so that the first scheduled pass runs executeBindings.
        this.invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view depends on a variable, so a pass only resets the flag that invalidateAll
            // set, and hasPendingBindings then reports false.
            this.dirtyFlags = 0L;
        }
    }
    
    static {
        includedLayouts = null;
        (viewIdsMap = new SparseIntArray()).put(ResourceIds.titleText, 1);
        ButtonPairBinding.viewIdsMap.put(ResourceIds.messageText, 2);
        ButtonPairBinding.viewIdsMap.put(ResourceIds.confirmButton, 3);
        ButtonPairBinding.viewIdsMap.put(ResourceIds.cancelButton, 4);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This binding has no variables, so every id is rejected.
        boolean variableSet = false;
        return variableSet;
    }
}
