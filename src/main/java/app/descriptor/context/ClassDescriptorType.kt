/*
 * Wraps a class descriptor as a type provider whose type is the descriptor's default type.
 * Equality and hashing use only the descriptor, and a null root context makes the instance its own
 * root.
 */
package app.descriptor.context

import app.descriptor.ClassDescriptor
import app.descriptor.ClassifierType

open class ClassDescriptorType(
        final override val classDescriptor: ClassDescriptor, rootContext: ClassDescriptorType?
) : DescriptorTypeProvider, ClassDescriptorHolder {

        private val rootContext: ClassDescriptorType = if (rootContext == null) this else rootContext
        private val originalClassDescriptor: ClassDescriptor = classDescriptor
        override val type: ClassifierType get() = classDescriptor.defaultType

        override fun equals(other: Any?): Boolean {
                return classDescriptor == ((other as? ClassDescriptorType)?.classDescriptor)
        }

        override fun hashCode(): Int = classDescriptor.hashCode()

        override fun toString() = "Class{$type}"
}
