/*
 * Holds final references to two buttons and two text labels on top of ViewDataBinding, so callers
 * reach these views directly; a subclass supplies the views and the local field count through the
 * protected constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActionButtonsBinding extends ViewDataBinding {
  public final Button primaryButton;

  public final Button secondaryButton;

  public final TextView primaryLabel;

  public final TextView secondaryLabel;

  protected ActionButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button primaryButton, Button secondaryButton, TextView primaryLabel,
      TextView secondaryLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
  }
}
