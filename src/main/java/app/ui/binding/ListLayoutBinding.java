/*
 * Abstract data binding that exposes a LinearLayout container and a RecyclerView, both handed in
 * by the generated subclass through the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListLayoutBinding extends ViewDataBinding {

    public final LinearLayout container;

    public final RecyclerView recyclerView;

    protected ListLayoutBinding(Object obj, View view, int localFieldCount, LinearLayout linearLayout, RecyclerView recyclerView) {
        super(obj, view, localFieldCount);
        this.container = linearLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the bottomSheetCodeOptions layout resource with the default binding component; with
        // attachToRoot true the new views are added to root, otherwise root only supplies layout
        // parameters.
        return ViewDataBinding.inflateInternal(inflater, app.res.LayoutRes.bottomSheetCodeOptions, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
