package app.storage

import app.res.ColorRes

/**
 * One item of a task's indication row: a capacity type or the payment. The first item of a row
 * hides its divider; items on the heads-up notification use light text on its dark background.
 */
abstract class PaymentTypeUiData(
    open val type: String,
    val groupSize: Int,
    open var isFirst: Boolean,
    open val isHeadsUpNotification: Boolean,
) {
    /** Same row in a list: same type and group size. */
    val key: String get() = type
    val id: Int get() = groupSize

    val isDividerHidden: Boolean get() = isFirst
    val hideDivider: Boolean get() = isFirst

    val colorRes: Int get() = if (isHeadsUpNotification) ColorRes.all_white else ColorRes.default_text
    val textColorRes: Int get() = colorRes
}
