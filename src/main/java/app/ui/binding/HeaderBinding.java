/*
 * Declares a header binding base that holds a title text, an icon, the header layout and a nested
 * included binding. It also has one view-model variable, set through an abstract setter that
 * subclasses implement.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.dismissal.SubServiceViewModel;

public abstract class HeaderBinding extends ViewDataBinding {

    // views
    public final RecyclerBaseBinding headerInclude;
    public final ImageView headerIcon;
    public final ConstraintLayout headerLayout;
    public final TextView titleText;

    // variables
    protected SubServiceViewModel headerViewModel;


    /**
     * The included layout arrives as its own binding object rather than as a view, so its views
     * are reached through headerInclude.
     */
    protected HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleText
            , ImageView headerIcon
            , ConstraintLayout headerLayout
            , RecyclerBaseBinding headerInclude
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.headerIcon = headerIcon;
        this.headerLayout = headerLayout;
        this.headerInclude = headerInclude;
    }

    public abstract void setHeaderModel(SubServiceViewModel viewModel);
}
