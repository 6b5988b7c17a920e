/*
 * Exercises the wish screens against Repository: WishCloudFragment's counter and navigation,
 * WishListActivity's list or empty view, and WishEditActivity's create, edit, tag, finish-date and
 * delete flows. The editor receives its note through the static WishEditActivity.wishBean. The
 * helpers below type text, tap buttons and lay out RecyclerView rows so their views can be read.
 */
package com.app.cleaner.adapter

import android.view.View
import android.app.DatePickerDialog
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.data.local.note.Note
import app.data.local.note.Repository
import com.zs.clean.c.master.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import testsupport.RoboTest
import testsupport.click
import testsupport.idle
import testsupport.latestDialog
import testsupport.latestToast
import testsupport.launch
import testsupport.nextStarted
import testsupport.textOf

class WishTest : RoboTest() {

    /**
     * The note goes in through the static field before the activity is launched.
     */
    private fun edit(note: Note): WishEditActivity {
        WishEditActivity.wishBean = note
        return launch()
    }

    private fun WishEditActivity.save(text: String) {
        findViewById<EditText>(R.id.et_content).setText(text)
        // 600 ms of looper time passes between typing and tapping; deletingAsksFirst and the
        // update check use the same gap between repeated taps.
        idle(600)
        click(R.id.tv_save)
    }

    /** The row at [i] of a list, laid out. */
    private fun RecyclerView.row(i: Int): View {
        // A RecyclerView that has never been laid out has no child views, so it is first measured
        // and laid out in a fixed 1000x2000 box; findViewByPosition then fails through !! for a
        // row outside that box.
        measure(0, 0); layout(0, 0, 1000, 2000); idle(20)
        return layoutManager!!.findViewByPosition(i)!!
    }

    private fun WishEditActivity.addTag(tag: String) {
        // The last tag row is the add entry, and tapping it opens the tag dialog.
        findViewById<RecyclerView>(R.id.rv_tag).run { row(adapter!!.itemCount - 1).performClick() }
        latestDialog()!!.run { findViewById<EditText>(R.id.et_tag).setText(tag); click(R.id.tv_sure) }
    }

