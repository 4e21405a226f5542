/*
 * Declares a source of extra members for a class descriptor: its constructors, its functions
 * looked up by name, its nested classes and its function names. EmptyContributor is the default
 * and contributes nothing.
 */
package resolve.extensions

import names.Name
import model.ConstructorDescriptor
import descriptors.ClassDescriptor
import descriptors.FunctionDescriptor
import descriptors.NestedClassDescriptor

interface DescriptorContributor {
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ConstructorDescriptor>
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<FunctionDescriptor>
    fun getNestedClasses(classDescriptor: ClassDescriptor): Collection<NestedClassDescriptor>
    fun getFunctionNames(classDescriptor: ClassDescriptor): Collection<Name>

    /**
     * No-op implementation: each method returns an empty list, whatever descriptor or name it is
     * given.
     */
    object EmptyContributor : DescriptorContributor {
        override fun getConstructors(classDescriptor: ClassDescriptor) = emptyList<ConstructorDescriptor>()
        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor) = emptyList<FunctionDescriptor>()
        override fun getNestedClasses(classDescriptor: ClassDescriptor) = emptyList<NestedClassDescriptor>()
        override fun getFunctionNames(classDescriptor: ClassDescriptor) = emptyList<Name>()
    }
}
