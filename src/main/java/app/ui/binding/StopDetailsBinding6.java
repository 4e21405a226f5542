/*
 * Binds the LayoutRes.stopDetails layout, exposing two buttons, an image and a title, and holds a
 * stop item and a stops view model. Inflation always goes through inflateWithComponent with no
 * parent and no attaching; inflate only supplies the default binding component. The setters are
 * abstract, and the getters return the protected fields, which are null until assigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import via.driver.v2.stops.SingleStopPointViewModel;
import via.driver.v2.stops.StopTask;

/**
 * To create instances of this binding use {@link #inflate(LayoutInflater)} or {@link #inflateWithComponent(LayoutInflater, Object)}
 *
 * @see app.res.LayoutRes#stopDetails
 */
public abstract class StopDetailsBinding6 extends ViewDataBinding {
    public final MaterialButton buttonPrimary;
    public final ImageView stopImage;
    public final MaterialButton buttonSecondary;
    public final TextView stopTitle;
    /**
     * These back the getters below; stopItem uses the nested StopTask.BreakTask2 type.
     */
    protected SingleStopPointViewModel stopsViewModel;
    protected StopTask.BreakTask2 stopItem;

    protected StopDetailsBinding6(Object bindingComponent, View root, int counts,
                               MaterialButton buttonPrimary, ImageView stopImage, MaterialButton buttonSecondary, TextView stopTitle) {
        super(bindingComponent, root, counts);
        this.buttonPrimary = buttonPrimary;
        this.stopImage = stopImage;
        this.buttonSecondary = buttonSecondary;
        this.stopTitle = stopTitle;
    }

    public static StopDetailsBinding6 inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StopDetailsBinding6 inflateWithComponent(LayoutInflater inflater,
                                                        Object component) {
        // A null root with attachToRoot false yields a detached view, so the caller must add the
        // binding's root to a parent itself, and no parent layout parameters are applied during
        // inflation.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.stopDetails, null, false, component);
    }

    public abstract void setStopItem(StopTask.BreakTask2 progressItem);

    public abstract void setStopsViewModel(SingleStopPointViewModel viewModel);

    public StopTask.BreakTask2 getStopItem() {
        return stopItem;
    }

    public SingleStopPointViewModel getStopsViewModel() {
        return stopsViewModel;
    }
}
