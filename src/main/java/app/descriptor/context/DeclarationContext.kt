/*
 * Descriptor context for a single declaration: it passes the receiver and type provider to
 * DescriptorContext and exposes the optional core name as typeResolver.
 */
package app.descriptor.context

import app.descriptor.ConstructorDescriptor
import app.descriptor.DeclarationDescriptor
import app.descriptor.Name

class DeclarationContext(
    val declarationDescriptor: DeclarationDescriptor,
    receiverType: ConstructorDescriptor,
    core: Name?,
    typeProvider: DescriptorTypeProvider?
) : DescriptorContext(receiverType, typeProvider), TypeResolverOwner {
    override val typeResolver = core

    override fun toString() = "Cxt { $declarationDescriptor }"
}
