package app.ads.util

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.ads.core.AdHelper
import app.charging.cache.ClickUtil

/** Shows the banner (none: stand-in) in [container]. */
fun Activity.showAd(container: ViewGroup?, type: Int = 1) = AdHelper.showBanner(this, container)

/** A debounced click. */
fun View.setOnClick(block: () -> Unit) =
    ClickUtil.setOnClick(this, object : ClickUtil.OnClickCallback { override fun onClick() = block() })
