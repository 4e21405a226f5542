/*
 * Shows ride history rows and hands each ride to its row's data binding. The list is null until
 * setRides, and getItemCount reports 0 until then, so nothing is bound before data arrives.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RideItemBinding;

import java.util.List;

import via.driver.model.history.Ride;
import via.driver.ui.viewholder.DelayedRevealViewHolder;

public class RideAdapter extends RecyclerView.Adapter<DelayedRevealViewHolder> {

    private List<Ride> rides;

    /**
     * Sets the {@link RideAdapter} items and calls
     * {@link RecyclerView.Adapter#notifyDataSetChanged()} to update
     * the view.
     * @param rides The {@link List} of
     * {@link Ride} items.
     */
    public void setRides(List<Ride> rides) {
        this.rides = rides;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DelayedRevealViewHolder holder, int position) {
        // setRide gives the row layout's bindings the ride to read from.
        holder.getBinding().setRide(rides.get(position));
    }

    @Override
    public DelayedRevealViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        ViewDataBinding binding = RideItemBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DelayedRevealViewHolder(binding.getRoot());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return rides != null ? rides.size() : 0;
    }
}
