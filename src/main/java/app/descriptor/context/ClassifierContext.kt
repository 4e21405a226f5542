/*
 * Descriptor context for a class: the receiver constructor and type provider go to
 * DescriptorContext, and the optional core name is exposed as typeResolver.
 */
package app.descriptor.context

import app.descriptor.ClassDescriptor
import app.descriptor.ConstructorDescriptor
import app.descriptor.Name

class ClassifierContext(
    private val classDescriptor: ClassDescriptor,
    receiverType: ConstructorDescriptor,
    core: Name?,
    typeProvider: DescriptorTypeProvider?
) : DescriptorContext(receiverType, typeProvider), TypeResolverOwner {
    override val typeResolver = core
    override fun toString() = "$type: Ctx { $classDescriptor }"
}
