/*
 * Holds the message text and container of an error layout, plus an EventValidatorErrorUiData slot
 * that subclasses fill through setErrorData. New instances are inflated from LayoutRes.errorLayout
 * through the data binding library.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;
import via.driver.v2.analytics.data.EventValidatorErrorUiData;

public abstract class ErrorBinding extends ViewDataBinding {

  @NonNull
  public final TextView message;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Null until a subclass's setErrorData stores a value.
   */
  protected EventValidatorErrorUiData mErrorData;

  protected ErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView message, ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.container = container;
  }

  public abstract void setErrorData(@Nullable EventValidatorErrorUiData errorData);

  @NonNull
  public static ErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default DataBindingComponent, which is null when none has been
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the returned root view has no parent yet and must be added by
    // the caller.
    return ViewDataBinding.inflateInternal(inflater, LayoutRes.errorLayout, root, attachToRoot, component);
  }
}
