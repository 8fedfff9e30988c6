package in.nic.up.jansunwai.igrsofficials.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Default dates of the filter forms, written dd-MM-yyyy as the forms read them. */
public class DateUtils {

    private static final String FORMAT = "dd-MM-yyyy";

    public static String getFromDate(int daysBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -daysBack);
        return new SimpleDateFormat(FORMAT, Locale.ENGLISH).format(calendar.getTime());
    }

    public static String getToDate() {
        return new SimpleDateFormat(FORMAT, Locale.ENGLISH).format(Calendar.getInstance().getTime());
    }
}
