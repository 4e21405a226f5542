package app.common;

import android.annotation.SuppressLint;
import android.text.format.DateUtils;

import app.extensions.PaddingKt;
import via.driver.R;
import via.driver.general.AppContext;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeUtil {

  /**
   * Current time as BigDecimal seconds.
   */
  public static BigDecimal nowSeconds() {
    // Epoch seconds at six decimal places: 1500 ms gives 1.500000.
    return millisToDecimal(new Date().getTime());
  }

  private static double millisToSeconds(long milliseconds) {
    return milliseconds / 1000.0;
  }

  /**
   * Anything under a minute, including zero and negative values, reports 1.
   */
  public static int getMinutesPart(int seconds) {
    // 0min 40sec => 1min
    if (seconds < 60) {
      return 1;
    }
    // 40h 40min 40sec => 40min
    return (seconds % 3600) / 60;
  }

  /**
   * Convert milliseconds to BigDecimal seconds. (Helper method)
   *
   * @param milliseconds time in milliseconds to convert in seconds
   * @return time converted to seconds (BigDecimal)
   */
  public static BigDecimal millisToDecimal(long milliseconds) {
    return toScaledDecimal(TimeUtil.millisToSeconds(milliseconds));
  }

  /**
   * Cast the input double to BigDecimal with six decimal places
   *
   * @param input double input to cast to BigDecimal
   * @return double input cast to BigDecimal
   */
  public static BigDecimal toScaledDecimal(double input) {
    // new BigDecimal(double) keeps the full binary expansion; HALF_UP to six places then rounds it
    // to microseconds.
    return new BigDecimal(input).setScale(6, RoundingMode.HALF_UP);
  }

  public static String formatMonthDay(Long seconds) {
    // Seconds are turned into milliseconds for the formatter. A null argument throws on unboxing.
    return new SimpleDateFormat("MMM dd", LocaleUtils.currentLocale()).format(TimeUnit.SECONDS.toMillis(seconds));
  }

  /**
   * Returns the duration as a String based on given seconds.
   *
   * @param seconds given seconds
   */
  @SuppressLint("StringFormatMatches")
  public static String formatDurationSeconds(double seconds) {
    String durationString;
    // The sign is ignored. Rounded seconds are floored to whole minutes: 89.6 s gives 90 s, which
    // gives 1 min.
    long duration = Math.round(Math.abs(seconds)) / 60;

    // Over an hour splits into hours and minutes: 125 gives 2 h 5 min. Under a minute falls
    // through to the 1-minute text.
    if (duration > 60) {
      long hours = duration / 60;
      long minutes = duration % 60;
      durationString = String.format(LocaleUtils.currentLocale(), AppContext.getResources().getString(R.string.duration_hours), (int) hours, (int) minutes);
    } else if (duration == 60) {
      durationString = String.format(LocaleUtils.currentLocale(), AppContext.getResources().getString(R.string.duration_minutes), "1");
    } else if (duration > 0) {
      durationString = String.format(LocaleUtils.currentLocale(), AppContext.getResources().getString(R.string.min_plural), (int) duration);
    } else {
      durationString = String.format(LocaleUtils.currentLocale(), AppContext.getResources().getString(R.string.min_plural), 1);
    }

    return durationString;
  }

  /**
   * Days are matched by DAY_OF_MONTH alone. The same day gives null, one day before gives the
   * yesterday label, one day after gives the activity_tab_select_accept text, and anything else
   * gives a "weekday, day month" label.
   */
  public static String formatDayLabel(double secondsSinceEpoch) {
    Calendar dateToReturn = Calendar.getInstance();
    // The cast binds before the multiply, so fractional seconds are cut before scaling.
    dateToReturn.setTimeInMillis((long) secondsSinceEpoch * 1000);
    Calendar today = Calendar.getInstance();
    if (today.get(Calendar.DAY_OF_MONTH) == dateToReturn.get(Calendar.DAY_OF_MONTH)) {
      return null;
    } else if (today.get(Calendar.DAY_OF_MONTH) - dateToReturn.get(Calendar.DAY_OF_MONTH) == 1) {
      return AppContext.getApp().getString(R.string.yesterday_label);
    } else if (dateToReturn.get(Calendar.DAY_OF_MONTH) - today.get(Calendar.DAY_OF_MONTH) == 1) {
      return AppContext.getApp().getString(R.string.activity_tab_select_accept);
    } else {
      DateFormat sdf = new SimpleDateFormat("EEEE, d MMM", LocaleUtils.currentLocale());
      sdf.setCalendar(dateToReturn);
      return sdf.format(dateToReturn.getTime());
    }
  }

  /**
   * Returns the duration as a String based on given minutes.
   *
   * @param minutes given minutes
   */
  @SuppressLint("StringFormatMatches")
  public static String formatMinutesSeconds(int minutes) {
    String durationString;
    // Over 60, the value splits into hours and a zero-padded remainder: 65 gives "1:05". Exactly
    // 60 takes the next branch, and zero or less gives "".
    if (minutes > 60) {
      long hours = minutes / 60;
      long seconds = minutes % 60;
      String displayStr = hours + ":" + PaddingKt.padStartWithZeros(String.valueOf(seconds), 2); // 1:05 for example
      durationString = String.format(
          LocaleUtils.currentLocale(), AppContext.getResources().getString(R.string.duration_minutes), displayStr
      );
    } else if (minutes > 0) {
      durationString = String.format(LocaleUtils.currentLocale(), AppContext.getResources().getString(R.string.min_plural), minutes);
    } else {
      durationString = "";
    }

    return durationString;
  }

  /**
   * Together with serverTime, this marks when the last accepted sync happened; getServerTime
   * extrapolates from it.
   */
  private static long syncTimestamp;
  private static double serverTime;

  public static double getServerTime() {
    long elapsedTime = System.currentTimeMillis() - syncTimestamp;
    // Long division drops the sub-second part: 2999 ms elapsed adds 2 s.
    return serverTime + (elapsedTime / 1000);
  }



  public static String formatDateTime(double secondsSinceEpoch) {
    // The cast binds to the seconds before the multiply, so fractions are dropped.
    return DateUtils.formatDateTime(AppContext.getApp(),
        (long) (secondsSinceEpoch) * 1000, DateUtils.FORMAT_SHOW_TIME);
  }

  /**
   * Formats the given epoch seconds as a time of day.
   *
   * @param secondsSinceEpoch timestamp as long
   * @return formatted time
   */
  public static String formatDateTime(long secondsSinceEpoch) {
    return DateUtils.formatDateTime(AppContext.getApp(), secondsSinceEpoch * 1000, DateUtils.FORMAT_SHOW_TIME);
  }

  /**
   * Calculates remaining time as milliseconds from given seconds and returns in milliseconds.
   *
   * @param seconds seconds to calculate remaining time
   * @return remaining time as milliseconds
   */
  public static long getRemainingMillis(double seconds) {
    if (getServerTime() == 0) {
      return 0;
    }

    // The cast applies to the difference, so it is cut to whole seconds first: 12.7 s gives 12000
    // ms. A time already past gives a negative value.
    return (long) (seconds - getServerTime()) * 1000L;
  }

  /**
   * Server time is in seconds.
   */
  public static void updateServerTime(double serverEpochTimeInSeconds) {
    // Update the server time only if the sync came with a bigger server time
    if (serverEpochTimeInSeconds > serverTime) {
      // The local clock is read in the same step, so elapsed time is measured from this sync.
      serverTime = serverEpochTimeInSeconds;
      syncTimestamp = System.currentTimeMillis();
    }
  }
}
