/*
 * Holds the views for one stop row: a name, a time and three icons. It declares setters for the
 * stop data and a selected flag, which a subclass binds to those views. The view fields are final
 * and set only by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import via.driver.v2.stops.BasicStopUiData;

public abstract class StopBinding extends ViewDataBinding {

    // region Elements

    public final TextView nameView;
    public final TextView timeView;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;

    // endregion

    // region ViewProperties
    protected BasicStopUiData stop;
    /**
     * A boxed Boolean, so besides true and false it may be null.
     */
    protected Boolean selected;

    // endregion ViewProperties

    // region Lifecycle

    protected StopBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon
            , TextView nameView, TextView timeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.nameView = nameView;
        this.timeView = timeView;
    }

    // endregion LifeCycle

    // region Setters

    public abstract void setSelected(Boolean selected);

    public abstract void setStop(BasicStopUiData stop);

    // endregion Setters

}
