package app.charging.cache

import android.content.Context
import android.content.pm.PackageManager

object ChannelUtils {

    /** The app's channel: the manifest's CHANNEL meta-data, "" when none. */
    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("CHANNEL") ?: ""
    }
}
