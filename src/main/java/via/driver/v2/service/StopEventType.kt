/*
 * Lists the kinds of stop change that can be announced, each pairing a large icon with title and
 * content resource ids for display.
 */
package via.driver.v2.service

import app.res.DrawableIds
import app.res.ResourceIds2
import app.res.TextRes

/**
 * Each field defaults to 0 when omitted, so WWYA, which passes only an icon and a title, keeps
 * content at 0.
 */
enum class StopEventType(
    val largeIcon: Int = 0,
    val title: Int = 0,
    val content: Int = 0,
) {
    PICKUP_ADDED(DrawableIds.ic_flag_blue, TextRes.master_request_added_title, TextRes.master_request_added_content),
    PICKUP_REMOVED(DrawableIds.ic_flag_red, TextRes.master_request_removed_title, TextRes.master_request_removed_content),
    PICKUP_AND_DROPOFF(DrawableIds.ic_full_route, TextRes.master_request_and_union_added_title, TextRes.master_request_and_union_added_content),
    DROPOFF(DrawableIds.ic_union_blue, TextRes.added_to_the_ride_title, TextRes.drop_off_at_label),
    TERMINAL(DrawableIds.ic_terminal, TextRes.dispatch_push_terminal_sound_title, TextRes.wwya_next_destination),
    BREAK(DrawableIds.ic_break_large, TextRes.add_to_current_route_break_title, TextRes.add_to_current_route_break_body),
    WWYA(DrawableIds.ic_pin, ResourceIds2.share_ride_notification_body),
    ;

    /**
     * Every entry has the same small icon, unlike largeIcon.
     */
    val smallIcon = DrawableIds.ic_pin
}
