/*
 * Binds a card with a start and an end button to a CarRentalViewModel and refreshes them from the
 * view model's rental LiveData. Setting the view model or a change in that LiveData sets dirty
 * bits and requests a rebind. executeBindings copies and clears the bits under the lock, points
 * slot 0 at the current LiveData, and updates the start text and the end button's visibility.
 * Click listeners are attached only on a full rebind, and ClickHandler routes each tap to onClick
 * by its source id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import via.driver.v2.carrental.CarRentalViewModel;
import via.driver.v2.carrental.RentalUiData;

/**
 * Binds rental_management_card_content, the card of the rental management screen: its start button
 * shows the rental's start button text and taps go to the view model's start button handler; its
 * end button shows while the rental is active and opens the end-rental checklist that the screen
 * observes.
 */
public class RentalManagementCardContentBinding extends ViewDataBinding implements ClickHandler.Listener {

    @NonNull
    public final MaterialButton startButton;
    @NonNull
    public final MaterialButton endButton;
    protected CarRentalViewModel viewModel;

    private final View.OnClickListener startClickListener;
    private final View.OnClickListener endClickListener;
    /** 0x1 the rental LiveData, 0x2 the view model, 0x4 a full rebind. */
    private long dirtyFlags = -1;

    public RentalManagementCardContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views: index 0 the root LinearLayout, 1 the start button, 2
        // the end button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private RentalManagementCardContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 1 is the number of observed LiveData slots, and only slot 0 is used.
        super(bindingComponent, root, 1);
        ((LinearLayout) bindings[0]).setTag(null);
        this.startButton = (MaterialButton) bindings[1];
        this.startButton.setTag(null);
        this.endButton = (MaterialButton) bindings[2];
        this.endButton.setTag(null);
        setRootTag(root);
        // Both listeners must exist before invalidateAll, because the full rebind it requests
        // attaches them. Source ids 1 and 2 tell onClick which button fired.
        this.startClickListener = new ClickHandler(this, 1);
        this.endClickListener = new ClickHandler(this, 2);
        // This replaces the initial -1 with 0x4, so the first pass binds data and attaches
        // listeners.
        invalidateAll();
    }

    public void setViewModel(@Nullable CarRentalViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x2 falls inside the 0x7 mask, so a new view model rereads and re-registers its
            // rental LiveData. The listeners are left as they are.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    public CarRentalViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (300 == variableId) {
            setViewModel((CarRentalViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 with fieldId 0 marks the binding dirty. Anything else returns false, so no
        // rebind is scheduled.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        CarRentalViewModel model = viewModel;
        if ((dirty & 0x7L) != 0) {
            LiveData<RentalUiData> rental = model != null ? model.getRentalUiData() : null;
            // Re-registering moves slot 0 to the current view model's LiveData, or clears it when
            // there is none.
            updateLiveDataRegistration(0, rental);
            RentalUiData value = rental != null ? rental.getValue() : null;
            TextViewBindingAdapter.setText(startButton, value != null ? value.getStartButtonText() : null);
            // Example: a null view model or null value gives null start text and a GONE end
            // button. A value with isRentalActive true gives VISIBLE.
            endButton.setVisibility(value != null && value.isRentalActive() ? View.VISIBLE : View.GONE);
        }
        if ((dirty & 0x4L) != 0) {
            startButton.setOnClickListener(startClickListener);
            endButton.setOnClickListener(endClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        CarRentalViewModel model = viewModel;
        // Source 1 is the start button. Any other id goes to the end-rental handler. With no view
        // model, a tap does nothing.
        if (model != null && sourceId == 1) {
            model.onStartButtonClick();
        } else if (model != null) {
            model.onEndRentalButtonClick();
        }
    }
}
