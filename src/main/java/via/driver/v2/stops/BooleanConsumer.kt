/*
 * Function object that accepts any nullable Boolean and ignores it.
 */
package via.driver.v2.stops

internal object BooleanConsumer : (Boolean?) -> Unit {
    fun onBooleanReceived(canExecute: Boolean?): Unit {}
    override fun invoke(canExecute: Boolean?) = onBooleanReceived(canExecute)
}
