/*
 * Robolectric tests of the cleaner's feature screens: speed-up, the shared result screen, app
 * scan, video and audio cleaning, and the clean statistics with auto-clean scheduling. Three
 * top-level helpers are also used by other tests: putFiles creates files of a given size on
 * external storage, rxClock sends Rx's computation scheduler to a TestScheduler so interval timers
 * move only when advance is called, and clickItem taps a RecyclerView row. The class installs that
 * clock when it is constructed and resets the Rx plugins after each test. Tests click through the
 * screens, then check started intents, SpUtil values, toasts and whether files still exist.
 */
package com.eldevio.zlcw.cleanup

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.widget.TextView
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import app.charging.cache.ChargingStats
import app.charging.cache.SpUtil
import app.charging.cache.UsageKey
import app.charging.cache.putDouble
import app.dialog.common.ConfirmDialog
import app.ui.dialog.AudioInfoDialog
import app.ui.dialog.DeleteConfirmDialog
import com.common.bean.CleanTimeEvent
import com.zs.clean.c.master.R
import common.data.store.ScanStore
import core.chart.line.LineChartView
import core.chart.line.model.DayUsage
import core.dialog.clean.AutoCleanTimeDialog
import core.util.common.DateUtil
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.RoboTest
import testsupport.click
import testsupport.idle
import testsupport.latestDialog
import testsupport.latestToast
import testsupport.launch
import testsupport.nextStarted
import testsupport.textOf
import testsupport.waitFor
import java.io.File
import java.io.RandomAccessFile
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** Files of [bytes] on the device's external storage. */
fun putFiles(bytes: Long, vararg paths: String) = paths.map { path ->
    File(Environment.getExternalStorageDirectory(), path).apply {
        // Creates missing parent folders so nested paths like Android/data/... can be written.
        parentFile!!.mkdirs()
        // setLength gives the file its exact size without writing any content.
        RandomAccessFile(this, "rw").use { it.setLength(bytes) }
    }
}

/** Rx timers (Observable.intervalRange) run on this clock. */
fun rxClock() = TestScheduler().also { clock -> RxJavaPlugins.setComputationSchedulerHandler { clock } }

/**
 * Idling after the jump lets main-thread work posted by Rx callbacks finish before assertions run.
 */
fun TestScheduler.advance(ms: Long) {
    advanceTimeBy(ms, TimeUnit.MILLISECONDS)
    idle()
}

fun RecyclerView.clickItem(position: Int, id: Int? = null) {
    // The short idle lets the list lay out; the double-bang fails if the row is not laid out. A
    // null id clicks the whole row.
    idle(100)
    val item = findViewHolderForAdapterPosition(position)!!.itemView
    (if (id == null) item else item.findViewById(id)).performClick()
    idle()
}

class CleanerScreensTest : RoboTest() {

    /**
     * JUnit builds a new instance per test, so each test starts with a fresh clock at time zero.
     */
    private val clock = rxClock()

    /**
     * Removes the scheduler handler so the test clock does not leak into later tests.
     */
    @After
    fun resetRx() = RxJavaPlugins.reset()

    @Test
    fun speedUpRunsTheStepsThenTheResultWaitsTenMinutes() {
        val speedUp = launch<SpeedUpActivity>()
        speedUp.click(R.id.tv_yjjs)
        // At 9 s the fourth step shows but speed_time is still unset (0); by 11 s it holds the
        // current time.
        clock.advance(9_000)
        assertTrue(speedUp.findViewById<android.view.View>(R.id.iv_progress_complate_4).isShown)
        assertEquals(0L, SpUtil.getLong("speed_time"))
        clock.advance(2_000)
        assertTrue(System.currentTimeMillis() - SpUtil.getLong("speed_time") < 60_000)
        val result = speedUp.nextStarted()!!
        assertEquals(ResultActivity::class.java.name, result.component!!.className)
        // from_statu 3 marks a speed-up result.
        assertEquals(3, result.getIntExtra("from_statu", 0))
        assertTrue(speedUp.isFinishing)

        // speed_time was just stored, so the speed-up button on this result only toasts and starts
        // nothing.
        val finish = launch<ResultActivity>(Intent().putExtra("from_statu", 4))
        finish.click(R.id.iv_finish_kmjs)
        assertEquals("您的手机状态已经很好了待会再来加速吧", latestToast())
        assertEquals(null, finish.nextStarted())
    }

