/*
 * Base binding for two TextViews and three bindable inputs, two strings and a selected flag; the
 * subclass implements each setter and decides how the inputs reach the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @Bindable
  protected String firstText;

  /**
   * A boxed Boolean, so null is accepted alongside true and false.
   */
  @Bindable
  protected Boolean selected;

  @Bindable
  protected String secondText;

  protected TwoTextBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstTextView, TextView secondTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  public abstract void setFirstText(@Nullable String firstText);

  public abstract void setSelected(@Nullable Boolean selected);

  public abstract void setSecondText(@Nullable String secondText);
}
