/*
 * Declares a minimal data-bound text value. The view passed as the fourth constructor argument is
 * kept in the public root field, separate from the root handed to ViewDataBinding. The enabled
 * state and the text are protected bindable fields, set only through the abstract setters.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TextValueBinding extends ViewDataBinding {

    @NonNull
    public final View root;

    @Bindable
    protected Boolean enabled;

    @Bindable
    protected String text;

    protected TextValueBinding(@NonNull Object bindingComponent,
                               @NonNull View root, int localFieldCount,
                               @NonNull View view) {
        super(bindingComponent, root, localFieldCount);
        this.root = view;
    }

    public abstract void setText(@Nullable String text);

    public abstract void setEnabled(@Nullable Boolean enabled);
}
