/*
 * Base for bottom-sheet dialog fragments that inflate a typed data binding and configure the sheet
 * from three constructor flags. The binding exists only between onCreateView and onDestroyView,
 * and subclasses fill in the views through setupViews once the binding is set. In onStart,
 * setupBottomSheet applies the height, expansion, dragging and hiding rules, because the dialog
 * and its container view exist by then. Key events on the dialog go to an activity-scoped scanner
 * view model, and the same view models are used to undo unexpected ride tasks from a snackbar.
 */
package via.driver.v2.stops

import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.cityconfig.FeatureFlags
import app.plan.changes.UnexpectedRideSnackBarData
import app.calratia.KeyboardScannerViewModel
import app.res.ResourceIds2
import app.res.StyleRes
import app.resources.IdResources
import app.sheets.SnackBarActionButtonData
import app.sheets.showUnexpectedRideSnackbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import via.driver.v2.plan.PlanViewModel
import via.driver.v2.shift.ShiftViewModel

/**
 * The three flags are stored at construction and only read in onStart, when setupBottomSheet turns
 * them into behavior settings.
 */
abstract class CustomBottomSheetFragment<Binding : ViewDataBinding>(
    private val isFullScreen: Boolean,
    private val isDraggable: Boolean,
    private val isHideable: Boolean
) : BottomSheetDialogFragment() {

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> Binding
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view's lifetime.
     */
    private var _binding: Binding? = null

    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView, so only
     * use it while the view exists.
     */
    val binding: Binding
        get() = _binding ?: error("Cannot access view after view destroyed and before view creation")

    /**
     * Lazy and scoped to the activity, so it needs an attached activity on first use and shares
     * its state with other fragments of the same activity.
     */
    protected val sharedViewModel: KeyboardScannerViewModel by lazy {
        ViewModelProvider(requireActivity()).get(KeyboardScannerViewModel::class.java)
    }

    val planViewModel: PlanViewModel by activityViewModels()

    /**
     * Open so subclasses can supply a different instance, still resolved from the activity scope
     * by default.
     */
    protected open val shiftViewModel: ShiftViewModel by activityViewModels()

    val studentsScanningViewModel by lazy {
        ViewModelProvider(requireActivity()).get(StudentsScanningViewModel::class.java)
    }

    // Forwards key events to the scanner only while QR scanning is allowed
    protected val keyEventHandler: (KeyEvent) -> Unit
        get() = { event ->
            if (FeatureFlags.isCalraTiaAllowed()) sharedViewModel.onKeyEvent(event)
        }

    /**
     * The listener set in onActivityCreated returns this result, so it decides whether the dialog
     * consumes the key.
     */
    protected fun handleKeyEvent(event: KeyEvent) =
        sharedViewModel.isFromExternalDevice(event)

    /**
     * The dialog holds a single key listener, so this replaces the one set in onActivityCreated.
     * It reacts to the back key's release only, so one press runs the callback once.
     */
    protected fun setOnBackPressedListener(onBackPressed: () -> Unit) {
        this.dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                onBackPressed()
                true
            } else {
                false
            }
        }
    }

    abstract fun setupViews(savedInstanceState: Bundle?)

    /**
     * The parameter, not the field, controls height and ratio, while the draggable and hideable
     * flags come from the constructor fields.
     */
    protected open fun setupBottomSheet(isFullScreen: Boolean) {
        if (isFullScreen) {
            this.dialog?.findViewById<View>(
                IdResources.bottomSheetContainer
            )?.run {
                // Stretches the sheet container to the full dialog height, but only when the sheet
                // is full screen.
                layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        val bottomSheetDialog =
            this.dialog as? BottomSheetDialog

        bottomSheetDialog?.behavior?.apply {
            val isInLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

            // Landscape wins over full screen: a full-screen sheet in landscape opens expanded and
            // keeps the default half-expanded ratio.
            if (isInLandscape)
                setState(BottomSheetBehavior.STATE_EXPANDED)

            else if (isFullScreen)
                setHalfExpandedRatio(0.7f)

            // Applied in every orientation, so hiding or dragging down skips the collapsed state.
            setSkipCollapsed(true)
        }

        if (!isDraggable) {
            // requireView().parent is the sheet container that holds the BottomSheetBehavior, so
            // this relies on the view being attached.
            BottomSheetBehavior.from(requireView().parent as View).setDraggable(false)
        }

        if (!isHideable) {
            BottomSheetBehavior.from(requireView().parent as View).setHideable(false)
        }
    }

    protected fun showSnackBar(view: View, snackBarData: UnexpectedRideSnackBarData) {
        // Undoes the task in the plan first, then marks it undone for scanning and clears the
        // scanning task info.
        val undoAction = {
            planViewModel.undoUnexpectedRideTask(snackBarData.data)
            studentsScanningViewModel.onTaskUndone(snackBarData.data.identifier, false)
            studentsScanningViewModel.clearTaskInfo()
        }

        // Without showUndo the snackbar gets a null action, so it appears with no undo button.
        val snackBarActionButtonData = if (snackBarData.showUndo) {
            SnackBarActionButtonData(
                buttonTextResId = ResourceIds2.undoActionText,
                onClick = undoAction
            )
        } else {
            null
        }

        view.showUnexpectedRideSnackbar(
            snackBarData.data,
            snackBarActionButtonData,
            planViewModel.undoTimeout
        )
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each key is passed to the scanner handler first, then handleKeyEvent decides whether the
        // event is consumed.
        this.dialog?.setOnKeyListener { _, _, event ->
            keyEventHandler(event)
            handleKeyEvent(event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, since DialogFragment reads the style when it
        // builds the dialog.
        setStyle(STYLE_NORMAL, StyleRes.bottomSheetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = bindingInflater(inflater, container, false)
        binding.setLifecycleOwner(this)
        // Runs after binding is assigned, so subclasses can use binding inside setupViews.
        setupViews(savedInstanceState)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        setupBottomSheet(isFullScreen)
    }
}
