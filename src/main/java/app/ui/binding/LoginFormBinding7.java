package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds view references only. There is no model field and no setter, so the content of these views
 * is set by the caller. Constructor order matters because several arguments share a type.
 */
public abstract class LoginFormBinding7 extends ViewDataBinding {
   public final TextView titleView;
   public final Button submitButton;
   public final EditText inputField;
   public final LinearLayout formLayout;
   public final LinearLayout footerLayout;
   public final ProgressBar progressBar;
   public final TextView errorText;
   public final TextView helpText;

   protected LoginFormBinding7(Object bindingComponent, View root, int localFieldCount, TextView titleView, Button submitButton, EditText inputField, LinearLayout formLayout, LinearLayout footerLayout, ProgressBar progressBar, TextView errorText, TextView helpText) {
      super(bindingComponent, root, localFieldCount);
      this.titleView = titleView;
      this.submitButton = submitButton;
      this.inputField = inputField;
      this.formLayout = formLayout;
      this.footerLayout = footerLayout;
      this.progressBar = progressBar;
      this.errorText = errorText;
      this.helpText = helpText;
   }
}
