/*
 * Abstract binding base for a single stop action button with two bound variables: a stop selection
 * of type StopTask.VelveRen2 and a StopActionHandler item. Subclasses implement both setters,
 * which fill the protected fields; each stays null until its setter runs.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.dismissal.StopActionHandler;
import via.driver.v2.stops.StopTask;

public abstract class StopButtonBinding extends ViewDataBinding {

    public final MaterialButton actionButton;

    protected StopTask.VelveRen2 stopSelection;

    protected StopActionHandler stopItem;

    protected StopButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             MaterialButton actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
    }

    public abstract void setStopSelection(StopTask.VelveRen2 stopSelection);

    public abstract void setStopItem(StopActionHandler stopItem);

}
