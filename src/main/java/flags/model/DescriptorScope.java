/*
 * Declares a scope that returns declaration descriptors filtered by kind and by name, and that
 * looks up one classifier by name. The nested helper fills in either filter with its catch-all
 * default when a bit in a mask asks for it, then delegates to the given scope.
 */
package flags.model;

import java.util.Collection;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public interface DescriptorScope {

    Collection<DeclarationDescriptor> getContributedDescriptors(
            DescriptorKindFilter type,
            Function1<? super Name, Boolean> nameFilter
    );

    ClassifierDescriptor getContributedClassifier(Name name, LookupLocation location);

    final class ScopeDefaults {

        // Bits 0 and 1 of the mask select the default for the first and second argument.
        public static Collection getContributedDescriptorsWithDefaults(DescriptorScope scope, DescriptorKindFilter type,
                                                                       Function1 nameFilter, int defaultMask, Object superMarker) {
            // A non-null superMarker always throws, so the helper only serves direct calls and
            // never super calls.
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContributedDescriptors");
            }
            // For example, defaultMask 3 replaces both arguments with DescriptorKindFilter.ALL and
            // the all-names filter, 2 keeps the caller's type but accepts every name, and 0 passes
            // both arguments through unchanged.
            return scope.getContributedDescriptors((defaultMask & 1) != 0 ? DescriptorKindFilter.ALL : type,
                    (defaultMask & 2) != 0 ? MemberScope.Companion.getALL_NAME_FILTER() : nameFilter);
        }
    }
}
