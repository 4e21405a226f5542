/*
 * Binds one button to a presenter, a stop and an enabled flag. Each setter stores its value, sets
 * its dirty bit, notifies the matching property id and requests a rebind. executeBindings
 * recolours the button when the enabled flag changed, and on a full rebind it attaches the click
 * listener and the fixed text colour. The presenter and the stop feed no view and are read only in
 * onClick.
 */
package app.ui.binding;

import androidx.databinding.adapters.Converters;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import app.dismissal.StopActionHandler;
import app.res.ColorRes;
import via.driver.v2.stops.StopTask;

/**
 * Binds the no-show MaterialButton of a rider row: the tint follows enabledState and a tap forwards
 * the current stop to the presenter as a no-show tap. Dirty bits are 0x1 presenter, 0x2 stop, 0x4 enabledState and 0x8 full rebind.
 */
public class StopActionButtonBinding extends DividerModel
        implements ClickHandler.Listener{

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both tables are null because the root button is the only bound view.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final MaterialButton button;
    // listeners
    @Nullable
    private final View.OnClickListener clickListener;

    public StopActionButtonBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private StopActionButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // The root itself is the button; it is kept here because the parent constructor receives
        // no views.
        this.button = (MaterialButton) bindings[0];
        this.button.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit, replacing the all-ones initial value; that one
                // bit drives both the tint block and the listener block.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setPresenter(@Nullable StopActionHandler Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bits 0x1 and 0x2 appear in no mask used by executeBindings, so changing the
            // presenter or the stop schedules a pass that touches no view.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setEnabledState(@Nullable Boolean enabledState) {
        this.enabledState = enabledState;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(149);
        super.requestRebind();
    }
    @Override
    public void setStop(@Nullable StopTask.VelveRen2 stop) {
        this.stop = stop;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(281);
        super.requestRebind();
    }

    @Override
    public final void onClick(int id, View view) {
        // localize variables for thread safety
        StopActionHandler presenter = this.presenter;
        StopTask.VelveRen2 stop = this.stop;
        // null checking presenter != null
        if (presenter != null) {
            // Only presenter is checked. A null stop is passed on as is, and the tap is ignored
            // while presenter is null.
            presenter.invokeNoShowItemClick(stop);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so setter calls made during this pass
        // set bits for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean enabledStateGetValue = false;
        Boolean enabledState = this.enabledState;
        int buttonAndroidAttrColorButtonMediumEmphasis = 0;
        int bindingEnabledStateJavaLangBooleanTrueButtonAndroidAttrColorButtonDesiredEmphasisButtonAndroidAttrColorButtonMediumEmphasis = 0;

        // Mask 0xc is an enabledState change or a full rebind. Example: a null enabledState
        // unboxes to false and picks colorButtonMediumEmphasis, while Boolean.TRUE picks
        // colorButtonDesiredEmphasis.
        if ((dirtyFlags & 0xcL) != 0) {


                // read enabledState
                enabledStateGetValue = safeUnbox(enabledState);
            if((dirtyFlags & 0xcL) != 0) {
                if(enabledStateGetValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read enabledState ? @color/colorButtonDesiredEmphasis : @color/colorButtonMediumEmphasis
                bindingEnabledStateJavaLangBooleanTrueButtonAndroidAttrColorButtonDesiredEmphasisButtonAndroidAttrColorButtonMediumEmphasis = ((enabledStateGetValue) ? (ColorRes.colorButtonDesiredEmphasis) : (ColorRes.colorButtonMediumEmphasis));
            // Resolves the chosen colour resource to a colour value through the button's context.
            buttonAndroidAttrColorButtonMediumEmphasis = ViewDataBinding.getColorFromResource(this.button, bindingEnabledStateJavaLangBooleanTrueButtonAndroidAttrColorButtonDesiredEmphasisButtonAndroidAttrColorButtonMediumEmphasis);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // setBackgroundTintList needs API 21, so below that level the button keeps its
            // inflated tint.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.button.setBackgroundTintList(Converters.convertColorToColorStateList(buttonAndroidAttrColorButtonMediumEmphasis));
            }
        }
        // The listener and the text colour never change, so they are applied only on a full
        // rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            this.button.setOnClickListener(clickListener);
            this.button.setTextColor(ViewDataBinding.getColorFromResource(button, ColorRes.colorButtonText));
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 26, 149 and 281 match the property ids notified by setPresenter, setEnabledState and
        // setStop. A value of the wrong type throws ClassCastException, and unknown ids return
        // false.
        if (26 == variableId) {
            setPresenter((StopActionHandler) variable);
        }
        else if (149 == variableId) {
            setEnabledState((Boolean) variable);
        }
        else if (281 == variableId) {
            setStop((StopTask.VelveRen2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
