/*
 * Holds one activity, weakly, as the top, so a destroyed activity is never kept alive; remove
 * clears it only if the removed activity is that same one.
 */
package app.charging.cache

import android.app.Activity
import java.lang.ref.WeakReference

/** Keeps the activity that was resumed last, until it is destroyed. */
class AppTracker private constructor() {

    private var top: WeakReference<Activity>? = null

    val topActivity: Activity?
        get() = top?.get()

    fun track(activity: Activity) {
        top = WeakReference(activity)
    }

    fun remove(activity: Activity) {
        // Identity check: removing an older activity leaves a newer top in place.
        if (top?.get() === activity) top = null
    }

    companion object {
        private val INSTANCE = AppTracker()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
