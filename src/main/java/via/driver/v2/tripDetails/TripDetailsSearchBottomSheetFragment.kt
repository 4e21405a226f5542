/*
 * Shows a bottom sheet that searches either lines or plates held by a view model shared with
 * another fragment. newInstance stores the search type name and an optional source tag in the
 * arguments. setupViews reads the type, binds the view model, builds a filterable adapter and
 * wires typed text into its filter. A navigate event from the view model dismisses the sheet, and
 * in portrait the sheet expands while the keyboard is shown.
 */
package via.driver.v2.tripDetails

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import via.driver.R
import dagger.hilt.android.AndroidEntryPoint
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import app.sheets.requireFragmentById
import timber.log.Timber
import trip.details.LabelMode
import app.ui.binding.TripDetailsBinding

@AndroidEntryPoint
class TripDetailsSearchBottomSheetFragment :
    Hilt_TripDetailsSearchBottomSheetFragment<TripDetailsBinding>(true, true, false) {

    // The view model is taken from the store owner that matches the optional source tag.
    private val viewModel: TripDetailsViewModel by viewModels(
        ownerProducer = { parentFragmentManager.requireFragmentById(arguments?.getInt(ARG_SOURCE_TAG)) }
    )

    private var searchAdapter: TripDetailsAdapter? = null
    private var searchType: LabelMode? = null
    private var keyboardUnregistrar: Unregistrar? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> TripDetailsBinding =
        TripDetailsBinding::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        // valueOf throws on a name with no matching constant, so only a missing argument reaches
        // the null branch.
        searchType = arguments?.getString(ARG_SEARCH_TYPE)?.let { LabelMode.valueOf(it) }
        if (searchType == null) {
            Timber.e("Failed to open search with unknown type:: ${arguments?.getString(ARG_SEARCH_TYPE)}")
            // dismiss does not return from setupViews, so setup still runs and populateResults
            // falls to its logging branch.
            dismiss()
        }

        setupSearchInput()
        observeDismiss()
        observeKeyboardVisibility()
    }

    override fun onDestroyView() {
        searchAdapter = null
        // The keyboard listener is registered on the activity, so it is released here to stop it
        // from calling into a destroyed view.
        keyboardUnregistrar?.unregister()
        keyboardUnregistrar = null
        super.onDestroyView()
    }

    private fun observeKeyboardVisibility() {
        // Any earlier listener is removed first, so at most one is active even if setupViews runs
        // again.
        keyboardUnregistrar?.unregister()
        keyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(requireActivity()) { isKeyboardVisible ->
            expandSheetIfKeyboardShown(isKeyboardVisible)
        }
    }

    private fun expandSheetIfKeyboardShown(isKeyboardVisible: Boolean) {
        // A null context means the fragment is detached, so the method returns without changing
        // the sheet.
        val isLandscape = context?.resources?.getBoolean(R.bool.isLandscape) ?: return

        if (isKeyboardVisible && !isLandscape) {
            // The behavior is read from the parent of the fragment's view, the container that
            // holds the sheet.
            view?.let { BottomSheetBehavior.from(it.parent as View) }
                ?.apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
        }
    }

    private fun setupSearchInput() {
        binding.viewModel = viewModel
        populateResults()
        binding.searchInput.apply {
            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                    override fun afterTextChanged(s: Editable?) {
                        searchAdapter?.filter?.filter(s)
                    }
                }
            )
            requestFocus()
        }
    }

    private fun observeDismiss() {
        viewModel.getNavigateEvent().observe(viewLifecycleOwner) { dismiss() }
    }

    private fun populateResults() {
        val tripDetailsAdapter = TripDetailsAdapter(viewModel.createListAdapter())
        // The filter runs once with no query before the list is submitted.
        tripDetailsAdapter.filter.filter(null)
        searchAdapter = tripDetailsAdapter

        binding.recyclerView.apply {
            adapter = searchAdapter
            setHasFixedSize(true)
            // A change duration of zero drops the cross-fade on rebound items while results are
            // filtered.
            itemAnimator?.changeDuration = 0
        }

        when (searchType) {
            // The type chosen in setupViews decides which view model list fills the adapter.
            LabelMode.LINE -> searchAdapter?.submitList(viewModel.lines)
            LabelMode.PLATE -> searchAdapter?.submitList(viewModel.plates)
            else -> Timber.e("Wrong search type $searchType")
        }
    }

    companion object {
        private const val ARG_SEARCH_TYPE = "search_type"
        private const val ARG_SOURCE_TAG = "source_tag"

        fun newInstance(type: LabelMode, sourceTag: Int?): TripDetailsSearchBottomSheetFragment {
            val arguments = Bundle().apply {
                putString(ARG_SEARCH_TYPE, type.name)
                // The tag is stored only when present; if it is absent, getInt reads back 0.
                sourceTag?.let { putInt(ARG_SOURCE_TAG, it) }
            }
            return TripDetailsSearchBottomSheetFragment().apply {
                this.arguments = arguments
            }
        }
    }
}
