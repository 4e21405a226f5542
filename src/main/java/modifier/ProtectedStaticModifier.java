/*
 * Singleton modifier whose opposite is ModifierKind.Unprotected. The private constructor makes
 * INSTANCE the only object, and getLabel returns a protected label carrying an inline note.
 */
package modifier;

import modifiers.ModifierKind;
import modifiers.Modifier2;

public final class ProtectedStaticModifier extends Modifier2 {

    public static final ProtectedStaticModifier INSTANCE = new ProtectedStaticModifier();


    private ProtectedStaticModifier() {
        super("protected_static", true);
    }

    @Override
    public String getLabel() {
        return "protected/*protected static*/";
    }

    @Override
    public Modifier2 getOpposite() {
        return ModifierKind.Unprotected.INSTANCE;
    }

}
