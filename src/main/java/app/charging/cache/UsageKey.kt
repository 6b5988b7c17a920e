package app.charging.cache

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Keys of ChargingStats: one prefix per calendar day.
 */
object UsageKey {

    /** The key prefix of the day [daysBefore] days before today, e.g. "usage_20261216". */
    fun prefix(daysBefore: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -daysBefore)
        return "usage_" + SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.time)
    }
}
