/*
 * Formats phone numbers and times for display. format filters a number down to digits, formatPhone
 * returns exactly what format returns, and formatTime renders epoch milliseconds in the default
 * locale.
 */
package cn.jb321.android.jbzs.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 电话号码与时间的显示格式。
 */
public class PhoneFormatter {

    /**
     * Keeps only the digits and a leading "+", e.g. "138-1234 5678" gives "13812345678"; a number
     * that is already plain digits comes back unchanged.
     */
    public static String format(String number) {
        if (number == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            // A '+' is kept only while nothing has been kept yet, so "+86 138" gives "+86138" but
            // "1+2" gives "12"; letters, spaces and dashes are always dropped.
            if (Character.isDigit(c) || (c == '+' && sb.length() == 0)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * A bound number as EditPhoneActivity shows it and reads it back: the digits that format
     * gives, so the shown number passes the screen's own checks when it is sent again.
     */
    public static String formatPhone(String number) {
        return format(number);
    }

    /**
     * 毫秒时间转为 yyyy-MM-dd HH:mm
     */
    public static String formatTime(long time) {
        // A new formatter is made on each call, and it uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
