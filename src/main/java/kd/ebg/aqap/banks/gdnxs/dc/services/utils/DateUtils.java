/*
 * Formats times for the Head's ERPTrsTimestamp as yyyyMMddHHmmss.
 */
package kd.ebg.aqap.banks.gdnxs.dc.services.utils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class DateUtils {

    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    public static String getFormatDate(LocalDateTime time) {
        return FORMAT.format(time);
    }
}
