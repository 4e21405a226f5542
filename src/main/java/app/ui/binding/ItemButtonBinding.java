/*
 * Abstract binding base for a layout with one MaterialButton, exposed as a public final field. It
 * keeps a DetectPassedStopsViewModel in a protected field, which a concrete subclass sets through
 * setItem.
 */
package app.ui.binding;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import app.model.DetectPassedStopsViewModel;

public abstract class ItemButtonBinding extends androidx.databinding.ViewDataBinding {
    protected DetectPassedStopsViewModel item;
    public final MaterialButton button;

    protected ItemButtonBinding(Object obj, View view, int i10, MaterialButton materialButton) {
        super(obj, view, i10);
        this.button = materialButton;
    }

    public abstract void setItem(DetectPassedStopsViewModel detectPassedStopsViewModel);
}
