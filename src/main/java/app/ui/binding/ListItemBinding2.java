/*
 * Abstract binding base that exposes thirteen final view references: three ImageViews, three
 * RelativeLayout sections and seven TextViews. It also holds five protected variables, three
 * boolean flags and two strings, that are set and read elsewhere.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ListItemBinding2 extends androidx.databinding.ViewDataBinding {

  public final ImageView closeButton;

  public final ImageView backButton;

  public final ImageView helpButton;

  public final RelativeLayout headerLayout;

  public final RelativeLayout contentLayout;

  public final RelativeLayout footerLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView detailText;

  public final TextView valueText;

  public final TextView captionText;

  public final TextView hintText;

  public final TextView actionText;

  /**
   * None of the five variables is read or written in this class, so each starts as false or null.
   */
  protected boolean mHasTitle;

  protected String mTitleValue;

  protected boolean mHasSubtitle;

  protected String mSubtitleValue;

  protected boolean mHasAction;

  /**
   * Stores each view exactly as given, with no null checks. The local field count passes unchanged
   * to the ViewDataBinding constructor.
   */
  protected ListItemBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeButton, ImageView backButton, ImageView helpButton, RelativeLayout headerLayout, RelativeLayout contentLayout, RelativeLayout footerLayout, TextView titleText, TextView subtitleText, TextView detailText, TextView valueText, TextView captionText, TextView hintText, TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.backButton = backButton;
    this.helpButton = helpButton;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.valueText = valueText;
    this.captionText = captionText;
    this.hintText = hintText;
    this.actionText = actionText;
  }
}
