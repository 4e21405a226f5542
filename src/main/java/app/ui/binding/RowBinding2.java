/*
 * Declares an icon-and-title row binding that holds a RowModel and a SecondaryRowModel. Concrete
 * subclasses implement the two setters. The static inflate methods inflate the icon_title_row
 * layout through the data binding runtime and cast the result, so that layout must produce a
 * RowBinding2 subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;
import rows.RowModel;
import rows.SecondaryRowModel;

public abstract class RowBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    protected SecondaryRowModel mSecondaryModel;
    protected RowModel mPrimaryModel;

    protected RowBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView icon
            , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
    }

    public abstract void setSecondaryModel(@Nullable SecondaryRowModel secondaryModel);

    public abstract void setPrimaryModel(@Nullable RowModel primaryModel);

    @NonNull
    public static RowBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot follows the LayoutInflater rule: when it is true, the inflated view is
        // added to root.
        return (RowBinding2) ViewDataBinding.inflateInternal(inflater, LayoutRes.icon_title_row, root, attachToRoot, component);
    }

}
