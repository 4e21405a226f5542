package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import via.driver.v2.navigation.NavigationViewModel;

/**
 * Delegate(ViewModel) is {@link via.driver.v2.navigation.NavigationViewModel}
 */
public abstract class NavigationBinding extends ViewDataBinding {
    // region Elements

    public final TextView titleView;

    /**
     * Subtitle is the last constructor parameter, after the animation view. Callers must pass the
     * views in constructor order, not in field order.
     */
    public final TextView subtitleView;

    public final LottieAnimationView animationView;

    // endregion Elements

    // region Binded Properties

    protected NavigationViewModel viewModel;

    // endregion Binded Properties

    protected NavigationBinding(Object component, View root, int fieldId, TextView title, LottieAnimationView lottie
            , TextView subtitle) {
        super(component, root, fieldId);
        this.titleView = title;
        this.animationView = lottie;
        this.subtitleView = subtitle;
    }

    // region Setters Abstract Methods

    public abstract void setViewModel(NavigationViewModel viewModel);

    // endregion Setters Abstract Methods

}
