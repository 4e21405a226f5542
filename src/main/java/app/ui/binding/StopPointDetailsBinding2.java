/*
 * Binds a complete-tasks confirmation dialog: a title, a message, a confirm button and a cancel
 * button. setStopDetailsModel sets bit 2 with the dialog data, setStopPointViewModel sets bit 1
 * with the stop-point view model, and invalidateAll sets bit 4. executeBindings fills the texts
 * and the confirm button's icon only from the dialog data. Clicks pass through two ClickHandler
 * instances to onClick, which calls the view model to confirm with the current dialog data or to
 * cancel.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import callback.ClickHandler;
import dialogs.CompleteTasksDialogData;
import via.driver.v2.stops.DetailsStopPointViewModel;

public class StopPointDetailsBinding2 extends StopDetailsBinding implements ClickHandler.Listener {

    /**
     * No includes and no id lookups. All five slots are found through binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener firstClickListener;
    /**
     * Bit 1 means the view model changed, bit 2 means the dialog data changed, and bit 4 means a
     * full rebind that also attaches the listeners.
     */
    private long dirtyFlags = -1L;

    public StopPointDetailsBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private StopPointDetailsBinding2(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // The slots are 0 for the root, 1 and 2 for the text views, and 3 and 4 for the buttons. A
        // local field count of 0 means nothing is observed.
        super(bindingComponent, root, 0, (MaterialButton) objects[4], (MaterialButton) objects[3], (TextView) objects[2], (TextView) objects[1]);
        this.primaryButton.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.secondaryButton.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Id 2 (cancel) goes on the primary button and id 1 (confirm) on the secondary button,
        // both set in executeBindings.
        this.secondClickListener = new ClickHandler(this, 2);
        this.firstClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }

            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning bit 4 drops any earlier bits, but bit 4 passes the mask of 6, so the
            // dialog data is re-read.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every field change is ignored.
        return false;
    }

    @Override
    public void setStopDetailsModel(CompleteTasksDialogData stopPointModel) {
        this.mStopDetailsModel = stopPointModel;

        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        // Notifies listeners under variable id 37, which setVariable maps to this setter.
        notifyPropertyChanged(37);
        super.requestRebind();

    }

    @Override
    public void setStopPointViewModel(DetailsStopPointViewModel stopPointViewModel) {
        this.stopPointViewModel = stopPointViewModel;

        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        // Notifies listeners under variable id 300, which setVariable maps to this setter.
        notifyPropertyChanged(300);
        super.requestRebind();

    }

    // The ids match the ClickHandler instances created in the constructor.
    @Override
    public final void onClick(int buttonId, View view) {

        // Both cases read the fields at click time, so swapping a model needs no listener
        // reattachment. A null view model or details model makes the confirm click do nothing.
        switch (buttonId) {
            case 1: {
                DetailsStopPointViewModel stopPointViewModel = super.stopPointViewModel;
                CompleteTasksDialogData stopDetailsModel = super.mStopDetailsModel;

                if (stopPointViewModel != null && stopDetailsModel != null) {
                    // The current dialog data is handed to the view model as the thing being
                    // confirmed.
                    stopPointViewModel.onCompleteTasksConfirmed(stopDetailsModel);
                }
                break;
            }

            case 2: {
                DetailsStopPointViewModel viewModel = super.stopPointViewModel;
                if (viewModel != null) {
                    viewModel.cancelCompleteTasks();
                }

                break;
            }
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are copied and cleared under the lock, so a setter called during the pass
            // sets new bits for the next pass.
            this.dirtyFlags = 0L;
        }

        CompleteTasksDialogData stopPointModel = super.mStopDetailsModel;
        // Only bits 2 and 4 count here. Bit 1 alone changes no views, because the view model is
        // read only in onClick.
        long modelFlags = dirtyFlags & 6L;
        String subtitle = null;
        int backgroundTint = 0;
        String buttonText = null;
        int buttonIcon = 0;
        String title = null;
        int buttonColor = 0;
        if (modelFlags == 0L) {
            // With neither bit set, the model is dropped and the view updates below are skipped.
            stopPointModel = null;
        } else if (stopPointModel != null) {
            subtitle = stopPointModel.getMessage();

            buttonText = stopPointModel.getButtonText();
            title = stopPointModel.getTitle();
            // The dialog data has no colours: 0 keeps the button's own tint and text colour.
            buttonIcon = stopPointModel.getIconRes();
        }

        if ((dirtyFlags & 4L) != 0L) {
            // Attached only on a full rebind. The listeners read the fields when clicked, so later
            // model changes need no reattachment.
            this.primaryButton.setOnClickListener(this.secondClickListener);
            this.secondaryButton.setOnClickListener(this.firstClickListener);
        }

        if ((dirtyFlags & 6L) != 0L) {

            // backgroundTint and buttonColor stay 0 on every pass, while the text and icon follow
            // the dialog data. With null data, the text becomes null and the icon is 0.
            BindingAdapters.setBackgroundTintRes(this.secondaryButton, backgroundTint);
            TextViewBindingAdapter.setText(this.secondaryButton, buttonText);

            BindingAdapters.setIconRes(this.secondaryButton, buttonIcon);
            BindingAdapters.setIconTintRes(this.secondaryButton, buttonColor);

            BindingAdapters.setTextColorRes(this.secondaryButton, buttonColor);

            // Title and message come from the dialog data. They are null when no data is set,
            // which clears both views.
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 37 is the dialog data and id 300 the view model. Any other id returns false without
        // changing anything.
        if (37 == variableId) {
            setStopDetailsModel((CompleteTasksDialogData) variable);
        }
        else if (300 == variableId) {
            setStopPointViewModel((DetailsStopPointViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
