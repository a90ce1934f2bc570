/*
 * Converts a duration string with Y, M, W and D designators into a Calendar set to the current
 * time plus that duration. Each designator's number is read backwards from its letter by
 * parseNumber, and M counts as months only when it comes before any T.
 */
package app.network2;

import java.util.Calendar;

public class DurationCalendar {

  public Calendar calendar;

  public DurationCalendar(String duration) {
    duration = duration.toUpperCase();
    char[] chars = duration.toCharArray();
    calendar = Calendar.getInstance();

    int YIndex = duration.indexOf('Y');
    int MIndex = duration.indexOf('M');
    int WIndex = duration.indexOf('W');
    int DIndex = duration.indexOf('D');
    int TIndex = duration.indexOf('T');

    // read and add the year
    if (YIndex > 0) {
      int year = parseNumber(chars, YIndex);
      calendar.add(Calendar.YEAR, year);
    }

    // read and add the month; an M after the T marks minutes instead
    if (MIndex > 0 && (TIndex < 0 || MIndex < TIndex)) {
      int month = parseNumber(chars, MIndex);
      calendar.add(Calendar.MONTH, month);
    }
    if (WIndex > 0) {
      int week = parseNumber(chars, WIndex);
      calendar.add(Calendar.WEEK_OF_YEAR, week);
    }
    if (DIndex > 0) {
      int day = parseNumber(chars, DIndex);
      calendar.add(Calendar.DAY_OF_YEAR, day);
    }
  }

  /**
   * Scans leftwards from just before the designator while the characters are digits. In P2Y10M,
   * for example, the M at index 5 yields 0 plus 1 times 10, which is 10.
   */
  public final int parseNumber(char[] duration, int startIdx) {
    int number = 0;
    int scale = 1;
    int idx = startIdx - 1;
    while (duration[idx] <= '9' && duration[idx] >= '0') {
      number += (duration[idx] - '0') * scale;
      scale *= 10;
      idx--;
    }
    return number;
  }

}
