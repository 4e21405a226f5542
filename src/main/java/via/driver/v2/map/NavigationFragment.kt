/*
 * Mostly activity-scoped view models are bound into the home-screen layout, and their live data is
 * relayed into NavigationViewModel, so that one model gathers break, shift-switch and sub-service
 * state. When the external-navigation button state reports auto-start enabled, one shared animator
 * counts the banner progress bar down to zero. Reaching zero confirms the auto-start, and
 * cancelling withdraws it. The lazy animator and the adapter wiring read binding views, so they
 * must first be used only after the binding exists. onDestroyView stops the countdown and drops
 * the adapter.
 */
package via.driver.v2.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.flexbox.FlexboxLayoutManager
import app.model2.SpontaneousBreakViewModel
import app.dismissal.SubServiceViewModel
import app.dismissal.RideIndicationsAdapter
import app.ui.binding.HomeScreenBinding
import via.driver.network.ConnectivityBannerViewModel
import via.driver.v2.BaseFragment
import via.driver.v2.navigation.ExternalNavigationViewModel
import via.driver.v2.navigation.NavigationViewModel
import via.driver.v2.snapper.SnapperViewModel
import via.driver.v2.switchShift.AutoSwitchShiftViewModel

/**
 * Navigation screen: binds the activity-scoped view models to the layout, shows the
 * sub-service notifications and runs the auto-start progress for external navigation.
 */
class NavigationFragment : BaseFragment<HomeScreenBinding>() {
    /**
     * Nullable so onDestroyView can release it, and initSubServiceNotificationAdapter recreates it
     * when the view is rebuilt.
     */
    private var subServiceAdapter: RideIndicationsAdapter? = RideIndicationsAdapter()

    /**
     * Scoped to this fragment, unlike the other models, so each fragment instance gets its own
     * copy instead of sharing one across the activity.
     */
    private val connectivityBannerModel by lazy {
        ViewModelProviders.of(this).get(ConnectivityBannerViewModel::class.java)
    }

    private val navigationViewModel: NavigationViewModel by activityViewModels()

    private val snapperViewModel: SnapperViewModel by activityViewModels()

    private val externalNavigationViewModel: ExternalNavigationViewModel by activityViewModels()

