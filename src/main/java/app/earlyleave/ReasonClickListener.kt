/*
 * Single callback the adapter shares with every reason row, receiving that row's item.
 */
package app.earlyleave

interface ReasonClickListener {
    fun onReasonClick(earlyLeaveStationReasonUiData: EarlyLeaveReasonData)
}
