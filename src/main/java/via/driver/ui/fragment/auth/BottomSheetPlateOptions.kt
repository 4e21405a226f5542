/*
 * Presents the plates passed through newInstance as a tappable list in a bottom sheet and reports
 * the driver's choice to the activity-scoped PlateViewModel. onCreateView inflates the layout,
 * wires the underlined footer, obtains the view model and then fills the list. Tapping a plate
 * calls selectPlate with it, and tapping the footer calls tapItMyself; both paths then dismiss the
 * sheet. When the dialog is shown, its bottom sheet is made non-hideable, so a swipe cannot hide
 * it.
 */
package via.driver.ui.fragment.auth

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.core.PlateViewModel
import app.res.LayoutRes
import ids.ViewIds
import app.ui.binding.ExpandableListBinding
import app.ui.binding.PlateInfoBinding
import app.ui.decoration.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp
import via.driver.model.auth.Plate

class BottomSheetPlateOptions : BottomSheetDialogFragment() {
    private lateinit var mBinding: ExpandableListBinding
    private lateinit var mChangePlateViewModel: PlateViewModel

    /**
     * Besides underlining the text, this attaches the footer's click listener; the OR keeps any
     * paint flags already set.
     */
    private fun setupPaintFlags() {
        mBinding.footerText.run {
            paintFlags =
                mBinding.footerText.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            mBinding.footerText.setOnClickListener(::onChangePlateClick)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(
            inflater,
            LayoutRes.bottom_sheet_plate_options,
            container,
            false
        )

        // The expanded flag comes from the modeSwitchButtonVisible value of the
        // licensePlateAutofill feature config.
        mBinding.setExpanded(ViaDriverApp.getConfigStore().getConfig().features.licensePlateAutofill.modeSwitchButtonVisible)

        // Missing arguments or a missing key give an empty list, so the sheet opens with no plates
        // instead of failing.
        val plates = arguments?.getParcelableArrayList<Plate>(EXTRA_PLATES) ?: arrayListOf()

        setupPaintFlags()
        // Must run before any click is handled, since the footer and plate listeners call
        // mChangePlateViewModel.
        initViewModel()

        setupPlateList(plates)

        return mBinding.root
    }

    private fun onChangePlateClick(view: View) {
        mChangePlateViewModel.tapItMyself()
        dismiss()
    }

    private fun setupPlateList(plates: java.util.ArrayList<Plate>) {
        with(mBinding.list) {
            addItemDecoration(DividerItemDecoration())
            adapter = PlateListAdapter(plates)
        }
    }

    private fun initViewModel() {
        // Scoping to the activity makes the selection visible to anything else in that activity
        // that holds the same PlateViewModel.
        activity?.let {
            mChangePlateViewModel = ViewModelProviders.of(it).get(PlateViewModel::class.java)
        } ?: run {
            Timber.e("Cannot init ChangePlateViewModel, Activity is null, dismissing plate options")
            dismiss()
        }
    }

    private fun onShowDialog(dialog: Dialog, di: DialogInterface) {
        setupBottomSheet(dialog)
    }

    /**
     * Called from the show listener, once the dialog window's views are in place; if no view with
     * the bottom_sheet id is found, nothing changes.
     */
    private fun setupBottomSheet(dialog: Dialog) {
        val bottomSheet = dialog.window?.decorView?.findViewById(ViewIds.bottom_sheet) as View?
        bottomSheet?.let { BottomSheetBehavior.from(it).setHideable(false) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { di ->
            onShowDialog(dialog, di)
        }
        return dialog
    }

    private inner class PlateListAdapter(private val mPlates: List<Plate>) : RecyclerView.Adapter<PlateViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlateViewHolder {
            return PlateViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(AppContext.getApp()),
                    LayoutRes.item_plate_option,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount() = mPlates.size

        override fun onBindViewHolder(holder: PlateViewHolder, position: Int) {
            holder.bind(mPlates[position])
        }
    }

    /**
     * Inner so that a click can reach the fragment's view model and dismiss.
     */
    private inner class PlateViewHolder(
        private val mBinding: PlateInfoBinding
    ) : RecyclerView.ViewHolder(mBinding.root) {
        init {
            // The listener is set once per holder and reads mBinding.plate at click time, so a
            // recycled holder reports the plate it was last bound to.
            mBinding.container.setOnClickListener(::onItemClick)
        }

        private fun onItemClick(v: View) {
            onPlateChosen()
        }

        private fun onPlateChosen() {
            Timber.d("onPlateChosenFromList - %s", mBinding.plate)

            mChangePlateViewModel.selectPlate(mBinding.plate)
            dismiss()
        }

        fun bind(plate: Plate) {
            mBinding.plate = plate
        }
    }

    companion object {
        private const val EXTRA_PLATES = "extra_plates"

        @JvmStatic
        fun newInstance(plates: List<Plate>): BottomSheetPlateOptions {
            val bundle = Bundle()
            // Copied into an ArrayList because the bundle stores parcelable lists only in that
            // type; onCreateView reads it back under the same key.
            bundle.putParcelableArrayList(EXTRA_PLATES, ArrayList(plates))
            val bottomSheetPlateOptions = BottomSheetPlateOptions()
            bottomSheetPlateOptions.arguments = bundle
            return bottomSheetPlateOptions
        }
    }
}
