/*
 * Lets the user pick a display language from a list in a bottom sheet, confirm it in an alert
 * dialog, and then switches the app locale. Subclasses call setupRecyclerView, which sorts the
 * view model's languages, attaches the adapter and only then starts observing the view model.
 * Tapping an item that is not yet selected makes the shared view model choose it, and its
 * chosen-item event opens the confirmation dialog. Confirming takes a country code from the
 * locale, or else from reverse-geocoding the current location, and passes both to LocaleUtils.
 */
package via.driver.language

import android.app.Dialog
import android.content.DialogInterface
import android.location.Geocoder
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.storage.createAlertDialog
import languages.BottomSheetState
import languages.ItemSelectionListener
import languages.LanguageAdapter
import languages.TaskListViewModel
import app.res.ResourceIds2
import app.res.StyleRes
import timber.log.Timber
import app.common.LocaleUtils
import via.driver.general.ViaDriverApp
import via.driver.v2.stops.CustomBottomSheetFragment

/**
 * A fragment that shows a list of items as a modal bottom sheet.
 */
abstract class LanguageSelectionBaseFragment<Binding : ViewDataBinding>
    : CustomBottomSheetFragment<Binding>(true, true, true), ItemSelectionListener {
    private var dialog: AlertDialog? = null
    /**
     * Scoped to the activity, so every fragment in that activity shares this view model and its
     * events.
     */
    protected val viewModel: TaskListViewModel by lazy {
        ViewModelProviders.of(requireActivity())
            .get(
                TaskListViewModel::class.java
            )
    }
    private lateinit var languageAdapter: LanguageAdapter

    private fun observeViewModel() {
        viewModel.getBackPressedEvent().observe(viewLifecycleOwner, Observer<Void> { `object` -> requireActivity().onBackPressed() })
        viewModel.getDismissEvent().observe(viewLifecycleOwner, Observer<Void> { `object` -> dismiss() })
        // A null chosen item is ignored, and any non-null value opens the confirmation dialog.
        viewModel.getChosenItem().observe(viewLifecycleOwner) { chosenItem ->
            if (chosenItem != null) {
                showConfirmDialog(chosenItem)
            }
        }
    }

    /**
     * Orders by English display name, so the list order stays the same whatever the current app
     * language is.
     */
    private fun compareItems(o1: BottomSheetState, o2: BottomSheetState): Int {
        return o1.displayNameInEnglish.compareTo(o2.displayNameInEnglish)
    }

    private fun showConfirmDialog(chosenItem: BottomSheetState) {
        viewModel.onConfirmDialogShown(chosenItem)
        val onConfirmLanguage =
            DialogInterface.OnClickListener { dialog, which -> onConfirmLanguage(chosenItem, dialog, which) }
        val onConfirmNegativeClicked =
            DialogInterface.OnClickListener { dialog, which ->
                onCancelClicked(
                    dialog,
                    which
                )
            }
        // Kept in a field so that onDestroy can dismiss a dialog that is still showing.
        dialog = createAlertDialog(
            requireActivity(), StyleRes.alertDialogTheme, getString(ResourceIds2.changeLanguageTitle),
            getString(ResourceIds2.changeLanguageMessage), getString(ResourceIds2.confirm), getString(ResourceIds2.cancel), null,
            onConfirmLanguage, onConfirmNegativeClicked, null
            ) { }
        dialog?.show()
    }

    private fun onConfirmLanguage(chosenItem: BottomSheetState, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Both the confirm path and the cancel path report the dismissal to the view model.
        viewModel.onConfirmDialogDismissed()
        val chosenLocale = chosenItem.locale
        var isoCountryCode: String? = null
        // For example, a locale with country "US" uses "US" directly, while a language-only locale
        // such as "fr" falls through to the geocoder lookup.
        if (!TextUtils.isEmpty(chosenLocale.getCountry())) {
            isoCountryCode = chosenLocale.getCountry()
        } else {
            // The chosen locale has no country, so fall back to the country of the current location
            if (Geocoder.isPresent()) {
                val currentLocation =
                    ViaDriverApp.getLocationSource().currentLocation
                if (currentLocation != null) {
                    try {
                        val addresses =
                            Geocoder(requireContext())
                                .getFromLocation(
                                    currentLocation.latitude,
                                    currentLocation.longitude, 1
                                )
                        if (addresses != null && !addresses.isEmpty()
                            && !TextUtils.isEmpty(addresses[0].getCountryCode())
                        ) {
                            isoCountryCode = addresses[0].getCountryCode()
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "onDisplayLanguageSelectionDialogEvent: ")
                    }
                }
            }
        }
        // isoCountryCode is null when neither the locale nor the geocoder supplied a country.
        LocaleUtils.changeLanguage(activity, chosenLocale, isoCountryCode)
        viewModel.onLanguageChanged()
    }

    private fun onCancelClicked(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
        viewModel.onConfirmDialogDismissed()
    }

    protected fun setupRecyclerView(recyclerView: RecyclerView) {
        val items = viewModel.getLanguages()
        // Sorts the list returned by the view model in place before the adapter receives it.
        items.sortWith(Comparator { o1, o2 ->
            compareItems(o1, o2)
        })
        languageAdapter = LanguageAdapter(items, this)
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                recyclerView.getContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        recyclerView.setAdapter(languageAdapter)
        viewModel.onListShown()
        // Observation starts only here, after the adapter exists, so subclasses must call this
        // method for the dialog events to work.
        observeViewModel()
    }

    override fun onItemSelected(item: BottomSheetState) {
        viewModel.onItemClicked(item)
        // Tapping the language that is already selected only reports the click and opens no
        // confirmation.
        if (!item.isSelected) {
            viewModel.chooseItem(item)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The view model is notified before the base class builds the dialog.
        viewModel.onDialogCreated()
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a confirmation dialog that is still open so that it does not outlive the
        // fragment.
        dialog?.dismiss()
    }
}
