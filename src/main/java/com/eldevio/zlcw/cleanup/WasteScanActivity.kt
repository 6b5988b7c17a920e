/*
 * Shows a list of app entries that fills in one at a time on a timer, then opens a result screen
 * after an interstitial ad. initData sets two preference flags, sets up the list, fetches the
 * entries from AdHelper and starts the timer. Each tick adds the next entry and updates the
 * counter text. onFinish opens VirusResultActivity and passes the guide-page flag along. onDestroy
 * cancels the timer.
 */
package com.eldevio.zlcw.cleanup

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ui.adapter.ItemAdapter
import com.app.cleaner.base.BaseActivity
import com.custom.widget.NativeTextView
import com.zs.clean.c.master.R
import com.data.model.VirusAppInfo
import org.jetbrains.anko.startActivity
import app.ads.core.AdHelper
import common.utils.tool.StatusBarUtil
import app.charging.cache.SpUtil

class WasteScanActivity : BaseActivity() {

    /**
     * Read from the launching intent and passed unchanged to VirusResultActivity.
     */
    private var ifFromGuidePage: Boolean = false

    private val adapter = ItemAdapter(this)
    /**
     * Filled once in initData before the timer starts, because the timer's length is derived from
     * its size.
     */
    private var wasteList: List<VirusAppInfo> = mutableListOf()
    /**
     * Position of the next entry to reveal, and also the count shown on screen after each tick.
     */
    private var currentIndex = 0

    private val handler = Handler()
    /**
     * Gap between reveals, and also each entry's share of the total timer length.
     */
    private var delayMillis = 1500L

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.im_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        SpUtil.put("isFirst", true)
        SpUtil.put("isFirst1", true)
        ifFromGuidePage = intent.getBooleanExtra("ifFromGuidePage", false)
        StatusBarUtil.fitTitleBar(this, findViewById<RelativeLayout>(R.id.rl_waste))
        //初始化清理列表
        findViewById<RecyclerView>(R.id.rc_list).apply {
            layoutManager = LinearLayoutManager(this@WasteScanActivity, LinearLayoutManager.VERTICAL, false)
            adapter = this@WasteScanActivity.adapter
            itemAnimator = null
        }
        //查找可疑应用列表
        wasteList = AdHelper.getVirusAppList(this, 20)
        //开始模拟加载进度
        startCountDown()

        //请求横幅广告
        AdHelper.showBanner(this, findViewById<FrameLayout>(R.id.fl_n_a))
    }

    //开始模拟加载进度
    private var countDownTimer: CountDownTimer? = null
    private fun startCountDown() {
        // Total length is size times interval, e.g. 20 entries × 1500 ms = 30000 ms with a tick
        // every 1500 ms; an empty list gives zero length, so the timer goes straight to onFinish.
        countDownTimer = object : CountDownTimer(wasteList.size * delayMillis, delayMillis) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                //加载清理列表
                adapter.addItem(currentIndex, wasteList[currentIndex])
                currentIndex++
                //更新页面显示
                findViewById<NativeTextView>(R.id.natv_phone_cool).text = "${currentIndex}个"

                // Scrolls toward the newest row so it stays in view.
                findViewById<RecyclerView>(R.id.rc_list).smoothScrollToPosition(currentIndex)
            }

            override fun onFinish() {
                // The next screen starts only inside the ad callback, and this activity finishes
                // after launching it, so pressing back does not return here.
                AdHelper.showInterstitial(this@WasteScanActivity) {
                    startActivity<VirusResultActivity>("ifFromGuidePage" to ifFromGuidePage)
                    finish()
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * Cancelling the timer here stops ticks and onFinish from running after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        //移除倒计时
        countDownTimer?.cancel()
        //移除handler
        handler.removeCallbacksAndMessages(null)
    }

    override fun getLayoutId(): Int {
        return 2131492894
    }
}
