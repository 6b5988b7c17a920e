/*
 * Tests of HomeFragment hosted in a bare FragmentActivity: the battery and storage panel, the
 * toggle between the phone-status and storage-space views, the tool buttons, and the whole
 * junk-clean flow from the permission prompt through RubbishCleanActivity to the result. battery
 * sends a sticky ACTION_BATTERY_CHANGED that the fragment picks up both on creation and when it
 * changes later. ShadowStatFs and holdStorage control what storage size and access the app sees.
 * started reads the class of the next started screen and consumes that intent, so each check sees
 * only the screen opened by the latest click.
 */
package com.eldevio.zlcw.cleanup

import android.app.Activity
import android.content.Intent
import android.os.BatteryManager
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import app.ui.dialog.PermissionTipDialog
import com.app.cleaner.setting.SettingsActivity
import com.progress.circle.CircleProgressView
import com.zs.clean.c.master.R
import common.data.store.ScanStore
import common.web.browser.BrowserActivity
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import testsupport.RoboTest
import testsupport.click
import testsupport.holdStorage
import testsupport.idle
import testsupport.latestDialog
import testsupport.latestToast
import testsupport.launch
import testsupport.nextStarted
import testsupport.textOf

class HomeTabTest : RoboTest() {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Level 80 of scale 100 gives "80%"; voltage 4200 mV shows as 4.2V and temperature 315 tenths
     * as 31.5°C.
     */
    private fun battery(health: Int) = app.sendStickyBroadcast(
        Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_HEALTH, health)
            .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
    )

    /** HomeFragment in a plain FragmentActivity. */
    private fun home(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply {
        supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment()).commitNow()
        idle()
    }

    private fun Activity.started() = nextStarted()?.component?.className

    @After
    fun resetRx() = RxJavaPlugins.reset()

    @Test
    fun homeShowsBatteryAndStorageSwitchesTabsAndOpensEachTool() {
        battery(BatteryManager.BATTERY_HEALTH_GOOD)
        // With ShadowStatFs's 4096-byte blocks this is 64 GiB in total with 16 GiB free, so 48 are
        // used: the text, the ring and the score of 75 (48 of 64) all follow from it.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16_777_216, 4_194_304, 4_194_304)
        holdStorage(true)
        val home = home()
        assertEquals("80%", home.textOf(R.id.tv_electricity))
        assertEquals(80, home.findViewById<ProgressBar>(R.id.battery_progressbar).progress)
        assertEquals("优秀", home.textOf(R.id.tv_dcjk))
        assertEquals("4.2V", home.textOf(R.id.tv_dcdy))
        assertEquals("31.5°C", home.textOf(R.id.tv_dcwd))
        // A sticky broadcast also reaches receivers already registered, so the health label
        // updates in place.
        battery(BatteryManager.BATTERY_HEALTH_OVERHEAT)
        idle()
        assertEquals("较差", home.textOf(R.id.tv_dcjk))

        assertEquals("75", home.textOf(R.id.tv_opt_score))
        assertEquals("48.0GB/64.0GB", home.textOf(R.id.tv_storage_size))
        val ring = home.findViewById<CircleProgressView>(R.id.cp_slim)
        assertEquals(64 to 48, ring.maxProgress to ring.progress)
        val status = home.findViewById<View>(R.id.ll_sjzt)
        val space = home.findViewById<View>(R.id.ll_cckj)
        assertEquals(true to false, status.isShown to space.isShown)
        home.click(R.id.tv_external_space)
        assertEquals(false to true, status.isShown to space.isShown)
        home.click(R.id.tv_phone_status)
        assertEquals(true to false, status.isShown to space.isShown)

        val tools = mapOf(
            R.id.iv_setting to SettingsActivity::class.java, R.id.iv_home_dsql to CleanResultActivity::class.java,
            R.id.iv_home_bdcs to WasteScanActivity::class.java, R.id.iv_home_ypql to MusicCleanActivity::class.java,
            R.id.tv_home_bah to BrowserActivity::class.java
        )
        for ((button, screen) in tools) {
            home.click(button)
            assertEquals(screen.name, home.started())
        }
        // The video button passes file_type 3, the value the video clean screen expects.
        home.click(R.id.iv_home_spql)
        assertEquals(3, home.nextStarted()!!.getIntExtra("file_type", 0))
    }


    @Test
    fun junkCleanAsksForStorageThenScansCountsAndCleans() {
        val clock = rxClock()
        // 2 shl 20 is 2 MiB and 1 shl 20 is 1 MiB, so the junk adds up to 4 MiB; the kept files
        // are 5 MiB each in photo and document folders.
        val junk = putFiles(2 shl 20, "Android/data/a.b/cache/x.dat") + putFiles(1 shl 20, "Download/old.apk", "logs/run.log")
        val kept = putFiles(5 shl 20, "DCIM/p.jpg", "Documents/d.pdf")
        // Clears ScanStore's cached size through reflection so that no earlier value decides
        // whether there is junk.
        ScanStore::class.java.getDeclaredField("size").apply { isAccessible = true }.set(ScanStore.getInstance(), null)
        // Without storage access, the clean button first shows the permission tip.
        holdStorage(false)
        val home = home()
        home.click(R.id.tv_btn_ljql)
        (latestDialog() as PermissionTipDialog).click(R.id.permission_before_setting)
        val ask = shadowOf(home).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.intent.action)
        holdStorage(true)
        // Access is granted before the result comes back, so the flow continues to the clean
        // screen.
        shadowOf(home).receiveResult(ask.intent, Activity.RESULT_OK, null)
        idle()
        // Drains every started intent; the last one must be the clean screen.
        assertEquals(RubbishCleanActivity::class.java.name, generateSequence { home.started() }.last())

        val clean = launch<RubbishCleanActivity>()
        // The scan's Rx timers run on the test clock; the looper idle lets the view settle to 4
        // (MB) and the button to switch to cleaning.
        clock.advance(10_400)
        idle(1_600)
        assertEquals("4", clean.textOf(R.id.tv_rubbish_size))
        assertEquals("立即清理", clean.textOf(R.id.tv_stop))
        clean.click(R.id.tv_stop)
        // After the 6 s cleaning run the result opens with from_statu 2 and the stored junk size
        // is back to 0.
        clock.advance(6_000)
        val result = clean.nextStarted()!!
        assertEquals(2, result.getIntExtra("from_statu", 0))
        assertEquals(0, ScanStore.getInstance().junkSize)
        // The three junk files are gone while the two kept files remain.
        assertEquals(listOf(false, false, false, true, true), (junk + kept).map { it.exists() })
        val finish = launch<ResultActivity>(result)
        assertEquals("释放了4MB的空间", finish.textOf(R.id.tv_finish_tip))
        assertTrue(finish.findViewById<View>(R.id.iv_finish_kmjs).isShown)
        finish.click(R.id.iv_finish_kmjs)
        assertEquals(SpeedUpActivity::class.java.name, finish.started())

        // Junk size is now 0, so the button only toasts and opens nothing.
        home.click(R.id.tv_btn_ljql)
        assertEquals("暂无垃圾可清理", latestToast())
        assertEquals(null, home.started())
    }
}
