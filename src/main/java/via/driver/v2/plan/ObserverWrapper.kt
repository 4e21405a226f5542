package via.driver.v2.plan

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a function to an [Observer]; two wrappers are equal when they wrap the same function.
 */
internal class ObserverWrapper<T>(
    private val function: (T) -> Unit,
) : Observer<T>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(o: T) {
        function.invoke(o)
    }

    /**
     * Equal when both wrap the same function, so wrapping one lambda twice yields equal observers.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && (other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate())
    }

    /**
     * Consistent with equals, which compares the same delegate.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
