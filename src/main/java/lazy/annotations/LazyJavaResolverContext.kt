/*
 * Bundles the shared components, a type parameter resolver and lazily computed default type
 * qualifiers into one context passed through Java resolution. Module and storage manager are read
 * straight from components.
 */
package lazy.annotations

import app.types.TypeQualifierResolver
import descriptors.DialogData
import locks.CarDto
import qualifiers.JavaTypeQualifiers

/**
 * Context in which all java resolve occurs.
 * @property delegateForDefaultTypeQualifiers lazy source of [defaultTypeQualifiers]
 */
class LazyJavaResolverContext(
	val components: LazyJavaComponents,
	val typeParameterResolver: TypeParameterResolver,
	val delegateForDefaultTypeQualifiers: Lazy<JavaTypeQualifiers>
) {
	/**
	 * This receives the context itself while it is still being built. The constructor properties
	 * are already set by then, but nothing declared below this line is.
	 */
	val typeQualifierResolver = TypeQualifierResolver(this, typeParameterResolver)

	/**
	 * Each read goes through the Lazy, so the qualifiers are computed on first access and not at
	 * construction.
	 */
	val defaultTypeQualifiers: JavaTypeQualifiers
		get() = delegateForDefaultTypeQualifiers.value
	val module: DialogData
		get() = components.module
	val storageManager: CarDto
		get() = components.storageManager
}
