package lazy.annotations

import app.overrides.JavaClass
import descriptors.ClassDescriptor

/**
 * Resolve java class to [ClassDescriptor].
 */
interface ModuleClassResolver {

	/**
	 * Null means no descriptor was found for javaClass.
	 */
	fun resolveClass(javaClass: JavaClass): ClassDescriptor?

}
