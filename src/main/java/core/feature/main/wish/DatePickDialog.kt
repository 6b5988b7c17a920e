package core.feature.main.wish

import android.app.Activity
import android.app.DatePickerDialog
import core.util.common.DateUtil

/** Picks a day, starting at [year]-[month]-[day] (month 1 to 12; year 0: today). */
class DatePickDialog(private val activity: Activity, year: Int, month: Int, day: Int) {

    private val start = if (year != 0) intArrayOf(year, month, day) else DateUtil.getCurrentDate()
    private var onDateSelectedListener: OnDateSelectedListener? = null

    fun setOnDateSelectedListener(listener: OnDateSelectedListener) {
        onDateSelectedListener = listener
    }

    fun show() = DatePickerDialog(activity, { _, y, m, d -> onDateSelectedListener?.onDateSelected(y, m + 1, d) },
        start[0], start[1] - 1, start[2]).show()

    interface OnDateSelectedListener {
        fun onDateSelected(year: Int, month: Int, day: Int)
    }
}
