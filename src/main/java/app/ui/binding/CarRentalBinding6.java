/*
 * Abstract data binding for the reject attestation layout. The static inflate methods build an
 * instance through ViewDataBinding.inflateInternal, and the generated subclass hands the two
 * buttons, the image and the two text views to the protected constructor, which stores them in
 * public final fields. The view model and listener live in protected fields that the subclass
 * setters assign and the getters return.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import via.driver.v2.carrental.CarRentalViewModel;
import via.driver.v2.carrental.RentalError.RejectAttestationError;

/**
 * Holds the views of car_rental_reject_attestation. Subclasses implement the two setters to push values into
 * those views.
 */
public abstract class CarRentalBinding6 extends ViewDataBinding {

    public final MaterialButton buttonFirst;

    public final MaterialButton buttonSecond;

    public final ImageView imageView;

    public final TextView textFirst;

    public final TextView textSecond;

    protected CarRentalViewModel mViewModel;

    protected RejectAttestationError mListener;

    protected CarRentalBinding6(Object obj, View view, int localFieldCount, MaterialButton materialButton, MaterialButton materialButton2, ImageView imageView, TextView textView, TextView textView2) {
        super(obj, view, localFieldCount);
        this.buttonFirst = materialButton;
        this.buttonSecond = materialButton2;
        this.imageView = imageView;
        this.textFirst = textView;
        this.textSecond = textView2;
    }

    public static CarRentalBinding6 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CarRentalBinding6 inflate(LayoutInflater layoutInflater, Object obj) {
        // Passes a null parent with attachToRoot false, so the returned root is in no hierarchy
        // and the caller must add it; obj is the binding component used for adapters.
        return ViewDataBinding.inflateInternal(layoutInflater, LayoutRes.car_rental_reject_attestation, null, false, obj);
    }

    public abstract void setListener(RejectAttestationError rejectAttestationError);

    public abstract void setViewModel(CarRentalViewModel carRentalViewModel);

    /**
     * Stays null until a subclass setter assigns mViewModel.
     */
    public CarRentalViewModel getViewModel() {
        return mViewModel;
    }

    public RejectAttestationError getListener() {
        return mListener;
    }
}
