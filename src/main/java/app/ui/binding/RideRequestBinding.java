/*
 * Holds view references for a ride request layout with icons, a label, a search field, a list, a
 * counter and a group. Protected title, subtitle, description and active fields sit alongside
 * them, with no setters declared here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RideRequestBinding extends ViewDataBinding {
  public final ImageView arrowIcon;

  public final ImageView closeIcon;

  public final ImageView infoIcon;

  public final TextView label;

  public final EditText searchInput;

  public final RecyclerView itemsList;

  public final TextView counterText;

  public final Group contentGroup;

  protected String mSubtitle;

  protected Boolean mIsActive;

  protected String mDescription;

  protected String mTitle;

  /**
   * Views are assigned by parameter position, which differs from field declaration order, so
   * callers must follow this list.
   */
  protected RideRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIcon, ImageView closeIcon, TextView counterText, ImageView infoIcon,
      Group contentGroup, RecyclerView itemsList, EditText searchInput, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.closeIcon = closeIcon;
    this.counterText = counterText;
    this.infoIcon = infoIcon;
    this.contentGroup = contentGroup;
    this.itemsList = itemsList;
    this.searchInput = searchInput;
    this.label = label;
  }
}
