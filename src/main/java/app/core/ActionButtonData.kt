/*
 * Models the action button as a sealed set of variants, each taking its label from a string
 * resource through the given Context when built, and always marked visible.
 */
package app.core

import android.content.Context

import app.common.StringHelper

import app.res.ResourceIds2

sealed class ActionButtonData(val text: String, val visible: Boolean) {
    data class ViaCalUiData(
        val context: Context
    ) : ActionButtonData(
        text = StringHelper.getString(context, ResourceIds2.viaCalButtonText),
        visible = true
    )

    data class ShiftPlanUiData(
        val context: Context
    ) : ActionButtonData(
        text = StringHelper.getString(context, ResourceIds2.shiftPlanButtonText),
        visible = true
    )
}
