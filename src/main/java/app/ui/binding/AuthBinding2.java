/*
 * Holds the view references for the LayoutRes.auth_input layout: eight views are kept as public
 * final fields, and three nullable view-model slots are filled through abstract setters that a
 * concrete subclass implements. Callers get an instance from the static inflate pair, which passes
 * the layout id to ViewDataBinding.inflateInternal. The constructor only stores the views it is
 * given, after the base class has recorded the root and the count of observed fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.google.android.material.button.MaterialButton;

import app.core.ButtonStateViewModel;
import app.res.LayoutRes;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.LicensePlateViewModel;

public abstract class AuthBinding2 extends androidx.databinding.ViewDataBinding {

    public final MaterialButton submitButton;

    public final EditText inputField;

    public final ImageView inputIcon;

    public final View divider;

    public final MotionLayout motionLayout;

    public final View overlay;

    public final TextView titleText;

    public final TextView subtitleText;

    @Nullable
    protected LicensePlateViewModel authViewModel;

    @Nullable
    protected BaseLoginViewModel registerViewModel;

    @Nullable
    protected ButtonStateViewModel loginViewModel;

    /**
     * The views arrive already located, and nothing here looks them up, so each argument's
     * position alone decides which field it lands in. localFieldCount tells the base class how
     * many observable fields the subclass will register.
     */
    protected AuthBinding2(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull MaterialButton submitButton
        , @NonNull EditText inputField
        , @NonNull ImageView inputIcon
        , @NonNull View divider
        , @NonNull MotionLayout motionLayout
        , @NonNull View overlay
        , @NonNull TextView titleText
        , @NonNull TextView subtitleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.inputIcon = inputIcon;
        this.divider = divider;
        this.motionLayout = motionLayout;
        this.overlay = overlay;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Uses DataBindingUtil's default component. With attachToRoot false and a non-null root, root
     * only supplies layout parameters and the new view is not added to it.
     */
    @NonNull
    public static AuthBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AuthBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutRes.auth_input, root, attachToRoot, component);
    }

    /**
     * Each of the three setters is abstract and accepts null. This one takes a
     * LicensePlateViewModel, and the subclass decides which protected slot it writes and how that
     * slot reaches the views.
     */
    public abstract void setAuthViewModel(@Nullable LicensePlateViewModel AuthViewModel);

    public abstract void setRegisterViewModel(@Nullable BaseLoginViewModel RegisterViewModel);

    public abstract void setLoginViewModel(@Nullable ButtonStateViewModel LoginViewModel);

}
