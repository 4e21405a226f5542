/*
 * Abstract binding that wraps a single TextView and a nullable String slot. The subclass's setText
 * decides how the string reaches the view, and instances come only from a subclass constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class TextBinding extends androidx.databinding.ViewDataBinding {

    public final TextView textView;

    @Nullable
    protected String mText;

    protected TextBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull TextView textView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

    public abstract void setText(@Nullable String Text);

}
