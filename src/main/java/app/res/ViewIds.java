/*
 * Exposes one static view id for other code to read.
 */
package app.res;

public final class ViewIds {
  /**
   * Not final, so any code may reassign it.
   */
  public static int view = 2131296259;
}
