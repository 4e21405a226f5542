package app.motion;

public final class ValueCombiner {
  /**
   * Evaluates the transformer at the time it computes for the given vectors.
   */
  public static Dimension2 combine(Transformer spec, Dimension2 startState, Dimension2 destination, Dimension2 viewport) {
    // The computed time is passed back with the same three vectors, in the same order.
    return spec.vectorAtTime(spec.computeVectorTime(startState, destination, viewport), startState, destination, viewport);
  }
}
