/*
 * Abstract data-binding base that keeps one TextView from the inflated layout in a public final
 * field and leaves a nullable Integer, pendingCount, for subclasses to set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseTextBinding extends ViewDataBinding {
    public final TextView textView;
    protected Integer pendingCount;

    protected BaseTextBinding(Object bindingComponent,
                              View root,
                              int localFieldCount,
                              TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
