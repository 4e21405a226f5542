/*
 * Shows a status card whose icon, visibility, title and subtitle come from the LiveData of UI data
 * that a card model exposes. Replacing the model or a change in the LiveData value sets a dirty
 * bit and leads to a rebind. executeBindings then re-registers the observer on the current model's
 * LiveData, reads its value and writes all four views. A null model or null value gives a hidden
 * card, a hidden subtitle, message id 0 and the failure icon.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;
import app.model2.SpontaneousBreakStatus;
import app.model2.SpontaneousBreakUiData;
import app.model2.SpontaneousBreakViewModel;
import app.res.DrawableIds;

public class StatusIndicatorBinding extends CardBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public StatusIndicatorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private StatusIndicatorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0, which executeBindings fills with the
        // model's LiveData.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.iconView.setTag(null);
        this.cardLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // This sets bit 0x4, which lies inside the 0x7 mask, so the first pass registers the
        // LiveData and writes every view.
        invalidateAll();
    }

    /**
     * Bits: 0x1 means the uiData value changed, 0x2 means cardModel was replaced, and 0x4 is set
     * by invalidateAll(). Bits 0x8 to 0x100 record which branch each boolean took.
     */
    private long dirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Only slot 0 is observed. Changes reported for any other slot are ignored and return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveData((LiveData<SpontaneousBreakUiData>) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLiveData(LiveData<SpontaneousBreakUiData> ViewModelLiveData, int fieldId) {
        switch (fieldId) {
            // Field id 0 is a change of the LiveData value itself. Setting 0x1 and returning true
            // tells the base class a rebind is needed.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCardModel(SpontaneousBreakViewModel CardModel) {
        this.cardModel = CardModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        SpontaneousBreakViewModel cardModel = this.cardModel;
        // 0x7 covers all three input bits, so a change in the LiveData value, a new model or
        // invalidateAll() each cause every view value to be recomputed.
        long uiDataDirtyFlags = dirtyFlags & 0x7L;
        Drawable statusDrawable = null;
        SpontaneousBreakStatus viewModelUiDataStatus = null;
        int cardVisibility = 0;
        int viewModelMessageResId;
        int subtitleVisibility;

        if (uiDataDirtyFlags != 0L) {
            // Registering on every pass moves the observer to a new model's LiveData. With null,
            // the old registration is dropped, so a replaced or removed model stops driving this
            // card.
            LiveData<SpontaneousBreakUiData> viewModelUiData = (cardModel != null) ? cardModel.getUiDataLive() : null;
            updateLiveDataRegistration(0, viewModelUiData);
            SpontaneousBreakUiData viewModel = (viewModelUiData != null) ? viewModelUiData.getValue() : null;
            boolean viewModelIsNoConnectionError;
            boolean viewModelIsVisible;
            // With no value, every flag falls back to false, the message id to 0, and the status
            // stays null.
            if (viewModel != null) {
                viewModelUiDataStatus = viewModel.getStatus();
                viewModelMessageResId = viewModel.getMessageResId();
                viewModelIsNoConnectionError = viewModel.isNoConnectionError();
                viewModelIsVisible = viewModel.isVisible();
            } else {
                viewModelIsVisible = false;
                viewModelMessageResId = 0;
                viewModelIsNoConnectionError = false;
            }
            if (uiDataDirtyFlags != 0L) {
                dirtyFlags |= viewModelIsNoConnectionError ? 0x10L : 0x8L;
            }
            if ((dirtyFlags & 0x7L) != 0L) {
                dirtyFlags |= viewModelIsVisible ? 0x100L : 0x80L;
            }
            // A null status is not equal to SUCCESS, so missing data picks the failure icon. For
            // example, status SUCCESS, visible true and no connection error false give the success
            // icon, a visible card and a gone subtitle.
            boolean viewModelStatusSUCCESS = viewModelUiDataStatus == SpontaneousBreakStatus.SUCCESS;
            subtitleVisibility = viewModelIsNoConnectionError ? View.VISIBLE : View.GONE;
            // cardVisibility starts at 0, which equals View.VISIBLE, so only the hidden state
            // needs assigning.
            if (!viewModelIsVisible) {
                cardVisibility = View.GONE;
            }
            if ((dirtyFlags & 0x7L) != 0L) {
                dirtyFlags |= viewModelStatusSUCCESS ? 0x40L : 0x20L;
            }
            // The drawable is loaded again with the icon view's context on each pass, even when
            // the status has not changed.
            statusDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.iconView.getContext(), viewModelStatusSUCCESS ? DrawableIds.successIcon : DrawableIds.failureIcon);
        } else {
            viewModelMessageResId = 0;
            subtitleVisibility = 0;
        }
        if ((dirtyFlags & 0x7L) != 0L) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, statusDrawable);
            this.cardLayout.setVisibility(cardVisibility);
            BindingAdapters.setTextRes(this.titleText, viewModelMessageResId);
            this.subtitleText.setVisibility(subtitleVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setCardModel((SpontaneousBreakViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
