/*
 * Looks up eight child views of an info panel root by resource id and wraps them in one holder
 * whose fields never change, using the view-binding helper rather than data binding. bind checks
 * each id in a fixed order and builds the holder only when every view is found. Otherwise it
 * throws a NullPointerException naming the first missing id. The constructor is private, so bind
 * is the only way to get an instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class InfoPanelBinding {
   private final View rootView;
   public final View divider;
   public final ImageView icon;
   public final TextView titleText;
   public final TextView valueText;
   public final TextView subtitleText;
   public final TextView footerText;
   public final TextView statusText;
   public final TextView detailText;

   private InfoPanelBinding(View rootView, View divider, ImageView icon, TextView titleText, TextView valueText, TextView subtitleText, TextView footerText, TextView statusText, TextView detailText) {
      this.rootView = rootView;
      this.divider = divider;
      this.icon = icon;
      this.titleText = titleText;
      this.valueText = valueText;
      this.subtitleText = subtitleText;
      this.footerText = footerText;
      this.statusText = statusText;
      this.detailText = detailText;
   }

   public static InfoPanelBinding bind(View rootView) {
      // id always holds the id of the latest lookup, so a failed check leaves the missing view's
      // id in place for the message. For example, if the icon lookup returns null, id is still
      // info_panel_icon when the exception is built.
      int id = ResourceIds.info_panel_divider;
      // divider stays a plain View, so it needs no cast and accepts any view type with that id.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider != null) {
         id = ResourceIds.info_panel_icon;
         // The cast runs before the null check: a null passes through unharmed, but a view with
         // this id and the wrong type throws ClassCastException instead of the missing-view error.
         ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
         if (icon != null) {
            id = ResourceIds.info_panel_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
               id = ResourceIds.info_panel_value;
               TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
               if (valueText != null) {
                  id = ResourceIds.info_panel_subtitle;
                  TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                  if (subtitleText != null) {
                     id = ResourceIds.info_panel_footer;
                     TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                     if (footerText != null) {
                        id = ResourceIds.info_panel_status;
                        TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (statusText != null) {
                           id = ResourceIds.info_panel_detail;
                           TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                           if (detailText != null) {
                              return new InfoPanelBinding(rootView, divider, icon, titleText, valueText, subtitleText, footerText, statusText, detailText);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when some lookup returned null. getResourceName turns the numeric id into a
      // readable name for the message.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