    @Test
    fun tabCountFollowsAddedWish() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = controller.get()
        // commitNow attaches the fragment synchronously, so its views exist for the next
        // assertion.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, WishCloudFragment()).commitNow()
        assertEquals("0", host.textOf(R.id.tv_number))
        host.click(R.id.tv_xyc)
        assertEquals(WishListActivity::class.java.name, host.nextStarted()!!.component!!.className)
        host.click(R.id.tv_xy)
        assertEquals(WishEditActivity::class.java.name, host.nextStarted()!!.component!!.className)
        launch<WishEditActivity>().save("去海边")
        // Pausing and resuming the host is what brings the new count onto the fragment.
        controller.pause().resume()
        assertEquals("1", host.textOf(R.id.tv_number))
    }

    @Test
    fun listShowsEachWishOrTheEmptyView() {
        launch<WishListActivity>().run {
            assertEquals(View.VISIBLE, findViewById<View>(R.id.ll_empty).visibility)
            assertEquals(View.GONE, findViewById<View>(R.id.rv_wish).visibility)
        }
        // The arguments here are id, creation time, text and optional tags.
        Repository.insert(Note(1, "2024-05-01 08:30", "学游泳", arrayListOf("运动", "夏天")))
        Repository.insert(Note(2, "2024-05-02 09:00", "看极光"))
        val list = launch<WishListActivity>().findViewById<RecyclerView>(R.id.rv_wish)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.row(0)
        assertEquals("学游泳", row.textOf(R.id.tv_title))
        assertEquals("写于2024-05-01 08:30", row.textOf(R.id.tv_date))
        val tags = row.findViewById<RecyclerView>(R.id.rv_tag)
        // Each wish row holds its own tag list, which is laid out the same way.
        assertEquals(listOf("运动", "夏天"), (0..1).map { tags.row(it).textOf(R.id.tv_tag) })
        assertEquals("看极光", list.row(1).textOf(R.id.tv_title))
    }

    @Test
    fun addingStoresTheWishWithItsTagsAndRefusesEmptyText() {
        val activity = edit(Note())
        assertEquals("记录心愿", activity.textOf(R.id.tv_title))
        activity.save("")
        assertEquals("愿望内容不能为空~", latestToast())
        assertEquals(0, Repository.getAll().size)
        activity.addTag("旅行")
        activity.addTag("读书")
        // Only 读书 is stored later, so row 1 held 旅行: newer tags appear before older ones.
        activity.findViewById<RecyclerView>(R.id.rv_tag).row(1).findViewById<View>(R.id.iv_tag_delete).performClick()
        // tv_yes marks the wish finished, as isFinished shows below.
        activity.click(R.id.tv_yes)
        activity.click(R.id.tv_complete_time)
        (latestDialog() as DatePickerDialog).run { updateDate(2024, 4, 20); click(android.R.id.button1) }
        assertEquals("2024-5-20", activity.textOf(R.id.tv_complete_time))
        activity.save("环游世界")
        assertTrue(activity.isFinishing)
        val note = Repository.getAll().single()
        assertEquals(listOf(1, "环游世界", listOf("读书"), true, 2024, 5, 20),
            listOf(note.id, note.text, note.tagList, note.isFinished, note.finishYear, note.finishMonth, note.finishDay))
        assertEquals("写于" + note.createTime, activity.textOf(R.id.tv_date))
        // The creation time is stamped on save in the yyyy-MM-dd HH:mm shape.
        assertTrue(note.createTime.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")))
        edit(Note()).save("第二个")
        // Ids count up from 1 in save order.
        assertEquals(listOf(1, 2), Repository.getAll().map { it.id })
        // a screen restored with no note handed over (the process was restarted) records a new wish
        WishEditActivity.wishBean = null
        launch<WishEditActivity>().save("第三个")
        assertEquals(listOf(1, 2, 3), Repository.getAll().map { it.id })
    }

    @Test
    fun editingFromTheListUpdatesThatWish() {
        edit(Note()).save("学吉他")
        edit(Note()).save("学钢琴")
        val list = launch<WishListActivity>()
        // Row 0 is the first wish saved, so the list keeps insertion order.
        list.findViewById<RecyclerView>(R.id.rv_wish).row(0).performClick()
        assertEquals(WishEditActivity::class.java.name, list.nextStarted()!!.component!!.className)
        val activity = launch<WishEditActivity>()
        assertEquals("编辑心愿", activity.textOf(R.id.tv_title))
        assertEquals("学吉他", activity.textOf(R.id.et_content))
        activity.save("学会吉他")
        // Editing rewrites the text under the same id rather than adding a row.
        assertEquals(listOf(1 to "学会吉他", 2 to "学钢琴"), Repository.getAll().map { it.id to it.text })
        edit(Note()).save("学鼓")
        // A new wish saved after an edit still takes the next id, 3.
        assertEquals(listOf(1, 2, 3), Repository.getAll().map { it.id })
    }

    @Test
    fun deletingAsksFirst() {
        edit(Note()).save("跑马拉松")
        val activity = edit(Repository.getAll()[0])
        activity.click(R.id.tv_delete)
        // Cancel leaves the wish in place.
        latestDialog()!!.click(R.id.tv_cancel)
        assertEquals(1, Repository.getAll().size)
        // The same 600 ms gap comes before the repeated delete tap.
        idle(600)
        activity.click(R.id.tv_delete)
        latestDialog()!!.click(R.id.tv_sure)
        assertEquals(0, Repository.getAll().size)
        assertEquals("删除成功", latestToast())
        assertTrue(activity.isFinishing)
    }
}
