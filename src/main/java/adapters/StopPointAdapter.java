/*
 * Shows the route's stop points from a StopPointPresenter, with an optional loading footer as the
 * last row. The presenter is read each time a count, id or row is needed, so nothing is copied
 * here; callers use refresh or notifyStopChanged after the presenter changes. The footer appears
 * only once updateFooterVisibility finds stops, and its spinner runs only while it is attached to
 * the window.
 */
package adapters;

import via.driver.general.ViaDriverApp;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;

import app.ui.binding.ToggleBinding;
import app.ui.binding.StopPointItemBinding2;

import java.util.List;

import via.driver.general.AppContext;
import via.driver.model.route.StopPoint;
import via.driver.ui.viewholder.StopPointViewHolder;
import via.driver.ui.viewholder.LoadingViewHolder;

import velveren.StopPointPresenter;

public class StopPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private StopPointPresenter stopProvider;
    /**
     * Off until updateFooterVisibility sees at least one stop.
     */
    private boolean showFooter = false;

    public StopPointAdapter(StopPointPresenter stopProvider) {
        this.stopProvider = stopProvider;
        // Stable ids let RecyclerView match rows to stops across full refreshes; getItemId
        // supplies them.
        setHasStableIds(true);
    }

    private List<StopPoint> getStopPoints() {
       return stopProvider.getStopPoints();
    }

    public StopPoint getCurrentStop(){
        return stopProvider.getCurrentStopPoint();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, three stops with the footer on give 4 rows; a null list gives 0 and no
        // footer.
        return getStopPoints() == null ? 0
                : getStopPoints().size() + (showFooter ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        if (getItemViewType(position) == 0) {
            return getStopPoints().get(position).getStopPointId();
        }
        // The footer has no stop, so it gets the fixed id -1.
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 stops and the footer on, position 3 is the footer and positions 0 to
        // 2 are stops.
        if (showFooter && position == getItemCount() - 1) {
            return 1; // FOOTER
        }
        return 0; // STOP POINT
    }

    public void updateFooterVisibility() {
        showFooter = getStopPoints() != null && getStopPoints().size() > 0;
        notifyDataSetChanged();
    }

    public void notifyStopChanged(int position){
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                StopPointViewHolder stopHolder = (StopPointViewHolder) holder;
                StopPoint stopPoint = getStopPoints().get(position);
                stopHolder.bind(stopPoint);
                break;
            case 1:
                LoadingViewHolder footerHolder = (LoadingViewHolder) holder;
                // The footer shows the shift manager's loading state as it is at bind time.
                footerHolder.setLoading(ViaDriverApp.getShiftManager().isLoading());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            ToggleBinding footerLoadingBinding = DataBindingUtil.inflate(LayoutInflater.from(parent
                    .getContext()), LayoutRes.stop_point_footer, parent, false);
            return new LoadingViewHolder(footerLoadingBinding, stopProvider);
        } else {
            StopPointItemBinding2 stopPointBinding = DataBindingUtil.inflate(LayoutInflater.from(parent
                    .getContext()), LayoutRes.stop_point_item, parent, false);
            return new StopPointViewHolder(stopPointBinding, stopProvider);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The spinner starts when the footer comes onto the screen and stops in
        // onViewDetachedFromWindow when it leaves.
        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).startSpinner();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).stopSpinner();
        }
    }
}
