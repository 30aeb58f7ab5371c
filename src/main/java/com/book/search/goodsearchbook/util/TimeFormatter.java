/*
 * Formats durations, timestamps and word counts as display strings. Each call builds its own
 * formatter, and the methods share no state.
 */
package com.book.search.goodsearchbook.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeFormatter {

    /**
     * Separators follow the hour and minute parts; the seconds part ends with nothing.
     */
    private static final String[] SEPARATORS = { ":", ":", "" };

    /**
     * @param durationSecond 此处的时长是sec为单位
     */
    public static String formatDuration(long durationSecond) {
        if (durationSecond == 0) {
            return "0";
        }

        final StringBuilder builder = new StringBuilder();
        long hour = TimeUnit.SECONDS.toHours(durationSecond);
        long minute = TimeUnit.SECONDS.toMinutes(durationSecond) % 60;
        long second = TimeUnit.SECONDS.toSeconds(durationSecond) % 60;
        long[] parts = new long[] { hour, minute, second };

        for (int i = 0; i < parts.length; i++) {
            long part = parts[i];
            // Hours appear only when non-zero, minutes always appear, and every part after the
            // first is zero-padded. So 3725 gives "1:02:05", 65 gives "1:05" and 5 gives "0:05".
            if (part > 0L || builder.length() > 0 || i == 1) {
                builder.append(builder.length() > 0 && part < 10 ? "0" : "").append(part).append(SEPARATORS[i]);
            }
        }
        return builder.toString();
    }

    /**
     * 将时间长整型转为yyyy-MM-dd HH:mm时间格式
     */
    public static String formatDateMinute(String startTime) {
        // startTime must be epoch milliseconds as a decimal string; anything else throws
        // NumberFormatException.
        long time = Long.parseLong(startTime);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return formatter.format(new Date(time));
    }

    /**
     * 将时间长整型转为yyyy-MM-dd HH:mm:ss格式
     */
    public static String formatDateTime(long timeMillis) {
        SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The long is boxed and formatted as epoch milliseconds in the default time zone and
        // locale.
        return timeFormatter.format(timeMillis);
    }

    public static String formatWordCount(long wordCount) {
        DecimalFormat df = new DecimalFormat("###.00");
        String str;

        // 10000 and up is shown in units of ten thousand, 1001 to 9999 in thousands, and 1000 or
        // less as a plain count. For example, 123456 gives "12.35万字" and 1500 gives "1.50千字".
        if (wordCount >= 10000) {
            str = df.format(wordCount / (float) (10000)) + "万字";
        } else if (wordCount > 1000) {
            str = df.format(wordCount / (float) (1000)) + "千字";
        } else {
            str = wordCount + "字";
        }
        return str;
    }
}
