/*
 * Declares the abstract binding holder for a two-text layout. It keeps the two text views as final
 * fields and leaves setPrimaryText and setSecondaryText to a concrete subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {

    public final TextView textFirst;
    public final TextView textSecond;
    protected String mPrimaryText;
    protected String mSecondaryText;

    protected TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textFirst, TextView textSecond) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textFirst = textFirst;
        this.textSecond = textSecond;
    }

    public abstract void setPrimaryText(String primaryText);

    public abstract void setSecondaryText(String secondaryText);

}
