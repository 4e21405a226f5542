/*
 * Gives fragments a data-binding view that lives only as long as the fragment's view. onCreateView
 * inflates the binding and then calls setupViews, onDestroyView drops it, and onResume reports
 * screenId when one is set.
 */
package via.driver.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.extensions.trackScreenOpened

abstract class BaseFragment<Binding : ViewDataBinding> : Fragment() {

    private var _binding: Binding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, so
     * setupViews is the earliest point where subclasses can use it.
     */
    val binding: Binding
        get() = _binding
            ?: error("Cannot access view after view destroyed and before view creation")

    open val screenId: Int? = null

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> Binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        _binding = bindingInflater.invoke(inflater, container, false)
        binding.lifecycleOwner = this
        setupViews(savedInstanceState)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep destroyed views reachable while it stays on the
        // back stack.
        _binding = null
    }

    abstract fun setupViews(savedInstanceState: Bundle?)

    override fun onResume() {
        super.onResume()
        screenId?.let { trackScreenOpened(it) }
    }
}
