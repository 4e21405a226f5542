/*
 * A flag set reports its bits as one int. The empty variant always yields 0. The masked variant
 * yields the descriptor-kind mask computed once at class load, and toString prints the concrete
 * class's simple name, such as "EmptyFlags".
 */
package flags.model;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter;

public abstract class FlagSet {
    public abstract int getBits();

    public static final class EmptyFlags extends FlagSet {
        public static final EmptyFlags INSTANCE = new EmptyFlags();
        private EmptyFlags() {}

        @Override
        public int getBits() {
            return 0;
        }
    }

    public static final class MaskedFlags extends FlagSet {

        public static final MaskedFlags INSTANCE = new MaskedFlags();

        private static final int mask;

        // The full mask of the source with two of its sub-masks cleared.
        static {
            DescriptorKindFilter.Companion source = DescriptorKindFilter.Companion;
            int fullMask = source.getALL_KINDS_MASK();
            int clearedMask = source.getFUNCTIONS_MASK();
            // The cleared sub-masks are the functions and variables masks. The final AND with the
            // all-kinds mask also drops any bits that lie outside it.
            mask = ~(source.getVARIABLES_MASK() | clearedMask) & fullMask;
        }

        private MaskedFlags() {}

        @Override
        public int getBits() {
            return mask;
        }
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }
}
