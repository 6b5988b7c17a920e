/*
 * Wraps a view's click listener with a time check per view, so its callback fires at most once per
 * INTERVAL. The last accepted click time of each view is kept in one shared map. The other
 * interface kinds are adapted into OnClickCallback, and every setter ends in setOnClick.
 */
package app.charging.cache

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/**
 * Single clicks: a second click on the same view within [INTERVAL] ms is dropped.
 */
object ClickUtil {

    private const val INTERVAL = 500L
    /**
     * Weak keys, so a view's entry goes away with the view.
     */
    private val lastClicks = WeakHashMap<View, Long>()

    interface OnClickCallback {
        fun onClick()
    }

    interface Callback : OnClickCallback

    interface Listener : OnClickCallback

    interface OnClickListener : OnClickCallback

    interface OnEventClick {
        fun onEventClick()
    }

    interface OnClickAction {
        fun onSettingClicked()
    }

    fun setOnClick(view: View, callback: OnClickCallback) {
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            val last = lastClicks[view]
            // A dropped click does not update the time: after a click accepted at 1000 ms, taps at
            // 1300 and 1499 are dropped and one at 1500 passes.
            if (last == null || now - last >= INTERVAL) {
                lastClicks[view] = now
                callback.onClick()
            }
        }
    }

    fun setSingleClick(view: View, callback: OnClickCallback) = setOnClick(view, callback)

    fun onClick(view: View, callback: OnClickCallback) = setOnClick(view, callback)

    fun doOnTap(view: View, callback: OnClickCallback) = setOnClick(view, callback)

    fun setOnClickListener(view: View, callback: OnClickCallback) = setOnClick(view, callback)

    fun bindClick(view: View, callback: OnClickCallback) = setOnClick(view, callback)

    fun bindClick(view: View, action: OnClickAction) =
        setOnClick(view, object : OnClickCallback { override fun onClick() = action.onSettingClicked() })

    fun setOnEventClick(view: View, click: OnEventClick) =
        setOnClick(view, object : OnClickCallback { override fun onClick() = click.onEventClick() })
}
