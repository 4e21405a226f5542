package flags.model;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

public interface DescriptorScope {

    Collection<j9.m_2> getContributedDescriptors(
            Q9.d_2 type,
            Function1<? super H9.f_2, Boolean> nameFilter
    );

    j9.h_2 getContributedClassifier(H9.f_2 name, q9.b_2 location);

    final class ScopeDefaults {

        // Bits 0 and 1 of the mask select the default for the first and second argument.
        public static Collection getContributedDescriptorsWithDefaults(DescriptorScope scope, Q9.d_2 type,
                                                                       Function1 nameFilter, int defaultMask, Object superMarker) {
            // A non-null superMarker always throws, whatever the mask.
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContributedDescriptors");
            }
            // Example: mask 3 ignores both type and nameFilter; mask 0 passes both through.
            return scope.getContributedDescriptors((defaultMask & 1) != 0 ? Q9.d_2.o : type,
                    (defaultMask & 2) != 0 ? Q9.h_2.a_5.a() : nameFilter);
        }
    }
}
