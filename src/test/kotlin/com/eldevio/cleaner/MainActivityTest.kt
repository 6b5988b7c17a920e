/*
 * Robolectric tests of MainActivity covering three things: the four-tab bar, exiting with a double
 * back press, and the auto clean that a CleanTimeEvent triggers. The tabs table links each tab's
 * clickable container to the fragment class that must become visible and the icon it must show
 * when selected. The texts and icons lists line up with that table by index, and assertTab walks
 * all three to check that exactly one tab is shown and styled. Tests start the activity with
 * launch, drive it through clicks and EventBus posts, and wait with Thread.sleep or waitFor
 * because the screen reacts off the test thread.
 */
package com.eldevio.cleaner

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.charging.cache.ChargingStats
import app.charging.cache.SpUtil
import com.app.cleaner.adapter.WishCloudFragment
import com.common.bean.CleanTimeEvent
import com.dranetix.cleaner.pet.PetListFragment
import com.eldevio.zlcw.bill.ThirdFragment
import com.eldevio.zlcw.cleanup.CleanResultActivity
import com.eldevio.zlcw.cleanup.HomeFragment
import com.eldevio.zlcw.cleanup.putFiles
import com.zs.clean.c.master.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.timerTask
import testsupport.RoboTest
import testsupport.click
import testsupport.holdStorage
import testsupport.idle
import testsupport.latestToast
import testsupport.launch
import testsupport.launched
import testsupport.waitFor

class MainActivityTest : RoboTest() {

    /**
     * Each entry holds the container id to click, the fragment class expected to be visible, and
     * the mipmap the selected icon must be created from; list position is the tab index used by
     * assertTab.
     */
    private val tabs = listOf(
        Triple(R.id.ll_one, HomeFragment::class.java, R.mipmap.icon_home_selected),
        Triple(R.id.ll_two, WishCloudFragment::class.java, R.mipmap.icon_calculator_selected),
        Triple(R.id.ll_three, ThirdFragment::class.java, R.mipmap.icon_dustbin_selected),
        Triple(R.id.ll_four, PetListFragment::class.java, R.mipmap.icon_account_selected)
    )
    /**
     * Tab labels in the same index order as tabs; icons below follow that order too.
     */
    private val texts = listOf(R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four)
    private val icons = listOf(R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_four)

    /** Only tab [selected] is shown and styled as selected. */
    private fun MainActivity.assertTab(selected: Int) {
        // Colors are compared only for equality, so an unselected tab passes as long as its label
        // does not use this color.
        val on = getColor(R.color.tab_text_on)
        for ((i, tab) in tabs.withIndex()) {
            // A tab that was never opened has no fragment, so the null-safe isHidden check yields
            // false, which is correct for every tab except the selected one.
            val fragment: Fragment? = supportFragmentManager.fragments.find { tab.second.isInstance(it) }
            assertEquals(i == selected, fragment?.isHidden == false)
            assertEquals(i == selected, findViewById<android.view.View>(tab.first).isSelected)
            assertEquals(i == selected, findViewById<TextView>(texts[i]).currentTextColor == on)
        }
        // Only the selected icon is checked against a resource; the icons of unselected tabs are
        // not inspected.
        assertEquals(tabs[selected].third, shadowOf(findViewById<ImageView>(icons[selected]).drawable).createdFromResId)
    }

    @Test
    fun eachTabShowsItsFragmentAndTappingTheSelectedOneChangesNothing() {
        val main = launch<MainActivity>()
        main.assertTab(0)
        // Visits every tab, returns to the first one, then jumps to a tab that is not adjacent.
        for (i in listOf(1, 2, 3, 0, 2)) {
            main.click(tabs[i].first)
            main.assertTab(i)
        }
        // Snapshot taken while tab 2 is current; clicking it again must neither add nor replace
        // any fragment.
        val fragments = main.supportFragmentManager.fragments.toList()
        main.click(R.id.ll_three)
        main.assertTab(2)
        assertEquals(fragments, main.supportFragmentManager.fragments)
    }

    @Test
    fun backTwiceWithinTwoSecondsCloses() {
        val main = launch<MainActivity>()
        main.onBackPressed()
        assertEquals("请再按一次退出程序", latestToast())
        // 2100 ms is past the two-second window, so the next press counts as a first press again:
        // it shows a second toast and does not finish.
        Thread.sleep(2100)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertEquals(2, ShadowToast.shownToastCount())
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun autoCleanDeletesTheJunkWhenOnAndTheTimeHasPassed() {
        holdStorage(true)
        val junk = putFiles(300, "Android/data/a.b/cache/c.dat", "Download/a.apk", "old.log")
        val main = launch<MainActivity>()
        // Event time is in seconds and one minute in the past, so the scheduled clean is already
        // due.
        val passed = System.currentTimeMillis() / 1000 - 60

        SpUtil.put("autoCleanIsOpen", false)
        EventBus.getDefault().post(CleanTimeEvent(passed))
        // Gives any handler half a second to act; with the switch off, every file must survive.
        Thread.sleep(500)
        assertTrue(junk.all { it.exists() })

        SpUtil.put("autoCleanIsOpen", true)
        // On the second pass there is nothing left to delete, yet a result screen still opens and
        // the per-index usage stays at 300, so an empty clean adds nothing.
        repeat(2) {
            EventBus.getDefault().post(CleanTimeEvent(passed))
            waitFor { shadowOf(main).peekNextStartedActivity() != null }
            // nextStartedActivity consumes the intent, so the following round's waitFor only sees
            // a newly started screen.
            assertEquals(CleanResultActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
            assertTrue(junk.none { it.exists() })
            assertEquals(listOf(300.0, 300.0, 300.0), (0..2).map { ChargingStats.getUsage(it) })
        }

        // the timer of a time still to come stops with the screen
        EventBus.getDefault().post(CleanTimeEvent(passed + 3600))
        // A time one hour ahead leaves a pending timer, and the double-bang asserts that the
        // activity holds one.
        val timer = main.cleanTimer!!
        launched.last().pause().stop().destroy()
        // java.util.Timer throws IllegalStateException when scheduling on a cancelled timer, which
        // shows that destroying the activity cancelled it.
        assertThrows(IllegalStateException::class.java) { timer.schedule(timerTask {}, 0) }
    }
}
