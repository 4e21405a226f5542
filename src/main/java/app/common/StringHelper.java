/*
 * Static string helpers: null-aware joining and case changes, phone and whitespace cleanup, HTML
 * to Spanned, localized and name-based resource lookup, URL parts, and validation. The URL helpers
 * go through parseUrl and return null when the text does not parse.
 */
package app.common;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;

import java.net.MalformedURLException;
import java.net.URL;

import via.driver.R;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;

public class StringHelper {
  /**
   * A null on either side returns the other value unchanged without the separator, so two nulls
   * return null.
   */
  public static CharSequence concatWithSeparator(String firstValue, String secondValue, String separator) {
    CharSequence result;
    if (firstValue == null) {
      result = secondValue;
    } else if (secondValue == null) {
      result = firstValue;
    } else {
      result = TextUtils.concat(firstValue, separator, secondValue);
    }
    return result;
  }

  /**
   * Inserts an underscore between a lowercase letter and the following run of capitals, then
   * lowercases the result. Example: "rideID" becomes "ride_ID" and then "ride_id".
   */
  public static String toSnakeCase(String sentence) {
    return sentence.replaceAll(
        "([a-z])([A-Z]+)",
        "$1_$2")
        .toLowerCase();
  }

  public static String withRtlMark(String toAdd) {
    // Prefixes the Unicode right-to-left mark U+200F.
    return new StringBuilder().append("\u200f").append(toAdd).toString();
  }

  public static String toDialablePhone(String phone) {
    // Keeps only digits and prefixes a plus. Example: "(212) 555-0100" becomes "+2125550100".
    String justDigits = phone.replaceAll("\\D+", "");
    return "+" + justDigits;
  }

  public static String getPluralString(Context context, int resourceId, int quantity, Object... resourceArgs) {
    return ViaDriverApp.getLocalizedResources(context).getQuantityString(resourceId, quantity, resourceArgs);
  }

  public static Spanned fromHtml(String htmlString) {
    Spanned htmlToSpan = new SpannableString("");
    // A null input yields an empty Spanned rather than null.
    if (htmlString == null) {
      return htmlToSpan;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      htmlToSpan = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY);
    } else {
      htmlToSpan = Html.fromHtml(htmlString);
    }
    return htmlToSpan;
  }

  public static String getString(Context context, int resourceId) {
    return ViaDriverApp.getLocalizedResources(context).getString(resourceId);
  }

  public static String getString(Context context, int resourceId, Object... resourceArgs) {
    return ViaDriverApp.getLocalizedResources(context).getString(resourceId, resourceArgs);
  }

  public static String getStringByName(String name, String defaultValue, Object... resourceArgs) {
    try {
      String packageName = AppContext.getApp().getPackageName();
      int id = AppContext.getResources().getIdentifier(name, "string", packageName);
      // getIdentifier returns 0 for an unknown name, and getString then throws, so unknown names
      // fall back to defaultValue, as does any other exception.
      return AppContext.getResources().getString(id, resourceArgs);
    } catch (Exception e) {
      return defaultValue;
    }
  }

  public static String getOriginFromUrl(String src) {
    String origin = null;
    URL url = parseUrl(src);
    if (url != null) {
      origin = String.format("%s://%s/", url.getProtocol(), url.getHost());
    }

    return origin;
  }

  public static String getBaseUrlWithPath(String src) {
    String path = null;

    URL url = parseUrl(src);
    if (url != null) {
      path = String.format("%s://%s%s/", url.getProtocol(), url.getHost(), url.getFile());
    }

    return path;
  }

  public static String getHostFromUrl(String src) {
    String hostName = null;
    URL url = parseUrl(src);
    if (url != null && url.getHost() != null) {
      hostName = url.getHost();
    }
    return hostName;
  }

  private static URL parseUrl(String src) {
    URL url = null;
    try {
      // On MalformedURLException the stack trace is printed and null is returned.
      url = new URL(src);
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
    return url;
  }

  public static String getUrlPath(String src) {
    String path = null;
    URL url = parseUrl(src);
    if (url != null) {
      path = (url.getPath() != null && url.getPath().startsWith("/")) ?
          url.getPath().substring(1, url.getPath().length()) : url.getPath();
    }
    return path;
  }

  public static String getUrlProtocol(String src) {
    String protocol = null;
    URL url = parseUrl(src);
    if (url != null && url.getProtocol() != null) {
      protocol = url.getProtocol();
    }

    return protocol;
  }

  public static boolean isValidEmail(CharSequence target) {
    return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
  }

  public static boolean isEmptyText(CharSequence text) {
    return text == null || text.length() == 0;
  }

  public static boolean isBlank(String text) {
    return text == null || text.trim().isEmpty();
  }

  public static boolean isBlankOrNull(String text) {
    // Also treats the literal text "null", in any case, as blank.
    return StringHelper.isBlank(text) || text.equalsIgnoreCase("null");
  }

  public static boolean isValidWebUrl(String url) {
    return url != null && Patterns.WEB_URL.matcher(url).matches();
  }

  /**
   * Set the first character of a string to uppercase.
   * For example if value is "word" function will return a string with value: "Word"
   *
   * @param value the value to uppercase
   * @return string with the first character upper case
   */
  public static String capitalize(String value) {
    if (value == null) {
      return null;
    }
    if (value.length() == 0) {
      return value;
    }
    return value.substring(0, 1).toUpperCase() + value.substring(1);
  }


  public static String capitalizeAndLower(String value) {
    if (value == null) {
      return null;
    }
    if (value.length() == 0) {
      return value;
    }
    // Example: "hELLO" becomes "Hello".
    return value.substring(0, 1).toUpperCase() + value.substring(1).toLowerCase();
  }

  /**
   * Formats a double with two decimal places in the current locale,
   * dropping a single trailing zero.
   */
  public static String formatDecimal(Double value) {
    // Only one trailing zero is dropped. Example: 3.5 formats to "3.50" and becomes "3.5", while
    // 3.0 becomes "3.0".
    String decimalString = String.format(LocaleUtils.currentLocale(), "%.2f", value);

    // Drop a trailing 0
    if (decimalString.charAt(decimalString.length() - 1) == '0') {
      decimalString = decimalString.substring(0, decimalString.length() - 1);
    }
    return decimalString;
  }

  /**
   * Removes all spaces from given string.
   *
   * @param value string with spaces
   * @return string without any space
   */
  public static String removeWhitespace(String value) {
    // The \s class also matches tabs and line breaks.
    return value.replaceAll("\\s+", "");
  }


  public static String formatDuration(int minutes) {
    double total = minutes / 60.0;
    // Zero or negative input returns an empty string.
    if (total <= 0) {
      return "";
    }
    int minutePart = (int) total % 60;
    int hourPart = (int) (total / 60);
    if (hourPart > 0 && minutePart == 0) {
      return AppContext.getResources().getString(R.string.common_units_unit_hours_plural, hourPart);
    } else if (hourPart == 0 && minutePart > 0) {
      return AppContext.getResources().getString(R.string.minute_plural, minutePart);
    } else {
      return AppContext.getResources().getString(R.string.hour_minute_plural, hourPart, minutePart);
    }
  }
}
