/*
 * Data-binding class for a selectable payment-method card. setFirstModel and setSecondModel store
 * models and set dirty bits; executeBindings writes the first model's name, amount text and chosen
 * state to the views; both click listeners route through onClick to the second model. No LiveData
 * or observable fields are tracked, so views change only when a setter or invalidateAll requests a
 * rebind.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

/**
 * Binds an AvailablePaymentMethodUiData (first model) to a card holding a radio button, a title and a subtitle.
 * Clicks on the card or on the radio button go to the ItemClickListener (second model).
 */
public class RadioCardItemBinding extends RadioOptionBinding3 implements ClickHandler.Listener {

    /**
     * No included layouts and no id-only views, so mapBindings fills its four slots from the
     * layout's own bound views.
     */
    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * The card root, slot 0 of the mapped array, held here rather than in the parent.
     */
    @androidx.annotation.NonNull
    private final com.google.android.material.card.MaterialCardView cardView;
    /**
     * Card and radio button listeners, created with ids 1 and 2; onClick handles both ids the same
     * way.
     */
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback1;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback2;

    public RadioCardItemBinding(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RadioCardItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing is observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.subtitle.setTag(null);
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.radioButton.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        // Listeners are created before invalidateAll so the first pass, with bit 0b100, can attach
        // them.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0b100 is the full-bind bit: it satisfies both the text mask 0b110 and the
                // listener mask 0b100.
                mDirtyFlags = 0b100L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    public void setSecondModel(@androidx.annotation.Nullable app.dismissal.ItemClickListener SecondModel) {
        // Bit 0b1 is in no mask of executeBindings. The listener is read only when a click
        // happens, so a new one needs no view update, though a rebind is still requested.
        this.mSecondModel = SecondModel;
        synchronized(this) {
            mDirtyFlags |= 0b1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setFirstModel(@androidx.annotation.Nullable app.dismissal.AvailablePaymentMethodUiData FirstModel) {
        // Bit 0b10 is in mask 0b110, so a new model rewrites the title, subtitle and checked
        // state.
        this.mFirstModel = FirstModel;
        synchronized(this) {
            mDirtyFlags |= 0b10L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Both ids run the same code: the current listener gets choosePaymentMethod with the
        // current first model, which may be null, and nothing happens without a listener.
        switch(sourceId) {
            case 1: {
                app.dismissal.ItemClickListener secondModel = mSecondModel;
                app.dismissal.AvailablePaymentMethodUiData firstModel = mFirstModel;
                boolean secondModelJavaLangObjectNull = false;



                secondModelJavaLangObjectNull = (secondModel) != (null);
                if (secondModelJavaLangObjectNull) {



                    secondModel.choosePaymentMethod(firstModel);
                }
                break;
            }
            case 2: {
                app.dismissal.ItemClickListener secondModel = mSecondModel;
                app.dismissal.AvailablePaymentMethodUiData firstModel = mFirstModel;
                boolean secondModelJavaLangObjectNull = false;



                secondModelJavaLangObjectNull = (secondModel) != (null);
                if (secondModelJavaLangObjectNull) {



                    secondModel.choosePaymentMethod(firstModel);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a setter called during this pass
        // schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.dismissal.AvailablePaymentMethodUiData firstModel = mFirstModel;
        // read firstModel.title
        java.lang.String firstModelTitle = null;
        // read firstModel.checked
        boolean firstModelChecked = false;
        // read firstModel.subtitle
        java.lang.String firstModelSubtitle = null;

        // A null model leaves null texts and an unchecked radio button, and those are written to
        // the views as they are.
        if ((dirtyFlags & 0b110L) != 0) {



                if (firstModel != null) {
                    // read firstModel.title
                    firstModelTitle = firstModel.getName();
                    // read firstModel.checked
                    firstModelChecked = firstModel.isChosen();
                    // read firstModel.subtitle
                    firstModelSubtitle = firstModel.getAmountDisplay();
                }
        }

        if ((dirtyFlags & 0b110L) != 0) {

            TextViewBindingAdapter.setText(this.subtitle, firstModelSubtitle);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, firstModelChecked);
            TextViewBindingAdapter.setText(this.title, firstModelTitle);
        }
        // Attached only on a full bind, since both callbacks are final and set once in the
        // constructor.
        if ((dirtyFlags & 0b100L) != 0) {

            this.cardView.setOnClickListener(mCallback1);
            this.radioButton.setOnClickListener(mCallback2);
        }
    }
    // bit flags of bindings still to run; all set until the first bind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false: no variable id is handled here, so the models can be set only through
        // setFirstModel and setSecondModel.
        boolean variableSet = false;
        return variableSet;
    }
}
