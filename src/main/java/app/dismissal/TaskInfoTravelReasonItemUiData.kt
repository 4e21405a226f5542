package app.dismissal

import app.res.DrawableIds

/**
 *  Data object for travel reason item
 *  Note: This element displays only when reason is valued
 */
data class TaskInfoTravelReasonItemUiData(
    override val taskId: String,
    val iconUrl: String?,
    val title: String?,
    val content: String?)
    : TaskInfoItemUiData(taskId) {
    /**
     * Fixed icon, the same for every travel reason item whatever iconUrl holds.
     */
    val iconRes: Int = DrawableIds.drawable2131231999

}
