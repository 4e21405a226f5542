package languages

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.AnalyticsTracker
import app.common.LocaleUtils
import java.util.Locale
import ui.plateinput.CloseOnlyCallbacks
import via.driver.analytics.event.ChooseLanguageFromListTapped
import via.driver.analytics.event.ChooseLanguageListDisplay
import via.driver.analytics.event.LanguagePopUpRestartRequestDisplay
import via.driver.general.AppContext

/**
 * State of the language sheet, shared by the activity: the city's supported languages, the
 * language waiting for confirmation, and the events that close the sheet.
 */
class TaskListViewModel(application: Application) : AndroidViewModel(application) {

    private val backPressedEvent = MutableLiveData<Void>()
    private val dismissEvent = MutableLiveData<Void>()
    private val chosenItem = MutableLiveData<BottomSheetState?>()
    private var languages: MutableList<BottomSheetState> = mutableListOf()

    /** The close button of the screen title goes back. */
    private val headerCallbacks = CloseOnlyCallbacks { backPressedEvent.value = null }

    fun getBackPressedEvent(): LiveData<Void> = backPressedEvent

    fun getDismissEvent(): LiveData<Void> = dismissEvent

    fun getChosenItem(): LiveData<BottomSheetState?> = chosenItem

    fun getHeaderCallbacks(): CloseOnlyCallbacks = headerCallbacks

    /** The list shows once there are languages to choose from. */
    fun getShowContent(): Boolean = languages.isNotEmpty()

    /** Builds the list from the city's supported language tags, marking the current language. */
    fun onDialogCreated() {
        val current = LocaleUtils.currentLocale()
        val tags: Array<String> = AppContext.getConfigAdapter().getSupportedLanguages() ?: emptyArray()
        languages = tags.map { tag ->
            val locale = Locale.forLanguageTag(tag)
            BottomSheetState(
                locale = locale,
                displayName = locale.getDisplayName(locale).replaceFirstChar { it.titlecase(locale) },
                displayNameInEnglish = locale.getDisplayName(Locale.ENGLISH),
                isSelected = locale.language == current.language
            )
        }.toMutableList()
    }

    fun getLanguages(): MutableList<BottomSheetState> = languages

    fun onListShown() {
        AnalyticsTracker.getInstance().dispatchEvent(ChooseLanguageListDisplay(languageNames()))
    }

    fun onItemClicked(item: BottomSheetState) {
        AnalyticsTracker.getInstance()
            .dispatchEvent(ChooseLanguageFromListTapped(languageNames(), item.displayNameInEnglish))
    }

    fun chooseItem(item: BottomSheetState) {
        chosenItem.value = item
    }

    fun onConfirmDialogShown(item: BottomSheetState) {
        AnalyticsTracker.getInstance().dispatchEvent(LanguagePopUpRestartRequestDisplay(item.displayNameInEnglish))
    }

    /** Clears the waiting language, so the confirm dialog does not open again. */
    fun onConfirmDialogDismissed() {
        chosenItem.value = null
    }

    /**
     * Marks screenId (its analytics screen name) as the screen the language list is opened from;
     * it is logged as a screen view.
     */
    fun selectScreen(screenId: Int) {
        AnalyticsTracker.getInstance().logMessage(screenId)
    }

    fun onLanguageChanged() {
        dismissEvent.value = null
    }

    private fun languageNames(): List<String> = languages.map { it.displayNameInEnglish }
}
