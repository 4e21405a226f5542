package app.motion;

public final class ConditionChecker {
  /**
   * Always returns false.
   *
   * @param startState ignored
   * @return false
   */
  public static boolean neverActive(Condition startState) {
    // The state is never read, so the result cannot depend on it.
    return false;
  }
}
