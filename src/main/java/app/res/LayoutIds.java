package app.res;

import via.driver.R;

/**
 * Holds one static int and is final, so it cannot be subclassed.
 */
public final class LayoutIds {
  /**
   * Not final, so callers read this value at run time.
   */
  public static int layout = 2131427395;

  // Names that callers read, each taken from R.
  public static int max_title_length = R.integer.max_title_length;
  public static int result_dialog = R.layout.result_dialog;
}
