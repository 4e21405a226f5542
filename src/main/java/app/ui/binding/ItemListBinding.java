/*
 * Binds the item list layout: a button, two icons, a recycler, three text views and a content row,
 * all fixed at construction. A NoShowReasonViewModel is attached through setItems, whose body a
 * subclass supplies, and getItems reads back the m_items field that subclass keeps. The inflate
 * factories pass the parent and attach flag straight through, so the caller decides whether the
 * inflated root joins the parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import via.driver.R;
import app.dismissal.NoShowReasonViewModel;

public abstract class ItemListBinding extends ViewDataBinding {

    /**
     * Read back by getItems; it stays null until the subclass's setItems stores a value.
     */
    protected NoShowReasonViewModel m_items;

    public final MaterialButton addButton;
    public final ImageView iconView;
    public final RecyclerView itemsRecycler;
    public final TextView titleView;
    public final TextView subtitleView;
    public final LinearLayout contentLayout;
    public final ImageView statusIcon;
    public final TextView countView;

    protected ItemListBinding(Object component,
                              View root,
                              int localFieldCount,
                              MaterialButton addButton,
                              ImageView iconView,
                              RecyclerView itemsRecycler,
                              TextView titleView,
                              TextView subtitleView,
                              LinearLayout contentLayout,
                              ImageView statusIcon,
                              TextView countView
    ) {

        super(component, root, localFieldCount);
        this.addButton = addButton;
        this.iconView = iconView;
        this.itemsRecycler = itemsRecycler;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.contentLayout = contentLayout;
        this.statusIcon = statusIcon;
        this.countView = countView;
    }

    /**
     * Delegates with the default binding component; the parent still supplies layout parameters
     * when attachToRoot is false.
     */
    public static ItemListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast narrows the inflated binding to this type for the caller.
        return (ItemListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_list, root, attachToRoot, component);
    }

    public abstract void setItems(NoShowReasonViewModel items);

    public NoShowReasonViewModel getItems() {
        return m_items;
    }
}
