package util;

import java.util.Comparator;

/**
 * Adapts a U8.o_2 to java.util.Comparator so it can be used in sorting APIs. The ordering comes
 * from CarDto.compareWith.
 */
class ComparatorWrapper implements Comparator {

  private final U8.o_2 delegate;

  public ComparatorWrapper(final U8.o_2 function2) {
    this.delegate = function2;
  }

  @Override
  public int compare(final Object arg0, final Object arg1) {
      return CarDto.compareWith(delegate, arg0, arg1);
  }

}
