/*
 * Holds a binding's UntouchableRecyclerView and its empty-state view as public final fields set
 * once by the constructor. With no variables, subclasses only supply the views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.UntouchableRecyclerView;

public abstract class RecyclerBaseBinding extends ViewDataBinding {

  @NonNull
  public final UntouchableRecyclerView recyclerView;

  @NonNull
  public final View emptyView;

  protected RecyclerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UntouchableRecyclerView recyclerView, View emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

}
