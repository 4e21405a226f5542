package via.driver.v2.analytics.events

/**
 * 성공 실패 여부와 오류 메시지
 */
data class RentalsStartShortLoopResponse(
    val isSuccess: Boolean,
    val errorMessage: String? = null
) : RentalBaseAnalyticsEvent()
