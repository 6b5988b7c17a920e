/*
 * Shows the about screen. It fits the title bar under the status bar with dark icons and writes
 * two true flags to the shared cache. It fills in the title and a version label made of "V" plus
 * the version name, and the back icon closes the activity.
 */
package com.app.cleaner.setting

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import common.utils.tool.StatusBarUtil
import common.core.util.AppInfo as AppVersion
import app.charging.cache.SpUtil as CacheUtils
import com.app.cleaner.base.BaseActivity
import com.zs.clean.c.master.R

class AboutActivity : BaseActivity(){

    override fun getLayoutId(): Int {
        return 2131493021
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.fitTitleBar(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.setDarkFont(this,true)
        // Both flags are written as true on every open, whatever they held before.
        CacheUtils.put("isMineNative",true)
        CacheUtils.put("isFirst",true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        findViewById<TextView>(R.id.tv_version).text = "V" + AppVersion.getVersionName()
    }
}
