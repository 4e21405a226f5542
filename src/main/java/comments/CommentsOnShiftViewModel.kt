package comments

import android.text.format.DateFormat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util4.VoidSingleLiveEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import via.driver.network.response.config.features.CommentsOnShift
import via.driver.v2.network.plan.Comment
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The comment that the dispatcher left on the shift. A comment is new for the configured number of
 * days after it was written (or last changed); while the drawer is collapsed, an older comment is
 * shown only for the configured delay and then hidden.
 */
class CommentsOnShiftViewModel(
    private val config: CommentsOnShift,
) : ViewModel() {

    private var comment: Comment? = null
    private var autoHideJob: Job? = null

    private val pageItem = MutableLiveData<PageItem?>()
    val pageItemLive: LiveData<PageItem?> get() = pageItem
    val titleLiveData: LiveData<PageItem?> get() = pageItem

    private val flag = MutableLiveData(false)

    /**
     * Whether the comment header is shown.
     */
    val flagLiveData: LiveData<Boolean> get() = flag

    val closeView = VoidSingleLiveEvent()

    /** Requests to open the comment's sheet. */
    val pinRequests = VoidSingleLiveEvent()

    fun setPage(comment: Comment?) {
        if (!config.enabled) return
        if (comment != this.comment) {
            autoHideJob?.cancel()
            autoHideJob = null
        }
        this.comment = comment
        pageItem.value = comment?.let { PageItem(it.content, formatTime(it.modifiedAt ?: it.createdAt)) }
        flag.value = comment != null
    }

    /**
     * The header was tapped: the comment's sheet opens, and the comment counts as read, so an old one may hide.
     */
    fun onHeaderClick() {
        pinRequests.setNullValue()
        scheduleAutoHide()
    }

    fun onActionClicked() {
        closeView.setNullValue()
    }

    fun onDrawerExpanded() {
        autoHideJob?.cancel()
        autoHideJob = null
        flag.value = comment != null
    }

    fun onDrawerCollapsed() {
        scheduleAutoHide()
    }

    private fun scheduleAutoHide() {
        val current = comment ?: return
        if (isNew(current)) return
        autoHideJob?.cancel()
        autoHideJob = viewModelScope.launch {
            delay(TimeUnit.SECONDS.toMillis(config.autoHideOldCommentDelayInSeconds.toLong()))
            flag.value = false
        }
    }

    /**
     * The comment's times are in seconds.
     */
    private fun isNew(comment: Comment): Boolean {
        val writtenMs = TimeUnit.SECONDS.toMillis(comment.modifiedAt ?: comment.createdAt)
        return System.currentTimeMillis() - writtenMs < TimeUnit.DAYS.toMillis(config.timeToShowCommentAsNewInDays.toLong())
    }

    private fun formatTime(timeSec: Long): String =
        DateFormat.format("dd/MM/yyyy HH:mm", Date(TimeUnit.SECONDS.toMillis(timeSec))).toString()
}
