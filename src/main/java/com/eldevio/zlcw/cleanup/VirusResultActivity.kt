/*
 * Shows apps returned by AdHelper.getVirusApps in a list, their count in two labels, and a native
 * ad in a frame below. Both the back icon and the system back key end in onBackPressed, which may
 * refresh a stored timestamp, posts a MessageEvent on the default EventBus and closes the screen.
 */
package com.eldevio.zlcw.cleanup

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.core.AdHelper
import common.utils.tool.StatusBarUtil
import app.charging.cache.SpUtil as CacheUtils
import app.charging.cache.ClickUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ui.adapter.ItemAdapter
import com.app.cleaner.base.BaseActivity
import com.zs.clean.c.master.R
import com.data.model.MessageEvent
import com.data.model.VirusAppInfo
import org.greenrobot.eventbus.EventBus
import java.util.Date

class VirusResultActivity : BaseActivity(){

    override fun getLayoutId(): Int {
        return 2131492895
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.fitTitleBar(this,findViewById<RelativeLayout>(R.id.rl_waste))
        ClickUtil.setOnClick(findViewById<ImageView>(R.id.im_back),object :ClickUtil.Listener{
            override fun onClick() {
                onBackPressed()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The 20 is passed straight to getVirusApps, and the screen shows whatever list comes
        // back.
        val apps : List<VirusAppInfo> = AdHelper.getVirusApps(this,20)
        val itemAdapter: BaseQuickAdapter<VirusAppInfo, BaseViewHolder> = ItemAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_virus).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_virus).adapter = itemAdapter
        findViewById<TextView>(R.id.tv_bdcs_second_message).text = "共发现${apps.size}个低风险应用"
        findViewById<TextView>(R.id.tv_count).text = apps.size.toString()

        // An empty list hides the RecyclerView and gives the adapter no data, so only the message
        // and a count of 0 remain.
        if (apps.size > 0){
            findViewById<RecyclerView>(R.id.recycler_virus).visibility = View.VISIBLE
            itemAdapter.setNewInstance(apps.toMutableList())
        } else{
            findViewById<RecyclerView>(R.id.recycler_virus).visibility = View.GONE
        }
        AdHelper.initNative(this, findViewById<FrameLayout>(R.id.fl_n_a))
    }

    override fun onBackPressed() {
        val lastBdTime = CacheUtils.getLong("guide_bdcs_time")
        // Refresh the stored guide time only once at least 30 minutes have passed
        if (Date().time - lastBdTime >= 30 * 60 * 1000) {
            CacheUtils.put("guide_bdcs_time", System.currentTimeMillis())
        }
        // The event is posted on every back press, whether or not the time was refreshed, before
        // finish closes the screen.
        EventBus.getDefault().post(MessageEvent())
        finish()
    }
}
