/*
 * Holds typed references to the views of the end-rental confirmation layout and a slot for a
 * CarRentalViewModel. The static inflate methods build that layout through the data binding
 * library and cast the result to this type, so the object created for the layout must be a
 * subclass of it. Callers hand over the view model through the abstract setViewModel, which a
 * subclass implements, and getViewModel reads back the protected field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import via.driver.v2.carrental.CarRentalViewModel;

/**
 * Binding for the end_rental_confirmation layout. Every view field is final and set once in the constructor.
 * The barriers, guideline and divider are layout helpers, not content views.
 */
public abstract class CarRentalBinding24 extends ViewDataBinding {

	public final View divider;
	public final Barrier barrier;
	public final MaterialButton primaryButton;
	public final TextView titleText;
	public final ImageView icon;
	public final TextView subtitleText;
	public final TextView priceText;
	public final MaterialButton secondaryButton;
	public final Barrier bottomBarrier;
	public final TextView dateText;
	public final TextView timeText;
	public final TextView locationText;
	public final TextView statusText;
	public final TextView countText;
	public final Guideline guideline;
	/**
	 * Stays null until a subclass's setViewModel stores a value, so getViewModel can return null
	 * before binding.
	 */
	protected CarRentalViewModel viewModel;

	/**
	 * Only a subclass calls this, after it has located each view; the superclass receives the
	 * binding component, the root view and the count of observed local fields.
	 */
	protected CarRentalBinding24(Object _bindingComponent, View _root, int _localFieldCount, View divider, Barrier barrier, MaterialButton primaryButton, TextView titleText, ImageView icon, TextView subtitleText, TextView priceText, MaterialButton secondaryButton, Barrier bottomBarrier, TextView dateText, TextView timeText, TextView locationText, TextView statusText, TextView countText, Guideline guideline) {
		super(_bindingComponent, _root, _localFieldCount);
		this.divider = divider;
		this.barrier = barrier;
		this.primaryButton = primaryButton;
		this.titleText = titleText;
		this.icon = icon;
		this.subtitleText = subtitleText;
		this.priceText = priceText;
		this.secondaryButton = secondaryButton;
		this.bottomBarrier = bottomBarrier;
		this.dateText = dateText;
		this.timeText = timeText;
		this.locationText = locationText;
		this.statusText = statusText;
		this.countText = countText;
		this.guideline = guideline;
	}

	/**
	 * Passes the process-wide default binding component, which is null unless one was installed
	 * with DataBindingUtil.setDefaultComponent.
	 */
	public static CarRentalBinding24 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static CarRentalBinding24 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
		// The cast holds only if the library maps this layout to a subclass of this type; with
		// attachToParent true the inflated root is also added to parent.
		return (CarRentalBinding24)ViewDataBinding.inflateInternal(inflater, LayoutRes.end_rental_confirmation, parent, attachToParent, bindingComponent);
	}

	public abstract void setViewModel(CarRentalViewModel viewModel);

    public CarRentalViewModel getViewModel() {
        return viewModel;
    }
}
