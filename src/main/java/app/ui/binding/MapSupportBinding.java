/*
 * Declares the views and thirteen bound variables of a map support layout: a button, an image,
 * texts, two ConstraintLayouts and a nested ImageCardBinding. The variables range from view models
 * to boolean flags and two click listeners. A subclass implements the thirteen abstract setters
 * and updates the views. The four flags at the end have concrete setters here that only store the
 * value.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import emergency.EmergencyButtonViewModel;
import app.ride.map.MapViewState;
import via.driver.menu.v3.MenuBaseViewModel;
import via.driver.ui.viewmodel.MapSupportViewModel;

public abstract class MapSupportBinding extends ViewDataBinding {
   public final ImageButton button;
   public final ImageView imageView;
   public final TextView textView;
   public final ConstraintLayout container;
   public final ImageCardBinding imageCard;
   public final ConstraintLayout layout;
   public final TextView label;
   protected EmergencyButtonViewModel menuModel;
   /**
    * Primitive flags start as false until their setters run.
    */
   protected boolean expanded;
   protected boolean visible;
   protected boolean loading;
   protected boolean enabled;
   protected boolean selected;
   protected boolean active;
   protected View.OnClickListener primaryClickListener;
   protected View.OnClickListener secondaryClickListener;
   protected MapViewState stateModel;
   protected MapSupportViewModel mapViewModel;
   /**
    * A boxed Boolean, unlike the primitive flags above, so it can be null and setFlagged accepts
    * null.
    */
   protected Boolean flagged;
   protected MenuBaseViewModel menuItem;

   /**
    * Assigns by position. container and layout are both ConstraintLayouts, and textView and label
    * are both TextViews, so swapping either pair compiles but binds the wrong views.
    */
   protected MapSupportBinding(Object bindingComponent, View root, int localFieldCount, ImageButton button, ImageView imageView, TextView textView, ConstraintLayout container, ImageCardBinding imageCard, ConstraintLayout layout, TextView label) {
      super(bindingComponent, root, localFieldCount);
      this.button = button;
      this.imageView = imageView;
      this.textView = textView;
      this.container = container;
      this.imageCard = imageCard;
      this.layout = layout;
      this.label = label;
   }

   public abstract void setMenuModel(EmergencyButtonViewModel menuModel);

   public abstract void setExpanded(boolean expanded);

   public abstract void setVisible(boolean visible);

   public abstract void setLoading(boolean loading);

   public abstract void setEnabled(boolean enabled);

   public abstract void setSelected(boolean selected);

   public abstract void setActive(boolean active);

   public abstract void setMenuItem(MenuBaseViewModel menuItem);

   public abstract void setPrimaryClickListener(View.OnClickListener listener);

   public abstract void setSecondaryClickListener(View.OnClickListener listener);

   public abstract void setStateModel(MapViewState stateModel);

   public abstract void setMapViewModel(MapSupportViewModel mapViewModel);

   public abstract void setFlagged(Boolean flagged);

   // Variables of the driver map's form of this layout, which this version's layout doesn't bind: the value is kept.
   protected boolean menuVisible;
   protected boolean helpVisible;
   protected boolean locationTracking;
   protected boolean onDuty;

   /**
    * Only stores the value; unlike the abstract setters, it requests no rebind and changes no view
    * by itself. The three setters below behave the same way.
    */
   public void setMenuVisible(boolean menuVisible) {
      this.menuVisible = menuVisible;
   }

   public void setHelpVisible(boolean helpVisible) {
      this.helpVisible = helpVisible;
   }

   public void setLocationTracking(boolean locationTracking) {
      this.locationTracking = locationTracking;
   }

   public void setOnDuty(boolean onDuty) {
      this.onDuty = onDuty;
   }
}
