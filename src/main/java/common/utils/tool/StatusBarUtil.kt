package common.utils.tool

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/**
 * Immersive status bar (ImmersionBar): a screen's title bar is kept below the status bar, and the
 * status bar's icons are dark or light.
 */
object StatusBarUtil {

    fun fitTitleBar(activity: Activity, titleView: View?) {
        if (titleView != null) ImmersionBar.with(activity).titleBar(titleView).init()
    }

    fun setDarkFont(activity: Activity, dark: Boolean) {
        ImmersionBar.with(activity).statusBarDarkFont(dark).init()
    }
}
