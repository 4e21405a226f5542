package via.driver.v2.plan

/**
 * Sealed, so every change is one of these three singleton objects.
 */
sealed class PlanChange {
    object ChangeOne : PlanChange()
    object ChangeTwo : PlanChange()
    object ChangeThree : PlanChange()
}
