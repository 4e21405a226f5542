/*
 * Shows a list of ride indications in a RecyclerView, each drawn with a layout chosen by its
 * style. getItemViewType turns a row's RideIndicationStyle into its ordinal. onCreateViewHolder
 * turns that number back into the style and inflates the matching layout and holder, and
 * onBindViewHolder hands the row's data to that holder's bind. setItems replaces the list and
 * clear empties it, and each is followed by a full refresh.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;

import app.ui.binding.SimpleTextBinding;
import app.ui.binding.ItemLabelBinding;
import app.ui.binding.ImageBinding2;
import app.ui.binding.ColoredIndicationBinding;
import app.ui.binding.LinearLayoutBinding;
import app.ui.binding.TitleBinding2;

import java.util.ArrayList;
import java.util.List;

import via.driver.ui.viewholder.BadgeTaskViewHolder;
import via.driver.ui.viewholder.ColoredTaskViewHolder;
import via.driver.ui.viewholder.TwoLineTaskViewHolder;
import via.driver.ui.viewholder.TextTaskViewHolder;
import via.driver.ui.viewholder.BackgroundTaskViewHolder;
import via.driver.ui.viewholder.TextOnlyViewHolder;
import via.driver.ui.viewholder.ImageTaskViewHolder;
import via.driver.ui.viewholder.TaskViewHolder;

import app.common.RideIndicationStyle;
import app.common.RideIndicationUiData;

public class BadgeAdapter extends RecyclerView.Adapter<TaskViewHolder> {

    /**
     * Starts as an empty list, so getItemCount returns 0 before setItems is called. After setItems
     * this is the caller's own list, not a copy, so clear() empties that list too.
     */
    private List<RideIndicationUiData> items = new ArrayList<>();

    /**
     * Clear items list
     */
    public void clear() {
        items.clear();
        // Nothing tracks which rows changed, so every row is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the ordinal from getItemViewType, so values()[viewType] recovers the style.
        // For example, a CASH row yields CASH's ordinal and gets the cash layout with a
        // BackgroundTaskViewHolder.
        RideIndicationStyle style = RideIndicationStyle.values()[viewType];
        switch (style) {
            case BADGE_WITH_NUMBER_AND_IMAGE:
                // attachToParent is false because RecyclerView attaches the row itself; the parent
                // is still passed so the layout's size attributes resolve against it.
                ColoredIndicationBinding dataBinding = (ColoredIndicationBinding) DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), LayoutRes.ride_indication_badge_with_number_and_image, parent, false);
                return new ColoredTaskViewHolder(dataBinding);
            case CASH:
                TitleBinding2 titleBinding = (TitleBinding2)
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                                LayoutRes.ride_indication_cash, parent, false);
                return new BackgroundTaskViewHolder(titleBinding);
            case BADGE_WITH_NUMBER_AND_TEXT:
                LinearLayoutBinding linearBinding = (LinearLayoutBinding) DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        LayoutRes.ride_indication_badge_with_number_and_text, parent, false);
                return new TwoLineTaskViewHolder(linearBinding);
            case BADGE_WITH_TEXT:
                SimpleTextBinding textBinding = (SimpleTextBinding) DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        LayoutRes.ride_indication_badge_with_text, parent, false);
                return new TextTaskViewHolder(textBinding);
            case OPAL:
                ItemLabelBinding labelBinding = (ItemLabelBinding) DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        LayoutRes.ride_indication_opal, parent, false);
                return new BadgeTaskViewHolder(labelBinding);
            case ID:
                SimpleTextBinding simpleTextBinding = (SimpleTextBinding) DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        LayoutRes.ride_indication_id, parent, false);
                return new TextOnlyViewHolder(simpleTextBinding);
            case BADGE:
            // A row with no data or no style was typed BADGE in getItemViewType, so it lands here,
            // along with any style not listed above.
            default:
                ImageBinding2 badgeBinding = (ImageBinding2) DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        LayoutRes.ride_indication_badge, parent, false);
                return new ImageTaskViewHolder(badgeBinding);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        RideIndicationUiData data = items.get(position);
        // A null row or a null style falls back to BADGE instead of failing, which matches the
        // default branch in onCreateViewHolder.
        if (data == null || data.getRideIndicationStyle() == null) return RideIndicationStyle.BADGE.ordinal();
        return data.getRideIndicationStyle().ordinal();
    }

    /**
     * Replaces the items with new ones
     * @param items the new items
     */
    public void setItems(List<RideIndicationUiData> items) {
        // The list is kept as given, so later changes to it reach the screen only after another
        // notify call.
        this.items = items;
        notifyDataSetChanged();
    }
}
