/*
 * Keeps charge timestamps as a Gson JSON array under "charging_history_date". recordCharge reads
 * the list with loadHistory, then either appends to it or starts a new one, and writes it back
 * with saveHistory. wasChargedOnDay reads the list and looks for one day of the current month.
 * Days are compared as formatted strings in the default time zone.
 */
package app.charging.cache

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

object ChargingHistory {

    fun formatTimestamp(timestamp: Long, dateFormat: String = "yyyyMMdd"): String {
        val date = Date()
        date.time = timestamp
        // A blank or whitespace-only pattern falls back to yyyyMMdd, so the result is one string
        // per calendar day.
        return (if ("" == dateFormat.trim { it <= ' ' }) {
            SimpleDateFormat("yyyyMMdd")
        } else {
            SimpleDateFormat(dateFormat)
        }).format(date)
    }

    fun formatDate(date: Date, dateFormat: String = "yyyyMMdd"): String {
        return (if ("" == dateFormat.trim { it <= ' ' }) {
            SimpleDateFormat("yyyyMMdd")
        } else {
            SimpleDateFormat(dateFormat)
        }).format(date)
    }

    // Records at most one entry per day; the history starts over when the month changes
    fun recordCharge(timestamp: Long, percent: Int) {
        // Charges below 80 percent are ignored, while exactly 80 is recorded.
        if (percent < 80) return
        val loadHistory = loadHistory()
        // Stored entries on the same yyyyMMdd day as the new timestamp; any match means nothing is
        // saved.
        val filtered = loadHistory?.filter {
            formatTimestamp(timestamp) == formatTimestamp(it)
        }

        if (filtered.isNullOrEmpty()) {
            if (loadHistory.isNullOrEmpty()) {
                saveHistory(timestamp, loadHistory)
            } else if (formatTimestamp(timestamp, "yyyyMM") == formatTimestamp(loadHistory.last(), "yyyyMM")) {
                saveHistory(timestamp, loadHistory)
            } else {
                // The last entry is in another month, so the older entries are dropped and the new
                // list holds only this timestamp.
                saveHistory(timestamp, mutableListOf())
            }
        }
    }

    fun loadHistory(): MutableList<Long> {
        val json = getString("charging_history_date")
        return if (json.isNullOrEmpty()) {
            mutableListOf()
        } else {
            val type = object : TypeToken<List<Long>>() {}.type
            val list = Gson().fromJson<List<Long>>(json, type) as MutableList<Long>
            if (list.isNullOrEmpty()) mutableListOf() else list
        }
    }

    fun wasChargedOnDay(day: Int): Boolean {
        val calendar = Calendar.getInstance()
        // The calendar is lenient, so an out-of-range day rolls over, for example day 31 in April
        // gives May 1.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), day)
        val dateStr = formatDate(GregorianCalendar(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DATE]
        ).time)
        if (dateStr.isEmpty()) return false

        return loadHistory().filter { times ->
            dateStr == formatTimestamp(times)
        }.isNotEmpty()
    }

    fun saveHistory(timestamp: Long, times: MutableList<Long>) {
        // Adds to the caller's list itself, then writes the whole list back.
        times.add(timestamp)
        putString("charging_history_date", Gson().toJson(times))
    }

}
