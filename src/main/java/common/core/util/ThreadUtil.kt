package common.core.util

import android.app.ActivityManager
import android.os.Handler
import android.os.Looper
import android.os.Process
import com.privaria.ounuids.MainApplication

class ThreadUtil private constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Leaves the app on the main thread: its tasks are closed, then its process ends. */
    fun dispatchLogout() {
        mainHandler.post {
            MainApplication.CONTEXT.getSystemService(ActivityManager::class.java).appTasks.forEach { it.finishAndRemoveTask() }
            Process.killProcess(Process.myPid())
        }
    }

    companion object {
        private val INSTANCE = ThreadUtil()

        @JvmStatic
        fun get() = INSTANCE
    }
}
