/*
 * Abstract binding that holds a CardView and the TextView inside it as final fields. It has no
 * inflate methods or view-model slots, so instances come only from a subclass constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public abstract class CardBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final CardView cardView;

    public final TextView cardText;

    protected CardBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull CardView cardView
        , @NonNull TextView cardText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.cardText = cardText;
    }

}
