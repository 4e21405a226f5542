/*
 * Binds a ride-editing screen to an EditRideViewModel. It observes three LiveData values (hint
 * text, task action data and verification message) and turns them into text, alpha, visibility and
 * enabled state on the inherited views. It also routes two clicks back to the model. Changes are
 * tracked as bits in mDirtyFlags: 0x1, 0x2 and 0x4 for the LiveData slots, 0x8 for a new view
 * model and 0x10 for a full invalidate. Setters and LiveData callbacks set bits and request a
 * rebind. executeBindings then takes and clears the bits and updates only the views whose bits are
 * set.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dismissal.EditRideViewModel;
import via.driver.v2.stops.VelveRenActionData;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import adapters.BindingAdapters;
import callback.ClickHandler;

public class ListBinding extends ScreenContentBinding implements ClickHandler.Listener {

    // region Lifecycle
    public ListBinding(DataBindingComponent bindingComponent, View root) {
        // Eight views are collected. Indices 6 and 7 come from the id table below and the rest
        // from binding tags in the layout; the resulting array feeds the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x10 lies inside every mask in executeBindings, so the next
            // pass recomputes and applies every value, including the click listeners that only
            // this bit attaches.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters use, so a bit set on another thread is seen; any
        // nonzero bit means a rebind is still due.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private ListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 tells the base class how many LiveData slots this binding observes, matching the
        // three cases in onFieldChange.
        super(bindingComponent, root, 3
                , null
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.view.View) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (com.google.android.material.button.MaterialButton) bindings[4]);

        // Clears the tags the layout used to mark bound views, now that mapBindings has found
        // them.
        this.divider.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        this.labelA.setTag(null);
        this.labelB.setTag(null);
        this.actionButton.setTag(null);

        setRootTag(root);
        // listeners
        mCallback2 = new ClickHandler(this, 1);
        // Each ClickHandler carries the id that onClick switches on: 1 is attached to the action
        // button and 2 to the divider view.
        mCallback1 = new ClickHandler(this, 2);

        // Replaces the initial -1 flags with 0x10 and schedules the first full bind.
        invalidateAll();
    }

    // endregion

    // region Field-Change Detector

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the hint text, 1 the
        // task action data and 2 the verification message. Returning true tells the base class a
        // rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeName((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 1:
                return onChangeRiderList((androidx.lifecycle.LiveData<VelveRenActionData>) object, fieldId);
            case 2:
                return onChangeValue((androidx.lifecycle.LiveData<String>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeName(androidx.lifecycle.LiveData<String> LiveData, int fieldId) {
        // Only fieldId 0, the whole-value change a LiveData reports, marks the slot dirty; any
        // other id is ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeRiderList(androidx.lifecycle.LiveData<VelveRenActionData> LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x2 drives the rider name, the alpha and the payment-ops text.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeValue(androidx.lifecycle.LiveData<String> LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x4 drives the subtitle's text and visibility.
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    // endregion

    @Override
    public void setViewState(EditRideViewModel ViewState) {
        // The model is stored before the bit is set, so the rebind reads the new instance. 0x8
        // lies in every mask except the listener one, so a new model refreshes all bound text and
        // state.
        this.viewState = ViewState;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // 300 is the variable id that setVariable also maps to this setter.
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    /**
     * View click or related ClickHandler
     * @param sourceId id of the ClickHandler
     * @param callbackArg_0 clicked view
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The model is read at click time, so the listeners need no rebinding when it changes;
        // with no model, a click does nothing.
        switch(sourceId) {
            case 2: {
                EditRideViewModel ViewState = viewState;
                if (ViewState != null) {
                    // callback is valid
                    ViewState.onDismissRequested();
                }
                break;
            }
            case 1: {
                EditRideViewModel ViewState = viewState;
                if (ViewState != null) {
                    // callback is valid
                    ViewState.onConfirmPaymentSelection();
                }
            }
            break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags under the lock means changes arriving during this pass
            // set fresh bits and cause another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        EditRideViewModel model = viewState;
        String verificationMessage = null;
        boolean paymentSelected;
        String paymentOpsText;
        int verificationVisibility;
        float riderAlpha;
        String riderName;
        String hintText;

        // 0x1f covers every bit; when none is set, the else branch fills defaults and no view is
        // touched. Example: only the hint text changed (0x1), so only the 0x19 branch runs, and
        // only the action button's text is updated.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Read from the model rather than from LiveData, so it refreshes only on a new model
            // or a full invalidate (0x18); a null model gives false, leaving the button disabled.
            paymentSelected = ((dirtyFlags & 0x18L) != 0) && (model != null)
                    ? model.hasSelectedPaymentMethod()
                    : false;

            if ((dirtyFlags & 0x19L) != 0) {
                androidx.lifecycle.LiveData<String> hintTextData = model != null ? model.getHintText() : null;
                // Re-registers slot 0 on the current model's LiveData, so after a model swap the
                // new instance is the one observed.
                updateLiveDataRegistration(0, hintTextData);
                // A LiveData that holds no value yet yields null text.
                hintText = hintTextData != null ? hintTextData.getValue() : null;
            } else {
                hintText = null;
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                androidx.lifecycle.LiveData<VelveRenActionData> actionDataHolder = model != null ? model.getTaskActionData() : null;
                updateLiveDataRegistration(1, actionDataHolder);
                VelveRenActionData actionData = actionDataHolder != null ? actionDataHolder.getValue() : null;

                boolean active;
                boolean modifiable;
                // With no action data, the rider name is null, the payment-ops text is cleared and
                // the rider counts as inactive.
                if (actionData != null) {
                    active = actionData.isActive();
                    riderName = actionData.getRiderName();
                    modifiable = actionData.canChangeRiderPaymentMethod();
                } else {
                    riderName = null;
                    modifiable = false;
                    active = false;
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (active) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (modifiable) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }

                // active riders are shown less faded
                riderAlpha = active ? 0.7f : 0.5f;
                // The payment-ops string is loaded only when the rider's payment method can be
                // changed; otherwise the divider's text is set to null.
                paymentOpsText = modifiable
                        ? divider.getResources().getString(ResourceIds2.rider_action_payment_ops)
                        : null;
            } else {
                paymentOpsText = null;
                // These defaults are never shown, because the views they feed are updated only
                // under 0x1a, which this branch means is clear.
                riderAlpha = 0.0f;
                riderName = null;
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                androidx.lifecycle.LiveData<String> verificationData = model != null ? model.getVerificationMessage() : null;
                updateLiveDataRegistration(2, verificationData);
                // verificationMessage starts as null, so both a null LiveData and a LiveData with
                // no value count as no message.
                if (verificationData != null) {
                    verificationMessage = verificationData.getValue();
                }
                boolean noMessage = verificationMessage == null;
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (noMessage) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                // GONE rather than INVISIBLE, so an absent message gives up its space in the
                // layout.
                verificationVisibility = noMessage ? View.GONE : View.VISIBLE;
            } else {
                // A placeholder only; the subtitle is updated under the same 0x1c mask, which is
                // clear here.
                verificationVisibility = 0;
            }
        } else {
            riderName = null;
            verificationMessage = null;
            hintText = null;
            paymentOpsText = null;
            riderAlpha = 0.0f;
            paymentSelected = false;
            verificationVisibility = 0;
        }

        // Applies the rider values together, so one change in action data updates the divider
        // text, the name and the alpha in a single pass.
        if ((dirtyFlags & 0x1aL) != 0) {
            // value setter call
            TextViewBindingAdapter.setText(
                    (TextView) this.divider
                    , paymentOpsText);
            // value setter call
            TextViewBindingAdapter.setText(
                    this.labelA
                    , riderName);
            // binding adapter call
            BindingAdapters.setViewAlpha(this.labelB, riderAlpha);
        }
        // Listeners are attached only on a full invalidate, as after construction: the divider's
        // handler requests dismissal and the action button's confirms the payment selection.
        if ((dirtyFlags & 0x10L) != 0) {
            ((TextView) this.divider
            ).setOnClickListener(this.mCallback1);
            this.actionButton.setOnClickListener(this.mCallback2);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.subtitle.setVisibility(verificationVisibility);
            // value setter call
            TextViewBindingAdapter.setText(
                    this.subtitle
                    , verificationMessage);
        }
        // The action button stays disabled until the model reports a selected payment method.
        if ((dirtyFlags & 0x18L) != 0) {
            this.actionButton.setEnabled(paymentSelected);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // value setter call
            TextViewBindingAdapter.setText(
                    this.actionButton
                    , hintText);
        }
    }

    // Special mappings

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the rider list and its container ids to binding indices 6 and 7. They carry no bindings
     * but are still handed to the base class.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.riderList, 6);
        sViewsWithIds.put(ResourceIds.riderListContainer, 7);
    }

    // Members

    private long mDirtyFlags = -1L;
    /**
     * The root layout at binding index 0; only its tag is cleared.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // Click Listeners

    private final android.view.View.OnClickListener mCallback2;

    private final android.view.View.OnClickListener mCallback1;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 300 returns false, telling the caller the variable does not belong to
        // this layout.
        if (300 == variableId) {
            setViewState((EditRideViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
