/*
 * Decides whether a callable descriptor overrides equals, hashCode or toString from Object,
 * judging only by name and parameters.
 */
package app.overrides

private fun isEqualsSignature(method: MethodDescriptor): Boolean {
    // equals qualifies only when its single parameter is a class type whose name is
    // java.lang.Object.
    val parameterType = method.valueParameters.singleOrNull()?.type as? ClassType ?: return false
    val classifier = parameterType.classifier
    if (classifier !is ClassDescriptor) return false
    return classifier.classId?.asFqNameString() == "java.lang.Object"
}

/**
 * hashCode and toString qualify with no parameters; any other name never qualifies.
 */
private fun isObjectMethodSignature(method: MethodDescriptor): Boolean = when (method.name.asString()) {
    "equals" -> isEqualsSignature(method)
    "hashCode", "toString" -> method.valueParameters.isEmpty()
    else -> false
}

/**
 * Also requires at least one annotation, so unannotated overrides return false.
 */
fun CallableDescriptor.isAnyMethodOverride(): Boolean =
    annotations.isNotEmpty() && this is MethodDescriptor && isObjectMethodSignature(this)
