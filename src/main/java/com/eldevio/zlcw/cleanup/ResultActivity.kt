/*
 * Shows a completion screen after one of several tasks, choosing the title, picture, text and
 * follow-up buttons from the integer "from_statu" intent extra. Every follow-up button except
 * iv_finish_hdyh leads to another screen only from inside ad callbacks: some play a reward video
 * and then an interstitial, others only an interstitial. The innermost callback starts the next
 * activity and finishes this one, so this screen closes only after the ads have run. A banner is
 * started once all the click handlers are attached.
 */
package com.eldevio.zlcw.cleanup

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.cleaner.base.BaseActivity
import com.zs.clean.c.master.R

import app.ads.core.AdHelper
import common.data.store.ScanStore as JunkData
import app.charging.cache.ClickUtil
import app.charging.cache.SpUtil
import common.utils.tool.StatusBarUtil
import app.charging.cache.ToastUtil

class ResultActivity () : BaseActivity() {
    override fun initViews() {

    }

    override fun getLayoutId(): Int {
        return 2131493022
    }
    /**
     * Nullable timer that onDestroy cancels if one has been set, so it cannot keep running after
     * the activity is gone.
     */
    var countDownTimer: CountDownTimer? = null
    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtil.fitTitleBar(this, findViewById<RelativeLayout>(R.id.rl_com_title))
        StatusBarUtil.setDarkFont(this,false)
        // A missing extra falls back to case 1. Values outside 1 to 5 match no branch, so the
        // layout's own text, image and button visibility stay as they are.
        val fromStatus = intent.getIntExtra("from_statu", 1)
        when(fromStatus){
            1 -> {
                findViewById<TextView>(R.id.tv_common_title).setText("耗电检测")
                findViewById<ImageView>(R.id.iv_finish_pic).setImageResource(2131558506)
                findViewById<TextView>(R.id.tv_finish_content).setText("检测完成")
                findViewById<TextView>(R.id.tv_finish_tip).setText("快来体验更多炫酷功能吧")
                findViewById<ImageView>(R.id.iv_finish_ljql).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_finish_dsql).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_finish_bdcs).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_finish_hdyh).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_finish_kmjs).visibility = View.GONE
            }
            2 -> {
                findViewById<TextView>(R.id.tv_common_title).setText("清理垃圾完成")
                findViewById<ImageView>(R.id.iv_finish_pic).setImageResource(2131558548)
                findViewById<TextView>(R.id.tv_finish_content).setText("清理完成")
                // The released size is read as an integer number of megabytes with a default of 0.
                // For example, rubbishSize = 120 gives "释放了120MB的空间", and an absent extra gives
                // "释放了0MB的空间".
                findViewById<TextView>(R.id.tv_finish_tip).setText("释放了${intent.getIntExtra("rubbishSize", 0)}MB的空间")
                findViewById<ImageView>(R.id.iv_finish_ljql).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_finish_dsql).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_finish_bdcs).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_finish_hdyh).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_finish_kmjs).visibility = View.VISIBLE
            }
            3 -> {
                findViewById<TextView>(R.id.tv_common_title).setText("手机加速")
                findViewById<ImageView>(R.id.iv_finish_pic).setImageResource(2131558605)
                findViewById<TextView>(R.id.tv_finish_content).setText("手机已达到最佳状态")
                findViewById<TextView>(R.id.tv_finish_tip).setText("快来体验更多炫酷功能吧")
                findViewById<ImageView>(R.id.iv_finish_ljql).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_finish_dsql).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_finish_bdcs).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_finish_hdyh).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_finish_kmjs).visibility = View.GONE
            }
            // Cases 4 and 5 do not touch the five button visibilities, so which buttons show comes
            // from the layout defaults.
            4 -> {
                findViewById<TextView>(R.id.tv_common_title).setText("电池修复")
                findViewById<ImageView>(R.id.iv_finish_pic).setImageResource(2131558484)
                findViewById<TextView>(R.id.tv_finish_content).setText("电池修复完成")
                findViewById<TextView>(R.id.tv_finish_tip).setText("快来体验更多炫酷功能吧")
            }
            5 -> {
                findViewById<TextView>(R.id.tv_common_title).setText("微信专清完成")
            }

        }
        // The back icon closes the screen directly, without any ad.
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener {
            finish()
        }

        ClickUtil.setOnClick(findViewById<ImageView>(R.id.iv_finish_ljql), object : ClickUtil.Listener {
            override fun onClick() {
                // Navigation sits inside the interstitial callback, which is itself inside the
                // reward-video callback. If either callback is not invoked, the screen stays open.
                // This call differs from the iv_finish_dsql one only in its last argument (1001 vs
                // 1005).
                AdHelper.showRewardVideo(this@ResultActivity, AdHelper.rewardAdId(), 1, 1001) {
                    AdHelper.showInterstitial(this@ResultActivity) {
                        // Only open the cleaner when there is junk left to clean
                        if (JunkData.getInstance().totalSize <= 0.0) {
                            ToastUtil.show("暂无垃圾可清理")
                        } else {
                            startActivity(Intent(this@ResultActivity, RubbishCleanActivity::class.java))
                            finish()
                        }
                    }
                }
            }
        })
        ClickUtil.setOnClick(findViewById<ImageView>(R.id.iv_finish_dsql), object : ClickUtil.Listener {
            override fun onClick() {
                // Same reward-video-then-interstitial chain as above; on completion it opens
                // CleanResultActivity unconditionally.
                AdHelper.showRewardVideo(this@ResultActivity, AdHelper.rewardAdId(), 1, 1005) {
                    AdHelper.showInterstitial(this@ResultActivity) {
                        startActivity(Intent(this@ResultActivity, CleanResultActivity::class.java))
                        finish()
                    }
                }
            }
        })

        ClickUtil.setOnClick(findViewById<ImageView>(R.id.iv_finish_bdcs), object : ClickUtil.Listener {
            override fun onClick() {
                // This button skips the reward video and goes straight to an interstitial before
                // opening WasteScanActivity.
                AdHelper.showInterstitial(this@ResultActivity) {
                    startActivity(Intent(this@ResultActivity, WasteScanActivity::class.java))
                    finish()
                }
            }
        })
        ClickUtil.setOnClick(findViewById<ImageView>(R.id.iv_finish_hdyh), object : ClickUtil.Listener {
            override fun onClick() {
                AdHelper.showInterstitial(this@ResultActivity) {

                }
            }
        })
        ClickUtil.setOnClick(findViewById<ImageView>(R.id.iv_finish_kmjs), object : ClickUtil.Listener {
            override fun onClick() {
                // Speed-up is offered again only ten minutes after the last one
                if(System.currentTimeMillis()- SpUtil.getLong("speed_time")>10*60*1000){
                    AdHelper.showInterstitial(this@ResultActivity){
                        startActivity(Intent(this@ResultActivity, SpeedUpActivity::class.java))
                        finish()
                    }
                }else{
                    ToastUtil.show("您的手机状态已经很好了待会再来加速吧")
                }
            }
        })
        // Runs for every from_statu value, after the handlers are wired, with fl_g_a as the banner
        // container.
        AdHelper.showBanner(this,findViewById<FrameLayout>(R.id.fl_g_a))

    }

    override fun onDestroy() {
        super.onDestroy()
        // Safe call, because the timer may never have been assigned.
        countDownTimer?.cancel()
    }

}
