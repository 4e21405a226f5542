/*
 * Places an edit-ride tap can come from; with no annotation, Gson writes the bare constant names.
 */
package via.driver.v2.analytics.events

enum class EditRideTapSource {
    PAYMENT_METHOD_POPUP,
    CREDIT_CARD_PAYMENT,
    TASK_LIST,
    WALK_ON_FLOW;
}
