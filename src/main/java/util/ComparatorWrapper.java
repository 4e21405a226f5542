package util;

import java.util.Comparator;

/**
 * Adapts a kotlin.jvm.functions.Function2 to java.util.Comparator so it can be used in sorting APIs. The ordering comes
 * from CarDto.compareWith.
 */
class ComparatorWrapper implements Comparator {

  private final kotlin.jvm.functions.Function2 delegate;

  public ComparatorWrapper(final kotlin.jvm.functions.Function2 function2) {
    this.delegate = function2;
  }

  @Override
  public int compare(final Object arg0, final Object arg1) {
      return CarDto.compareWith(delegate, arg0, arg1);
  }

}
