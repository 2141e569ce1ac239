/*
 * Formats and computes times: a full date-time string from milliseconds, the midnight of a day
 * offset from the server's current time, and a clock-style duration string built with
 * padTwoDigits.
 */
package cn.jb321.android.jbzs.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import cn.jb321.android.jbzs.api.ApiConfig;

/**
 * 时间工具类
 */
public class TimeUtil
{

    /**
     * 返回一个毫秒转为yyyy-MM-dd HH:mm:ss。
     */
    public static String formatDateTime(long time)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * 获取日期时间毫秒
     *
     * @param day 偏移量（例如加减某天时间），如0就表示当前日期
     * @return Time 0时0分0秒0毫秒
     */
    public static long getDateMillisOffset(int day)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar now = Calendar.getInstance();
        // Starts from ApiConfig.getServerTime() rather than the device clock, then moves by whole
        // days.
        now.setTime(new Date(ApiConfig.getServerTime()));
        now.add(Calendar.DATE, day);
        // Formatting to a date-only string and parsing it back drops the time of day, giving
        // midnight in the default time zone; day -1 gives the start of yesterday.
        String dateString = sdf.format(now.getTime());
        try
        {
            Date date = sdf.parse(dateString);
            return date.getTime();
        } catch (ParseException e)
        {
            return 0;
        }
    }

    /**
     * 小于10左边补0
     *
     * @param n 数值
     * @return 两位的字符串
     */
    private static String padTwoDigits(long n)
    {
        // Only 0 to 9 get a leading zero: 7 gives "07", while 123 and -5 stay as they are.
        if (n >= 0L && n < 10L)
        {
            return "0" + Long.toString(n);
        } else
        {
            return "" + n;
        }
    }

    /**
     * 格式化时长，例如：22秒(00:22)；3分58秒(03:58)；10分(10:00)；  60分1秒(01:00:01)；
     * 超过99小时时返回99:59:59
     *
     * @param secs 秒数
     * @return 转换后的字符串
     */
    public static String formatDuration(long secs)
    {
        final long wt3600 = 3600L;//1H
        final long wt60 = 60L;//1M
        if (secs <= 0)
        {
            return "00:00";
        }
        long minutes = secs / wt60;
        // Under one hour only minutes and seconds are shown, so 238 gives 3 minutes and 58
        // seconds, "03:58".
        if (minutes < wt60)//分钟小于60
        {
            long seconds = secs % wt60;
            return padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        }
        long hours = minutes / wt60;
        // 100 hours or more, that is 360000 seconds and up, is capped.
        if (hours > 99L)//大于99小时
        {
            return "99:59:59";
        }
        minutes = minutes % wt60;
        // For 3601 seconds this gives 1 hour, 0 minutes and 3601 - 3600 - 0 = 1 second,
        // "01:00:01".
        long seconds = secs - hours * wt3600 - minutes * wt60;
        return padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":"
                + padTwoDigits(seconds);
    }
}
