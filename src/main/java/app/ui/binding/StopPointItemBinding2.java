/*
 * Declares the views and the settable state of a stop-point item binding: a MaterialButton, an
 * included StopPointItemBinding, a CardView, a RecyclerView and a title TextView, plus twelve
 * protected values. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding and stores the five views. Every setter is abstract, so all behaviour of setting
 * a value belongs to a concrete subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import velveren.StopPointPresenter;
import via.driver.model.route.StopPoint;

public abstract class StopPointItemBinding2 extends ViewDataBinding {

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final StopPointItemBinding includedContent;

    @NonNull
    public final CardView card;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    /**
     * Each protected field pairs with one abstract setter below of matching name and type. The
     * primitive flags start as false, and the expansion state and presenter start as null, until
     * something assigns them.
     */
    protected boolean expandedFlag;

    protected boolean selectedFlag;

    protected boolean enabledFlag;

    protected boolean visibleFlag;

    @Nullable
    protected StopPoint.ExpansionState expansionState;

    protected boolean firstFlag;

    protected boolean lastFlag;

    protected boolean loadingFlag;

    protected boolean errorFlag;

    protected boolean highlightedFlag;

    protected boolean checkedFlag;

    protected StopPointPresenter stopPointModel;

    /**
     * The last parameter is stored as titleView; the superclass receives the local field count
     * that sizes its observed-field slots.
     */
    protected StopPointItemBinding2(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton button, StopPointItemBinding stopPointItemBinding, CardView cardView, RecyclerView recyclerView, TextView tvStopPoint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.includedContent = stopPointItemBinding;
        this.card = cardView;
        this.recyclerView = recyclerView;
        this.titleView = tvStopPoint;
    }

    public abstract void setExpansionState(@Nullable StopPoint.ExpansionState expansionState);

    public abstract void setExpandedFlag(boolean expandedFlag);

    public abstract void setSelectedFlag(boolean selectedFlag);

    public abstract void setEnabledFlag(boolean enabledFlag);

    public abstract void setVisibleFlag(boolean visibleFlag);

    public abstract void setFirstFlag(boolean isFirstFlag);

    public abstract void setLastFlag(boolean lastFlag);

    public abstract void setLoadingFlag(boolean isLoadingFlag);

    public abstract void setErrorFlag(boolean isErrorFlag);

    public abstract void setHighlightedFlag(boolean isHighlightedFlag);

    public abstract void setCheckedFlag(boolean isCheckedFlag);

    public abstract void setStopPointModel(@Nullable StopPointPresenter stopPointModel);

}
