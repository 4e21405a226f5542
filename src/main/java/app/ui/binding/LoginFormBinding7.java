/*
 * Holds references to a login form's title, phone EditText, submit Button with its text and
 * ProgressBar, a subtitle, and two LinearLayouts for a join promo and a back control. It declares
 * no bound variables or setters, so any behaviour comes from code that uses these fields directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LoginFormBinding7 extends ViewDataBinding {
   public final TextView titleView;
   public final Button submitButton;
   public final EditText phoneInput;
   public final LinearLayout joinPromo;
   public final LinearLayout backButton;
   public final ProgressBar progress;
   public final TextView submitText;
   public final TextView subtitle;

   /**
    * Stores the eight views in parameter order. titleView, submitText and subtitle are all
    * TextViews, so argument order must match or the fields point at the wrong views.
    */
   protected LoginFormBinding7(Object bindingComponent, View root, int localFieldCount, TextView titleView, Button submitButton, EditText phoneInput, LinearLayout joinPromo, LinearLayout backButton, ProgressBar progress, TextView submitText, TextView subtitle) {
      super(bindingComponent, root, localFieldCount);
      this.titleView = titleView;
      this.submitButton = submitButton;
      this.phoneInput = phoneInput;
      this.joinPromo = joinPromo;
      this.backButton = backButton;
      this.progress = progress;
      this.submitText = submitText;
      this.subtitle = subtitle;
   }
}
