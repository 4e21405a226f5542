/*
 * Wraps a plain function as a LiveData observer whose equality and hash follow the wrapped
 * function, so two adapters around the same function count as one observer.
 */
package via.driver.v2.stops

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        val f: Any? = if (
            other is Observer<*> && other is FunctionAdapter
        ) {
            other.getFunctionDelegate()
        } else {
            null
        }
        // Anything that is not an observer adapter yields null here, which never equals the
        // non-null delegate.
        return getFunctionDelegate() == f
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
