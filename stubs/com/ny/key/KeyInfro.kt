// Stand-in for the app-key service of the pet API (com.ny.key), which cannot be had here. It hands
// back, on the main thread, the key that the pet-API stand-in accepts: the application's meta-data
// "com.ny.key.APP_KEY", the same value as "appKey" in stubs/stubserver/data/pets.json.
package com.ny.key

import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import com.privaria.ounuids.MainApplication

object KeyInfro {

    fun getAcccount(app: String, flag: Boolean, channel: String, callback: AccountCallBack) {
        val context = MainApplication.CONTEXT
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val key = info.metaData?.getString("com.ny.key.APP_KEY")
        Handler(Looper.getMainLooper()).post { callback.jishuInfro(key) }
    }
}

interface AccountCallBack {
    fun jishuInfro(s: String?)
}
