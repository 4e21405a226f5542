/*
 * Runs a camera QR scanner and passes each decoded code to a shared students view model, then
 * relays the resulting events between several activity-scoped view models and a fragment-scoped
 * scanning view model. Once the view exists, it checks camera permission, waits for the camera
 * provider, builds an image analyzer that runs on one background thread, and binds preview plus
 * analysis to this fragment's lifecycle. The atomic scanInProgress flag lets the analyzer forward
 * one scan at a time, and several observers clear it again. A saved boolean separates rotation
 * restarts from real reopenings, so onStart cleanup runs only for the latter.
 */
package via.driver.v2.calraTia

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import banner.BannerModel
import app.cityconfig.FeatureFlags
import app.plan.changes.PlanType
import app.plan.changes.StopTaskType
import app.plan.changes.StopsBaseData
import app.calratia.KeyboardScannerViewModel
import app.calratia.QrImageAnalyzer
import app.calratia.ScanningAdapter
import app.calratia.ScanningIndicationData
import app.res.ResourceIds2
import app.sheets.showScanningIndication
import app.sheets.showUnexpectedScan
import app.ui.binding.QrScannerBinding
import via.driver.v2.BaseFragment
import via.driver.v2.plan.PlanViewModel
import via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel
import via.driver.v2.stops.StopAction
import via.driver.v2.stops.StudentsScanningViewModel
import timber.log.Timber
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class ScanningFragment : BaseFragment<QrScannerBinding>() {
    /**
     * Created in onCreate and shut down in onDestroy; analyzer callbacks run on this single
     * thread, so frames are analysed one after another.
     */
    private lateinit var cameraExecutor: ExecutorService
    private var adapter: ScanningAdapter? = null
    /**
     * Atomic because the analyzer thread sets it while main-thread observers clear it.
     */
    private val scanInProgress = AtomicBoolean(false)
    /**
     * True only from an onCreate that restores a bundle saved during a configuration change until
     * the following onStart, which clears it.
     */
    private var restoredFromRotation = false
    /**
     * Assigned in setupImageAnalysis; bindCamera reads it, so that setup must run before any bind.
     */
    private lateinit var imageAnalysis: ImageAnalysis
    private val studentsViewModel by lazy {
        ViewModelProvider(requireActivity())[StudentsScanningViewModel::class.java]
    }
    private val scanSessionViewModel by lazy {
        ViewModelProvider(requireActivity())[KeyboardScannerViewModel::class.java]
    }
    private val planViewModel by activityViewModels<PlanViewModel>()
    /**
     * A factory is needed because the view model's constructor takes the application;
     * requireActivity scopes it to the activity.
     */
    private val stoplessTasksViewModel by lazy {
        ViewModelProvider(requireActivity(), ScanViewModelFactory(this))
            .get(StoplessTasksDetailsViewModel::class.java)
    }
    private val sessionViewModel by lazy {
        ViewModelProvider(requireActivity())[BannerModel::class.java]
    }
    private val scanningViewModel by lazy {
        // Scoped to this fragment rather than the activity, unlike the other view models here.
        ViewModelProvider(this)[PhoneScanningViewModel::class.java]
    }
    private val indicationViewModel by lazy {
        ViewModelProvider(requireActivity())[ScanningIndicationViewModel::class.java]
    }

    /**
     * Called from onViewCreated and again on every scan-session reset event.
     */
    private fun checkCameraPermission() {
        if (hasCameraPermission()) {
            requestCameraProvider()
        } else {
            ActivityCompat.requestPermissions(requireActivity(), CAMERA_PERMISSIONS, REQUEST_CAMERA)
        }
    }

    private fun goBack() = requireActivity().onBackPressed()

    private fun handleStopsUpdate(stopsUpdate: StopsBaseData) {
        stoplessTasksViewModel.updateTasks(stopsUpdate.flattenedTasks)
    }

    private fun observeViewModels() {
        observeStudents()
        observePlan()
        observeScanningState()
        observeStoplessTasks()
        observeSession()
        observeIndicationEvents()
    }

    private fun observeScanningState() {
        scanningViewModel.closeEvent.observe(viewLifecycleOwner) {
            goBack()
        }
        scanningViewModel.cameraTypeEvent.observe(viewLifecycleOwner) {
            bindCamera(it)
        }
        scanningViewModel.studentsListEvent.observe(viewLifecycleOwner) {
            sessionViewModel.onPrimaryButtonClick()
            goBack()
        }
        // notifyDataSetChanged after submitList forces a full redraw even when the list diff finds
        // no change; the flag is then cleared so the next scan is accepted.
        scanningViewModel.getSnackBarRows().observe(viewLifecycleOwner) {
            adapter?.submitList(it)
            adapter?.notifyDataSetChanged()
            resetScanFlag()
        }
        // Undo of an expected task is keyed by taskId, while an unexpected one uses identifier;
        // isUnexpected tells the students model which kind was undone.
        scanningViewModel.expectedTaskEvent.observe(viewLifecycleOwner) {
            planViewModel.undoTaskFromButton(it)
            studentsViewModel.onTaskUndone(id = it.taskId, isUnexpected = false)
        }
        scanningViewModel.unexpectedTaskEvent.observe(viewLifecycleOwner) {
            planViewModel.undoUnexpectedRideTask(it)
            studentsViewModel.onTaskUndone(id = it.identifier, isUnexpected = true)
        }
    }

    private fun observePlan() {
        planViewModel.unexpectedUndoBannerLive.observe(viewLifecycleOwner) {
            // Null values are ignored, so clearing the banner shows no indication.
            if (it != null) {
                indicationViewModel.showScanData(
                    ScanningIndicationData(
                        it.data.actionType,
                        planViewModel.getString(ResourceIds2.undoIndicationText), true
                    )
                )
                parentFragmentManager.showScanningIndication()
            }
        }
        planViewModel.endShiftStateLive.observe(viewLifecycleOwner) { notification ->
            notification.stops?.let {
                // Only plans of type STOPLESS_TASKS forward their flattened tasks; other plan
                // types are dropped.
                if (it.type == PlanType.STOPLESS_TASKS) {
                    handleStopsUpdate(it)
                }
            }
        }
    }

    private fun observeSession() {
        // Rerunning the permission check leads to a new ImageAnalysis being built and bound
        // through the provider listener.
        scanSessionViewModel.getResetEvent().observe(viewLifecycleOwner) {
            checkCameraPermission()
        }
        scanSessionViewModel.getScanCompletedEvent().observe(viewLifecycleOwner) {
            scanningViewModel.onUserInteraction()
        }
        scanSessionViewModel.getScannedText().observe(viewLifecycleOwner) { qr ->
            qr?.run {
                studentsViewModel.onQrScanned(qr)
                scanSessionViewModel.clearScannedText()
            }
        }
    }

    private fun observeIndicationEvents() {
        indicationViewModel.dismissEvent.observe(viewLifecycleOwner) {
            resetScanFlag()
        }
    }

    private fun observeStoplessTasks() {
        stoplessTasksViewModel.listUpdates.observe(viewLifecycleOwner) {
            it?.run {
                studentsViewModel.setStoplessTasks(it.items)
            }
        }
        // Every pending action is applied to the plan, and only the UndoAction ones are also
        // passed to the students model.
        stoplessTasksViewModel.pendingActions.observe(viewLifecycleOwner) {
            planViewModel.applyTaskActions(it)
            studentsViewModel.onUndoTasks(it.filterIsInstance<StopAction.UndoAction>())
        }
    }

    private fun observeStudents() = with(studentsViewModel) {
        getUndoTasks().observe(viewLifecycleOwner) {
            planViewModel.applyTaskActions(it)
            stoplessTasksViewModel.refreshUndoTimer()
        }
        getSnackbarEvent().observe(viewLifecycleOwner) {
            indicationViewModel.showScanData(
                ScanningIndicationData(
                    if (it.isPickup) StopTaskType.PICKUP else StopTaskType.DROPOFF,
                    it.riderName,
                    false
                )
            )
            parentFragmentManager.showScanningIndication()
        }
        getUnrecognizedRiderEvent().observe(viewLifecycleOwner) {
            // The row expires after the plan's undo timeout; for example, with a timeout of 5000
            // ms, a row created at time T has validUntil T + 5000.
            scanningViewModel.enqueueSnackBarRow(
                SnackBarRowData.SnackBarUnExpectedWarningTaskData(
                    validUntil = System.currentTimeMillis() + planViewModel.undoTimeout,
                    message = resources.getString(ResourceIds2.unrecognizedRiderText)
                )
            )
        }
        getConfirmationTask().observe(viewLifecycleOwner) {
            it?.run {
                // Despite its name, dismissScanDialog opens the unexpected-scan sheet.
                dismissScanDialog()
            }
        }
        getUnexpectedRideTasks().observe(viewLifecycleOwner) {
            planViewModel.onUnexpectedRideTasksReceived(tasks = it)
        }
        getErrorEvent().observe(viewLifecycleOwner) {
            resetScanFlag()
        }
    }

    private fun isChangingConfigurations2() = requireActivity().isChangingConfigurations

    private fun resetScanFlag() {
        // No effect when the flag is already false; otherwise it releases the analyzer for the
        // next scan.
        scanInProgress.compareAndSet(true, false)
    }

    private fun hasCameraPermission(): Boolean {
        return CAMERA_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> QrScannerBinding
        get() = QrScannerBinding::inflate

    /**
     * get() blocks until the provider future completes; unbindAll removes earlier use cases so a
     * camera switch replaces them, and a binding failure is only logged, leaving no camera bound.
     */
    private fun bindCamera(cameraSelector: CameraSelector) {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        val cameraProvider = cameraProviderFuture.get()
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(binding.previewView.surfaceProvider)
        try {
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis)
        } catch (e: Exception) {
            Timber.e("Scanning camera binding failed $e")
        }
    }

    private fun dismissScanDialog() {
        parentFragmentManager.showUnexpectedScan()
    }

    private fun requestCameraProvider() {
        ProcessCameraProvider.getInstance(requireContext()).run {
            // The listener runs on the main thread once the provider is ready, so
            // setupImageAnalysis never blocks waiting for it.
            addListener({ setupImageAnalysis() }, ContextCompat.getMainExecutor(requireContext()))
        }
    }

    private fun setupImageAnalysis() {
        imageAnalysis = ImageAnalysis.Builder().build()
        imageAnalysis.setAnalyzer(cameraExecutor, QrImageAnalyzer { barcodeResult ->
            // Only one scan is handled until the flag is reset
            if (scanInProgress.compareAndSet(false, true) && FeatureFlags.isCalraTiaAllowed()) {
                studentsViewModel.onQrScanned(barcodeResult, true, true)
            }
        })
        // The initial bind uses the scanning model's current camera type; later switches arrive
        // through cameraTypeEvent.
        bindCamera(scanningViewModel.cameraType)
    }

    /**
     * Observers are registered after the adapter is set, so snackbar row updates always find an
     * adapter.
     */
    override fun setupViews(savedInstanceState: Bundle?) = with(binding) {
        setViewModel(scanningViewModel)
        adapter = ScanningAdapter(scanningViewModel.getSnackBarCallbacks())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            androidx.recyclerview.widget.DividerItemDecoration(
                recyclerView.context, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL
            )
        )
        observeViewModels()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A bundle saved during rotation holds true and yields true here; a fresh open has no
        // bundle, so the comparison gives false.
        restoredFromRotation = savedInstanceState?.getBoolean(KEY_CHANGING_CONFIGURATIONS) == true
        cameraExecutor = Executors.newSingleThreadExecutor()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Records whether the activity is being recreated for a configuration change, which
        // onCreate reads back after recreation.
        outState.putBoolean(KEY_CHANGING_CONFIGURATIONS, isChangingConfigurations2())
    }

    override fun onDestroy() {
        // shutdown stops the executor from accepting new analysis tasks; it does not wait for a
        // frame already running.
        cameraExecutor.shutdown()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the adapter keeps it from outliving the view; observers reach it only through
        // safe calls.
        adapter = null
        studentsViewModel.onStopPointDetailsClosed()
    }

    override fun onStart() {
        super.onStart()
        // On a first open, both checks are false and cleanup runs. After a rotation,
        // restoredFromRotation skips cleanup once, then is cleared so a later return from the
        // background cleans up again.
        if (!isChangingConfigurations2() && !restoredFromRotation) {
            stoplessTasksViewModel.onScannerClosed()
            studentsViewModel.hideManualEntry()
            resetScanFlag()
        }
        restoredFromRotation = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkCameraPermission()
        // Runs right after the permission check, whether or not permission is already granted.
        studentsViewModel.openStopPointDetails()
    }

    class ScanViewModelFactory(private val fragment: ScanningFragment) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds StoplessTasksDetailsViewModel, so this factory is
         * only correct for that class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val application = fragment.requireActivity().application
            @Suppress("UNCHECKED_CAST")
            return StoplessTasksDetailsViewModel(application) as T
        }
    }

    companion object {
        /**
         * Request code passed with the camera permission request.
         */
        private const val REQUEST_CAMERA = 102
        private const val KEY_CHANGING_CONFIGURATIONS = "scanning_changing_configurations"
        private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }
}
