// Stand-in for the Umeng common SDK (not served): set-up calls are written to the log only.
package com.umeng.commonsdk

import android.content.Context
import android.util.Log

object UMConfigure {

    const val DEVICE_TYPE_PHONE = 1

    @JvmStatic
    fun preInit(context: Context, appKey: String, channel: String) {
        Log.d("UMConfigure", "preInit channel $channel")
    }

    @JvmStatic
    fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String) {
        Log.d("UMConfigure", "init channel $channel")
    }

    @JvmStatic
    fun setProcessEvent(enabled: Boolean) {
        Log.d("UMConfigure", "process events $enabled")
    }
}
