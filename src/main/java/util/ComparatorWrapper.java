package util;

import java.util.Comparator;

/**
 * Adapts a kotlin.jvm.functions.Function2 to java.util.Comparator so it can be used in sorting APIs. The ordering comes
 * from the function's Int result.
 */
class ComparatorWrapper implements Comparator {

  private final kotlin.jvm.functions.Function2 delegate;

  public ComparatorWrapper(final kotlin.jvm.functions.Function2 function2) {
    this.delegate = function2;
  }

  @Override
  public int compare(final Object arg0, final Object arg1) {
      return ((Number) delegate.invoke(arg0, arg1)).intValue();
  }

}
