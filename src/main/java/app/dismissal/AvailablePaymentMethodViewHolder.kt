/*
 * Holds the inflated row binding so the adapter can set both models on each bind.
 */
package app.dismissal

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RadioOptionBinding3

class AvailablePaymentMethodViewHolder constructor(
    val binding: RadioOptionBinding3) : RecyclerView.ViewHolder(binding.root)
