package lazy.annotations

import app.overrides.JavaTypeParameter
import descriptors.TypeParameterDescriptor

/**
 * Resolves Java type parameters to descriptors.
 * [NoTypeParameterResolver] resolves none and returns null for every parameter.
 */
interface TypeParameterResolver {

	/**
	 * May return null, so callers must handle an unresolved parameter.
	 */
	fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor?

	object NoTypeParameterResolver : TypeParameterResolver {

		// Null for every parameter, whatever it is.
		override fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor? = null

	}

}
