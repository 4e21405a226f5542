package ridercount

/** A number of riders of one type. */
interface RiderCount {
    val type: BreakType
    val number: Int
}
