package lazy.annotations

import app.overrides.JavaClass
import descriptors.ClassDescriptor

/**
 * Resolve java class to [ClassDescriptor].
 */
interface BreakTask2 {

	/**
	 * Null means no descriptor was found for javaClass.
	 */
	fun resolveClass(javaClass: JavaClass): ClassDescriptor?

}
