package app.ui.binding;

import androidx.annotation.Nullable;
import callback.ClickHandler;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import via.driver.v2.carrental.CarRentalViewModel;
import via.driver.v2.carrental.RentalError;

/**
 * Binds the car rental prompt. Three click listeners share onClickCallback and are told apart by
 * the index each ClickHandler was built with.
 */
public class CarRentalRejectAttestationBinding extends CarRentalBinding6 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout root;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener thirdClickListener;
    private final View.OnClickListener secondClickListener;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts with all bits set so hasPendingBindings is true before the first pass. Bit 0x1 is the
     * view model, 0x2 the listener and 0x4 a full rebind.
     */
    private long dirtyFlags = -1;
    public CarRentalRejectAttestationBinding(DataBindingComponent bindings, View root) {
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 6, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean hasPendingBindings(){
        synchronized(this){
            {
                if (dirtyFlags == 0)
                    return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll(){
        synchronized(this){
            // Assigns rather than ORs. Bit 0x4 alone still reaches the text bindings, because
            // executeBindings tests them with 0x6.
            dirtyFlags = 4;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setListener(RentalError.RejectAttestationError listener){
        this.mListener = listener;
        synchronized(this){
            // Only this bit and the full-rebind bit make executeBindings reread the text resource
            // ids.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    public void setViewModel(CarRentalViewModel viewModel){
        this.mViewModel = viewModel;
        synchronized(this){
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }
    @Override
    public final void onClick(int ClickHandler_Index,View callbackArg_0){
        switch(ClickHandler_Index) {
            // Cases 1 and 3 both call onRejectAttestationsCancel. They keep separate indexes because
            // different views carry them.
            case 1: {
                // via.driver.v2.carrental.CarRentalViewModel.onRejectAttestationsCancel
                final CarRentalViewModel viewModel = mViewModel;
                // viewModel != null
                if (viewModel == null) {
                    break;
                }
                viewModel.onRejectAttestationsCancel();
                break;
            }
            case 2: {
                // via.driver.v2.carrental.CarRentalViewModel.onDoNotAccept
                final CarRentalViewModel viewModel = mViewModel;
                // viewModel != null
                if (viewModel == null) {
                    break;
                }
                viewModel.onDoNotAccept();
                break;
            }
            case 3: {
                // via.driver.v2.carrental.CarRentalViewModel.onRejectAttestationsCancel
                final CarRentalViewModel viewModel = mViewModel;
                // viewModel != null
                if (viewModel == null) {
                    break;
                }
                viewModel.onRejectAttestationsCancel();
                break;
            }
        }
    }
    @Override
    protected void executeBindings(){
        int _stringID_textFirst = 0;
        int _stringID_textSecond = 0;
        final long dirtyFlags;
        synchronized(this){
            // The flags are copied and cleared under the lock. A setter that runs during binding
            // sets fresh bits, which the next pass picks up.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final RentalError listener = this.mListener;
        // With no listener, both ids stay 0 and are still handed to setTextRes below.
        if(((0x6L & dirtyFlags) != 0) && (listener != null)){
            _stringID_textSecond = listener.getMessageId();
            _stringID_textFirst = listener.getTitleId();
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // buttonFirst gets index 2 (primary action). buttonSecond gets index 3 and imageView
            // index 1, and both of those lead to the secondary action.
            this.buttonFirst.setOnClickListener(this.secondClickListener);
            this.buttonSecond.setOnClickListener(this.thirdClickListener);
            this.imageView.setOnClickListener(this.firstClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setTextRes(this.textFirst, _stringID_textFirst);
            BindingAdapters.setTextRes(this.textSecond, _stringID_textSecond);
        }
    }

    private CarRentalRejectAttestationBinding(DataBindingComponent bindings, View rootView, Object[] objects) {
        // mapBindings was asked for 6 slots. Slot 0 is the root and slots 1 to 5 are the bound
        // views. The 0 means no observable fields.
        super(bindings, rootView, 0
            , (MaterialButton) objects[4]
            , (MaterialButton) objects[5]
            , (ImageView) objects[1]
            , (TextView) objects[3]
            , (TextView) objects[2]
        );
        // mapBindings found these views by their binding tags, which are cleared once the views
        // are held.
        this.buttonFirst.setTag(null);
        this.buttonSecond.setTag(null);
        this.imageView.setTag(null);
        this.root = (ConstraintLayout) objects[0];
        this.root.setTag(null);
        this.textFirst.setTag(null);
        this.textSecond.setTag(null);
        setRootTag(rootView);
        // These indexes must match the cases in onClickCallback.
        this.firstClickListener = new ClickHandler(this, 1);
        this.thirdClickListener = new ClickHandler(this, 3);
        this.secondClickListener = new ClickHandler(this, 2);
        // Run last, after the listeners exist, so the first pass installs them through bit 0x4.
        invalidateAll();

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (55 == variableId) {
            setListener((RentalError.RejectAttestationError) variable);
        }
        else if (300 == variableId) {
            setViewModel((CarRentalViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
