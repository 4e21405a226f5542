/*
 * Binds a stop-detail row to four variables: a stop model, stop args, point info and a view model.
 * Each setter stores its value in the base field, ORs in its dirty bit and requests a rebind.
 * executeBindings then reads the stop model for the rider name and for the visibility of the
 * action and details views, and it reads point info for the status icon, the remove-button text,
 * the title and the subtitle. Four click ids route taps to the view model, each passing the stop
 * model and, for three of them, the stop args. Nothing is observed, so values change only through
 * the setters.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import callback.ClickHandler;
import payment.confirmation.PaymentConfirmationUiData;
import app.res.ResourceIds;
import via.driver.v2.stops.DetailsStopPointViewModel;
import via.driver.v2.stops.PaymentOption;
import via.driver.v2.stops.VelveRenActionData;

public class DetailsStopPointBinding2 extends StopDetailsBinding2 implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdsMap = new SparseIntArray();
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener onClickPayment;
    private final View.OnClickListener onClickDetails;
    private final View.OnClickListener onClickRemove;
    private final View.OnClickListener onClickAction;
    // 0x1: stop args, 0x2: stop model, 0x4: point info, 0x8: view model, 0x10: initial bind
    private long dirtyFlags = -1L;

    /**
     * There are 11 slots: slot 0 is the root, slots 1 to 8 are the tagged views, and slots 9 and
     * 10 are the divider and barrier from viewIdsMap.
     */
    public DetailsStopPointBinding2(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, DetailsStopPointBinding2.includedLayouts, DetailsStopPointBinding2.viewIdsMap));
    }

    private DetailsStopPointBinding2(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Slots feed the base fields by position, so reordering these casts would bind the wrong
        // views.
        super(bindingComponent, view, 0, (Barrier)array[10], (TextView)array[8], (TextView)array[7], (ImageView)array[2], null, (ImageView)array[3], (MaterialButton)array[6], (TextView)array[1], (TextView)array[5], (TextView)array[4], (View)array[9]);
        super.detailsText.setTag((Object)null);
        super.actionText.setTag((Object)null);
        super.paymentIcon.setTag((Object)null);
        super.statusIcon.setTag((Object)null);
        (this.rootLayout = (ConstraintLayout)array[0]).setTag((Object)null);
        super.removeButton.setTag((Object)null);
        super.riderNameText.setTag((Object)null);
        super.titleText.setTag((Object)null);
        super.subtitleText.setTag((Object)null);
        this.setRootTag(view);
        // These ids must match the switch in onClick: 1 is the payment icon, 2 the remove button,
        // 3 the action text and 4 the details text, as wired in executeBindings.
        this.onClickPayment = new ClickHandler(this, 1);
        this.onClickDetails = new ClickHandler(this, 4);
        this.onClickRemove = new ClickHandler(this, 2);
        this.onClickAction = new ClickHandler(this, 3);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // No LiveData or observable field is registered, so there is nothing here to react to.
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
            // Resets the flags to the initial-bind bit 0x10. It lies inside both the 0x12 and 0x14
            // masks, so the next pass redraws every view and attaches the click listeners.
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public void setPointInfo(final PaymentConfirmationUiData pointInfo) {
        super.pointInfo = pointInfo;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        // 220 is also the id that setVariable maps to setPointInfo.
        this.notifyPropertyChanged(220);
        super.requestRebind();
    }

    @Override
    public void setStopArgs(final PaymentOption stopArgs) {
        super.stopArgs = stopArgs;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(221);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int n, final View view) {
        // Each case reads the fields at tap time, and a tap with no view model is dropped. Details
        // (4) and payment (1) both call onPaymentClick with the same arguments.
        switch (n) {
            case 4:
                final VelveRenActionData stopModel = super.stopModel;
                final DetailsStopPointViewModel viewModel = super.viewModel;
                final PaymentOption stopArgs = super.stopArgs;
                if (viewModel != null) {
                    viewModel.onPaymentClick(stopModel, stopArgs);
                    break;
                }
                break;
            case 3:
                final VelveRenActionData stopModel2 = super.stopModel;
                final DetailsStopPointViewModel viewModel2 = super.viewModel;
                if (viewModel2 != null) {
                    viewModel2.onActionClick(stopModel2);
                    break;
                }
                break;
            case 2:
                final VelveRenActionData stopModel3 = super.stopModel;
                final DetailsStopPointViewModel viewModel3 = super.viewModel;
                final PaymentOption stopArgs2 = super.stopArgs;
                if (viewModel3 != null) {
                    viewModel3.onRemoveClick(stopModel3, stopArgs2);
                    break;
                }
                break;
            case 1:
                final VelveRenActionData stopModel4 = super.stopModel;
                final DetailsStopPointViewModel viewModel4 = super.viewModel;
                final PaymentOption stopArgs3 = super.stopArgs;
                if (viewModel4 != null) {
                    viewModel4.onPaymentClick(stopModel4, stopArgs3);
                    break;
                }
                break;
        }
    }

    @Override
    public void setStopModel(final VelveRenActionData stopModel) {
        super.stopModel = stopModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(281);
        super.requestRebind();
    }

    @Override
    public void setViewModel(final DetailsStopPointViewModel viewModel) {
        super.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are taken and cleared under the lock, so a setter called during the pass
            // leaves bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final VelveRenActionData stopModel = super.stopModel;
        final PaymentConfirmationUiData pointInfo = super.pointInfo;
        // Mask 0x12 means the stop model or the initial bind changed. Those are the only bits that
        // affect the rider name and the action and details visibility.
        final long n = dirtyFlags & 0x12L;
        String title = null;
        int actionVisibility;
        boolean notCompleted;
        String riderName;
        if (n != 0L) {
            boolean hasAction;
            boolean completed;
            if (stopModel != null) {
                hasAction = stopModel.hasAction();
                completed = stopModel.isCompleted();
                riderName = stopModel.getRiderName();
            }
            else {
                riderName = null;
                hasAction = false;
                completed = false;
            }
            if (n != 0L) {
                dirtyFlags |= hasAction ? 0x40L : 0x20L;
            }
            // 0 shows and 8 (View.GONE) hides the action text. With no stop model, hasAction is
            // false, so the text hides.
            actionVisibility = hasAction ? 0 : 8;
            notCompleted = !completed;
            if ((dirtyFlags & 0x12L) != 0x0L) {
                if (notCompleted) {
                    // Bit 0x100 marks a stop that is not yet completed, and only then is the stop
                    // model asked for hasDetails below.
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
        }
        else {
            riderName = null;
            actionVisibility = 0;
            notCompleted = false;
        }
        String subtitle;
        int iconRes;
        String buttonText;
        // Mask 0x14 means point info or the initial bind changed. With null point info, the icon
        // is 0 and all three texts are cleared to null.
        if ((dirtyFlags & 0x14L) != 0x0L && pointInfo != null) {
            title = pointInfo.getTitle();
            iconRes = pointInfo.getIconRes();
            buttonText = pointInfo.getButtonText();
            subtitle = pointInfo.getSubtitle();
        }
        else {
            buttonText = null;
            subtitle = null;
            iconRes = 0;
        }
        boolean hasDetails;
        if ((dirtyFlags & 0x100L) != 0x0L && stopModel != null) {
            hasDetails = stopModel.hasDetails();
        }
        else {
            hasDetails = false;
        }
        final long n2 = dirtyFlags & 0x12L;
        int detailsVisibility;
        if (n2 != 0L) {
            // Details show only for a stop that is not completed and has details. For example,
            // completed=true forces hasDetails=false and visibility 8.
            if (!notCompleted) {
                hasDetails = false;
            }
            if (n2 != 0L) {
                dirtyFlags |= hasDetails ? 0x400L : 0x200L;
            }
            detailsVisibility = hasDetails ? 0 : 8;
        }
        else {
            detailsVisibility = 0;
        }
        if ((dirtyFlags & 0x10L) != 0x0L) {
            // The listeners are attached once, on the initial pass.
            super.detailsText.setOnClickListener(this.onClickDetails);
            super.actionText.setOnClickListener(this.onClickAction);
            super.paymentIcon.setOnClickListener(this.onClickPayment);
            super.removeButton.setOnClickListener(this.onClickRemove);
        }
        if ((dirtyFlags & 0x12L) != 0x0L) {
            super.detailsText.setVisibility(detailsVisibility);
            super.actionText.setVisibility(actionVisibility);
            TextViewBindingAdapter.setText(super.riderNameText, riderName);
        }
        if ((dirtyFlags & 0x14L) != 0x0L) {
            // The status icon and the remove-button text come from point info, not from the stop
            // model.
            BindingAdapters.setImageResource(super.statusIcon, iconRes);
            TextViewBindingAdapter.setText(super.removeButton, buttonText);
            TextViewBindingAdapter.setText(super.titleText, title);
            TextViewBindingAdapter.setText(super.subtitleText, subtitle);
        }
    }

    static {
        // Only these two views are located by id, and mapBindings fills the other slots from the
        // layout's binding tags.
        DetailsStopPointBinding2.viewIdsMap.put(ResourceIds.divider, 9);
        DetailsStopPointBinding2.viewIdsMap.put(ResourceIds.barrier, 10);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // These ids match the notifyPropertyChanged call in each setter, and unknown ids return
        // false.
        if (220 == variableId) {
            setPointInfo((PaymentConfirmationUiData) variable);
        }
        else if (221 == variableId) {
            setStopArgs((PaymentOption) variable);
        }
        else if (281 == variableId) {
            setStopModel((VelveRenActionData) variable);
        }
        else if (300 == variableId) {
            setViewModel((DetailsStopPointViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
