/*
 * Holds the views of a searchable list screen (an icon, a label, a clear button, a RecyclerView, a
 * SearchView and a progress container inside a ConstraintLayout) and a LineSelectionViewModel slot
 * that subclasses fill through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.ui.fragment.auth.LineSelectionViewModel;

public abstract class AuthListBinding extends ViewDataBinding {

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final FrameLayout progressContainer;

  /**
   * Holds the view model a subclass last stored through setViewModel; it stays null until that
   * call.
   */
  protected LineSelectionViewModel mViewModel;

  protected AuthListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ConstraintLayout container, TextView label, ImageView clearButton,
      RecyclerView list, SearchView searchView, FrameLayout progressContainer) {
    // The local field count sizes the base class's table of observed objects, so it must cover
    // every index a subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.label = label;
    this.clearButton = clearButton;
    this.list = list;
    this.searchView = searchView;
    this.progressContainer = progressContainer;
  }

  public abstract void setViewModel(@Nullable LineSelectionViewModel viewModel);
}
