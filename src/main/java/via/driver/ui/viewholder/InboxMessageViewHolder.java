package via.driver.ui.viewholder;

import android.content.Context;
import android.view.View;

import app.res.ResourceIds2;

import app.ui.binding.BaseCardInfoBinding;

import via.driver.general.AppContext;
import via.driver.model.inbox.InboxMessageItem;

import app.common.AnalyticsTracker;
import app.common.EventParams;

public class InboxMessageViewHolder extends BindableViewHolder<InboxMessageItem> {

  private BaseCardInfoBinding binding;

  /**
   * Set in bind and read by the click handler and analytics. A tap before bind would hit null.
   */
  private InboxMessageItem item;

  public InboxMessageViewHolder(BaseCardInfoBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
  }

  ///////////////////////////////////////////////////////////////////////////
  // Click Events
  ///////////////////////////////////////////////////////////////////////////

  private void onActionClick(View view) {
    markAsRead();
  }

  ///////////////////////////////////////////////////////////////////////////
  // Shortcuts
  ///////////////////////////////////////////////////////////////////////////
  private void trackOpened() {
    EventParams.ParamsBuilder builder = new EventParams.ParamsBuilder();
    Context context = AppContext.getApp();
    builder.putValue(context.getString(ResourceIds2.titleParamKey), item.getTitle());
    // getDelivered() must be non-null here, because its toString() is what gets sent.
    builder.putValue(context.getString(ResourceIds2.deliveredParamKey), item.getDelivered().toString());
    AnalyticsTracker.getInstance().sendEvent(ResourceIds2.inboxReadEvent, builder);
  }

  /**
   * Every tap sends the read event and then marks the item read, even if it is already read.
   */
  private void markAsRead() {
    trackOpened();
    item.read();
  }

  private void applyCategoryIcon(InboxMessageItem.Categories category) {
    // The icon follows the binding's enabled flag, not the item, so it reflects whatever was set
    // on the binding before this call.
    int iconResId = binding.isEnabled() ? category.mIcon : category.mExpiredIcon;
    binding.iconView.setImageResource(iconResId);
  }

  @Override
  public void bind(InboxMessageItem item) {
    this.item = item;

    binding.setHasAction(item.getHasAction());
    binding.setRead(item.isRead());
    binding.setActive(item.isActive());
    binding.titleView.setText(item.getTitle());
    binding.bodyText.setText(item.getBody());
    binding.categoryText.setText(item.getCategory().mTitle);
    binding.timeText.setText(item.getTimeLabel());

    applyCategoryIcon(item.getCategory());

    // The handler reads this.item at tap time, so it always targets the item most recently bound.
    binding.cardView.setOnClickListener(this::onActionClick);
  }
}
