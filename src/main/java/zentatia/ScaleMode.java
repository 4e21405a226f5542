/*
 * Enum with three values, DEFAULT, SIGNED and FIXED, and no fields or methods.
 */
package zentatia;

public enum ScaleMode {
    DEFAULT,
    SIGNED,
    FIXED;
}
