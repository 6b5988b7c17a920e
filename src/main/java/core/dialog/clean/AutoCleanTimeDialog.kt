package core.dialog.clean

import android.app.Activity
import android.widget.CheckBox
import android.widget.TextView
import android.widget.TimePicker
import app.charging.cache.SpUtil
import app.ui.dialog.BaseDialog
import com.zs.clean.c.master.R
import java.util.Calendar

/**
 * Auto clean: on or off (stored as autoCleanIsOpen) and the time of day; the listener gets the next
 * such time in epoch seconds.
 */
class AutoCleanTimeDialog(activity: Activity) : BaseDialog(activity) {

    interface OnTimeSelectedListener {
        fun onTimeSelected(timeSeconds: Long)
    }

    private var listener: OnTimeSelectedListener? = null

    fun setOnTimeSelectedListener(listener: OnTimeSelectedListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_auto_clean_time

    override fun initView() {
        val open = findViewById<CheckBox>(R.id.cb_auto_clean)
        val picker = findViewById<TimePicker>(R.id.tp_clean_time)
        open.isChecked = SpUtil.getBoolean("autoCleanIsOpen")
        picker.setIs24HourView(true)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            SpUtil.put("autoCleanIsOpen", open.isChecked)
            listener?.onTimeSelected(nextTime(picker.currentHour, picker.currentMinute))
            dismiss()
        }
    }

    /** The next [hour]:[minute] from now, in epoch seconds. */
    private fun nextTime(hour: Int, minute: Int): Long {
        val time = Calendar.getInstance()
        time.set(Calendar.HOUR_OF_DAY, hour)
        time.set(Calendar.MINUTE, minute)
        time.set(Calendar.SECOND, 0)
        time.set(Calendar.MILLISECOND, 0)
        if (time.timeInMillis <= System.currentTimeMillis()) time.add(Calendar.DAY_OF_YEAR, 1)
        return time.timeInMillis / 1000
    }
}
