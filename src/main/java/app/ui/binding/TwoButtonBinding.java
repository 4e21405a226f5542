/*
 * Abstract data binding that only holds references to two buttons, two images and two text views;
 * it has no variables or inflate method, so a subclass supplies every view through the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoButtonBinding extends ViewDataBinding {

    public final Button buttonFirst;

    public final Button buttonSecond;

    public final ImageView imageFirst;

    public final ImageView imageSecond;

    public final TextView textFirst;

    public final TextView textSecond;

    /**
     * Parameters arrive as images, then buttons, then texts, each pair first before second.
     */
    protected TwoButtonBinding(Object obj, View view, int localFieldCount, ImageView imageView, ImageView imageView2, Button button, Button button2, TextView textView, TextView textView2) {
        super(obj, view, localFieldCount);
        this.imageFirst = imageView;
        this.imageSecond = imageView2;
        this.buttonFirst = button;
        this.buttonSecond = button2;
        this.textFirst = textView;
        this.textSecond = textView2;
    }
}
