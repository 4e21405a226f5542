/*
 * Holds references to three image views, a constraint layout container and five text views, plus
 * protected slots for a menu item and a menu view model. It declares no inflate methods and no
 * setters. Creating the binding and assigning those two slots is left to code that can reach its
 * protected constructor and fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.menu.ActionMenuItem;
import app.menu.MenuViewModel;

public abstract class StatusIconsBinding extends androidx.databinding.ViewDataBinding {
    public final ImageView iconLeft;
    public final ImageView iconCenter;
    public final ImageView iconRight;
    public final ConstraintLayout container;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;
    /**
     * Neither slot is read or written anywhere in this class.
     */
    protected ActionMenuItem menuItem;
    protected MenuViewModel viewModel;

    protected StatusIconsBinding(Object component, View view, int localFieldCount, ImageView iconLeft, ImageView iconCenter, ImageView iconRight, ConstraintLayout container, TextView label1, TextView label2, TextView label3, TextView label4, TextView label5) {
        super(component, view, localFieldCount);
        this.iconLeft = iconLeft;
        this.iconCenter = iconCenter;
        this.iconRight = iconRight;
        this.container = container;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
    }
}
