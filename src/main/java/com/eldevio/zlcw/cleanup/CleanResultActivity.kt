/*
 * Shows the cleaning results screen: three category bars scaled against the largest category,
 * today's total, and a five-day line chart, all read from ChargingStats. initView sets two
 * preference flags, fits the title bar, loads a banner ad into fy_auto_clean and binds the
 * title-bar buttons. refreshStats rebuilds every figure and runs again whenever the activity
 * receives a new intent. The settings button shows an interstitial ad before opening the
 * auto-clean time dialog, and a chosen time is saved and then broadcast over EventBus only while
 * auto-clean is switched on.
 */
package com.eldevio.zlcw.cleanup

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.app.cleaner.base.BaseActivity
import com.zs.clean.c.master.R
import com.common.bean.CleanTimeEvent

import kotlinx.android.synthetic.main.activity_result.*

import org.greenrobot.eventbus.EventBus

import java.math.BigDecimal
import java.util.ArrayList

import app.ads.core.AdHelper
import core.chart.line.model.DayUsage
import core.dialog.clean.AutoCleanTimeDialog
import core.util.common.SizeFormatter
import core.util.common.DateUtil
import app.charging.cache.ChargingStats
import common.utils.tool.StatusBarUtil
import app.charging.cache.SpUtil as Prefs
import app.charging.cache.ClickUtil

/**
 * 清理结果页面
 */
class CleanResultActivity : BaseActivity(), View.OnClickListener {

    override fun initView(savedInstanceState: Bundle?) {
        // Both flags are set to true on every initialization, not only the first one.
        Prefs.put("isFirst", true)
        Prefs.put("isFirst1", true)

        StatusBarUtil.fitTitleBar(this,rl_waste)
        AdHelper.loadBanner(this, fy_auto_clean)

        setupClickListeners()
    }

    /**
     * Each bar shows its category's share of the largest of the three categories, not of their
     * sum. For example, usages 200, 50 and 100 give progress 100, 25 and 50. If all three are 0,
     * each division is NaN, which toInt turns into 0.
     */
    override fun refreshStats() {
        // 分类：0 系统，1 安装包，2 内存
        val maxDouble = maxOfThree(ChargingStats.getUsage(0), ChargingStats.getUsage(1), ChargingStats.getUsage(2))
        //这里设置进度条，最大值和当前值之间进行比例，再*100，变成int才能设置到进度条里
        pb_system.progress = (ChargingStats.getUsage(0) / maxDouble * 100).toInt()// 这里的最大值是设置好了的系统已清理+已卸载+已清内存中最大的 那个
        pb_install_package.progress = (ChargingStats.getUsage(1) / maxDouble * 100).toInt()// 这里的最大值是设置好了的系统已清理+已卸载+已清内存中最大的 那个
        pb_memory.progress = (ChargingStats.getUsage(2) / maxDouble * 100).toInt()// 这里的最大值是设置好了的系统已清理+已卸载+已清内存中最大的 那个
        // The chart is rebuilt after the bars, and before the text fields are filled in.
        loadChartData()
        //显示统计的数字
        number.text = SizeFormatter.formatCount(ChargingStats.getTotalUsage(0).toLong())
        tv_unit.text = SizeFormatter.getUnit(ChargingStats.getTotalUsage(0).toLong())
        // Index 0 is today, so this line pairs today's date with today's total. The chart uses the
        // same index for its last point.
        tv_clean_number.text = DateUtil.getBeforeDay(0, "MM月dd日") + "累计释放：" + SizeFormatter.formatSize(ChargingStats.getTotalUsage(0).toLong())

        //显示各种分类统计数字
        system_number.text = SizeFormatter.formatSize(ChargingStats.getUsage(0).toLong())
        install_package_number.text = SizeFormatter.formatSize(ChargingStats.getUsage(1).toLong())
        memory_number.text = SizeFormatter.formatSize(ChargingStats.getUsage(2).toLong())
    }

    /**
     * Both buttons are bound through ClickUtil, not through this class's onClick, so any new
     * button must be bound here.
     */
    fun setupClickListeners() {

        ClickUtil.bindClick(im_finish, object : ClickUtil.OnClickAction {
            override fun onSettingClicked() {
                onBackPressed()
            }
        })

        ClickUtil.bindClick(im_setting, object : ClickUtil.OnClickAction {
            override fun onSettingClicked() {
                // The dialog opens only inside the ad callback, so it waits until the interstitial
                // flow finishes.
                AdHelper.showInterstitialAd(this@CleanResultActivity) {
                    showAutoCleanDialog()
                }
            }
        })

    }

    //重写返回按键监听事件
    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * The when has no branches, so this listener does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.getId()) {
        }

    }

    /**
     * Refreshes the figures when an existing instance is brought back with a new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        refreshStats()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_result
    }


    //折线图显示数字设置
    fun loadChartData() {

        // The points are added from four days ago up to today, so the list runs from oldest to
        // newest. Each point holds a date label, the value as a BigDecimal, and a formatted size
        // string.
        val days = ArrayList<DayUsage>()

        days.add(DayUsage(DateUtil.getBeforeDay(4, "MM-dd"), BigDecimal(ChargingStats.getTotalUsage(4)), SizeFormatter.formatSize(ChargingStats.getTotalUsage(4).toLong())))

        days.add(DayUsage(DateUtil.getBeforeDay(3, "MM-dd"), BigDecimal(ChargingStats.getTotalUsage(3)), SizeFormatter.formatSize(ChargingStats.getTotalUsage(3).toLong())))

        days.add(DayUsage(DateUtil.getBeforeDay(2, "MM-dd"), BigDecimal(ChargingStats.getTotalUsage(2)), SizeFormatter.formatSize(ChargingStats.getTotalUsage(2).toLong())))

        days.add(DayUsage(DateUtil.getBeforeDay(1, "MM-dd"), BigDecimal(ChargingStats.getTotalUsage(1)), SizeFormatter.formatSize(ChargingStats.getTotalUsage(1).toLong())))

        days.add(DayUsage(DateUtil.getBeforeDay(0, "MM-dd"), BigDecimal(ChargingStats.getTotalUsage(0)), SizeFormatter.formatSize(ChargingStats.getTotalUsage(0).toLong())))

        lineChartView.setData(days)

    }

    /**
     * A value replaces the current maximum only when it is strictly larger, so on a tie the
     * earlier argument is kept. Because every comparison with NaN is false, a NaN in value2 or
     * value3 is skipped, while a NaN in value1 is returned.
     */
    fun maxOfThree(value1: Double, value2: Double, value3: Double): Double {
        var maxValue = value1
        if (value2 > maxValue) {
            maxValue = value2
        }
        if (value3 > maxValue) {
            maxValue = value3
        }
        return maxValue
    }

    /**
     * 显示自动清理
     */
    fun showAutoCleanDialog() {
        AutoCleanTimeDialog(this).apply {
            setOnTimeSelectedListener(object : AutoCleanTimeDialog.OnTimeSelectedListener {

                override fun onTimeSelected(timeSeconds: Long) {
                    // The chosen time, in seconds, is always saved once the ad step completes. The
                    // event is posted only if autoCleanIsOpen is true; otherwise the value is just
                    // stored.
                    AdHelper.runWithAd(this@CleanResultActivity) {
                        Prefs.put("autoCleanTime", timeSeconds)
                        if (Prefs.getBoolean("autoCleanIsOpen")) {
                            EventBus.getDefault().post(CleanTimeEvent(timeSeconds))
                        }
                    }
                }
            })
            show()
        }
    }

}
