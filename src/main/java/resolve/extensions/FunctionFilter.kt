/*
 * Predicate that decides whether a function of a class is accepted: AllowAll accepts every
 * function, and SkipAnnotated rejects functions carrying the annotation named by
 * ClickManager.excludedAnnotationName().
 */
package resolve.extensions

import descriptors.ClassDescriptor
import descriptors.FunctionDescriptor

interface FunctionFilter {
    fun accept(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean

    object AllowAll : FunctionFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor) = true
    }

    object SkipAnnotated : FunctionFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor)
                = !functionDescriptor.annotations.hasAnnotation(ClickManager.excludedAnnotationName())
    }
}
