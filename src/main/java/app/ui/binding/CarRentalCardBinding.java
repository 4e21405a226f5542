package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.rental.PreviewUiData;
import via.driver.v2.carrental.CarRentalViewModel;

/**
 * Abstract card binding with a close button, a progress bar and an image. Subclass setters supply
 * the title, the view model and the PreviewUiData state.
 */
public abstract class CarRentalCardBinding extends ViewDataBinding {

    public final ImageButton closeButton;

    public final ProgressBar loadingProgress;

    public final ImageView cardImage;

    public final CardView cardView;

    protected String title;
    protected CarRentalViewModel viewModel;
    protected PreviewUiData offerState;
    protected CarRentalCardBinding(Object bindingComponent, View root, int localFieldCount, ImageButton closeButton, ProgressBar loadingProgress, ImageView cardImage, CardView cardView) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.loadingProgress = loadingProgress;
        this.cardImage = cardImage;
        this.cardView = cardView;
    }

    public abstract void setTitle(String title);
    public abstract void setViewModel(CarRentalViewModel viewModel);
    public abstract void setOfferState(PreviewUiData offerState);

}
