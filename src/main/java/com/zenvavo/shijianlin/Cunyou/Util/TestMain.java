package com.zenvavo.shijianlin.Cunyou.Util;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Counting days of a stay for the booking price.
 */
public class TestMain {

    /**
     * Fixed-date public holidays (MM-dd): New Year's Day, Labour Day and National Day weeks.
     */
    private static final List<String> HOLIDAYS = Arrays.asList(
            "01-01",
            "05-01", "05-02", "05-03",
            "10-01", "10-02", "10-03", "10-04", "10-05", "10-06", "10-07");

    /**
     * The nights from startTime up to the day before endTime (both local midnights in seconds) that
     * fall on Monday to Thursday but are public holidays, so they are charged like weekend nights.
     * For example, a stay from Monday 30 September 2024 to Thursday 3 October counts the 1st and
     * 2nd: 2.
     */
    public static int getWorkDayNum(long startTime, long endTime) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        Calendar calendar = Calendar.getInstance();
        int num = 0;
        for (long day = startTime; day < endTime; day += 24 * 60 * 60) {
            Date date = new Date(day * 1000L);
            calendar.setTime(date);
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            if (week >= Calendar.MONDAY && week <= Calendar.THURSDAY
                    && HOLIDAYS.contains(format.format(date))) {
                num++;
            }
        }
        return num;
    }
}
