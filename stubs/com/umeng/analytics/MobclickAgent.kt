// Stand-in for the Umeng analytics SDK (not served): events are written to the log only.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {

    enum class PageMode { AUTO, MANUAL }

    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
        Log.d("MobclickAgent", "event $eventId")
    }

    @JvmStatic
    fun onEvent(context: Context, eventId: String, label: String) {
        Log.d("MobclickAgent", "event $eventId $label")
    }

    @JvmStatic
    fun setPageCollectionMode(mode: PageMode) {
        Log.d("MobclickAgent", "page mode $mode")
    }
}
