/*
 * Shows a support menu as a fully expanded bottom sheet whose items, analytics and clicks come
 * from a SupportViewModel that each subclass supplies. Setup binds that view model, builds the
 * adapter, registers observers and a scroll listener, then submits the items the view model
 * builds. Clicks come back through the view model's supportItems LiveData; each one closes the
 * sheet, then dials support, sends an email, opens the map issue page or hands off to the feedback
 * view model, using contact details from the app config store. An activity-scoped flag, written in
 * onDestroyView and cleared in onStart, stops analytics from being re-sent when the view is
 * rebuilt for a configuration change.
 */
package via.driver.v2.support

import adapters.SupportMenuAdapter
import adapters.SupportMenuDataItem
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.common.AnalyticsTracker
import app.common.EventParams
import app.common.PhoneUtils
import app.extensions.trackEvent
import app.intents.SystemIntents
import app.intents.WebNavigator
import res.ResourceIds
import app.sheets.ActivityShiftViewModel
import app.ui.binding.ListScreenBinding
import timber.log.Timber
import via.driver.analytics.event.ReportMapIssueButtonTapped
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.DataTrackingConsentType
import via.driver.network.response.config.features.SupportItem
import via.driver.ui.viewmodel.SupportViewModel
import via.driver.v2.lanvalin.UserFeedbackViewModel

