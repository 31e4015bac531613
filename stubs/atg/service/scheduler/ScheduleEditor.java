// Stand-in for the outside scheduler package: the property editor that turns a schedule's
// text in a properties file into a Schedule.
package atg.service.scheduler;

import java.beans.PropertyEditorSupport;
import java.util.Locale;

/**
 * Reads "every N UNIT", UNIT one of msec, sec, min, hour, day (singular or plural, "second",
 * "minute" spelled out too), into a PeriodicSchedule.
 */
public class ScheduleEditor extends PropertyEditorSupport {
  public void setAsText(String pText) {
    String[] words = pText.trim().toLowerCase(Locale.ROOT).split("\\s+");
    if (words.length != 3 || !words[0].equals("every"))
      throw new IllegalArgumentException("schedule not of the form \"every N unit\": " + pText);
    long count;
    try {
      count = Long.parseLong(words[1]);
    }
    catch (NumberFormatException exc) {
      throw new IllegalArgumentException("bad count in schedule: " + pText);
    }
    String unit = words[2].endsWith("s") ? words[2].substring(0, words[2].length() - 1) : words[2];
    long ms;
    switch (unit) {
      case "msec": case "millisecond": ms = 1; break;
      case "sec": case "second": ms = 1000; break;
      case "min": case "minute": ms = 60000; break;
      case "hour": ms = 3600000; break;
      case "day": ms = 86400000; break;
      default: throw new IllegalArgumentException("bad unit in schedule: " + pText);
    }
    setValue(new PeriodicSchedule(count * ms));
  }

  public String getAsText() {
    Object value = getValue();
    return (value == null) ? null : value.toString();
  }
}
