/*
 * Shows a searchable list that is backed by the activity-scoped LineSelectionViewModel.
 * SelectionAdapter takes that view model, and each change to the query text is passed to the
 * adapter's filter. A CLOSE display event hides the keyboard and pops the screen. onStart
 * refreshes the view model's filtered items, and onStop hides its no-results state.
 */
package via.driver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.res.LayoutRes
import res.ResourceIds
import app.storage.KeyboardUtils
import app.ui.binding.AuthListBinding
import app.ui.decoration.DividerItemDecoration
import adapters.SelectionAdapter
import via.driver.ui.fragment.auth.LineSelectionViewModel
import via.driver.ui.fragment.auth.LineSelectionViewModel.ScreenDisplayEvent
import via.driver.ui.fragment.auth.LineSelectionViewModel.ScreenState

class RouteInfoSearchFragment : BaseFragment<AuthListBinding>() {
    /**
     * Obtained from the activity, so screens of that activity share this instance; it is assigned
     * only when activity is non-null.
     */
    private lateinit var viewModel: LineSelectionViewModel
    private lateinit var adapter: SelectionAdapter

    override fun getLayoutId() = LayoutRes.route_info_search

    override fun getScreenId(): Int? = ResourceIds.route_info_search

    /**
     * The keyboard is hidden first, while the search view is still attached, and then the activity
     * handles back.
     */
    fun dismiss() {
        KeyboardUtils.hideKeyboardFromView(context, binding.searchView)
        activity?.onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        activity?.let {
            viewModel = ViewModelProviders.of(it).get(LineSelectionViewModel::class.java)
        }

        // adapter
        adapter = SelectionAdapter(viewModel)

        with(viewModel) {
            // Observed with the view lifecycle, so events stop arriving once the view is
            // destroyed.
            closeEvent.observe(viewLifecycleOwner, Observer {
                handleViewModelEvent(it)
            })
        }

        binding.setViewModel(viewModel)
        binding.list.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
            adapter = this@RouteInfoSearchFragment.adapter
            addItemDecoration(DividerItemDecoration())
        }

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false keeps SearchView's default handling of the text change.
            override fun onQueryTextChange(newText: String): Boolean {
                adapter.filter.filter(newText)
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }
        })

        // The keyboard opens on entry only when the selection state allows input.
        if (viewModel.selectionState.isInputEnabled()) {
            KeyboardUtils.toggleKeyboard(context)
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        with(viewModel) {
            refreshFilteredItems()
        }
    }

    override fun onStop() {
        super.onStop()
        with(viewModel) {
            hideNoResults()
        }
    }

    private fun handleViewModelEvent(it: ScreenDisplayEvent) {
        // Any state other than CLOSE is ignored.
        if (it.state == ScreenState.CLOSE) {
            dismiss()
        }
    }

    companion object {
        fun create() = RouteInfoSearchFragment()
    }
}