abstract class SupportMenuBaseBottomSheetFragment : Hilt_SupportMenuBaseBottomSheetFragment<ListScreenBinding>(
    false,
    true,
    true,
) {
    /**
     * Scoped to the activity, so the isConfigChanging flag outlives this fragment instance when it
     * is destroyed and recreated.
     */
    private val activityViewModel: ActivityShiftViewModel by lazy {
        ViewModelProvider(requireActivity()).get(ActivityShiftViewModel::class.java)
    }

    private val feedbackViewModel: UserFeedbackViewModel by activityViewModels()

    /**
     * Held only while the view exists: onDestroyView sets it to null, and submitItems does nothing
     * while it is null.
     */
    private var adapter: SupportMenuAdapter? = null

    /** The SupportViewModel for this fragment. To be implemented by subclasses. */
    abstract val viewModel: SupportViewModel

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ListScreenBinding
        get() = ListScreenBinding::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.setViewModel(viewModel)
        setupRecyclerView()
        // The flag is true only if the previous view was destroyed during a configuration change
        // and onStart has not yet reset it; analytics are then skipped, so a rotation is not
        // counted as a new opening.
        if (!activityViewModel.isConfigChanging) {
            viewModel.trackAnalytics()
        }
    }

    /**
     * Ignores isFullScreen: the sheet always opens expanded, and because the collapsed state is
     * skipped, dragging it down hides it instead of stopping half-way. Nothing happens if the
     * dialog is not a BottomSheetDialog.
     */
    override fun setupBottomSheet(isFullScreen: Boolean) {
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            setSkipCollapsed(true)
        }
    }

    /**
     * Sets up any additional ViewModel observers specific to the concrete implementation.
     */
    protected abstract fun setupViewModelObservers()

    private fun setupRecyclerView() {
        // The adapter must exist before submitItems runs below, because that call drops the list
        // while the adapter is null.
        adapter = SupportMenuAdapter(viewModel.createSupportItemClickListener())
        binding.recyclerView.adapter = adapter
        observeItems()
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Reports the top only when item 0 is the first visible row. For example, after
                // scrolling so that row 3 is first, this is false. With no rows the position is
                // RecyclerView.NO_POSITION (-1), so it is also false.
                val isAtTop = layoutManager.findFirstVisibleItemPosition() == 0
                viewModel.setAtTopPosition(isAtTop)
            }
        })
        submitItems(viewModel.buildSupportItems())
    }

    private fun observeItems() {
        // Subclass observers are registered before the shared ones and use the same view
        // lifecycle, so all of them stop when the view is destroyed.
        setupViewModelObservers()
        viewModel.supportItems.observe(viewLifecycleOwner) {
            // Only non-null values act, and each handled item is followed by clearSupportItemClick
            // on the view model.
            it?.let {
                handleItemClick(it)
                viewModel.clearSupportItemClick()
            }
        }
        // Any emission closes the sheet, whatever value it carries.
        viewModel.refreshTrigger.observe(viewLifecycleOwner) { dismissSheet() }
    }

    private fun handleItemClick(supportItem: SupportItem) {
        // The sheet closes before every action, including items the when below ignores, so an
        // unlisted item only closes the menu.
        dismissSheet()
        when (supportItem) {
            SupportItem.REPORT_MAP_ISSUE -> {
                Timber.d("Item Clicked in activity: OnReportMapIssueClick")
                openReportMapIssue()
            }
            SupportItem.REPORT_APP_ISSUE -> {
                Timber.d("Item Clicked in activity: OnReportAppIssueClick")
                feedbackViewModel.requestDismissIfEnabled()
            }
            SupportItem.CALL_SUPPORT -> {
                Timber.d("Item Clicked in activity: OnSupportCallItemClick")
                callSupport()
            }
            SupportItem.EMAIL_SUPPORT_OTHER_ISSUE, SupportItem.EMAIL_SUPPORT_PAY_ISSUE -> {
                Timber.d("Item Clicked in activity: OnEmailQuestionIssueItemClick:: %s", supportItem)
                handleOnEmailQuestionIssueItemClick(supportItem)
            }
            else -> {}
        }
    }

    private fun openReportMapIssue() {
        // The tap is tracked before the intent is built; the report page URL and the account page
        // both come from the current config.
        trackEvent(ReportMapIssueButtonTapped())
        val intent = WebNavigator.buildMapIssueReportIntent(
            requireActivity(),
            ViaDriverApp.getConfigStore().config
                .features.support.inRideSupport.reportMapIssue.webviewUrl,
            null,
            ViaDriverApp.getConfigStore().config.features.webPages.accountPage,
            shiftViewModel.shiftData.shiftStatusUIData.shiftId,
        )
        startActivityForResult(intent, 400)
    }

    private fun callSupport() = dialSupportNumber()

    private fun handleOnEmailQuestionIssueItemClick(type: SupportItem) {
        when (type) {
            SupportItem.EMAIL_SUPPORT_OTHER_ISSUE -> sendOtherIssueEmail()
            SupportItem.EMAIL_SUPPORT_PAY_ISSUE -> sendPayIssueEmail()
            else -> Timber.e("handleOnEmailQuestionIssueItemClick :: wrong type was sent")
        }
    }

    /**
     * The analytics event is sent before the number is checked, so a tap is counted even when no
     * dialer opens. The number is read from config on each call; if it is null or empty, the
     * method returns without dialing.
     */
    private fun dialSupportNumber() {
        val params = EventParams
            .ParamsBuilder()
            .putResource(
                ResourceIds.CONSENT,
                DataTrackingConsentType.ANALYTICS.toString()
            )
        AnalyticsTracker.getInstance().sendEvent(ResourceIds.RIDE_STATE_TAPPED_PHONE_SUPPORT, params)
        val phoneNumber = ViaDriverApp.getConfigStore()
            .config.features
            .support
            .inRideSupport
            .phoneCallSupport
            .phoneNumber
        if (!TextUtils.isEmpty(phoneNumber)) {
            PhoneUtils.startDialer(requireActivity(), phoneNumber, PhoneUtils.CallAction.Dial)
        }
    }

    /**
     * Logs the tap with the other-issue subject, then builds the mail from the other-issues config
     * branch. The body comes from createEmailBody applied to the configured message header, and no
     * attachment is passed.
     */
    private fun sendOtherIssueEmail() {
        AnalyticsTracker.getInstance().sendEvent(
            ResourceIds.EMAIL_SUPPORT_TAPPED,
            EventParams.ParamsBuilder().putResourceValue(
                ResourceIds.SUBJECT,
                ResourceIds.EMAIL_SUPPORT_SUBJECT_OTHER
            )
                .putResource(
                    ResourceIds.CONSENT,
                    DataTrackingConsentType.ANALYTICS.toString()
                )
        )
        val address = ViaDriverApp.getConfigStore()
            .config.features
            .support
            .inRideSupport
            .emailOtherIssuesSupport.emailOtherSupportAddress
        val subject = ViaDriverApp.getConfigStore()
            .config.features
            .support
            .inRideSupport
            .emailOtherIssuesSupport.emailOtherSupportSubject
        val body = viewModel.createEmailBody(
            ViaDriverApp.getConfigStore()
                .config.features
                .support
                .inRideSupport
                .emailOtherIssuesSupport.emailOtherSupportMessageHeader
        )
        SystemIntents.sendMailWithAttachment(address, subject, body, null)
    }

    /**
     * Follows the same steps as sendOtherIssueEmail, but uses the pay subject resource and the
     * pay-support config branch for the address, subject and header.
     */
    private fun sendPayIssueEmail() {
        AnalyticsTracker.getInstance().sendEvent(
            ResourceIds.EMAIL_SUPPORT_TAPPED,
            EventParams.ParamsBuilder().putResourceValue(
                ResourceIds.SUBJECT,
                ResourceIds.EMAIL_SUPPORT_SUBJECT_PAY
            )
                .putResource(
                    ResourceIds.CONSENT,
                    DataTrackingConsentType.ANALYTICS.toString()
                )
        )
        val address = ViaDriverApp.getConfigStore()
            .config.features
            .support
            .inRideSupport
            .emailPaySupport.emailPaySupportAddress
        val subject = ViaDriverApp.getConfigStore()
            .config.features
            .support
            .inRideSupport
            .emailPaySupport.emailPaySupportSubject
        val body = viewModel.createEmailBody(
            ViaDriverApp.getConfigStore()
                .config.features
                .support
                .inRideSupport
                .emailPaySupport.emailPaySupportMessageHeader
        )
        SystemIntents.sendMailWithAttachment(address, subject, body, null)
    }

    /**
     * Submits support menu items to the adapter.
     */
    private fun submitItems(items: List<SupportMenuDataItem>) {
        adapter?.submitList(items)
    }

    /**
     * Protected so that subclasses, such as a back-press handler, can close the sheet the same way
     * the menu does.
     */
    protected fun dismissSheet() {
        dismiss()
    }

    override fun onDestroyView() {
        // Records whether the activity is being recreated before the view goes away; setupViews
        // reads this flag on the next view to decide whether to send analytics.
        activityViewModel.isConfigChanging = requireActivity().isChangingConfigurations
        // Drops the adapter along with the view, because the fragment can outlive its view.
        adapter = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Reset once the fragment starts, so a view set up after a normal close and reopen tracks
        // analytics again.
        activityViewModel.isConfigChanging = false
    }

    companion object
}
