/*
 * Shows inbox entries in a RecyclerView with two row kinds: message items use the message card
 * layout and every other item uses the header layout. getItemViewType picks 0 or 1 by the item's
 * class, and onCreateViewHolder maps that number to the layout and holder. setItems swaps in a new
 * list and redraws every row.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;

import app.ui.binding.CardBinding;
import app.ui.binding.BaseCardInfoBinding;

import java.util.ArrayList;

import via.driver.model.inbox.InboxItem;
import via.driver.model.inbox.InboxMessageItem;
import via.driver.ui.viewholder.BindableViewHolder;
import via.driver.ui.viewholder.InboxHeaderViewHolder;
import via.driver.ui.viewholder.InboxMessageViewHolder;

public class InboxAdapter extends RecyclerView.Adapter<BindableViewHolder<InboxItem>> {

    /**
     * The caller's list itself, not a copy.
     */
    private ArrayList<InboxItem> items;

    /**
     * Creates the adapter
     *
     * @param inboxItems the data
     */
    public InboxAdapter(ArrayList<InboxItem> inboxItems) {
        items = inboxItems;
    }

    @Override
    public void onBindViewHolder(@NonNull BindableViewHolder<InboxItem> holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public BindableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                BaseCardInfoBinding baseCardInfoBinding = (BaseCardInfoBinding) DataBindingUtil.inflate(LayoutInflater.from(
                        parent.getContext()), LayoutRes.inbox_message_item, parent, false);
                return new InboxMessageViewHolder(baseCardInfoBinding);
            case 1:
                CardBinding cardBinding = (CardBinding) DataBindingUtil.inflate(LayoutInflater.from(
                        parent.getContext()), LayoutRes.inbox_header_item, parent, false);
                return new InboxHeaderViewHolder(cardBinding);
            default:
                // Not reached by this adapter, because getItemViewType returns only 0 or 1.
                return null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 for an InboxMessageItem and 1 for any other item, including null.
        return (items.get(position) instanceof InboxMessageItem) ? 0 : 1;
    }

    public void setItems(ArrayList<InboxItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
