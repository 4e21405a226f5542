/*
 * Abstract binding for a card layout whose constructor stores a button, a CardView, a Lottie
 * animation view and four TextViews. Three bindable variables, a ShiftViewModel2, a visibility
 * flag and LegacyPreShiftData, are set through abstract setters that a subclass implements. Only
 * the view model has a getter. setAlertsVisible is concrete and does nothing beyond storing its
 * flag.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.shift.ShiftManager.LegacyPreShiftData;
import app.shift.ShiftViewModel2;

public abstract class LottieCardBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button button;

    @NonNull
    public final androidx.cardview.widget.CardView cardView;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    /**
     * Null until the subclass's setViewModel assigns it; getViewModel returns it unchanged.
     */
    @Bindable
    protected ShiftViewModel2 mViewModel;
    /**
     * A primitive boolean, so it reads false rather than null before setVisible runs.
     */
    @Bindable
    protected boolean mIsVisible;
    @Bindable
    protected LegacyPreShiftData mDialogData;

    protected LottieCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button button
            , androidx.cardview.widget.CardView cardView
            , LottieAnimationView animationView
            , TextView textView
            , TextView textView2
            , TextView textView3
            , TextView textView4
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.cardView = cardView;
        this.animationView = animationView;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
    }

    public ShiftViewModel2 getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable ShiftViewModel2 viewModel);

    public abstract void setVisible(boolean isVisible);

    public abstract void setDialogData(@Nullable LegacyPreShiftData dialogData);

    /** A variable of the driver map's form of this layout, which this version's layout doesn't bind: the value is kept. */
    protected boolean mAlertsVisible;

    /**
     * Only stores the flag: it marks no dirty bit and requests no rebind, and no code here reads
     * mAlertsVisible back.
     */
    public void setAlertsVisible(boolean alertsVisible) {
        this.mAlertsVisible = alertsVisible;
    }
}
