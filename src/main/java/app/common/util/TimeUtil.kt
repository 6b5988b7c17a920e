package app.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtil {

    /** [millis] since the epoch as "yyyy-MM-dd HH:mm". */
    fun format(millis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(millis))

    fun getCurrentTime(): Long = System.currentTimeMillis()
}
