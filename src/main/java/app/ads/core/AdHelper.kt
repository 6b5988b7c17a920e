package app.ads.core

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.charging.cache.AppTracker
import app.charging.cache.ToastUtil
import app.ui.dialog.PermissionTipDialog
import com.data.model.VirusAppInfo
import com.privaria.ounuids.MainApplication

/**
 * Stand-in for the ad service (none here): every ad call runs its continuation at once and banner
 * containers stay empty. Also holds the storage-permission gate and the installed-app list of the
 * app scan.
 */
object AdHelper {

    fun runWithAd(activity: Activity, block: () -> Unit) = block()

    fun showAdThen(activity: Activity, block: () -> Unit) = runWithAd(activity, block)

    fun runAfterAd(activity: Activity, block: () -> Unit) = runWithAd(activity, block)

    fun runAfterSaveAd(activity: Activity, block: () -> Unit) = runWithAd(activity, block)

    fun withAd(activity: Activity, block: () -> Unit) = runWithAd(activity, block)

    fun showAd(activity: Activity, block: () -> Unit) = runWithAd(activity, block)

    fun showInterstitial(activity: Activity, block: () -> Unit) = runWithAd(activity, block)

    fun showInterstitialAd(activity: Activity, block: () -> Unit) = runWithAd(activity, block)

    fun showClickAdThen(activity: Activity, block: () -> Unit) = runWithAd(activity, block)

    fun showRewardVideo(activity: Activity, adId: String, type: Int, requestCode: Int, block: () -> Unit) =
        runWithAd(activity, block)

    fun rewardAdId(): String = ""

    /** No banner is loaded: the container stays empty. */
    fun showBanner(activity: Activity, container: ViewGroup?) {
        container?.removeAllViews()
    }

    fun showAd(activity: Activity, container: ViewGroup?, type: Int = 1) = showBanner(activity, container)

    fun loadBanner(activity: Activity, container: ViewGroup?) = showBanner(activity, container)

    fun initNative(activity: Activity, container: ViewGroup?) = showBanner(activity, container)

    fun showNativeAd(activity: Activity, container: ViewGroup?) = showBanner(activity, container)

    /** The permissions that the cleaner screens need. */
    fun checkItems(): Array<String> =
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** Whether storage may be read and written: all-files access from Android 11 on. */
    fun hasStoragePermission(activity: Activity?, context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            checkItems().all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        }

    /**
     * Runs [block] when storage is held. Otherwise explains why with PermissionTipDialog([tipType])
     * and, from its settings button, opens the settings that grant it (all-files access from Android
     * 11 on, else the app's details) under [requestCode]; [runAfterResult] goes on once it is granted.
     */
    fun runWithCheck(activity: Activity, permissions: Array<String>, tipType: Int, requestCode: Int, block: () -> Unit) {
        if (hasStoragePermission(activity, activity)) {
            block()
            return
        }
        val dialog = PermissionTipDialog(activity, tipType)
        dialog.setSettingListener(object : PermissionTipDialog.SettingListener {
            override fun onSetting() {
                val intent = Intent(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                    else Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + activity.packageName))
                // the shown tab that asked gets the answer in its onActivityResult
                val tab = (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.firstOrNull { it.isVisible }
                if (tab != null) tab.startActivityForResult(intent, requestCode) else activity.startActivityForResult(intent, requestCode)
            }
        })
        dialog.show()
    }

    /** After the system's answer: runs [block] if storage is now held. */
    fun runAfterResult(block: () -> Unit) {
        if (hasStoragePermission(null, MainApplication.CONTEXT)) block()
    }

    fun getTopActivity(): Activity? = AppTracker.getInstance().topActivity

    /** Runs [block] when something is checked; else says that nothing is. */
    fun checkCount(activity: Activity, count: Int, block: () -> Unit) {
        if (count == 0) {
            ToastUtil.show("请选择要清理的文件")
        } else {
            block()
        }
    }

    /** The installed apps that are not part of the system, at most [max]. */
    fun getVirusAppList(context: Context, max: Int): List<VirusAppInfo> {
        val pm = context.packageManager
        return pm.getInstalledApplications(0)
            .filter { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 }
            .take(max)
            .map { VirusAppInfo(pm.getApplicationLabel(it).toString(), it.packageName, pm.getApplicationIcon(it)) }
    }

    fun getVirusApps(context: Context, max: Int) = getVirusAppList(context, max)
}