    /**
     * Activity-scoped through the older provider API, so it is the same instance that other
     * fragments in this activity obtain for this class.
     */
    private val sharedViewModel: SpontaneousBreakViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(SpontaneousBreakViewModel::class.java)
    }

    /**
     * Built once, on first use, so the start value is the timer progress at that moment. If the
     * model held 40, the bar animates from 40 down to 0, and every later start reuses 40 because
     * the animator is never rebuilt.
     */
    private val progressAnimator: ObjectAnimator by lazy {
        ObjectAnimator
            .ofInt(
                binding.bannerView.externalNavigation.progressBar,
                "progress",
                externalNavigationViewModel.autoStartTimer.timerAnimationCurrentProgress,
                0,
            )
    }

    private val autoSwitchShiftViewModel: AutoSwitchShiftViewModel by activityViewModels()

    /**
     * A custom factory is needed because SubServiceViewModel takes the Application in its
     * constructor. The factory ignores modelClass and always builds that type, so it only fits
     * this get call.
     */
    private val applicationViewModel: SubServiceViewModel by lazy {
        ViewModelProviders.of(
            requireActivity(),
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return SubServiceViewModel(requireActivity().application) as T
                }
            },
        ).get(SubServiceViewModel::class.java)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> HomeScreenBinding
        get() = HomeScreenBinding::inflate

    /**
     * All models are set on the binding before observers start, so the layout has its variables
     * when the first emissions arrive.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        binding.setNavigationViewModel(navigationViewModel)
        binding.setConnectivityBannerViewModel(connectivityBannerModel)
        binding.setSnapperViewModel(snapperViewModel)
        binding.setExternalNavigationViewModel(externalNavigationViewModel)
        binding.setTrackingViewModel(sharedViewModel)
        binding.setAutoSwitchShiftViewModel(autoSwitchShiftViewModel)
        binding.setPickupViewModel(applicationViewModel)
        initSubServiceNotificationAdapter()
        observeViewModels()
    }

    /**
     * Horizontal scrolling is turned off on the flexbox layout, so indication chips wrap onto new
     * lines instead of scrolling sideways.
     */
    private fun initSubServiceNotificationAdapter() {
        if (subServiceAdapter == null) subServiceAdapter = RideIndicationsAdapter()
        binding.bannerView.header.headerInclude.recyclerView.apply {
            adapter = subServiceAdapter
            layoutManager =
                object : FlexboxLayoutManager(context) {
                    override fun canScrollHorizontally(): Boolean = false
                }
        }
    }

    private fun observeViewModels() {
        // Null states are skipped. When enabled, the trip banner is shown, further auto-start
        // triggers are suppressed and the countdown starts. When disabled, the countdown is
        // cancelled, which reports cancelWazeAutoStart if it was running.
        externalNavigationViewModel.wazeButtonState.observe(viewLifecycleOwner) { wazeButtonState ->
            with(wazeButtonState) {
                if (this != null) {
                    navigationViewModel.updateTripBannerVisible(isAutoWazeEnabled)
                    when {
                        isAutoWazeEnabled -> {
                            externalNavigationViewModel.suppressWazeAutoStart()
                            startProgressAnimation()
                        }

                        !isAutoWazeEnabled -> {
                            progressAnimator.cancel()
                        }
                    }
                }
            }
        }

        // Handled as a one-shot flag: the Waze state is reset and the switch is turned off again,
        // so the same true value is not acted on twice.
        navigationViewModel.getSwitchEnabled().observe(viewLifecycleOwner) { isSwitchEnabled ->
            if (isSwitchEnabled) {
                externalNavigationViewModel.resetWazeState()
                navigationViewModel.disableSwitch()
            }
        }

        sharedViewModel.uiDataLive.observe(viewLifecycleOwner) { uiData ->
            navigationViewModel.onSpontaneousBreakChanged(uiData)
        }

        autoSwitchShiftViewModel.getState().observe(viewLifecycleOwner) { notification ->
            navigationViewModel.onAutoSwitchShiftChanged(notification)
        }

        applicationViewModel.uiData.observe(viewLifecycleOwner) { data ->
            subServiceAdapter?.submitList(data.rideIndications)
            navigationViewModel.onSubServiceChanged(data)
        }
    }

    private val isProgressIdle get() =
        !progressAnimator.isRunning

    /**
     * The idle check keeps repeated enabled emissions from restarting the countdown or stacking
     * listeners.
     */
    private fun startProgressAnimation() {
        if (isProgressIdle) {
            with(progressAnimator) {
                // The target is reset because the lazy animator still points at the progress bar
                // of the first view if the view was recreated.
                target = binding.bannerView.externalNavigation.progressBar
                // A null interpolator makes the animator run linearly, so progress falls evenly
                // over the duration.
                interpolator = null
                duration = externalNavigationViewModel.autoStartDurationMillis.toLong()
                addListener(
                    object : AnimatorListenerAdapter() {
                        // The listener confirms the auto-start, then clears every listener,
                        // including the cancel one, so the next start begins with a fresh pair.
                        override fun onAnimationEnd(animation: Animator) {
                            externalNavigationViewModel.confirmAutoStart()
                            progressAnimator.removeAllListeners()
                        }
                    },
                )
                addListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationCancel(animation: Animator) {
                            externalNavigationViewModel.cancelWazeAutoStart()
                            progressAnimator.removeAllListeners()
                        }
                    },
                )
                // Each frame, the bar's progress and the elapsed play time are pushed to the
                // model, so it holds the current countdown position.
                addUpdateListener { animation: ValueAnimator ->
                    externalNavigationViewModel.setAutoStartProgress(
                        binding.bannerView.externalNavigation.progressBar.progress,
                        progressAnimator.currentPlayTime,
                    )
                }
                start()
            }
        }
    }

    override fun onDestroyView() {
        // Cancelled before the view goes away, so the countdown does not keep driving a dead
        // progress bar. If it was running, the cancel listener reports cancelWazeAutoStart.
        progressAnimator.cancel()
        subServiceAdapter = null
        super.onDestroyView()
    }
}
