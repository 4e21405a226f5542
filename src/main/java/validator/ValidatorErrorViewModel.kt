package validator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util4.VoidSingleLiveEvent
import kotlinx.coroutines.launch
import timber.log.Timber
import ui.plateinput.CloseOnlyCallbacks
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.v2.analytics.data.EventValidatorErrorUiData
import via.driver.v2.analytics.data.EventValidatorRepository
import via.driver.v2.analytics.data.EventsErrorsResponse

/**
 * State of the analytics event validator's error list: loadErrors fetches the events that the
 * validator rejected, errors holds one row per rejected event, and the list shows a progress bar
 * until the fetched rows are on screen. The header's close button asks the sheet to dismiss.
 */
class ValidatorErrorViewModel : ViewModel() {

    private val repository = EventValidatorRepository()

    private val _errors = MutableLiveData<List<EventValidatorErrorUiData>>()
    val errors: LiveData<List<EventValidatorErrorUiData>> get() = _errors

    private val _loadingState = MutableLiveData(false)
    val loadingState: LiveData<Boolean> get() = _loadingState

    val dismissEvent = VoidSingleLiveEvent()

    val headerCallbacks = CloseOnlyCallbacks { dismissEvent.setNullValue() }

    fun loadErrors() {
        _loadingState.value = true
        viewModelScope.launch {
            repository.getEventsError(object : ViaCallback<EventsErrorsResponse> {
                override fun onSuccess(response: EventsErrorsResponse) {
                    _errors.postValue(
                        response.events.orEmpty().map { event ->
                            val reason = event.payloadErrorMessage ?: event.responseErrorMessage ?: event.payloadErrorType
                            EventValidatorErrorUiData(if (reason != null) "${event.event_name}: $reason" else event.event_name)
                        }
                    )
                }

                override fun onError(error: BaseError) {
                    Timber.w("Event validator errors could not be loaded: %s", error)
                    _errors.postValue(emptyList())
                }
            })
        }
    }

    /** The rows are on screen: the progress bar gives way to the list. */
    fun onErrorsDisplayed() {
        _loadingState.value = false
    }
}