    @Test
    fun resultShowsEachFeatureAndItsButtonsOpenTheOthers() {
        // Index statu - 1 gives the title expected for each from_statu from 1 to 5.
        val titles = listOf("耗电检测", "清理垃圾完成", "手机加速", "电池修复", "微信专清完成")
        for (statu in 1..5) {
            val screen = launch<ResultActivity>(Intent().putExtra("from_statu", statu))
            assertEquals(titles[statu - 1], screen.textOf(R.id.tv_common_title))
        }
        // The junk-clean result hides its own junk-clean button.
        assertFalse(launch<ResultActivity>(Intent().putExtra("from_statu", 2)).findViewById<android.view.View>(R.id.iv_finish_ljql).isShown)

        // With a junk size of 0, the junk button opens nothing.
        ScanStore.getInstance().junkSize = 0
        val opens = mapOf(
            R.id.iv_finish_ljql to null,
            R.id.iv_finish_dsql to CleanResultActivity::class.java,
            R.id.iv_finish_bdcs to WasteScanActivity::class.java,
            R.id.iv_finish_kmjs to SpeedUpActivity::class.java
        )
        // mapOf keeps insertion order; a null target matches a click that starts no screen.
        for ((button, target) in opens) {
            val screen = launch<ResultActivity>(Intent().putExtra("from_statu", 5))
            screen.click(button)
            assertEquals(target?.name, screen.nextStarted()?.component?.className)
        }
        // The toast comes from the junk button, which had nothing to clean.
        assertEquals("暂无垃圾可清理", latestToast())
        ScanStore.getInstance().junkSize = 3
        val screen = launch<ResultActivity>(Intent().putExtra("from_statu", 1))
        screen.click(R.id.iv_finish_ljql)
        assertEquals(RubbishCleanActivity::class.java.name, screen.nextStarted()!!.component!!.className)
    }

    @Test
    fun appScanListsTheAppsOneByOneThenTheResultCountsThem() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // 25 packages are installed, but the scan lists only 20.
        for (i in 1..25) {
            pm.installPackage(PackageInfo().apply {
                packageName = "test.app$i"
                applicationInfo = ApplicationInfo().apply { packageName = "test.app$i"; nonLocalizedLabel = "App $i" }
            })
        }
        val scan = launch<WasteScanActivity>()
        val list = scan.findViewById<RecyclerView>(R.id.rc_list)
        // One app appears after 1 s, the counter reads 2 after 2.5 s, and after 28 more seconds
        // the list stops at 20 and the result screen starts.
        idle(1_000)
        assertEquals(1, list.adapter!!.itemCount)
        idle(1_500)
        assertEquals("2个", scan.textOf(R.id.natv_phone_cool))
        idle(28_000)
        assertEquals(20, list.adapter!!.itemCount)
        assertEquals(VirusResultActivity::class.java.name, scan.nextStarted()!!.component!!.className)

