/*
 * Runs the driver account screen, binding a delete-account view model and an activity-shared
 * data-tracking view model into the layout and reacting to their LiveData. Menu data from the
 * shared menu view model is copied into the account view model, then cleared and the screen
 * display is logged. A non-null dialog state opens a custom delete dialog and null closes it,
 * events on the event channel press back, and visible settings lead to data tracking. One dialog
 * reference is kept and cleared before each new dialog and on view destruction.
 */
package via.driver.v2.driveraccount

import account.AccountUiData
import account.DeleteAccountViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import navigation.NavControllerProvider
import app.res.DrawableIds
import app.res.ResourceIds
import app.navigation.route.NavigationUtils
import app.storage.createCustomViewDialog
import app.ui.binding.ButtonsBarBinding
import app.ui.binding.DataTrackingBinding
import via.driver.menu.v3.MenuViewModelV2
import via.driver.v2.analytics.events.ConsentManagerSource
import via.driver.v2.datatracking.DataTrackingViewModel

@AndroidEntryPoint
class DriverAccountOverviewFragment : Hilt_DriverAccountOverviewFragment<DataTrackingBinding>() {

    /**
     * Holds at most one open dialog; null whenever none is showing.
     */
    private var accountDialog: AlertDialog? = null

    // Scoped to this fragment and built with the application context
    private val accountViewModel: DeleteAccountViewModel by lazy {
        // The factory builds a DeleteAccountViewModel for any requested class; being lazy,
        // requireActivity runs only on first use, in setupViews.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return DeleteAccountViewModel(requireActivity().application) as T
            }
        }).get(DeleteAccountViewModel::class.java)
    }
    /**
     * Activity-scoped, so this instance is shared with other fragments of the host activity.
     */
    private val menuViewModel: MenuViewModelV2 by activityViewModels()
    private val dataTrackingViewModel: DataTrackingViewModel by activityViewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DataTrackingBinding
        get() = DataTrackingBinding::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.setDataState(accountViewModel)
        binding.setViewModel(dataTrackingViewModel)
        observeViewModels()
    }

    private fun observeViewModels() {
        // Any non-null state shows the dialog; null dismisses it.
        accountViewModel.dialogState.observe(viewLifecycleOwner) { state ->
            state?.let { showAccountDialog() } ?: dismissAccountDialog()
        }

        accountViewModel.eventChannel.observe(viewLifecycleOwner) {
            navigateBack()
        }

        // False emissions do nothing; the title is passed only when the account data is an
        // AccountUiData, otherwise null.
        dataTrackingViewModel.isSettingsVisible().observe(viewLifecycleOwner) {
            if (it) {
                dataTrackingViewModel.onAccountItemTapped(
                    (accountViewModel.accountData.value as? AccountUiData)?.title
                )
                navigateToDataTracking()
            }
        }

        menuViewModel.menuStateLiveData.observe(viewLifecycleOwner) { menuData ->
            menuData?.let {
                accountViewModel.updateAccountData(
                    menuData.title, menuData.plate, menuData.lineName, menuData.vanId,
                    menuData.isOnline, menuData.showLineName, menuData.statusTextRes
                )
                // The shared menu state is cleared once copied, and logging happens only for
                // non-null menu data.
                menuViewModel.clearMenuState()
                accountViewModel.logScreenDisplayed()
            }
        }
    }

    private fun navigateToDataTracking() {
        // With no attached activity, navigation is skipped.
        activity?.let {
            val directions = AccountPageDirections.actionToDataTracking(ConsentManagerSource.Account.source)
            NavigationUtils.navigate(
                NavControllerProvider.findNavController(it, ResourceIds.dataTrackingDestination),
                directions
            )
        }
    }

    private fun showAccountDialog() {
        // Closing any earlier dialog first means repeated non-null states replace the dialog
        // instead of stacking them.
        dismissAccountDialog()

        val binding: ButtonsBarBinding = ButtonsBarBinding.inflate(layoutInflater)

        binding.setViewModel(accountViewModel)
        // Ties the binding's LiveData updates to the fragment's view lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner

        accountDialog = createCustomViewDialog(
            requireActivity(),
            binding.root,
            DrawableIds.pingpong_bg_white_rounded
        )
        accountViewModel.onDeletePopupDisplayed()
    }

    protected fun dismissAccountDialog() {
        accountDialog?.dismiss()
        accountDialog = null
    }

    fun navigateBack() {
        requireActivity().onBackPressed()
    }

    override fun onDestroyView() {
        // Runs before super so the dialog does not outlive the fragment's view.
        dismissAccountDialog()
        super.onDestroyView()
    }

}
