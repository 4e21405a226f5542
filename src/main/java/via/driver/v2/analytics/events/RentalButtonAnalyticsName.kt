/*
 * Gives each button in the rental flow a fixed string for analytics. Every analyticsName is its
 * entry name in lowercase, with underscores kept. For example, END_RENTAL maps to "end_rental" and
 * TAKE_PHOTO_PHOTO_3 maps to "take_photo_photo_3".
 */
package via.driver.v2.analytics.events

@Suppress("EnumEntryName")
enum class RentalButtonAnalyticsName(
    val analyticsName: String
) {
    /**
     * Each string is typed out for its entry. Renaming an entry leaves its reported string
     * unchanged unless this argument is edited too.
     */
    BACK(analyticsName = "back"),
    START_RENTAL(analyticsName = "start_rental"),
    LOCK(analyticsName = "lock"),
    UNLOCK(analyticsName = "unlock"),
    ENABLE_IGNITION(analyticsName = "enable_ignition"),
    END_RENTAL(analyticsName = "end_rental"),
    CONFIRM(analyticsName = "confirm"),
    CANCEL(analyticsName = "cancel"),
    CALL_SUPPORT(analyticsName = "call_support"),
    GO_TO_DAY_PLAN(analyticsName = "go_to_day_plan"),
    TRY_AGAIN(analyticsName = "try_again"),
    RESUME_DRIVING(analyticsName = "resume_driving"),
    DO_NOT_ACCEPT(analyticsName = "do_not_accept"),
    ALLOW_BLUETOOTH(analyticsName = "allow_bluetooth"),
    DENY_BLUETOOTH(analyticsName = "deny_bluetooth"),
    COMPLETE_INSPECTION(analyticsName = "complete_inspection"),
    ACCEPT_ATTESTATIONS(analyticsName = "accept_attestations"),
    REJECT_ATTESTATIONS(analyticsName = "reject_attestations"),
    /**
     * The six photo entries differ only by a trailing number from 1 to 6. A seventh photo slot
     * would need a new entry here.
     */
    TAKE_PHOTO_PHOTO_1(analyticsName = "take_photo_photo_1"),
    TAKE_PHOTO_PHOTO_2(analyticsName = "take_photo_photo_2"),
    TAKE_PHOTO_PHOTO_3(analyticsName = "take_photo_photo_3"),
    TAKE_PHOTO_PHOTO_4(analyticsName = "take_photo_photo_4"),
    TAKE_PHOTO_PHOTO_5(analyticsName = "take_photo_photo_5"),
    TAKE_PHOTO_PHOTO_6(analyticsName = "take_photo_photo_6"),
    TAKE_PHOTO_POP_UP_CANCEL(analyticsName = "take_photo_pop_up_cancel"),
    TAKE_PHOTO_POP_UP_RETAKE(analyticsName = "take_photo_pop_up_retake"),
    VEHICLE_INSPECTION_BACK(analyticsName = "vehicle_inspection_back")
}
