/*
 * Holds an input field, a Material submit button and a status text for a layout bound to a
 * LaunchViewModel. New instances are inflated from LayoutRes.inputLayout, detached from any
 * parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.core.LaunchViewModel;
import app.res.LayoutRes;

public abstract class InputBinding extends ViewDataBinding {

  @NonNull
  public final EditText inputField;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView statusText;

  protected LaunchViewModel mViewModel;

  protected InputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText inputField, MaterialButton submitButton, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputField = inputField;
    this.submitButton = submitButton;
    this.statusText = statusText;
  }

  public abstract void setViewModel(@Nullable LaunchViewModel viewModel);

  @NonNull
  public static InputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default DataBindingComponent, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false. The root's layout parameters from the XML are
    // therefore not resolved against a parent, and the caller must attach the view.
    return ViewDataBinding.inflateInternal(inflater, LayoutRes.inputLayout, null, false, component);
  }

    /**
     * Returns whatever a subclass's setViewModel last stored, or null before that.
     */
    public LaunchViewModel getViewModel() {
        return mViewModel;
    }
}
