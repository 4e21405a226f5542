/*
 * Empty, final, package-private class with no fields or methods.
 */
package zentatia;

final class ConstantsHolder {

}
