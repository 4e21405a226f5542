/*
 * Declares the views of a stops screen, including the nested ImageCardBinding for its content. It
 * also declares the variables that concrete subclasses store and bind: several view models, a
 * loading flag, an enabled flag and search text. This class only keeps the references. Each
 * abstract setter is implemented by a subclass, which stores the value and decides which views it
 * affects.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.navigation.ui.MapCameraViewModel;
import via.driver.menu.v3.MenuViewModelV2;
import via.driver.v2.menu.MapSupportViewModelV2;
import via.driver.v2.stops.StopsViewModel;
import via.driver.v2.stops.StudentsScanningViewModel;

public abstract class StopsBinding extends ViewDataBinding {

  protected StopsViewModel mStop;

  /**
   * Primitive flags start as false and mSearchText as null until their setters run.
   */
  protected boolean mLoading;

  protected MenuViewModelV2 mMenuViewModel;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton backButton;

  protected String mSearchText;

  @NonNull
  public final Button actionButton;

  /**
   * An included layout is held as its own binding, so its views are reached through
   * contentBinding.
   */
  @NonNull
  public final ImageCardBinding contentBinding;

  @NonNull
  public final ConstraintLayout contentLayout;

  protected StudentsScanningViewModel mScanningViewModel;

  protected MapCameraViewModel mPresenter;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView titleText;

  protected MapSupportViewModelV2 mMapViewModel;

  protected boolean mIsEnabled;

  @NonNull
  public final Barrier bottomBarrier;

  protected StopsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, ImageButton backButton, Button actionButton,
      ImageCardBinding contentBinding, ConstraintLayout contentLayout, Button secondaryButton,
      Barrier barrier, TextView titleText, Barrier bottomBarrier) {
    // _localFieldCount sizes the base class's table of observed fields for the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.backButton = backButton;
    this.actionButton = actionButton;
    this.contentBinding = contentBinding;
    this.contentLayout = contentLayout;
    this.secondaryButton = secondaryButton;
    this.barrier = barrier;
    this.titleText = titleText;
    this.bottomBarrier = bottomBarrier;
  }

  public abstract void setStop(@Nullable StopsViewModel Stop);

  /**
   * The loading and enabled setters take primitive booleans, so those variables have no null
   * state.
   */
  public abstract void setLoading(boolean Loading);

  public abstract void setMenuViewModel(@Nullable MenuViewModelV2 MenuViewModel);

  public abstract void setSearchText(@Nullable String SearchText);

  public abstract void setScanningViewModel(@Nullable StudentsScanningViewModel ScanningViewModel);

  public abstract void setPresenter(@Nullable MapCameraViewModel Presenter);

  public abstract void setMapViewModel(@Nullable MapSupportViewModelV2 MapViewModel);

  public abstract void setEnabledState(boolean EnabledState);

}
