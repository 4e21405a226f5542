package app.rental

/**
 * Actions triggered by the button of a rental action card.
 */
enum class RentalCardButtonAction {
    /**
     * Each value selects what the card button does when clicked.
     */
    RETRY_GET_AVAILABLE_SHIFTS,
    GO_VIACAL,
    RETRY_GET_RENTAL,
    CREATE_RENTAL
}
