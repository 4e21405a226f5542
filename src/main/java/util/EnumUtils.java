/*
 * Finds an enum constant by exact name; the raw cast meets Enum.valueOf's generic bound, and an
 * unknown name throws IllegalArgumentException.
 */
package util;

class EnumUtils {
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static Object enumValueOf(Class<? extends Enum<?>> enumClass, String name) {
    return Enum.valueOf((Class) enumClass, name);
  }
}
