/*
 * Holds shared singleton lambdas for always-true, null, no-op and identity functions, so callers
 * reuse one instance each time instead of allocating a new one. Every function except identity
 * ignores its arguments. Only alwaysTrue and unitFunction3 can be reached from outside this file.
 */
package app.util2

private val trueFunction: (Any?) -> Boolean = TrueFunction
private val nullFunction: (Any?) -> Nothing? = NullFunction
private val unitFunction1: (Any?) -> Unit = UnitFunction
private val unitFunction2: (Any?, Any?) -> Unit = UnitFunction2
val unitFunction3: (Any?, Any?, Any?) -> Unit = UnitFunction3
private val identityFunction: (Any?) -> Any? = IdentityFunction

@Suppress("UNCHECKED_CAST")
fun <T> alwaysTrue(): (T) -> Boolean = trueFunction as (T) -> Boolean

private object TrueFunction : (Any?) -> Boolean {
  override fun invoke(p1: Any?): Boolean = true
}

private object NullFunction : (Any?) -> Nothing? {
  override fun invoke(p1: Any?): Nothing? = null
}

private object UnitFunction : (Any?) -> Unit {
  override fun invoke(p1: Any?) {
  }
}

private object UnitFunction2 : (Any?, Any?) -> Unit {
  override fun invoke(p1: Any?, p2: Any?) {
  }
}

private object UnitFunction3 : (Any?, Any?, Any?) -> Unit {
  override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
  }
}

private object IdentityFunction : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = p1
}
