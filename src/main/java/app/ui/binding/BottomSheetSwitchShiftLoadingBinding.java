package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import via.driver.R;
import app.stoptimer.StopTimerUiData;
import via.driver.v2.switchShift.AutoSwitchShiftViewModel;

/**
 * Feeds the view model's timer state into the included stop_timer_layout. Dirty bits are 1
 * included binding, 2 timer LiveData, 4 view model and 8 full rebind.
 */
public class BottomSheetSwitchShiftLoadingBinding extends AutoSwitchShiftBinding2
{

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static
    {
        // Four bound views. The container at index 1 includes stop_timer_layout as index 2; the
        // lottie view, index 3, is found only by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, new String[] {
            "stop_timer_layout"
        }, new int[] {
            2
        }, new int[] {
            R.layout.stop_timer_layout
        });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lottie, 3);
    }

    public BottomSheetSwitchShiftLoadingBinding(DataBindingComponent bindingComponent, View root)
    {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private boolean onChangeStopTimerLayout(LoadingStateBinding2 loadingstatebinding, int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelTimerState(LiveData<StopTimerUiData> liveData, int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if(mDirtyFlags != 0L)
            {
                return true;
            }
        }
        // Pending work in the included layout also counts as pending here.
        if(loadingState.hasPendingBindings())
        {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            mDirtyFlags = 8L;
        }
        // The included binding is invalidated too, so both rebind fully on the next pass.
        loadingState.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch(localFieldId)
        {
        case 0:
            return onChangeStopTimerLayout((LoadingStateBinding2) object, fieldId);

        case 1:
            return onChangeViewModelTimerState((LiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner)
    {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout gets the same owner so its own LiveData observers follow this
        // lifecycle.
        loadingState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(AutoSwitchShiftViewModel viewModel)
    {
        this.viewModel = viewModel;
        synchronized (this)
        {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()
    {
        long l;
        synchronized (this)
        {
            l = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AutoSwitchShiftViewModel vm = viewModel;
        // 14 is bits 2, 4 and 8: a timer change, a new view model or a full rebind.
        long l1 = 14L & l;
        StopTimerUiData stopTimerUiData = null;
        if(l1 != 0L)
        {
            LiveData<StopTimerUiData> ld = vm != null ? vm.getLoadingLiveData() : null;
            updateLiveDataRegistration(1, ld);
            if(ld != null)
                stopTimerUiData = ld.getValue();
        }
        // constant values are bound only on the first pass
        if((l & 8L) != 0L)
        {
            // The loading state is always TRUE here, and the message comes from a string resource.
            loadingState.setLoading(Boolean.TRUE);
            loadingState.setMessage(getRoot().getResources().getString(R.string.auto_switch_shift_message));
        }
        if(l1 != 0L)
            loadingState.setUiState(stopTimerUiData);
        // Runs the included binding's pending work in this same pass, after its setters above.
        ViewDataBinding.executeBindingsOn(loadingState);
    }

    private BottomSheetSwitchShiftLoadingBinding(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        super(bindingComponent, view, 2, (MaterialCardView) bindings[0], (ConstraintLayout) bindings[1], (LottieAnimationView) bindings[3], (LoadingStateBinding2) bindings[2]);
        mDirtyFlags = -1L;
        cardView.setTag(null);
        container.setTag(null);
        // Registers the include as a child binding of this one.
        setContainedBinding(loadingState);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((AutoSwitchShiftViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
