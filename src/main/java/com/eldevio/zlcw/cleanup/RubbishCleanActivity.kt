/*
 * Runs a timed scan-progress screen for junk files, then deletes those files when the user
 * confirms. initView wires the buttons, starts the size counter and calls resetProgressViews,
 * whose RxJava timer ticks every 800 ms, marks six rows done one by one and animates the counter
 * up to the total held in the scan store. When that timer completes, the stop button switches to
 * the clean label. Pressing it hides the summary, plays a Lottie animation and starts a second
 * timer of about five seconds that deletes every stored junk file and opens ResultActivity with
 * the cleaned total. Both timers share the single disposable field, which cancelling from the
 * dialog or onPause disposes before finishing.
 */
package com.eldevio.zlcw.cleanup

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.app.cleaner.base.BaseActivity
import com.custom.widget.NativeTextView
import com.zs.clean.c.master.R
import app.ads.util.showAd
import common.data.store.ScanStore as RubbishScanData
import app.ui.dialog.AccountCancelTipDialog
import app.charging.cache.SpUtil
import common.utils.tool.StatusBarUtil
import app.charging.cache.ClickUtil
import app.files.cache.FileManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class RubbishCleanActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return 2131492896
    }

    override fun initData() {
    }

    /**
     * onBackPressed shows its dialog only while this is false.
     */
    private var isExiting = false
    /**
     * One tenth of the store's totalSize, by integer division, used as the step size for the
     * staged counter animation.
     */
    private var rubbishSize = 0
    /**
     * Holds whichever timer is running; the cleaning timer replaces the scan timer only after the
     * scan timer has completed.
     */
    private var disposable: Disposable? = null
    /**
     * Label text that decides what the stop button does. "停止" leaves through onBackPressed and
     * "立即清理" starts cleaning. It switches only when the scan timer completes.
     */
    private var status = "停止"
    override fun initView(savedInstanceState: Bundle?) {
        SpUtil.setFlag("isFirst", true)
        SpUtil.setFlag("isFirst1", true)
        StatusBarUtil.fitTitleBar(this, findViewById<RelativeLayout>(R.id.rl_waste)!!)
        StatusBarUtil.setDarkFont(this, false)
        ClickUtil.setOnClick(findViewById<ImageView>(R.id.iv_back), object : ClickUtil.OnClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })

        ClickUtil.setOnClick(findViewById<TextView>(R.id.tv_stop), object : ClickUtil.OnClickListener {
            override fun onClick() {
                // Any other status value makes the click do nothing.
                if (status == "停止") {
                    onBackPressed()
                } else if (status == "立即清理") {
                    findViewById<LinearLayout>(R.id.ll_clear_size)!!.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_content)!!.visibility = View.GONE
                    findViewById<TextView>(R.id.tv_stop)!!.visibility = View.GONE
                    findViewById<TextView>(R.id.tv_scan_finish1)!!.text = "垃圾清理中…"
                    showCleaningAnimation()
                }
            }
        })


        // With totalSize 1000, the step is 100 and the counter first animates from 0 to 100. With
        // 95, the step is 9.
        rubbishSize = RubbishScanData.get().totalSize / 10
        findViewById<NativeTextView>(R.id.tv_rubbish_size)!!.setDuration(1600L)
        findViewById<NativeTextView>(R.id.tv_rubbish_size)!!.animateTo("0", rubbishSize.toString() + "")
        resetProgressViews()

        showAd(findViewById<FrameLayout>(R.id.fl_g_a)!!)
    }


    override fun onBackPressed() {
        if (!isExiting) {
            val dialog = AccountCancelTipDialog(this)
            dialog.onClickListen = object : AccountCancelTipDialog.OnClickListen {
                override fun onCancel() {
                    // Stops the running timer before finishing, so its callbacks no longer touch
                    // this screen's views.
                    disposable?.dispose()
                    finish()
                }

                // Does nothing, so the dialog closes and the scan or cleaning carries on.
                override fun onSure() {
                }

            }
            dialog.show()
        }
    }

    /**
     * Leaving the foreground disposes the timer and finishes the screen, so the scan or cleaning
     * is abandoned, not resumed.
     */
    override fun onPause() {
        super.onPause()
        disposable?.dispose()
        isExiting = false
        finish()
    }

    /**
     * Each of the six rows starts with its spinner shown and its done icon hidden. Then the scan
     * timer is started, and its ticks reverse that row by row.
     */
    private fun resetProgressViews() {
        findViewById<ImageView>(R.id.iv_progress_complate_0)!!.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_1)!!.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_2)!!.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_3)!!.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_4)!!.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_5)!!.visibility = View.GONE

        findViewById<ProgressBar>(R.id.progressbar_0)!!.visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_1)!!.visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_2)!!.visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_3)!!.visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_4)!!.visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_5)!!.visibility = View.VISIBLE

        // Every odd tick marks one scan item as done and advances the size counter
        disposable = Observable.intervalRange(0, 12, 800, 800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // intervalRange emits 0 to 11, the first value after 800 ms and then one every
                    // 800 ms. Only odd values act here, and value 11 does nothing. With a step of
                    // 100, the counter runs 100→200, 200→400, 400→600 and 600→800 on these odd
                    // ticks.
                    if (it == 1L) {
                        findViewById<ImageView>(R.id.iv_progress_complate_0)!!.visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_0)!!.visibility = View.GONE

                        findViewById<NativeTextView>(R.id.tv_rubbish_size)!!.setDuration(1600L)
                        findViewById<NativeTextView>(R.id.tv_rubbish_size)!!.animateTo((rubbishSize * 1).toString() + "", (rubbishSize * 2).toString() + "")
                    } else if (it == 3L) {
                        findViewById<ImageView>(R.id.iv_progress_complate_1)!!.visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_1)!!.visibility = View.GONE

                        findViewById<NativeTextView>(R.id.tv_rubbish_size)!!.setDuration(1600L)
                        findViewById<NativeTextView>(R.id.tv_rubbish_size)!!.animateTo((rubbishSize * 2).toString() + "", (rubbishSize * 4).toString() + "")
                    } else if (it == 5L) {
                        findViewById<ImageView>(R.id.iv_progress_complate_2)!!.visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_2)!!.visibility = View.GONE

                        findViewById<NativeTextView>(R.id.tv_rubbish_size)!!.setDuration(1600L)
                        findViewById<NativeTextView>(R.id.tv_rubbish_size)!!.animateTo((rubbishSize * 4).toString() + "", (rubbishSize * 6).toString() + "")
                    } else if (it == 7L) {
                        findViewById<ImageView>(R.id.iv_progress_complate_3)!!.visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_3)!!.visibility = View.GONE

                        findViewById<NativeTextView>(R.id.tv_rubbish_size)!!.setDuration(1600L)
                        findViewById<NativeTextView>(R.id.tv_rubbish_size)!!.animateTo((rubbishSize * 6).toString() + "", (rubbishSize * 8).toString() + "")
                    } else if (it == 9L) {
                        findViewById<ImageView>(R.id.iv_progress_complate_4)!!.visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_4)!!.visibility = View.GONE

                        findViewById<NativeTextView>(R.id.tv_rubbish_size)!!.setDuration(1600L)
                        // The last stage ends on the real total, not on a multiple of the step, so
                        // rounding from the division is absorbed here. With 95, this animates from
                        // 72 to 95.
                        findViewById<NativeTextView>(R.id.tv_rubbish_size)!!.animateTo((rubbishSize * 8).toString() + "", RubbishScanData.get().totalSize.toString() + "")

                    }
                }
                .doOnComplete {
                    // Completion comes after value 11, about 9.6 s in. It marks the sixth row and
                    // enables cleaning through the status change.
                    findViewById<ImageView>(R.id.iv_progress_complate_5)!!.visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progressbar_5)!!.visibility = View.GONE
                    status = "立即清理"
                    findViewById<TextView>(R.id.tv_scan_finish1)!!.text = "扫描完成"
                    findViewById<TextView>(R.id.tv_stop)!!.text = status

                }.subscribe()
    }

    /**
     * The result screen receives the source code 2 and the cleaned total. This screen finishes, so
     * going back does not return to it.
     */
    private fun openResultActivity(total: Int) {
        val intent = Intent(this, ResultActivity::class.java)
        intent.putExtra("from_statu", 2)
        intent.putExtra("rubbishSize", total)
        startActivity(intent)
        finish()
    }

    private fun showCleaningAnimation() {
        findViewById<LottieAnimationView>(R.id.lav_clear)!!.imageAssetsFolder = "ljql_cleaning/images"
        findViewById<LottieAnimationView>(R.id.lav_clear)!!.setAnimation("ljql_cleaning/data.json")
        findViewById<LottieAnimationView>(R.id.lav_clear)!!.playAnimation()
        // Emits 0 to 5 one second apart, starting at once, so it completes about five seconds
        // later. The ticks only pace the animation.
        disposable = Observable.intervalRange(0, 6, 0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {}
                .doOnComplete {
                    // The junk that the scan counted is deleted, and the stored total is cleared
                    // before leaving, so it no longer reports the cleaned amount.
                    RubbishScanData.get().junkFiles.forEach { FileManager.getInstance(this).deleteFile(it.path) }
                    // The total is read before the store is reset, so the result screen gets the
                    // amount that was just cleaned.
                    val total = RubbishScanData.get().totalSize
                    RubbishScanData.get().totalSize = 0
                    openResultActivity(total)
                }.subscribe()
    }
}
