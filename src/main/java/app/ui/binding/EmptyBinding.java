/*
 * Final class with no fields or behaviour, only an empty public constructor.
 */
package app.ui.binding;

public final class EmptyBinding {

    public EmptyBinding() {
    }
}
