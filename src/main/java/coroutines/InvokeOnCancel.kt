/*
 * Adapts a lambda to CancelHandler, passing the cause straight through; toString shows the
 * lambda's class and hex address.
 */
package coroutines

private class InvokeOnCancel(
    private val handler: (Throwable?) -> Unit
) : CancelHandler() {
    override fun invoke(cause: Throwable?) = handler.invoke(cause)
    override fun toString() = "InvokeOnCancel[${handler.classSimpleName}@${this.hexAddress}]"
}
