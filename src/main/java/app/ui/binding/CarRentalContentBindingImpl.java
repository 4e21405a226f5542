package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import callback.ClickHandler;
import via.driver.v2.carrental.CarRentalViewModel;

/**
 * Binds the car rental screen buttons. The view model is consulted only when a button is tapped.
 */
public class CarRentalContentBindingImpl extends CarRentalContentBinding implements ClickHandler.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Indexes 3 and 4 fill the info panel and the title. With indexes 0 to 4 in use, the array
        // size is 5.
        VIEWS_WITH_IDS.put(ResourceIds.info_panel, 3);
        VIEWS_WITH_IDS.put(ResourceIds.car_rental_title, 4);
    }

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener primaryClickListener;
    private final View.OnClickListener secondaryClickListener;

    public CarRentalContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    private CarRentalContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The info panel is bound only if its view exists; otherwise the superclass gets null.
        // With 0 local fields, I() never reports a change.
        super(bindingComponent, root, 0
                , null
                , null
                , bindings[3] != null ? InfoPanelBinding.bind((View) bindings[3]) : null
                , (TextView) bindings[4]
                , (MaterialButton) bindings[1]
                , (MaterialButton) bindings[2]
                , null
                , null
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(root);
        // Id 1 cancels the end checklist and id 2 confirms it.
        this.primaryClickListener = new ClickHandler(this, 1);
        this.secondaryClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(CarRentalViewModel viewModel) {
        // executeBindings() never tests bit 0x1. The listeners read this.viewModel at tap time, so a new view
        // model needs no rebind.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int _internalCallbackId, View _internalCallbackViewInstance) {
        // With no view model a tap does nothing.
        switch (_internalCallbackId) {
            case 1: {

                CarRentalViewModel viewModel = this.viewModel;


                if (viewModel != null) {
                    viewModel.cancelEndChecklist();
                }
                break;
            }
            case 2: {

                CarRentalViewModel viewModel = this.viewModel;


                if (viewModel != null) {
                    viewModel.onEndRentalChecklistConfirm();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listeners are attached only on the full-rebind pass that invalidateAll() sets up.
        if ((dirtyFlags & 0x2L) != 0) {

            this.primaryButton.setOnClickListener(primaryClickListener);
            this.secondaryButton.setOnClickListener(secondaryClickListener);
        }
    }

    // dirty flag
    private long dirtyFlags = -1;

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
