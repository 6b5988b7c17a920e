/*
 * Runs a staged speed-up screen where a tap on tv_yjjs, passed through AdHelper.runWithAd, starts
 * a Lottie animation and a timed sequence that turns six spinner rows into completed icons one
 * after another. An RxJava interval drives the rows on the main thread. When it completes, the
 * finish time is stored under speed_time and ResultActivity opens with from_statu 3. The
 * subscription is kept in disposable so onPause can stop it, and leaving the screen finishes it,
 * so the result screen opens only if the whole sequence runs while the activity stays in front.
 */
package com.eldevio.zlcw.cleanup

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.app.cleaner.base.BaseActivity
import com.zs.clean.c.master.R
import app.ads.core.AdHelper
import app.charging.cache.ClickUtil
import app.charging.cache.SpUtil
import common.utils.tool.StatusBarUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.createIntent

class SpeedUpActivity : BaseActivity() {

    /**
     * Holds the running progress sequence so onPause can cancel it before it completes.
     */
    private var disposable: Disposable? = null
    override fun getLayoutId(): Int {
        return 2131492944
    }

    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        SpUtil.put("isFirst", true)
        SpUtil.put("isFirst1", true)

        StatusBarUtil.fitTitleBar(
            this,
            findViewById<RelativeLayout>(R.id.rl_waste)
        )

        StatusBarUtil.setDarkFont(this, false)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        ClickUtil.setOnClick(findViewById<TextView>(R.id.tv_yjjs), object :
            ClickUtil.Callback {
            override fun onClick() {
                AdHelper.runWithAd(this@SpeedUpActivity) {
                    findViewById<LottieAnimationView>(R.id.lv_phone_speed).playAnimation()
                    startProgressAnimation()
                    // Hiding the button after starting means it cannot be tapped again to launch a
                    // second sequence over the first.
                    findViewById<TextView>(R.id.tv_yjjs).visibility = View.GONE
                }
            }
        })
        AdHelper.showAd(this, findViewById<FrameLayout>(R.id.fl_g_a))
    }

    private fun startProgressAnimation() {
        // Resets every row to its in-progress look, with done icons hidden and spinners shown; the
        // ticks below swap them back row by row.
        findViewById<ImageView>(R.id.iv_progress_complate_0).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_4).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_5).visibility = View.GONE

        findViewById<ProgressBar>(R.id.progressbar_0).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_4).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_5).visibility = View.VISIBLE

        // Emits 0 through 12, the first after 800 ms and then every 800 ms, so tick 12 lands at
        // 800 + 12 × 800 = 10400 ms. intervalRange ticks on RxJava's computation scheduler by
        // default, so observeOn moves them to the main thread before any view is touched.
        disposable =
            Observable.intervalRange(0L, 13L, 800L, 800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(object : Consumer<Long> {
                    override fun accept(t: Long?) {
                        // every second tick completes the next step
                        if (t == 2L) {
                            findViewById<ImageView>(R.id.iv_progress_complate_0).visibility =
                                View.VISIBLE
                            findViewById<ProgressBar>(R.id.progressbar_0).visibility = View.GONE
                        } else if (t == 4L) {
                            findViewById<ImageView>(R.id.iv_progress_complate_1).visibility =
                                View.VISIBLE
                            findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.GONE
                        } else if (t == 6L) {
                            findViewById<ImageView>(R.id.iv_progress_complate_2).visibility =
                                View.VISIBLE
                            findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.GONE
                        } else if (t == 8L) {
                            findViewById<ImageView>(R.id.iv_progress_complate_3).visibility =
                                View.VISIBLE
                            findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.GONE
                        } else if (t == 10L) {
                            findViewById<ImageView>(R.id.iv_progress_complate_4).visibility =
                                View.VISIBLE
                            findViewById<ProgressBar>(R.id.progressbar_4).visibility = View.GONE
                        }
                    }
                })
                .doOnComplete(object : Action {
                    override fun run() {
                        // Row 5 has no tick of its own and finishes only when the range completes,
                        // just after tick 12.
                        findViewById<ImageView>(R.id.iv_progress_complate_5).visibility =
                            View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_5).visibility = View.GONE

                        SpUtil.put(
                            "speed_time",
                            System.currentTimeMillis()
                        )
                        // If onPause disposes the sequence before this point, completion never
                        // fires, so no timestamp is stored and no result screen opens.
                        navigateToResult()
                    }
                })
                .subscribe()
    }

    override fun onPause() {
        super.onPause()
        // Cancelling here stops later ticks from touching views of an activity that is about to
        // finish.
        disposable?.dispose()
        finish()
    }

    private fun navigateToResult() {
        startActivity(createIntent(
            this,
            ResultActivity::class.java,
            arrayOf<Pair<String, Any?>>(Pair("from_statu", 3))
        ))
        // Closing this screen keeps it out of the back stack behind the result screen.
        finish()
    }
}