        val result = launch<VirusResultActivity>()
        assertEquals("20", result.textOf(R.id.tv_count))
        assertEquals("共发现20个低风险应用", result.textOf(R.id.tv_bdcs_second_message))
        assertEquals(20, result.findViewById<RecyclerView>(R.id.recycler_virus).adapter!!.itemCount)
        // Ten minutes ago is kept by a back press; thirty minutes ago is replaced with the current
        // time by the back icon.
        val tenMinutesAgo = System.currentTimeMillis() - 10 * 60_000
        SpUtil.put("guide_bdcs_time", tenMinutesAgo)
        result.onBackPressed()
        assertEquals(tenMinutesAgo, SpUtil.getLong("guide_bdcs_time"))
        SpUtil.put("guide_bdcs_time", tenMinutesAgo - 20 * 60_000)
        launch<VirusResultActivity>().click(R.id.im_back)
        assertTrue(System.currentTimeMillis() - SpUtil.getLong("guide_bdcs_time") < 60_000)
    }

    @Test
    fun videoCleanDeletesAtMostTenCheckedVideos() {
        // Eleven videos plus a jpg; with file_type 3 only the eleven videos are listed.
        val videos = putFiles(10, *Array(11) { "DCIM/v$it.mp4" })
        putFiles(10, "DCIM/p.jpg")
        val screen = launch<WasteCleanActivity>(Intent().putExtra("file_type", 3))
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.adapter?.itemCount == 11 }
        // Clear is disabled while nothing is selected.
        assertFalse(screen.findViewById<TextView>(R.id.tv_clear).isEnabled)
        for (i in 0..9) list.clickItem(i)
        assertEquals("已选择10张", screen.textOf(R.id.tv_select_count))
        // An 11th selection is refused with a toast.
        list.clickItem(10)
        assertEquals("一次最多删除10个文件", latestToast())
        // Clear deletes the ten selected videos, leaving one, then shows a ConfirmDialog.
        screen.click(R.id.tv_clear)
        assertEquals(1, videos.count { it.exists() })
        assertTrue(latestDialog() is ConfirmDialog)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("已选择0张", screen.textOf(R.id.tv_select_count))
        assertFalse(screen.findViewById<TextView>(R.id.tv_clear).isEnabled)
    }

    @Test
    fun audioCleanShowsOnesInfoAndDeletesTheCheckedAfterAsking() {
        val (song, voice) = putFiles(2048, "Music/song.mp3", "Recordings/voice.amr")
        val screen = launch<MusicCleanActivity>()
        val list = screen.findViewById<RecyclerView>(R.id.rv_music)
        waitFor { list.adapter?.itemCount == 2 }
        list.clickItem(0, R.id.tv_music_detail)
        val info = latestDialog() as AudioInfoDialog
        // Row order is not fixed, so either file may be the one shown.
        val shown = info.textOf(R.id.tv_adree).removePrefix("路径：")
        assertTrue(shown == song.path || shown == voice.path)
        assertEquals("名称：" + File(shown).name, info.textOf(R.id.tv_name))
        // 2048 bytes are shown as 2KB.
        assertEquals("信息：2KB", info.textOf(R.id.tv_info))
        // The file was just created, so only the year's leading digits are checked.
        assertTrue(info.textOf(R.id.tv_time).startsWith("时间：20"))
        info.dismiss()

        list.clickItem(0)
        list.clickItem(1)
        screen.click(R.id.tv_delete)
        val ask = latestDialog() as DeleteConfirmDialog
        assertEquals("您勾选了2个文件，是否确认删除？", ask.textOf(R.id.tv_content))
        // Nothing is deleted until the dialog is confirmed.
        assertTrue(song.exists())
        ask.click(R.id.tv_sure)
        assertFalse(song.exists() || voice.exists())
        assertEquals(0, (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.size)
    }

    /**
     * Last CleanTimeEvent received while this test is registered; null if none was posted.
     */
    private var event: CleanTimeEvent? = null

    @Subscribe
    fun onEvent(e: CleanTimeEvent) {
        event = e
    }

    @Test
    fun cleanStatsShowsTheSizesAndStoresTheAutoCleanTime() {
        // Today's three usages total 2048 + 1024 + 512 = 3584 B, shown as 3.5KB; the extra 4096
        // sum appears as 4KB in the middle slot.
        ChargingStats.addUsage(2048.0, 1024.0, 512.0)
        putDouble(UsageKey.prefix(2) + "_sum", 4096.0)
        val screen = launch<CleanResultActivity>()
        val chart = screen.findViewById<LineChartView>(R.id.lineChartView)
        // The chart's days field is private, so it is read by reflection; the five days run oldest
        // first, with days[0] four days ago.
        val days = LineChartView::class.java.getDeclaredField("days").apply { isAccessible = true }.get(chart) as List<DayUsage>
        assertEquals(listOf("0B", "0B", "4KB", "0B", "3.5KB"), days.map { it.text })
        assertEquals(DateUtil.getBeforeDay(4, "MM-dd"), days[0].label)
        assertEquals("2KB", screen.textOf(R.id.system_number))
        assertEquals("1KB", screen.textOf(R.id.install_package_number))
        assertEquals("512B", screen.textOf(R.id.memory_number))
        assertEquals(50, screen.findViewById<android.widget.ProgressBar>(R.id.pb_install_package).progress)
        assertEquals("3.5", screen.textOf(R.id.number))
        assertEquals("KB", screen.textOf(R.id.tv_unit))
        assertTrue(screen.textOf(R.id.tv_clean_number).endsWith("累计释放：3.5KB"))

        EventBus.getDefault().register(this)
        try {
            for (open in listOf(false, true)) {
                screen.click(R.id.im_setting)
                val dialog = latestDialog() as AutoCleanTimeDialog
                dialog.findViewById<android.widget.CheckBox>(R.id.cb_auto_clean).isChecked = open
                // Picking 00:00 puts the next run at tomorrow's midnight.
                dialog.findViewById<TimePicker>(R.id.tp_clean_time).run { currentHour = 0; currentMinute = 0 }
                dialog.click(R.id.tv_sure)
                idle(1_000)
                // Tomorrow 00:00 local time in epoch seconds, the unit autoCleanTime is stored in.
                val midnight = Calendar.getInstance().apply {
                    add(Calendar.DAY_OF_YEAR, 1)
                    set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
                }.timeInMillis / 1000
                assertEquals(midnight, SpUtil.getLong("autoCleanTime"))
                assertEquals(open, SpUtil.getBoolean("autoCleanIsOpen"))
                // The false round runs first, so the event stays null until the switch is on; with
                // the switch on, the posted time equals the stored one.
                assertEquals(if (open) midnight else null, event?.timeSeconds)
            }
        } finally {
            EventBus.getDefault().unregister(this)
        }
    }
}
