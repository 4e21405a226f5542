/*
 * Holds typed references to a layout's container, progress bar, list, and empty and error texts.
 * It declares no variables, so subclasses only pass view instances in, and ViewDataBinding keeps
 * the bindings object, root view and index.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgressListBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final TextView emptyText;
    public final TextView errorText;
    public final RecyclerView itemList;
    public final ProgressBar progressBar;

    /**
     * The two text views arrive as empty text first, then error text.
     */
    protected ProgressListBinding(Object bindings, View rootElement, int bindingIndex, LinearLayout linearLayout, ProgressBar progressBar, RecyclerView recyclerView, TextView textView, TextView textView2) {
        super(bindings, rootElement, bindingIndex);
        this.container = linearLayout;
        this.progressBar = progressBar;
        this.itemList = recyclerView;
        this.emptyText = textView;
        this.errorText = textView2;
    }
}
