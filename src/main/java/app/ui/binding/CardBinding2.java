/*
 * Abstract binding base that holds the four views of a card layout and the
 * SpontaneousBreakViewModel bound to it. A subclass implements setCardModel to store the model and
 * update these views. The constructor only passes component, root and field count to
 * ViewDataBinding and keeps the view references, which are final.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.model2.SpontaneousBreakViewModel;

public abstract class CardBinding2 extends ViewDataBinding {

    /**
     * Protected so the implementing subclass can read it while binding; it stays null until
     * setCardModel is called.
     */
    protected SpontaneousBreakViewModel cardModel;

    // --- Views ------------------------------------------------------------------------------------------------

    public final ImageView iconView;
    public final ConstraintLayout cardLayout;
    public final TextView titleText;
    public final TextView subtitleText;

    // --- Lifecycle ------------------------------------------------------------------------------------------------

    protected CardBinding2(Object component, View root, int id, ImageView icon, ConstraintLayout layout,
                           TextView title, TextView subtitle) {
        super(component, root, id);
        this.iconView = icon;
        this.cardLayout = layout;
        this.titleText = title;
        this.subtitleText = subtitle;
    }

    // --- Variables ------------------------------------------------------------------------------------------------

    public abstract void setCardModel(SpontaneousBreakViewModel value);
}
