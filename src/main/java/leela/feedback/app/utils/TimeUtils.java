/*
 * Turns a timestamp whose date and time parts are split by 'T' into short readable text: day name,
 * month and day, then a 12-hour clock time.
 */
package leela.feedback.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static String getReadableDate(String time) throws ParseException {

        String[] splitTime = time.split("T");//date part "T" time part

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = format.parse(splitTime[0]);

        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE, MMM d");
        String dayString = dayFormat.format(date);

        SimpleDateFormat format2 = new SimpleDateFormat("H:mm");
        // Parsing stops after the minutes, so trailing seconds or zone text is ignored; in an
        // English locale "14:30:00" becomes "02:30 PM".
        Date date2 = format2.parse(splitTime[1]);

        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aaa");
        String timeString = timeFormat.format(date2);

        return dayString + " , " + timeString;
    }
}
