package common.web.browser

import android.app.Activity
import android.content.Intent
import app.charging.cache.SpUtil

object BrowserHelper {

    /** Opens [url] in the web screen under [title]. */
    fun open(activity: Activity, url: String?, title: String) {
        activity.startActivity(
            Intent(activity, BrowserActivity::class.java)
                .putExtra(BrowserActivity.EXTRA_URL, url)
                .putExtra(BrowserActivity.EXTRA_TITLE, title)
        )
    }

    fun openUrl(activity: Activity, url: String?, title: String) = open(activity, url, title)

    /** Opens the agreement whose URL is stored under [key]. */
    fun openAgreement(activity: Activity, key: String, title: String) = open(activity, SpUtil.getString(key), title)
}
