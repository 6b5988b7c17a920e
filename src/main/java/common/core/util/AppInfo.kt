/*
 * Reads the version name of the installed package; the result is blank when the manifest sets
 * none.
 */
package common.core.util

import com.privaria.ounuids.MainApplication

object AppInfo {

    /** The manifest's versionName. */
    fun getVersionName(): String {
        val context = MainApplication.CONTEXT
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
