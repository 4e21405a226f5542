package app.motion;

public final class DurationCalculator {
  /**
   * Adds the spec's delay and duration in milliseconds and returns the sum in nanoseconds.
   *
   * @param spec the spec supplying delay and duration
   * @return the summed duration in nanoseconds
   */
  public static long durationNanos(TimedSource spec, Dimension2 startRect, Dimension2 endRect, Dimension2 viewport) {
    // The three size arguments are unused; e.g. 100 ms delay plus 250 ms duration gives
    // 350,000,000 ns.
    return (spec.delayMillis() + spec.durationMillis()) * 1_000_000L;
  }
}
