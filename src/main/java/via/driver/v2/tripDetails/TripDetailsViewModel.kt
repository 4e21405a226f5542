/*
 * Holds the state for choosing a plate and a fixed line before a trip starts. applyUiData loads
 * both option lists and any earlier choices, then picks the option by itself when exactly one
 * exists. Two MediatorLiveData values are recomputed whenever one of their sources changes, taking
 * the changed value from the source and the rest from current state through default arguments. The
 * listener from createListAdapter sends list taps back into selection and navigation, and filter
 * results into count text. onStartTripClicked turns the current plate and line into a start-trip
 * request.
 */
package via.driver.v2.tripDetails

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import app.util4.SingleLiveEvent
import app.util4.VoidSingleLiveEvent
import via.driver.R
import timber.log.Timber
import trip.details.LabelMode
import trip.details.StartTripDetailsData
import trip.details.TripDetailsConfig
import via.driver.analytics.event.LineItemSelectionTapped
import via.driver.general.ViaAndroidViewModel
import via.driver.ui.fragment.auth.LineSelectionViewModel
import via.driver.v2.analytics.events.LineScreenTextBoxTapped
import via.driver.v2.analytics.events.PlateItemSelectionTapped
import via.driver.v2.analytics.events.PlateScreenSkipButtonTapped
import via.driver.v2.analytics.events.PlateScreenTextBoxTapped

