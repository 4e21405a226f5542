package app.motion;

public final class DeadlineChecker {
  /**
   * Checks whether the given time has reached the spec's end time.
   *
   * @param spec the spec supplying the end time
   * @param deadline the time to check
   * @return true if the time is at or past the end time
   */
  public static boolean hasReachedTime(Deadline spec, long deadline) {
    // Inclusive: a time equal to endTime counts as reached, e.g. 500 against 500.
    return deadline >= spec.endTime();
  }
}
