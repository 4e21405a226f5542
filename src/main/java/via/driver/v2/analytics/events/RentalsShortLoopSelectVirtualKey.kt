package via.driver.v2.analytics.events

/**
 * Virtual key 선택 결과의 성공 여부와 오류 메시지
 */
data class RentalsShortLoopSelectVirtualKey(
    val isSuccess: Boolean,
    val errorMessage: String?
) : RentalBaseAnalyticsEvent()
