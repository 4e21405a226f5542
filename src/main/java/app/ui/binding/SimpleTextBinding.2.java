package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleTextBinding extends ViewDataBinding {
  
  public final TextView titleText;
  public final ConstraintLayout rootLayout;
  
  /**
   * Boxed Boolean, so it is null until a value is stored; no setter is declared here.
   */
  protected Boolean mVisible;
  
  protected SimpleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.rootLayout = rootLayout;
  }
}
