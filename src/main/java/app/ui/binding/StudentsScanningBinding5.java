/*
 * Binds the LayoutRes.studentsScanning layout, exposing three buttons, two labels, a title, an
 * icon and a divider view, and holds one view model. inflate adds the default binding component
 * and passes the caller's parent and attach flag on to inflateWithComponent, which inflates
 * through ViewDataBinding.inflateInternal. The constructor stores each resolved view in a final
 * field once the base class is set up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import via.driver.v2.stops.StudentsScanningViewModel;

/**
 * To create instances of this binding use {@link #inflate(LayoutInflater, ViewGroup, boolean)} or {@link #inflateWithComponent(LayoutInflater, ViewGroup, boolean, Object)}
 *
 * @see app.res.LayoutRes#studentsScanning
 */
public abstract class StudentsScanningBinding5 extends ViewDataBinding {
  public final MaterialButton buttonFirst;
  public final MaterialButton buttonSecond;
  public final MaterialButton buttonThird;
  public final TextView titleText;
  public final ImageView iconImage;
  /**
   * dividerView is typed as a plain View, so only base View methods are available on it without a
   * cast.
   */
  public final View dividerView;
  public final TextView labelFirst;
  public final TextView labelSecond;
  protected StudentsScanningViewModel studentsScanningViewModel;

  protected StudentsScanningBinding5(Object bindingComponent, View root, int counts,
      MaterialButton buttonFirst, MaterialButton buttonSecond, MaterialButton buttonThird,
      TextView titleText, ImageView iconImage, View dividerView, TextView labelFirst,
      TextView labelSecond) {
    super(bindingComponent, root, counts);
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.buttonThird = buttonThird;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.dividerView = dividerView;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
  }

  public static StudentsScanningBinding5 inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudentsScanningBinding5 inflateWithComponent(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutRes.studentsScanning, root, attachToRoot, component);
  }

  /**
   * The setter is named setViewModel while the backing field is studentsScanningViewModel;
   * getViewModel below reads that field, which is null until assigned.
   */
  public abstract void setViewModel(StudentsScanningViewModel StudentsScanningViewModel);

  public StudentsScanningViewModel getViewModel() {
    return studentsScanningViewModel;
  }
}
