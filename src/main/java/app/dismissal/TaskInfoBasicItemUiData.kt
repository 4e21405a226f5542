package app.dismissal

//J-
internal data class TaskInfoBasicItemUiData(
    override val taskId: String,
    val iconUrl: String?,
    val title: String?,
    val content: String?
) : TaskInfoItemUiData(taskId)
//J+
