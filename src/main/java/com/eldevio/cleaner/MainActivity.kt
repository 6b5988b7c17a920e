/*
 * Runs the app's main screen: four bottom tabs swap fragments in one container, and a timer
 * started from an EventBus event runs an unattended junk clean. Each tab handler hides every
 * fragment created so far, clears all tab highlights, then creates its own fragment on first use
 * or shows the existing one, so fragments stay alive between switches. A CleanTimeEvent replaces
 * any earlier timer. Once its time has passed, the setting is on and storage access is granted,
 * scanJunkFiles fills three junk lists, and showScanResult deletes their files, totals their sizes
 * by type and opens the result screen. initView registers for events and onDestroy unregisters and
 * cancels the timer, so events only arrive while the activity lives.
 */
package com.eldevio.cleaner

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentTransaction

import com.gyf.immersionbar.ImmersionBar
import com.app.cleaner.base.BaseActivity
import com.dranetix.cleaner.pet.PetListFragment
import com.app.cleaner.adapter.WishCloudFragment
import com.eldevio.zlcw.bill.ThirdFragment
import com.eldevio.zlcw.cleanup.CleanResultActivity
import com.eldevio.zlcw.cleanup.HomeFragment
import com.umeng.analytics.MobclickAgent
import com.zs.clean.c.master.R
import com.common.bean.CleanTimeEvent
import com.common.bean.JunkFile

import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.charging.cache.ChargingStats
import app.charging.cache.JunkScanner
import app.charging.cache.SpUtil as StorageHelper
import app.ads.core.AdHelper
import app.files.cache.FileManager

class MainActivity : BaseActivity() {
    /**
     * Time in ms of the last back press that showed the exit toast. It starts at 0, so the first
     * press always shows the toast.
     */
    private var lastBackPressTime = 0L
    /**
     * One instance per tab, created on first visit and then kept. A null field means that tab's
     * fragment was never added, so hideFragments skips it.
     */
    private var homeFragment: HomeFragment? = null
    private var secondFragment: WishCloudFragment? = null
    private var thirdFragment: ThirdFragment? = null
    private var fourthFragment: PetListFragment? = null

    /**
     * Holds only the newest auto clean timer. scheduleAutoClean cancels the previous one before
     * storing a new one, and a finished run clears this field only if it still holds that run's
     * timer.
     */
    var cleanTimer: Timer? = null
    private val handler = Handler()

    override fun getLayoutId(): Int {
        return 2131493029
    }

    override fun initData() {
    }

    /**
     * Registers with EventBus first, so CleanTimeEvents can reach onEvent from here on. It then
     * shows the home tab and wires the four tab listeners.
     */
    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .navigationBarColor(2131099695)
            .init()
        // The home fragment must exist before showHomeTab, which casts it to non-null and adds it.
        if (homeFragment == null) {
            homeFragment = HomeFragment()
        }
        showHomeTab()

// Go to home tab
        findViewById<RelativeLayout>(R.id.ll_one).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                // Tapping the tab that is already selected returns here, so no duplicate add or
                // redundant transaction happens.
                if (findViewById<RelativeLayout>(R.id.ll_one).isSelected) {
                    return
                }
                val beginTransaction = supportFragmentManager.beginTransaction()
                hideFragments(beginTransaction)
                // resetTabs must run before this tab's highlight is set below, because it clears
                // the selection, colors and icons of all four tabs.
                resetTabs()
                MobclickAgent.onEvent(
                    this@MainActivity, "home"
                )

                ImmersionBar.with(this@MainActivity)
                    .statusBarDarkFont(false)
                    .init()
                // initView has already created homeFragment, so this branch normally shows the
                // existing instance rather than adding a new one.
                if (homeFragment == null) {
                    homeFragment = HomeFragment()
                    beginTransaction.add(
                        2131296465,
                        homeFragment as HomeFragment
                    )
                } else {
                    beginTransaction.show(homeFragment as HomeFragment)
                }
                findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(2131099757))
                findViewById<ImageView>(R.id.iv_one).setImageResource(2131558524)
                findViewById<RelativeLayout>(R.id.ll_one).isSelected = true
                // The hides from hideFragments and the add or show above all take effect together
                // in this one commit.
                beginTransaction.commit()
            }
        })
// Switch handling for the second tab
        findViewById<RelativeLayout>(R.id.ll_two).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                if (findViewById<RelativeLayout>(R.id.ll_two).isSelected) {
                    return
                }
                val beginTransaction = supportFragmentManager.beginTransaction()
                hideFragments(beginTransaction)
                resetTabs()
                ImmersionBar.with(this@MainActivity)
                    .statusBarDarkFont(false)
                    .init()
                // The first visit creates and adds the fragment. Later visits only show it, so its
                // state survives while it is hidden.
                if (secondFragment == null) {
                    secondFragment = WishCloudFragment()
                    beginTransaction.add(
                        2131296465,
                        secondFragment as WishCloudFragment
                    )
                } else {
                    beginTransaction.show(secondFragment as WishCloudFragment)
                }
                findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(2131099757))
                findViewById<ImageView>(R.id.iv_two).setImageResource(2131558473)
                findViewById<RelativeLayout>(R.id.ll_two).isSelected = true
                beginTransaction.commit()
            }
        })
