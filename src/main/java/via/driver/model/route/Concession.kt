/*
 * Maps a passenger concession string to an enum entry holding three drawable ids (drop-off,
 * pick-up and small) and the lowercase names that identify it. isKnown and toConcession both
 * lowercase the input with the English locale and scan the entries in declaration order, checking
 * each entry's names for an exact match. isKnown answers only whether a match exists. toConcession
 * returns the first matching entry, or MISC when nothing matches.
 */
package via.driver.model.route

import app.res.DrawableIds
import java.util.Locale

/**
 * Concession of a passenger, matched by its lowercase names.
 * Order matters: the first entry whose names match is used, MISC is the fallback.
 */
enum class Concession(
    var drawableDO: Int,
    var drawablePU: Int,
    var smallDrawablePU: Int,
    var names: List<String>
) {

    /**
     * Names are compared with the lowercased input, so each name must be stored in lowercase.
     * Non-Latin names such as the Japanese ones have no case, so they match as written.
     */
    STUDENT(
        DrawableIds.ic_concession_student_do,
        DrawableIds.ic_concession_student_pu,
        DrawableIds.ic_concession_student_small,
        listOf("student", "学生")
    ),
    SENIOR(
        DrawableIds.ic_concession_senior_do,
        DrawableIds.ic_concession_senior_pu,
        DrawableIds.ic_blind_pu,
        listOf("senior", "65歳以上")
    ),
    EMPLOYEE(
        DrawableIds.ic_concession_employee_do,
        DrawableIds.ic_concession_employee_pu,
        DrawableIds.ic_concession_ambulatory_stretcher_pu,
        listOf("employee")
    ),
    CHILD(
        DrawableIds.ic_concession_child_do,
        DrawableIds.ic_concession_child_pu,
        DrawableIds.ic_concession_ambulatory_on_wheelchair_pu,
        listOf("child", "子ども")
    ),
    VETERAN(
        DrawableIds.ic_concession_veteran_do,
        DrawableIds.ic_concession_veteran_pu,
        DrawableIds.ic_concession_disabled_passenger_pu,
        listOf("veteran")
    ),
    /**
     * DISABLED and ACCESSIBLE use the same three drawables, so they look identical; only their
     * names tell them apart.
     */
    DISABLED(
        DrawableIds.ic_concession_disabled_do,
        DrawableIds.ic_concession_disabled_pu,
        DrawableIds.ic_concession_disabled_small,
        listOf("disabled", "車椅子対応", "車椅子")
    ),
    ACCESSIBLE(
        DrawableIds.ic_concession_disabled_do,
        DrawableIds.ic_concession_disabled_pu,
        DrawableIds.ic_concession_disabled_small,
        listOf("accessible")
    ),
    PET(
        DrawableIds.ic_concession_pet_do,
        DrawableIds.ic_concession_pet_pu,
        DrawableIds.ic_concession_ambulatory_on_foot_pu,
        listOf("pet")
    ),
    PCA(
        DrawableIds.ic_concession_pca_do,
        DrawableIds.ic_concession_pca_pu,
        DrawableIds.ic_concession_pca_small,
        listOf("pca")
    ),
    /**
     * ASSISTANT uses the same drawables as PCA and differs only in its name.
     */
    ASSISTANT(
        DrawableIds.ic_concession_pca_do,
        DrawableIds.ic_concession_pca_pu,
        DrawableIds.ic_concession_pca_small,
        listOf("assistant")
    ),
    /**
     * Only the exact name "deliveries" matches, so an input of "delivery" falls through to MISC.
     */
    DELIVERY(
        DrawableIds.ic_alternative_symbol_delivery_bw_36px,
        DrawableIds.ic_alternative_symbol_class_a_passenger_bw_36px,
        DrawableIds.ic_concession_delivery_small,
        listOf("deliveries")
    ),
    WALKER(
        DrawableIds.ic_concession_walker_do,
        DrawableIds.ic_concession_walker_pu,
        DrawableIds.ic_concession_walker_small,
        listOf("walker")
    ),
    /**
     * The whole input must equal a name, spaces and parentheses included. For example, "Mitfahrer
     * (mit Ticket)" lowercases to the second name and maps to TICKET.
     */
    TICKET(
        DrawableIds.ic_concession_ticket_do,
        DrawableIds.ic_concession_ticket_pu,
        DrawableIds.ic_concession_ticket_small,
        listOf("ticket", "mitfahrer (mit ticket)")
    ),
    NO_TICKET(
        DrawableIds.ic_concession_paid_do,
        DrawableIds.ic_concession_paid_pu,
        DrawableIds.ic_concession_discovery_pass_pu,
        listOf("no_ticket", "mitfahrer (ohne ticket)")
    ),
    HEARING_IMPAIRED(
        DrawableIds.ic_concession_hearing_impaired_do,
        DrawableIds.ic_concession_hearing_impaired_pu,
        DrawableIds.ic_concession_hearing_impaired_small,
        listOf("hearing_impaired")
    ),
    VISION_IMPAIRED(
        DrawableIds.ic_concession_vision_impaired_do,
        DrawableIds.ic_concession_vision_impaired_pu,
        DrawableIds.ic_concession_guide_dog_pu,
        listOf("vision_impaired")
    ),
    COGNITIVE_IMPAIRED(
        DrawableIds.ic_concession_cognitive_impaired_do,
        DrawableIds.ic_concession_cognitive_impaired_pu,
        DrawableIds.ic_concession_cognitive_impaired_small,
        listOf("cognitive_impaired")
    ),
    BICYCLE(
        DrawableIds.ic_concession_bicycle_do,
        DrawableIds.ic_concession_bicycle_pu,
        DrawableIds.ic_concession_bicycle_other_pu,
        listOf("bike")
    ),
    STROLLER(
        DrawableIds.ic_concession_stroller_do,
        DrawableIds.ic_concession_stroller_pu,
        DrawableIds.ic_concession_stroller_small,
        listOf("stroller")
    ),
    CHILD_SEAT(
        DrawableIds.ic_concession_child_seat_do,
        DrawableIds.ic_concession_child_seat_pu,
        DrawableIds.ic_concession_child_seat_small,
        listOf("cseat")
    ),
    /**
     * With an empty name list MISC can never match by name. isKnown("misc") is false, and
     * toConcession returns MISC only as the fallback.
     */
    MISC(
        DrawableIds.ic_misc_do,
        DrawableIds.ic_misc_pu,
        DrawableIds.ic_misc_small,
        emptyList()
    );

    companion object {
        /**
         * Checks if this String can be mapped to Concession.
         *
         * @param concessionString String representation.
         * @return true if this String can be mapped to Concession.
         */
        fun isKnown(concessionString: String?): Boolean {
            // isKnown returns true as soon as any entry matches and false when the scan ends
            // without one.
            for (concession in values()) {
                // Lowercasing with Locale.ENGLISH makes the result independent of the device
                // language. A null input yields null, which equals no stored name, so the answer
                // is false.
                if (concession.names.contains(concessionString?.lowercase(Locale.ENGLISH))) {
                    return true
                }
            }
            return false
        }

        /**
         * Quickly converts String to Concession.
         *
         * @param concessionString String representation.
         * @return parsed Concession or MISC.
         */
        fun toConcession(concessionString: String?): Concession {
            for (concession in values()) {
                // The first match in declaration order wins. For example, "STUDENT" lowercases to
                // "student" and returns STUDENT before any later entry is checked.
                if (concession.names.contains(concessionString?.lowercase(Locale.ENGLISH))) {
                    return concession
                }
            }
            // Unmatched, empty and null inputs all end here.
            return MISC
        }
    }
}
