/*
 * Declares a base binding for a loading-state layout that holds content and error layouts, a
 * progress bar, and title, subtitle, icon and action views. It also carries three bindable
 * variables: a message, a stop timer UI state and a loading flag. Subclasses supply the views
 * through the constructor and implement the abstract setters, which are the entry points for
 * changing those variables.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.stoptimer.StopTimerUiData;

public abstract class LoadingStateBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout errorLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView actionView;
    // variables
    @Bindable
    protected String mMessage;
    @Bindable
    protected StopTimerUiData mUiState;
    /**
     * The flag is boxed, so null is a value distinct from false.
     */
    @Bindable
    protected Boolean mLoading;

    protected LoadingStateBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout contentLayout
        , ConstraintLayout errorLayout
        , ProgressBar progressBar
        , TextView titleView
        , TextView subtitleView
        , ImageView iconView
        , TextView actionView
    ) {
        // Views are assigned only here and the fields are final, so they stay fixed for the life
        // of the binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.errorLayout = errorLayout;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.actionView = actionView;
    }

    public abstract void setMessage(@Nullable String Message);

    public abstract void setUiState(@Nullable StopTimerUiData UiState);

    public abstract void setLoading(@Nullable Boolean Loading);

}
