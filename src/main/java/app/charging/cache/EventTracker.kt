package app.charging.cache

import com.privaria.ounuids.MainApplication
import com.umeng.analytics.MobclickAgent

/** Analytics events of the app's own flow. */
object EventTracker {

    fun onEvent(event: String, label: String) = MobclickAgent.onEvent(MainApplication.CONTEXT, event, label)
}
