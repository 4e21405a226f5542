/*
 * Base binding for a layout with a single TextView, whose subclass must show an Integer value
 * through setValue.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

public abstract class IntegerTextBinding extends androidx.databinding.ViewDataBinding {

    protected Integer mValue;

    public final TextView mTextView;

    protected IntegerTextBinding(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.mTextView = textView;
    }
    public abstract void setValue(Integer value);

}
