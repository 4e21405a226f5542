/*
 * Abstract binding base for the retry_list layout. It exposes a retry button, an overlay, a
 * progress bar, a recycler view and an empty-text view, and holds loading and message values for a
 * subclass. Only the message has an abstract setter here. The short inflate overload adds the
 * default DataBindingComponent, and the deprecated long overload inflates LayoutRes.retry_list and
 * casts the result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;

public abstract class RetryListBinding extends androidx.databinding.ViewDataBinding {

    protected boolean loading;

    protected String message;

    public final Button retryButton;

    public final View overlay;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final TextView emptyText;

    /**
     * The views arrive already resolved from the subclass's view mapping and are stored as given.
     */
    protected RetryListBinding(Object bindingComponent, View view,
                               int localFieldCount,
                               Button retryButton,
                               View overlay,
                               ProgressBar progressBar,
                               RecyclerView recyclerView,
                               TextView emptyText) {
        super(bindingComponent, view, localFieldCount);
        this.retryButton = retryButton;
        this.overlay = overlay;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    /**
     * attachRoot becomes addToParent in the deprecated overload.
     */
    public static RetryListBinding inflate(LayoutInflater inflater, ViewGroup parentView, boolean attachRoot) {
        return inflate(inflater, parentView, attachRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RetryListBinding inflate(LayoutInflater layoutInflater, ViewGroup parentView, boolean addToParent, Object bindingComponent) {
        // The cast relies on the binding class generated for retry_list extending
        // RetryListBinding.
        return (RetryListBinding) androidx.databinding.ViewDataBinding.inflateInternal(layoutInflater, LayoutRes.retry_list, parentView, addToParent, bindingComponent);
    }

    public abstract void setMessage(String str);
}
