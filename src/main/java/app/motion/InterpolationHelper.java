package app.motion;

public final class InterpolationHelper {
  /**
   * Evaluates the spec at the time it computes for the given values.
   */
  public static float interpolate(Interpolator2 startState, float begin, float end, float fraction) {
    // The time is computed once and passed back along with the same begin, end and fraction.
    return startState.valueAtTime(startState.computeTime(begin, end, fraction), begin, end, fraction);
  }

  /**
   * Returns the transformer the spec creates for the given source.
   */
  public static Transformer resolveState(Interpolator2 spec, Source startState) {
    // The spec alone decides which transformer is returned for the source.
    return spec.createTransformer(startState);
  }

  /**
   * Wraps the spec in a new wrapper; the source is not used.
   */
  public static Wrapper newState(Interpolator2 spec, Source startState) {
    return new Wrapper(spec);
  }
}
