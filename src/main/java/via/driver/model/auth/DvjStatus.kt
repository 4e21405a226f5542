package via.driver.model.auth

/**
 * A plate's DVJ status as the server sends it. Plate stores it by name; no constant is named by the
 * code, so the values are the server's.
 */
enum class DvjStatus
