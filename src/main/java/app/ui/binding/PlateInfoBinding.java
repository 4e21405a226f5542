/*
 * Abstract binding for a plate layout. It keeps the container and an included text binding as
 * final views and holds the plate variable; subclasses implement setPlate, and getPlate returns
 * whatever they stored in mPlate.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import via.driver.model.auth.Plate;

public abstract class PlateInfoBinding extends ViewDataBinding {

    // variables
    protected Plate mPlate;
    @NonNull
    public final TextBinding includedLayout;
    @NonNull
    public final LinearLayout container;

    protected PlateInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextBinding includedLayout, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedLayout = includedLayout;
        this.container = container;
    }

    public abstract void setPlate(@Nullable Plate plate);

    @Nullable
    public Plate getPlate() {
        return mPlate;
    }
}
