package ridercount

/** The rider counter drawer: its summary title, the per-type details and whether it is open. */
data class CounterItem(
    val title: String,
    val details: String,
    val isExpanded: Boolean = false
)
