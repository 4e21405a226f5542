/*
 * Declares the abstract binding for a labelled row with an icon, subtitle and arrow. It stores the
 * five views given to its constructor and leaves setItemModel to a subclass, which decides how the
 * model reaches them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import comments.CommentsOnShiftViewModel;

public abstract class ItemLabelBinding2 extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView labelView;
    public final ConstraintLayout rootLayout;
    public final TextView subtitleView;
    public final ImageView arrowView;

    // variables
    protected CommentsOnShiftViewModel itemModel = null;

    /**
     * The view parameters are marked non-null and the fields keep them as given; the item model
     * starts as null.
     */
    protected ItemLabelBinding2(@Nullable Object bindingComponent,
                                @NonNull View root, int localFieldCount,
                                @NonNull ImageView iconView,
                                @NonNull TextView labelView,
                                @NonNull ConstraintLayout rootLayout,
                                @NonNull TextView subtitleView,
                                @NonNull ImageView arrowView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.labelView = labelView;
        this.rootLayout = rootLayout;
        this.subtitleView = subtitleView;
        this.arrowView = arrowView;
    }

    /**
     * Abstract, so binding a model depends entirely on the concrete subclass.
     */
    public abstract void setItemModel(CommentsOnShiftViewModel itemModel);
}
