/*
 * A bottom sheet binds its layout to an ActionCallback view model and reacts to that model's
 * events. A dismiss event closes the sheet. A permission-request event opens the app's system
 * details screen and then closes the sheet. Setup expands the sheet and turns dragging off.
 */
package via.driver.phone

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ActionsFragmentBinding
import app.intents.SystemIntents
import via.driver.R
import via.driver.v2.stops.CustomBottomSheetFragment
import actions.ActionCallback

class PhonePermissionFragment : CustomBottomSheetFragment<ActionsFragmentBinding>(
    isFullScreen = false,
    isDraggable = true,
    isHideable = true
) {

    /**
     * Created lazily because the factory calls requireActivity, which works only once the fragment
     * is attached; the model is scoped to this fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                // The factory ignores modelClass and always builds an ActionCallback, so the cast
                // holds only for the get call below.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val app = requireActivity().application
                    return ActionCallback(app) as T
                }
            }
        ).get(ActionCallback::class.java)
    }

    companion object {
        fun create(): PhonePermissionFragment {
            return PhonePermissionFragment()
        }
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner removes these observers along with the view, so
        // recreated views don't stack duplicate observers.
        viewModel.getDismissEvent().observe(viewLifecycleOwner, Observer {
            dismiss()
        })
        viewModel.getRequestPermissionEvent().observe(viewLifecycleOwner, Observer {
            requestPhonePermission()
            dismiss()
        })
    }

    private fun requestPhonePermission() {
        SystemIntents.openAppDetails(context)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ActionsFragmentBinding =
        ActionsFragmentBinding::inflate
    override fun setupViews(savedInstanceState: Bundle?) {
        binding.setHandler(viewModel)
        observeViewModel()
    }

    override fun setupBottomSheet(isFullScreen: Boolean) {
        // The isFullScreen argument is ignored; the isTablet resource flag decides instead.
        super.setupBottomSheet(requireContext().resources.getBoolean(R.bool.isTablet))
        val bottomSheet = requireView().parent as View
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        // This runs after the base setup, so dragging ends up off even though the constructor
        // passes isDraggable = true.
        behavior.setDraggable(false)
    }
}
