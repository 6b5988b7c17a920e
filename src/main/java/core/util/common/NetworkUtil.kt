/*
 * Reports whether the device has a connected network by asking the connectivity service obtained
 * from MainApplication.CONTEXT.
 */
package core.util.common

import android.content.Context
import android.net.ConnectivityManager
import com.privaria.ounuids.MainApplication

object NetworkUtil {

    /** Whether the device has a connected network. */
    @Suppress("DEPRECATION")
    fun isNetworkConnected(): Boolean {
        val manager = MainApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A missing active network gives false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
