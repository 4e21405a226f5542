/*
 * Binds a layout whose root spans several top-level views to a CarRentalViewModel, with a single
 * click listener on logoImage that calls onRentClick. Nothing is observed, so the views change
 * only on a full rebind, which attaches the listener; the view model is read at click time instead
 * of at bind time.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import via.driver.v2.carrental.CarRentalViewModel;

public class CarRentalLayoutBinding extends CarRentalBinding10 implements ClickHandler.Listener {
	
	
	private static final IncludedLayouts includeLayout = null;
	private static final SparseIntArray viewIdMap = null;
	/**
	 * Bit 0 marks a new view model and bit 1 a full rebind; starting at -1 leaves the binding
	 * pending until the first pass.
	 */
	private long dirtyFlags = -1L;
	private final View.OnClickListener onRentClickListener;

	public CarRentalLayoutBinding(DataBindingComponent component, View[] views) {
		this(component, views, ViewDataBinding.mapBindings(component, views, 2, includeLayout, viewIdMap));
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return this.dirtyFlags != 0L ? true : false;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The base receives 0 observed fields, so no field change can arrive here.
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			this.dirtyFlags = 0x2L;
		}

		this.requestRebind();
	}

	@Override
	public void setViewModel(CarRentalViewModel viewModel) {
		this.mViewModel = viewModel;
		synchronized(this) {
			this.dirtyFlags |= 0x1L;
		}

		this.notifyPropertyChanged(300);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirty;
		synchronized(this) {
			dirty = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		// Only bit 1 is checked; a new view model needs no view update because onClick reads
		// mViewModel when tapped.
		if ((dirty & 0x2) != 0L) {
			this.logoImage.setOnClickListener(this.onRentClickListener);
		}

	}

	@Override
	public final void onClick(int sourceId, View view) {
		// sourceId is ignored since only one ClickHandler, id 1, exists; a tap before any model is
		// set does nothing.
		CarRentalViewModel viewModel = this.mViewModel;
		if (viewModel != null) {
			viewModel.onRentClick();
		}
	}

	private CarRentalLayoutBinding(DataBindingComponent component, View[] views, Object[] bindings) {
		// views[0] serves as the root passed to the base, while setRootTag tags every root view.
		super(component, views[0], 0, (ImageView)bindings[0], (ImageView)bindings[1]);
		this.logoImage.setTag(null);
		this.iconImage.setTag(null);
		this.setRootTag(views);
		this.onRentClickListener = new ClickHandler(this, 1);
		this.invalidateAll();
	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((CarRentalViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
