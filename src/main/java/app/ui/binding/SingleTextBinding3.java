/*
 * Abstract binding that keeps the single TextView given to its constructor in the final field
 * textView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding3 extends ViewDataBinding {

  protected SingleTextBinding3(Object component, View root, int fieldCount, TextView view) {
    super(component, root, fieldCount);
    this.textView = view;
  }

  public final TextView textView;
}
