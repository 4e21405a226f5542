/*
 * Resolves classes through a JavaResolver that is assigned after construction.
 */
package lazy.annotations

import app.overrides.JavaClass
import descriptors.ClassDescriptor
import resolution.JavaResolver

class ResolverHolder() : ModuleClassResolver {

	/**
	 * This must be set before resolveClass is called, or Kotlin throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var resolver: JavaResolver

	override fun resolveClass(javaClass: JavaClass): ClassDescriptor? {
		return resolver.resolveClass(javaClass)
	}

}
