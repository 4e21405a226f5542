/*
 * Holds typed references to one layout's button, title, icon and list views. Subclasses supply the
 * binding logic, while ViewDataBinding keeps the bindings object, root view and index.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ButtonListBinding extends ViewDataBinding {

    public final Button confirmButton;
    public final ImageView iconImage;
    public final RecyclerView itemList;
    public final TextView titleText;

    /**
     * The view arguments arrive as button, text, image, list, which is not the order the fields
     * are declared in.
     */
    protected ButtonListBinding(Object bindings, View rootElement, int bindingIndex, Button button, TextView textView, ImageView imageView, RecyclerView recyclerView) {
        super(bindings, rootElement, bindingIndex);
        this.confirmButton = button;
        this.titleText = textView;
        this.iconImage = imageView;
        this.itemList = recyclerView;
    }
}
