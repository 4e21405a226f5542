/*
 * Abstract binding for the progress_list layout, holding a RecyclerView and a ProgressBar from the
 * subclass constructor plus a bindable ValidatorErrorViewModel. Callers obtain it through inflate:
 * the short form adds DataBindingUtil's default component, and the long form gives the layout id
 * to ViewDataBinding.inflateInternal. The subclass's setViewModel fills mViewModel, which
 * getViewModel returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;
import validator.ValidatorErrorViewModel;

public abstract class ProgressListBinding3 extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Null until setViewModel assigns it, so getViewModel can return null.
     */
    @Bindable
    protected ValidatorErrorViewModel mViewModel;

    protected ProgressListBinding3(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(@Nullable ValidatorErrorViewModel viewModel);

    @NonNull
    public static ProgressListBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    @android.annotation.SuppressLint("InflateParams")
    public static ProgressListBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                               @android.annotation.SuppressLint("UnknownNullness") Object component
    ) {
        // The generic result is inferred as ProgressListBinding3, so the layout must yield a
        // binding of this type; attachToRoot decides whether the inflated view joins root.
        return ViewDataBinding.inflateInternal(inflater
                , LayoutRes.progress_list
                , root
                , attachToRoot
                , component
        );
    }

    public ValidatorErrorViewModel getViewModel() {
        return mViewModel;
    }
}
