package languages

/** Told when the driver taps a row of the language list. */
interface ItemSelectionListener {
    fun onItemSelected(item: BottomSheetState)
}
