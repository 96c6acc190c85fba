// Stand-in for the common library's time converter: epoch milliseconds as local date-time text.
package com.huawei.netmatrix.unicbb.util.date;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public final class TimeConverterUtils {
    private static final DateTimeFormatter FORMAT =
        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());

    private TimeConverterUtils() {
    }

    /**
     * The time in the system zone as yyyy-MM-dd HH:mm:ss.
     */
    public static String timeLongToStr(long timeMillis) {
        return FORMAT.format(Instant.ofEpochMilli(timeMillis));
    }
}
