/*
 * Abstract binding base for a text input with an EditText and a counter TextView, plus editable
 * and loading flags whose setters subclasses implement. The constructor hands its first three
 * arguments to ViewDataBinding and keeps both views in final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public abstract class SearchInputBinding2 extends androidx.databinding.ViewDataBinding {

    protected boolean editable;
    protected boolean loading;
    public final EditText inputField;
    public final TextView counterText;

    protected SearchInputBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , EditText inputField
            , TextView counterText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;
        this.counterText = counterText;
    }

    public abstract void setEditable(boolean editable);

    public abstract void setLoading(boolean loading);

}
