/*
 * Exposes the battery's level, health, voltage and temperature as LiveData. It is filled once from
 * the sticky broadcast at creation and again on each change until the ViewModel is cleared.
 */
package com.home.viewmodel

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/** The battery as the system's (sticky) battery broadcast tells it. */
class HomeViewModel(application: Application) : AndroidViewModel(application) {

    /** [batteryHealth] a BatteryManager.BATTERY_HEALTH_* value, [batteryTem] °C, null when not told. */
    class BatteryInfo(val percent: Int, val batteryHealth: Int, val batteryVoltage: String, val batteryTem: String?)

    val batteryInfo = MutableLiveData<BatteryInfo>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing or non-positive scale falls back to 100, so the percent never divides by
            // zero; level 180 on scale 200 gives 90.
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100).takeIf { it > 0 } ?: 100
            // Voltage arrives in millivolts and temperature in tenths of a degree: 3850 becomes
            // "3.85V" and 312 becomes "31.2".
            batteryInfo.value = BatteryInfo(
                intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale,
                intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN),
                "${intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000.0}V",
                if (intent.hasExtra(BatteryManager.EXTRA_TEMPERATURE))
                    (intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0).toString() else null
            )
        }
    }

    /**
     * registerReceiver returns the current sticky intent, which goes straight to onReceive so
     * batteryInfo has a value before any change arrives.
     */
    init {
        application.registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?.let { receiver.onReceive(application, it) }
    }

    /**
     * Unregisters from the application context, which outlives this ViewModel.
     */
    override fun onCleared() {
        getApplication<Application>().unregisterReceiver(receiver)
    }
}
