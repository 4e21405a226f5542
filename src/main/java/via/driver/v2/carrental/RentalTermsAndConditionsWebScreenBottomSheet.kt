/*
 * Shows rental terms and conditions as a web page in a bottom sheet, with a styled toolbar on top.
 * On setup it reports the dialog to the car rental view model, and it clears that report in
 * onDestroy. The sheet closes on a back tap or when the shared backTrigger fires. A support menu
 * is added only while bluetooth retry is active, and it forwards taps to the activity's support
 * view model.
 */
package via.driver.v2.carrental

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.ui.binding.WebViewBinding
import app.common.ResourceUtils
import dagger.hilt.android.AndroidEntryPoint
import via.driver.R
import timber.log.Timber
import via.driver.ui.viewmodel.SupportViewModel
import via.driver.v2.analytics.events.RentalScreenAnalyticsName
import via.driver.v2.menu.MapSupportViewModelV2

@AndroidEntryPoint
open class RentalTermsAndConditionsWebScreenBottomSheet :
    Hilt_RentalTermsAndConditionsWebScreenBottomSheet() {
    /**
     * Activity-scoped, so these view models are shared with other screens of the same activity;
     * backTrigger and bluetoothRetryState come from here.
     */
    private val carRentalViewModel: CarRentalViewModel by activityViewModels()
    private val mapSupportViewModel: MapSupportViewModelV2 by activityViewModels()

    override fun setupViews(savedInstanceState: Bundle?) {
        carRentalViewModel.onDialogShown(RentalScreenAnalyticsName.RENTAL_TERMS_AND_CONDITIONS)
        // Observing on viewLifecycleOwner ties the dismiss observer to this sheet's view, so it
        // stops with the view.
        observeDismissEvents()

        super.setupViews(savedInstanceState)
        // Toolbar styling runs after super.setupViews, so these settings are applied last.
        setupToolbar()
    }

    private fun observeDismissEvents() {
        carRentalViewModel.backTrigger.observe(viewLifecycleOwner) {
            dismiss()
        }
    }

    private fun setupToolbar() {
        with(binding as WebViewBinding) {
            showProgress = true
            this.toolbar.run {
                container.visibility = View.VISIBLE
                setBackgroundColor(ResourceUtils.getColor(R.color.toolbarBackground))
                setNavigationIcon(ResourceUtils.loadDrawable(R.drawable.ic_back))
                setNavigationOnClickListener { dismiss() }
                setupMenu()
                elevation = resources.getDimension(R.dimen.toolbarElevation)
            }
        }
    }

    private fun setupMenu() {
        // Checked once during setup: the state must be exactly true, so false or null leaves no
        // menu, and a later change does not add one.
        if (carRentalViewModel.bluetoothRetryState.value == true) {
            (binding as WebViewBinding).toolbar.run {
                setOnMenuItemClickListener { item ->
                    when (item?.itemId) {
                        R.id.supportMenuItem -> {
                            Timber.d("Rental: support button tapped")
                            // Tells the support view model that the terms screen is the current
                            // rental screen.
                            getScreenViewModel().setRentalScreen(RentalScreenAnalyticsName.RENTAL_TERMS_AND_CONDITIONS)
                        }

                        else -> Timber.e("Rental: menu unknown item")
                    }
                    // Every item, unknown ones included, is reported as handled.
                    true
                }
                inflateMenu(R.menu.rental_menu)
                // Adds menuPadding to the current end padding and keeps the other sides as they
                // are.
                setPaddingRelative(
                    paddingStart, paddingTop,
                    paddingEnd
                            + ResourceUtils.getDimensionSize(R.dimen.menuPadding),
                    paddingBottom,
                )
            }
        }
    }

    override fun onDestroy() {
        // Pairs with onDialogShown in setupViews and runs before the fragment is torn down.
        carRentalViewModel.clearDialogScreenAnalyticsName()
        super.onDestroy()
    }

    fun getScreenViewModel(): SupportViewModel {
        return mapSupportViewModel
    }

    companion object {

        fun createArguments(url: String): Bundle =
            app.webview.createArguments(
                R.string.termsAndConditionsTitle,
                false,
                true,
                false,
                false,
                R.color.toolbarBackground,
                HashMap(),
                false,
                Int.MAX_VALUE,
                true,
                url,
            )

        fun newInstance(url: String) =
            RentalTermsAndConditionsWebScreenBottomSheet().apply {
                arguments = createArguments(url)
            }
    }
}
