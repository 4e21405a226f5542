/*
 * Abstract binding base that holds final references to an ImageView, a subtitle TextView and a
 * MaterialToolbar, plus a protected UpcomingStopsViewModel field. setViewModel is left abstract
 * for a concrete subclass, and no inflate helper is provided here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

import via.driver.v2.stops.UpcomingStopsViewModel;

public abstract class UpcomingStopsBinding3 extends ViewDataBinding
{

    public final ImageView iconView;
    public final TextView subtitleView;
    public final MaterialToolbar toolbar;
    protected UpcomingStopsViewModel viewModel;

    protected UpcomingStopsBinding3(Object obj, View view, int i, ImageView imageview, TextView textview, MaterialToolbar materialtoolbar)
    {
        super(obj, view, i);
        iconView = imageview;
        subtitleView = textview;
        toolbar = materialtoolbar;
    }

    public abstract void setViewModel(UpcomingStopsViewModel upcomingstopsviewmodel);
}
