/*
 * Abstract binding base that holds four view references for an image panel and two protected
 * variables, mPhotoOptions and mPhotoPresenter, which are left for subclasses to set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.ListMenuItem;
import app.menu.MenuViewModel;

public abstract class ImagePanelBinding extends androidx.databinding.ViewDataBinding {

  public final ImageView primaryImage;

  public final ImageView secondaryImage;

  public final TextView captionText;

  public final TextView footerText;

  protected MenuViewModel mPhotoOptions;

  protected ListMenuItem mPhotoPresenter;

  /**
   * Only stores the views; the local field count goes unchanged to ViewDataBinding.
   */
  protected ImagePanelBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView primaryImage, ImageView secondaryImage, TextView captionText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.captionText = captionText;
    this.footerText = footerText;
  }
}
