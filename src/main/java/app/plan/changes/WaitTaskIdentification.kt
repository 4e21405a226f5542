/*
 * Pairs a wait task id with its planedEndTs, and equality compares both.
 */
package app.plan.changes

data class WaitTaskIdentification(val id: String, val planedEndTs: Double) {
    override fun toString(): String {
        return "WaitTaskIdentification(id=$id, planedEndTs=$planedEndTs)"
    }
}
