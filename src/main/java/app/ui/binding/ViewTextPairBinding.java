/*
 * Base binding with two views: rootView receives the constructor's start view and textView its end
 * TextView, and neither changes after construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ViewTextPairBinding extends ViewDataBinding {

  protected ViewTextPairBinding(Object component, View root, int fieldCount, View start, TextView end) {
    super(component, root, fieldCount);
    this.rootView = start;
    this.textView = end;
  }

  public final View rootView;
  public final TextView textView;
}
