/*
 * Holds the views of a message card and three boolean flags for a data-binding subclass. The
 * constructor hands the binding component, root and local field count to ViewDataBinding, then
 * stores each view in a final field. The getters only return the protected flags, so they change
 * only when a subclass setter assigns them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Base of an inbox message card (inbox_message_item): the card, its category icon, texts and the
 * flags that style it (details icon shown, time highlighted, badge). A subclass implements the
 * setters.
 */
public abstract class BaseCardInfoBinding extends ViewDataBinding {

    public final CardView cardView;
    public final ImageView iconView;
    public final RelativeLayout containerLayout;
    public final TextView timeText;
    public final TextView categoryText;
    public final TextView badgeText;
    public final TextView titleView;
    public final TextView bodyText;

    /**
     * These default to false until a subclass setter assigns them, and the getters read them
     * directly.
     */
    protected boolean showDetails;
    protected boolean showPrice;
    protected boolean showBadge;

    protected BaseCardInfoBinding(Object bindingComponent, View root, int localFieldCount, CardView cardView, ImageView iconView,
            RelativeLayout containerLayout, TextView timeText, TextView categoryText, TextView badgeText, TextView titleView,
            TextView bodyText) {
        // localFieldCount is the number of observable slots ViewDataBinding reserves for a
        // subclass to register.
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.iconView = iconView;
        this.containerLayout = containerLayout;
        this.timeText = timeText;
        this.categoryText = categoryText;
        this.badgeText = badgeText;
        this.titleView = titleView;
        this.bodyText = bodyText;
    }

    public abstract void setShowDetails(boolean showDetails);

    public abstract void setShowPrice(boolean showPrice);

    public abstract void setShowBadge(boolean showBadge);

    public boolean getShowDetails() {
        return showDetails;
    }

    public boolean getShowPrice() {
        return showPrice;
    }

    public boolean getShowBadge() {
        return showBadge;
    }
}
