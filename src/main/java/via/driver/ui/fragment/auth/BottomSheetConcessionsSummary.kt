package via.driver.ui.fragment.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.AnalyticsTracker
import app.res.DrawableIds
import app.res.LayoutRes
import app.ui.binding.BaseIconTextBinding
import app.ui.binding.ButtonListBinding
import app.ui.binding.ViewTextPairBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import via.driver.analytics.event.CloseSummaryButtonTapped
import via.driver.general.AppContext

/**
 * Class that displays a bottom sheet with concession summary
 */
class BottomSheetConcessionsSummary : BottomSheetDialogFragment() {
    private lateinit var binding: ButtonListBinding
    /**
     * title and data are read from the arguments that newInstance sets, so a sheet rebuilt after a
     * rotation or a process restore still has them.
     */
    private val title: String get() = requireArguments().getString(EXTRA_TITLE).orEmpty()
    @Suppress("UNCHECKED_CAST")
    private val data: List<SummaryItem> get() = requireArguments().getSerializable(EXTRA_DATA) as List<SummaryItem>

    /**
     * Dispatch the close event to analytics and dismiss the bottom sheet
     */
    private fun sendCloseEventAndDismiss() {
        // Analytics is sent before dismissing, so both close paths report the same event.
        AnalyticsTracker.getInstance().dispatchEvent(CloseSummaryButtonTapped())
        dismiss()
    }

    /**
     * Setup the recycler view
     */
    private fun setupRecyclerView() {
        binding.itemList.run {
            layoutManager = LinearLayoutManager(binding.root.context)
            adapter = SummaryAdapter(data)
        }
    }

    /**
     * A function to handle close button click event
     *
     * @param v The clicked view
     */
    private fun onCloseButtonClick(v: View) {
        sendCloseEventAndDismiss()
    }

    /**
     * A function to handle dismiss button click event
     *
     * @param v The clicked view
     */
    private fun onDismissButtonClick(v: View) {
        // The icon and the confirm button share one path, so either one logs
        // CloseSummaryButtonTapped and closes.
        sendCloseEventAndDismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutRes.bottom_sheet_concessions_summary,
            container,
            false
        )
        binding.titleText.text = title
        binding.confirmButton.setOnClickListener(::onCloseButtonClick)
        binding.iconImage.setOnClickListener(::onDismissButtonClick)
        setupRecyclerView()
        return binding.root
    }

    /**
     * Recycler view adapter for concession summary
     */
    private class SummaryAdapter(
        private val data: List<SummaryItem>
    ) : RecyclerView.Adapter<SummaryViewHolder>() {
        override fun getItemCount() = data.size

        /**
         * The enum ordinal is the view type, for example DROPOFF gives 3; onCreateViewHolder maps
         * it back with values().
         */
        override fun getItemViewType(position: Int): Int = data[position].viewType.ordinal

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryViewHolder {
            // Only ordinals from getItemViewType arrive here, so the index is always within
            // values().
            val itemType = ItemType.values()[viewType]
            // The when is exhaustive over ItemType, so a new constant will not compile until it
            // gets a layout here.
            return when (itemType) {
                ItemType.PICKUP,
                ItemType.DROPOFF -> {
                    ItemViewHolder(
                        DataBindingUtil.inflate(
                            LayoutInflater.from(AppContext.getApp()),
                            LayoutRes.item_concessions_summary,
                            parent,
                            false
                        )
                    )
                }
                ItemType.PICKUP_TITLE,
                ItemType.DROPOFF_TITLE -> {
                    TitleViewHolder(
                        DataBindingUtil.inflate(
                            LayoutInflater.from(AppContext.getApp()),
                            LayoutRes.item_concessions_summary_title,
                            parent,
                            false
                        )
                    )
                }
            }
        }

        override fun onBindViewHolder(holder: SummaryViewHolder, position: Int) {
            holder.bind(data[position])
        }
    }

    /**
     * View holder types for concession summary
     */
    enum class ItemType {
        /**
         * The order of these constants sets the view type numbers; new constants also need a
         * branch in onCreateViewHolder.
         */
        PICKUP_TITLE,
        PICKUP,
        DROPOFF_TITLE,
        DROPOFF
    }

    /**
     * Data for concession summary item
     */
    data class SummaryItem @JvmOverloads constructor(
        val title: String? = null,
        val viewType: ItemType,
        val amount: String? = null,
        val type: String? = null
    ) : java.io.Serializable

    /**
     * Base View holder abstract class
     */
    private abstract class SummaryViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        abstract fun bind(data: SummaryItem)
    }

    /**
     * View holder for pickup and dropoff items
     */
    private class ItemViewHolder(
        private val binding: BaseIconTextBinding
    ) : SummaryViewHolder(binding.root) {
        override fun bind(data: SummaryItem) = with(binding) {
            // amount and type may be null for an item, which leaves the text empty.
            mPrimaryText.text = data.amount
            mSecondaryText.text = data.type
            mIcon.setImageResource(
                when (data.viewType) {
                    // Only PICKUP and DROPOFF reach this holder, so every value other than PICKUP
                    // gets the dropoff icon.
                    ItemType.PICKUP -> DrawableIds.ic_pickup
                    else -> DrawableIds.ic_dropoff
                }
            )
        }
    }

    /**
     * View holder for title
     */
    private class TitleViewHolder(
        private val binding: ViewTextPairBinding
    ) : SummaryViewHolder(binding.root) {
        override fun bind(data: SummaryItem) = with(binding) {
            // Title rows use only the title; amount and type are ignored.
            textView.text = data.title
        }
    }

    companion object {

        /**
         * Function to return instance of class
         */
        @JvmStatic
        fun newInstance(
            stopPointDescription: String,
            data: List<SummaryItem>
        ) = BottomSheetConcessionsSummary().apply {
            // Values go through the arguments bundle, which the fragment keeps when it is rebuilt.
            arguments = Bundle().apply {
                putString(EXTRA_TITLE, stopPointDescription)
                putSerializable(EXTRA_DATA, ArrayList(data))
            }
        }

        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_DATA = "extra_data"
    }
}