open class TripDetailsViewModel @Inject internal constructor(
    application: Application,
    private val config: TripDetailsConfig
) :
    ViaAndroidViewModel(application) {

    /**
     * Replaced only in applyUiData.
     */
    var lines: List<TripDetailsItem.FixedLineData> = emptyList()
        private set
    var plates: List<TripDetailsItem.PlatesData> = emptyList()
        private set
    private var isSearchMode: Boolean = false

    private val singleLine = MutableLiveData<Boolean>()
    private val linesNotEmpty = MutableLiveData<Boolean>()
    private val isQuantityVisible = MutableLiveData<Boolean>()
    private val selectedLine = MutableLiveData<TripDetailsItem.FixedLineData>()
    private val selectedPlate = MutableLiveData<TripDetailsItem.PlatesData>()
    private val isPlateSelectionEnabled = MutableLiveData<Boolean>()
    private val isSinglePlate = MutableLiveData<Boolean>()
    private val isTripInProgress = MutableLiveData<Boolean>()
    private val statusText = MutableLiveData<String>()
    private val bottomSheetState = MutableLiveData<TripDetailsHint>()

    private val tripStartRequest = SingleLiveEvent<StartTripDetailsData>()
    private val plateSkipEvent = VoidSingleLiveEvent()
    private val lineSkipEvent = VoidSingleLiveEvent()
    private val navigateEvent = VoidSingleLiveEvent()
    private val textBoxEvent = SingleLiveEvent<LabelMode>()

    /**
     * True only when a plate number and a shift id are chosen and no trip is in progress.
     */
    private val canStartTrip = MediatorLiveData<Boolean>()
    private val isSubmitEnabled = MediatorLiveData<Boolean>()

    /**
     * Mediator sources fire only while the mediator has an active observer, so the derived flags
     * update once the screen observes them.
     */
    init {
        canStartTrip.addSource(selectedLine) {
            // A null line or an empty shift id counts as no line.
            setStartShiftButtonEnabled(hasLine = it?.shiftId.isNullOrEmpty().not())
        }
        canStartTrip.addSource(selectedPlate) {
            setStartShiftButtonEnabled(hasPlate = it.plateNumber.isNotEmpty())
        }
        canStartTrip.addSource(isTripInProgress) {
            setStartShiftButtonEnabled(isInProgress = it)
        }

        isSubmitEnabled.addSource(isTripInProgress) {
            setChoosePlateEnabled(isInProgress = it)
        }
        isSubmitEnabled.addSource(isSinglePlate) {
            setChoosePlateEnabled(hasSinglePlate = it)
        }
        isSubmitEnabled.addSource(selectedPlate) {
            setChoosePlateEnabled(isPlateLocked = it.isPlateLocked)
        }
    }

    fun getSubmitEnabled(): LiveData<Boolean> = isSubmitEnabled

    fun getStartTripRequest(): SingleLiveEvent<StartTripDetailsData> = tripStartRequest

    fun getSelectedLine(): LiveData<TripDetailsItem.FixedLineData> = selectedLine

    fun getSelectedPlate(): LiveData<TripDetailsItem.PlatesData> = selectedPlate

    fun getConfig(): TripDetailsConfig = config

    fun getSingleLine(): LiveData<Boolean> = singleLine

    fun getLinesNotEmpty(): LiveData<Boolean> = linesNotEmpty

    fun getCanStartTrip(): LiveData<Boolean> = canStartTrip

    fun getLineSkipEvent(): VoidSingleLiveEvent = lineSkipEvent

    fun getQuantityVisible(): LiveData<Boolean> = isQuantityVisible

    fun getNavigateEvent(): VoidSingleLiveEvent = navigateEvent

    fun getTextBoxEvent(): SingleLiveEvent<LabelMode> = textBoxEvent

    fun getTripInProgress(): LiveData<Boolean> = isTripInProgress

    fun getStatusText(): LiveData<String> = statusText

    fun getPlateSelectionEnabled(): LiveData<Boolean> = isPlateSelectionEnabled

    fun getBottomSheetState(): LiveData<TripDetailsHint> = bottomSheetState

    fun getPlateSkipEvent(): VoidSingleLiveEvent = plateSkipEvent

    /**
     * One line sets singleLine true and selects it; zero lines sets both flags false and keeps any
     * earlier selection.
     */
    private fun updateLinesState() {
        linesNotEmpty.setValue(lines.isNotEmpty())
        singleLine.setValue(lines.size == 1)
        // setValue is synchronous, so the value read back is the one just set.
        if (singleLine.value == true) {
            selectedLine.setValue(lines.firstOrNull())
        }
    }

    private fun updatePlatesState() {
        isSinglePlate.setValue(plates.size == 1)
        if (isSinglePlate.value == true) {
            selectedPlate.setValue(plates.firstOrNull())
        }
    }

    /**
     * Unpassed arguments read the current LiveData values so one source change recomputes from all
     * inputs.
     */
    private fun setChoosePlateEnabled(
        isInProgress: Boolean = isTripInProgress.value == true,
        hasSinglePlate: Boolean = isSinglePlate.value == true,
        isPlateLocked: Boolean = selectedPlate.value?.isPlateLocked == true
    ) {
        // With no trip in progress, three plates and an unlocked selection this is true; any one
        // of the three conditions makes it false.
        val isSubmitable = isInProgress.not() && hasSinglePlate.not() && isPlateLocked.not()
        isSubmitEnabled.setValue(isSubmitable)
    }

    private fun onLineSelected(line: TripDetailsItem.FixedLineData) {
        // Logs the tap with the line id and the current search-mode flag before updating the
        // selection.
        logEvent(
            LineItemSelectionTapped(
                LineSelectionViewModel.SearchItem.SearchItemType.LINES,
                line.lineId,
                isSearchMode
            )
        )
        selectedLine.setValue(line)
    }

    private fun onPlateSelected(platesData: TripDetailsItem.PlatesData) {
        logEvent(PlateItemSelectionTapped(platesData.plateNumber))
        selectedPlate.setValue(platesData)
    }

    /**
     * Example: plate number present, line with a shift id, no trip in progress gives true; after
     * setTripInProgress the same choices give false.
     */
    fun setStartShiftButtonEnabled(
        hasPlate: Boolean = selectedPlate.value?.plateNumber?.isNotEmpty() == true,
        hasLine: Boolean = selectedLine.value?.shiftId?.isNotEmpty() == true,
        isInProgress: Boolean = isTripInProgress.value == true
    ) {
        canStartTrip.setValue(hasPlate && hasLine && isInProgress.not())
    }

    /**
     * Builds the events listener for the list; a chosen plate or line also posts a navigate event.
     */
    fun createListAdapter() = TripDetailsEventsListener(
        onPlateChosen = {
            onPlateSelected(it)
            notifyNavigate()
        },
        onLineChosen = {
            onLineSelected(it)
            notifyNavigate()
        },
        onListFilteredEvent = { isPlate, count ->
            isQuantityVisible.setValue(count == 0)
            statusText.setValue(getQuantityString(R.plurals.results_count, count, count))
            isPlateSelectionEnabled.setValue(
                isPlate.not() && context.resources.getBoolean(R.bool.plate_selection_enabled)
            )
        }
    )

    /**
     * Choices are applied before the update steps, so a single available option replaces a chosen
     * one, e.g. chosenLine X with lines [Y] ends with Y selected.
     */
    fun applyUiData(tripDetailsUiData: TripDetailsUiData) {
        plates = tripDetailsUiData.plates
        lines = tripDetailsUiData.lines
        tripDetailsUiData.chosenPlate?.let { data ->
            selectedPlate.setValue(data)
        }
        tripDetailsUiData.chosenLine?.let { data ->
            selectedLine.setValue(data)
        }
        updateLinesState()
        updatePlatesState()
    }

    fun onLineSkip() {
        lineSkipEvent.postNullValue()
    }

    fun onLineTextBoxTapped() {
        logEvent(LineScreenTextBoxTapped())
        bottomSheetState.setValue(TripDetailsHint.PlatesHint)
        // The tapped box's label mode goes out as a one-time event while the hint state is set at
        // once.
        textBoxEvent.postValue(LabelMode.LINE)
    }

    fun onPlateTextBoxTapped() {
        logEvent(PlateScreenTextBoxTapped())
        bottomSheetState.setValue(TripDetailsHint.LinesHint)
        textBoxEvent.postValue(LabelMode.PLATE)
    }

    fun notifyNavigate() {
        navigateEvent.postNullValue()
    }

    fun setTripInProgress() {
        // This feeds both mediators, turning off trip start and plate submission.
        isTripInProgress.setValue(true)
    }

    fun onPlateSkipTapped() {
        logEvent(PlateScreenSkipButtonTapped())
        plateSkipEvent.postNullValue()
    }

    fun onStartTripClicked() {
        // Both selections must exist; otherwise only an error is logged. Empty values are not
        // checked here.
        if (selectedPlate.value != null &&
            selectedLine.value != null
        ) {
            tripStartRequest.postValue(
                StartTripDetailsData(selectedPlate.value!!.plateNumber, selectedLine.value!!.shiftId)
            )
        } else {
            Timber.e("Start trip details button clicked with missing values ")
        }
    }
}
