/*
 * Binds a layout holding a divider and two text views so that clicking the label asks the
 * car-rental view model for available shifts. The constructor maps the root views, clears their
 * tags, creates a ClickHandler with source id 1 and calls invalidateAll, so the first
 * executeBindings attaches that listener to the label. Within this class no setter exists,
 * setVariable accepts no id and onFieldChange observes nothing, so later passes find no dirty bit
 * to act on.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import callback.ClickHandler;
import via.driver.v2.carrental.CarRentalViewModel;

public class CarRentalButtonBinding extends CarRentalSummaryBinding
    implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;
    private final View.OnClickListener clickListener;
    /**
     * Starts at -1 so every bit counts as dirty until the constructor's invalidateAll replaces it
     * with 2, the only bit executeBindings tests.
     */
    private long dirtyFlags = -1L;

    public CarRentalButtonBinding(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, includes, viewIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered in this binding, so there is never a field change to turn
        // into a rebind.
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        CarRentalViewModel carRentalViewModel = this.viewModel;
        if (carRentalViewModel != null) {
            carRentalViewModel.requestAvailableShifts();
        }
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // The flags are copied and cleared under the lock, so a bit set while the views are
        // written stays for the next pass instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirty & 2) != 0) {
            this.labelText.setOnClickListener(this.clickListener);
        }
    }

    private CarRentalButtonBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The three mapped views go to the superclass, and 0 is the local field count because
        // nothing is observed.
        super(bindingComponent, roots[0], 0, (View) bindings[1], (TextView) bindings[2], (TextView) bindings[0]);
        this.divider.setTag(null);
        this.priceText.setTag(null);
        this.labelText.setTag(null);
        setRootTag(roots);
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        // No variable id is handled here, so every caller gets false and nothing is stored.
        return variableSet;
    }
}
