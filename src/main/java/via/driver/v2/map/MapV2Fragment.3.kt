package via.driver.v2.map

import app.plan.changes.PlanType
import app.plan.changes.PromptType
import app.plan.changes.UnexpectedUndoBannerData
import app.res.ResourceIds2
import app.shift.ui.PlateDialogAction
import app.sheets.SnackBarActionButtonData
import app.sheets.showAutoEndShift
import app.sheets.showCommentsOnShift
import app.sheets.showRiderCount
import app.sheets.showUnexpectedRideSnackbar
import app.ui.binding.MainBinding
import dagger.hilt.android.AndroidEntryPoint
import via.driver.v2.analytics.events.DetailsScreenDisplayTrigger
import via.driver.v2.plan.PlanChange

@AndroidEntryPoint
class MapV2Fragment : Hilt_MapV2Fragment<MainBinding>() {
    /**
     * Every observer here, except the one on line 24, is bound to viewLifecycleOwner, so it is
     * removed when the view is destroyed. Calling this twice within one view lifecycle would
     * register each observer twice.
     */
    private fun observeViewModels() {
        // Inside the apply blocks below, `this` is the view model, so the fragment is captured
        // here to reach it unambiguously.
        val fragment = this

        // This observer follows the fragment lifecycle, not the view lifecycle, so it outlives
        // view recreation.
        lifecycle.addObserver(accountViewModel)

        shiftViewModel.startShiftNavigation.observe(viewLifecycleOwner) { event ->
            fragment.getBottomBarViewModel().updateShiftProgress(event.isInProgress)
        }
        shiftViewModel.plateDialogVisible.observe(viewLifecycleOwner, ShiftChangeObserver(shiftViewModel, fragment))
        shiftViewModel.dialogAction.observe(viewLifecycleOwner) { action ->
            when (action) {
                // A null action is ignored.
                null -> {}
                PlateDialogAction.INCORRECT_PLATE -> {
                    fragment.getBottomBarViewModel().reset()
                    fragment.refreshBottomBar()
                }

                PlateDialogAction.SHOW -> {
                    fragment.hideCurrentStopStatic()
                }

                PlateDialogAction.CONFIRM -> {
                    fragment.dismissCurrentDialog()
                    shiftViewModel.onShiftHandled()
                }

                // Unlike CONFIRM, CLOSE also resets the bottom bar before marking the shift as
                // handled.
                PlateDialogAction.CLOSE -> {
                    fragment.dismissCurrentDialog()
                    fragment.getBottomBarViewModel().reset()
                    shiftViewModel.onShiftHandled()
                }
            }
        }

        stoplessTasksViewModel.closeSheetRequests.observe(viewLifecycleOwner) { accept ->
            if (accept) {
                fragment.closeCurrentSheet()
            }
        }

        planViewModel.dropoffAllowedLive.observe(viewLifecycleOwner) { allowed ->
            if (allowed) {
                showAutoEndShift(parentFragmentManager)
                // LiveData replays its last value to a new observer. Clearing the flag after
                // showing the sheet keeps a recreated view from showing it again.
                planViewModel.resetDropoffFlag()
            }
        }
        planViewModel.shiftNameLive.observe(viewLifecycleOwner) { name ->
            fragment.getSnapperStatic().updateSnapperName(name)
        }
        planViewModel.dropoffEvent.observe(viewLifecycleOwner) { event ->
            fragment.openStopDetails(event.stopId, DetailsScreenDisplayTrigger.AUTOMATIC, event.shouldAutoOpenInfo)
        }
        planViewModel.hasPlanLive.observe(viewLifecycleOwner) { hasPlan ->
            avmsServiceViewModel.setHasPlan(hasPlan)
            getInventoryServiceViewModel().updateHasPlan(hasPlan)
        }
        // A null stops value falls into the else branch, which clears both consumers. The typed
        // branches update only their matching consumer, so the other one keeps its previous stops.
        planViewModel.endShiftStateLive.observe(viewLifecycleOwner) { endState ->

            when (endState.stops?.type) {
                PlanType.STOPS_WITH_TASKS -> {
                    fragment.onStopsUpdated(endState.stops, endState.stopsUpdateSource)
                }

                PlanType.STOPLESS_TASKS -> {
                    fragment.handleStopsUpdateStatic(endState.stops)
                }

                else -> {
                    fragment.onStopsUpdated(null, endState.stopsUpdateSource)
                    fragment.handleStopsUpdateStatic(null)
                }
            }

        }
        planViewModel.routeLive.observe(viewLifecycleOwner) { points ->
            navigationViewModel.updateRoutePoints(points)
            fragment.getMapPresenter()?.setRoutePoints(points)
        }
        // The else branch covers every other PromptType and also null.
        planViewModel.popupLive.observe(viewLifecycleOwner) { prompt ->
            when (prompt) {
                PromptType.POPUP -> fragment.reloadMap()
                PromptType.CONFIRMATION -> {
                    fragment.onStopsLoaded()
                }

                else -> {
                    fragment.dismissCurrentDialog()
                    fragment.getStudentsScanningStatic().setScanningEnabled(false)
                    fragment.getMapSettingsStatic().reset()
                }
            }
        }
        planViewModel.promptLive.observe(viewLifecycleOwner) { change ->
            if (change != PlanChange.Idle) {
                // Any change other than Idle dismisses the dialog first and then reports the
                // prompt as completed.
                fragment.dismissCurrentDialog()
                planViewModel.onPromptCompleted()
            }
        }

        planViewModel.unexpectedUndoBannerLive.observe(viewLifecycleOwner) { banner: UnexpectedUndoBannerData? ->
            if (banner == null) return@observe
            showUnexpectedRideSnackbar(
                parentView = requireView(),
                data = banner.data,
                undoData = if (banner.showUndo) {
                    SnackBarActionButtonData(
                        text = ResourceIds2.undo,
                        action = ItemSelectAction(
                            this,
                            banner
                        )
                    )
                } else null,
                timeoutSecond = planViewModel.getUndoTimeout()
            )
        }

        planViewModel.etaLive.observe(viewLifecycleOwner) { eta ->
            if (eta != null) {
                fragment.getCurrentStopPointViewModel()
                    .updateEtaSeconds(eta, planViewModel.getCurrentStopRouteInfo())
            }
        }

        planViewModel.breakWaitLive.observe(viewLifecycleOwner) { waitMs ->
            if (waitMs != null) {
                fragment.getCurrentStopPointViewModel().handleWaitTask(waitMs)
            }
        }
        planViewModel.endDriveLive.observe(viewLifecycleOwner) { endDrive ->
            if (endDrive) {
                fragment.onCameraAnimationEnd()
            }
        }

        planViewModel.waitStateLive.observe(viewLifecycleOwner) { state ->
            navigationViewModel.setWaitNotification(state.shouldShowNotification)
        }
        planViewModel.passengerCountsLive.observe(viewLifecycleOwner) { counts ->
            fragment.getRiderCountStatic().onPlanPassengersUpdated(counts)
        }
        planViewModel.spontaneousBreakLive.observe(viewLifecycleOwner) { event ->
            if (event != null) {
                fragment.getMapFragmentStatic().handleSpontaneousBreak(event.status, event.error)
            }
        }
        planViewModel.unexpectedRideTaskEvent.observe(viewLifecycleOwner) { data ->
            fragment.getStudentsScanningStatic().onUnexpectedRideTask(data)
        }
        planViewModel.noShowStopIdEvent.observe(viewLifecycleOwner) { data ->
            fragment.getAutoSwitchShiftViewModel().setNoShowStop(data)
            navigationViewModel.clearNoShowState()
            upcomingStopsViewModel.refreshUpcomingStops()
        }
        planViewModel.shiftEndAllowedLive.observe(viewLifecycleOwner) { allow ->
            fragment.getCurrentStopPointViewModelOf().setBreakEnabled(allow)
        }

        planViewModel.serviceTagsLive.observe(viewLifecycleOwner) { serviceTags ->
            fragment.getRiderCountStatic().applyServerTags(serviceTags)
        }

        planViewModel.shiftCommentLive.observe(viewLifecycleOwner){
            commentsOnShiftData->
            fragment.getCommentsOnShiftViewModel().setPage(commentsOnShiftData)
        }

        riderCountViewModel.apply {
            resetEvent.observe(viewLifecycleOwner) {
                showRiderCount(requireActivity().supportFragmentManager)
            }
            expandDrawerEvent.observe(viewLifecycleOwner) {
                fragment.getCommentsOnShiftViewModel().onDrawerExpanded()
            }
            collapseDrawerEvent.observe(viewLifecycleOwner) {
                fragment.getCommentsOnShiftViewModel().onDrawerCollapsed()
            }

        }

        tasksViewModel.apply {
            expiredStopId.observe(viewLifecycleOwner) { stopId ->
                fragment.getCurrentStopPointViewModel().onStopExpired()

                // An expired stop passes true for both flags. The no-show path below sets only
                // shouldRefresh and leaves the second argument at its default.
                planViewModel.updateStopWaitTimers(stopId, true, true)
            }
            noShowEndedStopId.observe(viewLifecycleOwner) { id: String ->
                // The second argument keeps its default value.
                planViewModel.updateStopWaitTimers(id, shouldRefresh = true)

            }
        }

        upcomingStopsViewModel.upcomingStops.observe(viewLifecycleOwner) { list ->
            fragment.getRouteStopsStatic().updateStops(list)
        }
        getCurrentStopsViewModel().stopsUpdates.observe(viewLifecycleOwner) {
            this@MapV2Fragment.refreshStops()

        }
        observeRecenterRequests()
        stopsViewModel.detailsEvent.observe(viewLifecycleOwner) {
            fragment.openSettingsHub()
        }

        stopsViewModel.listEvent.observe(viewLifecycleOwner) {
            planViewModel.logDropoffAllTapped()
            fragment.onStopsLoaded()
        }

        stopsViewModel.mapEvent.observe(viewLifecycleOwner) {
            fragment.onMapDrawn()
        }

        // List visibility is applied on every emission, but onMapIdle runs only when the list
        // becomes visible.
        dayPlanViewModel.dayPlanVisibleLive.observe(viewLifecycleOwner) { visible ->

            fragment.getCurrentStopPointViewModelOf().setListVisible(visible)
            if (visible) {
                fragment.onMapIdle()
            }
        }

        dayPlanViewModel.fixedLineDialog.observe(viewLifecycleOwner) { visible ->
            fragment.getCurrentStopPointViewModelOf().setMapCollapsed(visible != null)
            if (visible != null) {
                fragment.onTooltipsCleared()
            }
        }
        dayPlanViewModel.openDayPlanEvent.observe(viewLifecycleOwner) {
            fragment.openDayPlanScreen()
        }

        // Ending a shift opens the same day plan screen as an explicit open request.
        shiftViewModel.endShiftSignal.observe(viewLifecycleOwner) {
            fragment.openDayPlanScreen()
        }

        pinViewModel.pinRequests.observe(viewLifecycleOwner) {
            showCommentsOnShift(childFragmentManager)
        }

        dataTrackingViewModel.dataTrackingEnabled.observe(viewLifecycleOwner) { enabled ->

            if (enabled) {
                fragment.onMapLoaded()
            }
        }
    }

}