// Switch handling for the third tab
        findViewById<RelativeLayout>(R.id.ll_three).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                if (findViewById<RelativeLayout>(R.id.ll_three).isSelected) {
                    return
                }
                val beginTransaction = supportFragmentManager.beginTransaction()
                hideFragments(beginTransaction)
                resetTabs()
                ImmersionBar.with(this@MainActivity).statusBarDarkFont(false).init()
                if (thirdFragment == null) {
                    thirdFragment = ThirdFragment()
                    beginTransaction.add(
                        2131296465,
                        thirdFragment as ThirdFragment
                    )
                } else {
                    beginTransaction.show(thirdFragment as ThirdFragment)
                }
                findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(2131099757))
                findViewById<ImageView>(R.id.iv_three).setImageResource(2131558491)
                findViewById<RelativeLayout>(R.id.ll_three).isSelected = true
                beginTransaction.commit()
            }
        })
        // Follows the same hide, reset, add-or-show and highlight order as the other three tabs.
        findViewById<RelativeLayout>(R.id.ll_four).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                if (findViewById<RelativeLayout>(R.id.ll_four).isSelected) {
                    return
                }
                val beginTransaction = supportFragmentManager.beginTransaction()
                hideFragments(beginTransaction)
                resetTabs()
                ImmersionBar.with(this@MainActivity)
                    .statusBarDarkFont(false)
                    .init()
                if (fourthFragment == null) {
                    fourthFragment = PetListFragment()
                    beginTransaction.add(
                        2131296465,
                        fourthFragment as PetListFragment
                    )
                } else {
                    beginTransaction.show(fourthFragment as PetListFragment)
                }
                findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(2131099757))
                findViewById<ImageView>(R.id.iv_four).setImageResource(2131558461)
                findViewById<RelativeLayout>(R.id.ll_four).isSelected = true
                beginTransaction.commit()
            }
        })
    }

    /**
     * Puts the home fragment on screen at startup and marks the first tab selected, so an
     * immediate tap on that tab returns early.
     */
    private fun showHomeTab() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
        supportFragmentManager.beginTransaction().add(
            R.id.fl_main,
            homeFragment as HomeFragment
        ).commit()
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(2131099757))
        findViewById<ImageView>(R.id.iv_one).setImageResource(2131558524)
        findViewById<RelativeLayout>(R.id.ll_one).isSelected = true
    }

    /**
     * The three junk lists that scanJunkFiles fills. After the files are deleted, getSizeByType
     * sums these lists using the sizes recorded at scan time.
     */
    private var cacheItems: List<JunkFile> = mutableListOf()
    private var fileItems: MutableList<JunkFile> = mutableListOf()
    private var apkItems: List<JunkFile> = mutableListOf()

    // Checks every minute whether the auto clean time has passed and storage access is granted
    private fun scheduleAutoClean(timeSeconds: Long) {
        // Any earlier timer is cancelled, so only the most recent CleanTimeEvent's time is
        // watched.
        cleanTimer?.cancel()
        cleanTimer = null

        val timer = Timer()
        cleanTimer = timer
        // The first check runs at once (delay 0), then every 60,000 ms. Each check runs on the
        // Timer's own background thread, not the main thread.
        cleanTimer?.schedule(object : TimerTask() {
            override fun run() {
                // This is seconds since the epoch, as timeSeconds is. With timeSeconds 1000, a
                // reading of 1000 does not pass but 1001 does.
                val currentSeconds = System.currentTimeMillis() / 1000
                // All of these must hold: the time has passed, the auto clean setting is on, and
                // storage access is granted. Below Android 11 (R) access comes from
                // hasStoragePermission. From R on, all-files access is required.
                if (currentSeconds > timeSeconds
                    && StorageHelper.getBoolean("autoCleanIsOpen") && (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && AdHelper.hasStoragePermission(
                        AdHelper.getTopActivity(), this@MainActivity) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager())
                ) {
                    scanJunkFiles()
                    // Stopping after the first successful run makes each CleanTimeEvent trigger at
                    // most one clean. Only this run's own timer stops: a newer event's timer stays.
                    timer.cancel()
                    if (cleanTimer === timer) cleanTimer = null
                }
            }
        }, 0L, 1000 * 60)
    }

    /**
     * Deletes each listed file by path through FileManager, then records the per-type totals and
     * opens CleanResultActivity. A null or empty list deletes nothing, but the sizes are still
     * recorded (all 0 when the three lists are empty) and the result screen still opens.
     */
    private fun showScanResult(list: List<JunkFile>?) {
        if (!list.isNullOrEmpty()) {
            for (junkFile in list) {
                FileManager.getInstance(this).deleteFile(junkFile.path)
            }
        }
        val cacheSize: Long = getSizeByType(1)
        val fileSize: Long = getSizeByType(2)
        val apkSize: Long = getSizeByType(3)

        // The argument order is cache, apk, file, which differs from the order the sizes are
        // computed above.
        ChargingStats.addUsage(cacheSize.toDouble(), apkSize.toDouble(), fileSize.toDouble())
        startActivity(
            Intent(
                this, CleanResultActivity::class.java
            )
        )
    }

    /**
     * Type 1 returns the cache total, 2 the file total, 3 the apk total, and any other value the
     * sum of all three. It only sums as many lists as it needs before returning. For example, with
     * totals 100, 200 and 300, type 3 gives 300 and type 0 gives 600.
     */
    private fun getSizeByType(type: Int): Long {
        val cacheSize = totalSize(cacheItems)
        if (type == 1) {
            return cacheSize
        }
        val fileSize = totalSize(fileItems)
        if (type == 2) {
            return fileSize
        }
        val apkSize = totalSize(apkItems)
        return if (type == 3) apkSize else cacheSize + fileSize + apkSize
    }

    /**
     * Adds up the size of each entry. An empty list gives 0.
     */
    fun totalSize(list: List<JunkFile>): Long {
        var total = 0L
        for (junkFile in list) {
            total += junkFile.size
        }
        return total
    }

    /**
     * Delivered on the main thread. Each event restarts scheduling with its own time in seconds,
     * replacing the previous timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: CleanTimeEvent) {
        scheduleAutoClean(bean.timeSeconds)
    }

    /**
     * Exiting needs two presses within 2000 ms. For example, a press at 10,000 ms shows the toast
     * and records 10,000. A press at 11,500 (gap 1,500) then finishes the activity, while one at
     * 12,500 (gap 2,500) shows the toast again and records 12,500.
     */
    override fun onBackPressed() {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastBackPressTime > 2000) {
            Toast.makeText(this, "\u8bf7\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f", Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTimeMillis
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any queued handler work and the auto clean timer so none runs after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null)
        // Unregistering keeps new CleanTimeEvents from starting another timer once the current one
        // is cancelled below.
        EventBus.getDefault().unregister(this)
        cleanTimer?.cancel()

    }

    /**
     * Cache items come from scan type 11 and apk items from type 7. All three lists are handed on
     * for deletion.
     */
    fun scanJunkFiles() {

        // Replaces the previous cache list rather than adding to it.
        cacheItems =
            JunkScanner.instance.scanFiles(this, 11)
        // Each queried file is wrapped as a JunkFile carrying its name, path, size and icon, plus
        // the fixed values true and 1.
        val files = FileManager.getInstance(this).queryFiles(1)
        // fileItems is emptied first, so entries from earlier calls are not counted again.
        fileItems.clear()
        for (file in files) {
            fileItems.add(
                JunkFile(
                    file.name,
                    file.path,
                    file.size,
                    true,
                    file.icon,
                    1
                )
            )
        }
        apkItems =
            JunkScanner.instance.scanFiles(this, 7)
        // The three lists are joined into one for deletion. The separate fields keep the per-type
        // sizes for showScanResult.
        showScanResult(cacheItems + fileItems + apkItems)
    }

    /**
     * Puts all four tabs into their unselected look. The clicked tab's handler then marks only
     * itself as selected.
     */
    private fun resetTabs() {
        findViewById<RelativeLayout>(R.id.ll_one).isSelected = false
        findViewById<RelativeLayout>(R.id.ll_two).isSelected = false
        findViewById<RelativeLayout>(R.id.ll_three).isSelected = false
        findViewById<RelativeLayout>(R.id.ll_four).isSelected = false

        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(2131099756))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(2131099756))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(2131099756))
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(2131099756))

        findViewById<ImageView>(R.id.iv_one).setImageResource(2131558508)
        findViewById<ImageView>(R.id.iv_two).setImageResource(2131558472)
        findViewById<ImageView>(R.id.iv_three).setImageResource(2131558490)
        findViewById<ImageView>(R.id.iv_four).setImageResource(2131558459)
    }

    /**
     * Adds a hide to the caller's transaction for each fragment created so far. It does not
     * commit, so the caller's commit applies these hides together with its show or add.
     */
    private fun hideFragments(beginTransaction: FragmentTransaction) {
        homeFragment?.let {
            beginTransaction.hide(it)
        }
        secondFragment?.let {
            beginTransaction.hide(it)
        }
        thirdFragment?.let {
            beginTransaction.hide(it)
        }
        fourthFragment?.let {
            beginTransaction.hide(it)
        }
    }
}
