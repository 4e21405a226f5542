/*
 * Binds a notification row to a TimelinessNotificationViewModel. executeBindings takes the item's
 * notification LiveData and registers it as local field 0, so later emissions reach onFieldChange.
 * It then uses the current NotificationUiData to show or hide the root and to set the title text.
 * A LiveData change, a new item and invalidateAll each set their own dirty bit, and any one of
 * them reruns that data pass. Tapping the start icon dismisses the notification through the
 * current item.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import adapters.BindingAdapters;
import app.timeliness.NotificationUiData;
import app.timeliness.TimelinessNotificationViewModel;
import app.res.ResourceIds;

public class CountdownBinding extends ImageTextBinding implements ClickHandler.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewIdsMap;

    /**
     * Bit 1 is a LiveData emission, bit 2 a new item and bit 4 a full rebind; mask 7 tests all
     * three.
     */
    private long dirtyFlags = -1L;

    private final ConstraintLayout root;

    private final View.OnClickListener clickListener;

    static {
        androidx.databinding.ViewDataBinding.IncludedLayouts includes2;
        includes2 = null;
        includes = includes2;
        viewIdsMap = new SparseIntArray();
        // These three views are found by id into slots 3 to 5; slots 0 to 2 are read in the
        // constructor.
        viewIdsMap.put(ResourceIds.countdown_logo, 3);
        viewIdsMap.put(ResourceIds.countdown_sub_time, 4);
        viewIdsMap.put(ResourceIds.countdown_icon_end, 5);
    }

    public CountdownBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent,
                view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 6, includes, viewIdsMap));
    }

    /**
     * Only field id 0 marks the binding dirty, and returning true tells the base class a rebind is
     * needed; any other field id is ignored.
     */
    private boolean onTimerStateChanged(androidx.lifecycle.LiveData<NotificationUiData> liveData, int id) {
        switch (id) {
            default: {
                break;
            }
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L)
                return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone triggers both the one-time listener setup and the data pass, because 4
            // also falls inside mask 7.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int id, Object observable, int fieldId) {
        switch (id) {
            default: {
                return false;
            }
            case 0: {
                // Local field 0 is the LiveData registered in executeBindings, which is why this
                // cast holds.
                return onTimerStateChanged((androidx.lifecycle.LiveData<NotificationUiData>) observable, fieldId);
            }

        }
    }

    @Override
    public void setItem(TimelinessNotificationViewModel retained) {
        super.item = retained;
        synchronized (this) {
            // Bit 2 makes executeBindings fetch the new item's LiveData and register it in slot 0
            // in place of the old item's.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // sourceId is not checked because this binding creates only one ClickHandler; a null item
        // drops the tap.
        TimelinessNotificationViewModel item = this.item;
        boolean resolved1 = false;
        if (item != null)
            resolved1 = true;
        if (resolved1) {
            item.onNotificationDismissed();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        int visOB = 0;
        Spanned message = null;
        NotificationUiData notificationUiData;
        androidx.lifecycle.LiveData<NotificationUiData> liveData = null;
        TimelinessNotificationViewModel item = this.item;
        if ((dirtyFlags & 7) != 0) {
            if (item != null) {
                liveData = item.getNotificationLiveData();
            }
            // Registering a null LiveData clears the observer on any earlier one, so an item
            // without data stops triggering rebinds.
            super.updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                notificationUiData = liveData.getValue();
            } else {
                notificationUiData = null;
            }
            boolean visOb = false;
            // With no data yet, hasMessage stays false and message stays null, so the row is
            // hidden and its text is cleared.
            if (notificationUiData != null) {
                visOb = notificationUiData.getHasMessage();
                message = notificationUiData.getMessage();
            }
            if ((dirtyFlags & 7) != 0) {
                if (visOb) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // 0 and 8 are View.VISIBLE and View.GONE. Example: hasMessage true gives 0, and the
            // root is shown.
            if (visOb) {
                visOB = 0;
            } else {
                visOB = 8;
            }
        }
        // Only a full rebind sets the click listener and the link movement on the title, since
        // neither depends on the item.
        if ((dirtyFlags & 4) != 0) {
            this.iconStart.setOnClickListener(this.clickListener);
            BindingAdapters.setLinkMovement(this.titleView, true);
        }
        if ((dirtyFlags & 7) != 0) {
            // Visibility is set on the whole root, so a notification without a message collapses
            // the entire row.
            this.root.setVisibility(visOB);
            TextViewBindingAdapter.setText(this.titleView, message);
        }
    }

    private CountdownBinding(DataBindingComponent bindingComponent,
                             View view,
                             Object[] objects) {
        // A localFieldCount of 1 reserves the slot used for the LiveData registration.
        super(bindingComponent, view, 1, (View) objects[5],//iconEnd
                (ImageView) objects[1],//iconStart
                (ImageView) objects[3],//logo
                (TextView) objects[2],//titleView
                (TextView) objects[4]); // subTime
        this.iconStart.setTag(null);
        this.root = (ConstraintLayout) objects[0];
        this.root.setTag(null);
        this.titleView.setTag(null);
        this.setRootTag(view);
        // Id 1 comes back as the sourceId, which onClick does not check.
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 300 is the same id that setItem passes to notifyPropertyChanged; any other id returns
        // false.
        if (300 == variableId) {
            setItem((TimelinessNotificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
