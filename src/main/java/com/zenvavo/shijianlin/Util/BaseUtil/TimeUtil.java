package com.zenvavo.shijianlin.Util.BaseUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Date helpers of the date-range screens.
 */
public class TimeUtil {

    /** "yyyy-MM-dd" to milliseconds since the epoch (local time); 0 when the text is no date. */
    public static long dateToStamp(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
