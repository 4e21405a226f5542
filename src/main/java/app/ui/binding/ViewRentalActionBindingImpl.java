/*
 * Pushes a RentalActionCard's texts, image and button icon into the card views and sends button
 * clicks to a DismissHandler. Setters record dirty bits, and executeBindings takes and clears them
 * under the lock, then updates only the views whose mask is hit. The constructor's invalidateAll
 * sets the full-rebind bit, so the first pass attaches the click listener.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import app.rental.RentalActionCard;
import callback.ClickHandler;
import rental.DismissHandler;

/**
 * Binds the rental action card overlay. Dirty bits: 0x1 action, 0x2 dismiss handler, 0x4 full
 * rebind.
 */
public class ViewRentalActionBindingImpl extends ViewRentalActionBinding implements ClickHandler.Listener {

    /**
     * Built once with this binding as listener and id 1. It is attached only on a full rebind.
     */
    private final View.OnClickListener dismissClickListener;
    /**
     * Starts as all ones until the constructor's invalidateAll replaces it with 0x4.
     */
    private long dirtyFlags = -1L;

    public ViewRentalActionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private ViewRentalActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, and slots 1 to 4 are the image, title, subtitle and button, matching
        // the five slots mapped above.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (MaterialButton) bindings[4]);
        ((View) bindings[0]).setTag(null);
        this.actionImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        dismissClickListener = new ClickHandler(this, 1);
        invalidateAll();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed.
        return false;
    }

    @Override
    public void setAction(RentalActionCard action) {
        this.action = action;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setDismissHandler(DismissHandler dismissHandler) {
        this.dismissHandler = dismissHandler;
        // No rebind is requested, since the handler is read only when the button is clicked and
        // bit 0x2 is in no mask.
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // variableId is not checked; the value's type picks the setter. A null value matches
        // neither type and returns false.
        if (variable instanceof RentalActionCard) {
            setAction((RentalActionCard) variable);
            return true;
        }
        if (variable instanceof DismissHandler) {
            setDismissHandler((DismissHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // 0x5 means the action changed or a full rebind. A null card sets all three texts to null
        // but leaves the image and icon as they were.
        if ((flags & 0x5L) != 0) {
            RentalActionCard card = this.action;
            TextViewBindingAdapter.setText(titleText, card != null ? card.getTitle() : null);
            TextViewBindingAdapter.setText(subtitleText, card != null ? card.getSubtitle() : null);
            TextViewBindingAdapter.setText(actionButton, card != null ? card.getButtonText() : null);
            if (card != null) {
                actionImage.setImageResource(card.getImage());
                Integer icon = card.getButtonIcon();
                // A null button icon becomes resource 0, which MaterialButton treats as no icon.
                actionButton.setIconResource(icon != null ? icon : 0);
            }
        }
        // The listener depends on no variable, so it is set only on a full rebind.
        if ((flags & 0x4L) != 0) {
            actionButton.setOnClickListener(dismissClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The handler is read at click time, so one set after binding still takes effect. With no
        // handler, the click does nothing.
        DismissHandler handler = this.dismissHandler;
        if (handler != null) {
            handler.onDismiss();
        }
    }
}
