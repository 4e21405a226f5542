package via.driver.v2.plan

/**
 * Sealed, so every change is one of these singleton objects; Idle means no change is waiting to
 * be shown.
 */
sealed class PlanChange {
    object Idle : PlanChange()
    object ChangeOne : PlanChange()
    object ChangeTwo : PlanChange()
    object ChangeThree : PlanChange()
}
