/*
 * Shows an inbox header row by copying the item's title into the card's text view on each bind.
 */
package via.driver.ui.viewholder;

import app.ui.binding.CardBinding;

import via.driver.model.inbox.InboxHeaderItem;

public class InboxHeaderViewHolder extends BindableViewHolder<InboxHeaderItem> {

  private CardBinding binding;

  public InboxHeaderViewHolder(CardBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
  }

  @Override
  public void bind(InboxHeaderItem item) {
    binding.cardText.setText(item.getTitle());
  }
}
