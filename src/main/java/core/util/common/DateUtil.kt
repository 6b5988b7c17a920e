package core.util.common

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateUtil {

    /** The day [daysBefore] days before today, in [pattern]. */
    fun getBeforeDay(daysBefore: Int, pattern: String): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -daysBefore)
        return SimpleDateFormat(pattern, Locale.CHINA).format(calendar.time)
    }

    /** Today as year, month (1 to 12) and day of month. */
    fun getCurrentDate(): IntArray {
        val calendar = Calendar.getInstance()
        return intArrayOf(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
    }
}
