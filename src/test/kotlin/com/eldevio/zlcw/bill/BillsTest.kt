/*
 * Tests of the ledger's three screens: the ThirdFragment tab that lists a month's bills grouped by
 * day, BillEntryActivity for adding or editing a bill with an on-screen keypad, and
 * BillDetailActivity for viewing and deleting one. Bills are written with BillRecord.saveToDB and
 * read back from SpUtil's "billInfoList" as month wrappers that each hold daily detail lists; the
 * month and day helpers reach into that structure. The tab is hosted in a bare FragmentActivity,
 * and its rows are read as the joined visible text of each row. Flows move from screen to screen
 * by replaying started intents, and edit hands the editor's result back to the detail screen by
 * hand.
 */
package com.eldevio.zlcw.bill

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.charging.cache.SpUtil
import app.ledger.bill.home.data.BillRecord
import app.ledger.bill.home.data.HomeBillWrapper
import com.zs.clean.c.master.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import testsupport.RoboTest
import testsupport.click
import testsupport.idle
import testsupport.latestDialog
import testsupport.latestToast
import testsupport.launch
import testsupport.textOf
import testsupport.waitFor
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class BillsTest : RoboTest() {
    /**
     * Current month and day, computed once per test instance; seeded bills are placed relative to
     * these.
     */
    private val ym = SimpleDateFormat("yyyy-MM").format(Date())
    private val today = SimpleDateFormat("yyyy-MM-dd").format(Date())

    /**
     * Matches the month on the first seven characters, "yyyy-MM"; first throws if that month has
     * no wrapper.
     */
    private fun month(date: String) =
        SpUtil.getObject<List<HomeBillWrapper>>("billInfoList")!!.first { it.date == date.take(7) }.JZHomeBillBean!!

    /**
     * Returns null when the day has no entry, which tests use to check that a day whose last bill
     * is removed disappears.
     */
    private fun day(date: String) = month(date).dailyBillDetailList!!.find { it.billDate == date }

    /** 12.5 餐饮 午饭 alone on day 02; 交通 3 and 工资 100 on day 01; 5 in another month. */
    private fun seed() {
        // Type 1 is used for income and type 2 for expense, as the row texts checked below
        // confirm; the radio id selects the category.
        BillRecord.saveToDB("100", "$ym-01", "", 1, R.id.rb_salary, null)
        BillRecord.saveToDB("3", "$ym-01", "", 2, R.id.rb_traffic, null)
        BillRecord.saveToDB("12.5", "$ym-02", "午饭", 2, R.id.rb_eat, null)
        // A bill in another month, used to check that month totals stay separate.
        BillRecord.saveToDB("5", "2001-01-05", "", 2, R.id.rb_eat, null)
    }

    /**
     * Depth-first join of visible text with single spaces, skipping hidden views and empty pieces;
     * for example a row showing 餐饮, 午饭 and -12.5 becomes "餐饮 午饭 -12.5".
     */
    private fun texts(v: View): String = when {
        v.visibility != View.VISIBLE -> ""
        v is ViewGroup -> (0 until v.childCount).map { texts(v.getChildAt(it)) }.filter { it != "" }.joinToString(" ")
        v is TextView -> v.text.toString()
        else -> ""
    }

    /**
     * A fresh host per call, so the fragment reads storage anew; commitNow attaches it
     * synchronously and idle runs the work it posted.
     */
    private fun tab(): ActivityController<FragmentActivity> = Robolectric.buildActivity(FragmentActivity::class.java).setup().also {
        it.get().supportFragmentManager.beginTransaction().add(android.R.id.content, ThirdFragment()).commitNow()
        idle()
    }

    /**
     * Only children currently laid out, not the adapter's full item count.
     */
    private fun rows(tab: Activity) = tab.findViewById<RecyclerView>(R.id.rv_bill).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

    /** The detail screen of the bill [name], opened from the tab. */
    private fun detail(name: String): BillDetailActivity {
        val tab = tab().get()
        // Day headers begin with a date, so a category name only matches a bill row.
        rows(tab).first { texts(it).startsWith(name) }.performClick()
        return launch(shadowOf(tab).nextStartedActivity)
    }

    /**
     * Finds each key by its exact label among the keyboard's children; first throws if no key
     * carries that label.
     */
    private fun Activity.key(vararg keys: String) = findViewById<ViewGroup>(R.id.cl_keyboard).run {
        keys.forEach { k -> (0 until childCount).map { getChildAt(it) as TextView }.first { it.text == k }.performClick() }
    }

    private fun save(entry: Activity) {
        entry.click(R.id.submit)
        // Idles in 100 ms steps until the entry screen finishes, then checks that it reported
        // success.
        waitFor { idle(100); entry.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(entry).resultCode)
    }

    @Test
    fun tabListsTheMonthByDay() {
        val empty = tab().get()
        assertEquals(0, rows(empty).size)
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.tv_empty).visibility)
        seed()
        val tab = tab().get()
        val rows = rows(tab).map { texts(it) }
        // Five rows, newest day first: header for day 02, its bill, header for day 01, then that
        // day's two bills.
        assertEquals(5, rows.size)
        // Day 02 has no income, so its header shows only the expense.
        assertTrue(rows[0], rows[0].startsWith("$ym-02 星期") && rows[0].endsWith("支出：12.5") && "收入" !in rows[0])
        assertEquals(listOf("餐饮 午饭 -12.5", "交通 -3", "工资 100"), listOf(rows[1], rows[3], rows[4]))
        assertTrue(rows[2], rows[2].startsWith("$ym-01 ") && rows[2].endsWith("收入：100 支出：3"))
        assertEquals(View.GONE, tab.findViewById<View>(R.id.tv_empty).visibility)
        // Month expense is 3 + 12.5 = 15.5 and income is 100; the 2001 bill is not counted.
        assertTrue(tab.textOf(R.id.tv_month).endsWith("收入 100  支出 15.5"))
    }

    @Test
    fun addingStoresUnderDayAndMonthAndShowsOnTab() {
        // An existing 10 today, so after adding 25.5 the day and month expense become 35.5.
        BillRecord.saveToDB("10", today, "", 2, R.id.rb_eat, null)
        val host = tab()
        host.get().click(R.id.tv_add)
        val entry = launch<BillEntryActivity>(shadowOf(host.get()).nextStartedActivity)
        entry.click(R.id.tv_expend)
        val toasts = ShadowToast.shownToastCount()
        // Submitting with neither a category nor an amount only shows a toast; the day still holds
        // one bill.
        entry.click(R.id.submit)
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals(1, day(today)!!.userAccountBooks!!.size)
        entry.click(R.id.rb_shopping)
        entry.click(R.id.tv_amount)
        entry.key("2", "5", ".", "5")
        entry.findViewById<EditText>(R.id.et_remarks).setText("鞋")
        save(entry)
        // Index 0 is the newly added bill, ahead of the earlier 10.
        val bill = day(today)!!.userAccountBooks!![0]
        assertEquals(listOf("购物", "鞋", "25.5", "支出"), listOf(bill.billName, bill.remarks, bill.billAmount, bill.billTypeName))
        assertEquals("35.5", day(today)!!.expenditureAmount)
        assertEquals("35.5", month(today).totalExpenditureAmount)
        // Pausing and resuming makes the tab reload from storage.
        host.pause().resume()
        idle()
        assertTrue(rows(host.get()).any { texts(it) == "购物 鞋 -25.5" })
    }

    @Test
    fun tapOpensDetailWithCategoryStyle() {
        seed()
        val detail = detail("餐饮")
        assertEquals(listOf("支出", "餐饮", "12.5", "$ym-02", "午饭"),
            listOf(R.id.tv_type_name, R.id.tv_bill_name, R.id.tv_amount, R.id.tv_time, R.id.tv_remarks).map { detail.textOf(it) })
        // An expense bill gives the title bar the red background.
        assertEquals(detail.getColor(R.color.bill_title_red), (detail.findViewById<View>(R.id.rl_title).background as ColorDrawable).color)
        // The category icon arrives asynchronously, hence the wait.
        waitFor { idle(); detail.findViewById<ImageView>(R.id.iv_type).drawable != null }
    }

    /** Opens the detail's editor, lets [change] edit the bill there, saves and hands the result back. */
    private fun BillDetailActivity.edit(change: BillEntryActivity.() -> Unit) {
        click(R.id.tv_editor)
        // Fetching the request also consumes it; receiveResult then delivers the editor's result
        // intent to this detail screen.
        val request = shadowOf(this).nextStartedActivityForResult
        val entry = launch<BillEntryActivity>(request.intent)
        entry.change()
        save(entry)
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(entry).resultIntent)
    }

    @Test
    fun editingReplacesTheBill() {
        seed()
        val detail = detail("餐饮")
        detail.edit {
            assertTrue(findViewById<RadioButton>(R.id.rb_eat).isChecked)
            assertEquals("12.5 午饭", textOf(R.id.tv_amount) + " " + textOf(R.id.et_remarks))
            click(R.id.rb_shopping)
            click(R.id.tv_amount)
            key("8")
        }
        assertEquals("购物 8", detail.textOf(R.id.tv_bill_name) + " " + detail.textOf(R.id.tv_amount))
        val bills = day("$ym-02")!!.userAccountBooks!!
        assertEquals(listOf("购物 8"), bills.map { it.billName + " " + it.billAmount })
        // Totals are recomputed as Doubles: the day becomes 8.0 and the month 3 + 8 = 11.0.
        assertEquals("8.0", day("$ym-02")!!.expenditureAmount)
        assertEquals("11.0", month(ym).totalExpenditureAmount)
        detail.click(R.id.tv_delete)
        // Deleting the replaced bill empties day 02, so that day entry is dropped.
        latestDialog()!!.click(R.id.tv_sure)
        assertNull(day("$ym-02"))
    }

    @Test
    fun deletingAsksThenLowersTotalsAndDropsEmptyDay() {
        seed()
        var detail = detail("交通")
        detail.click(R.id.tv_delete)
        // While the confirmation dialog is open, all three current-month bills still exist.
        assertEquals(3, day("$ym-01")!!.userAccountBooks!!.size + day("$ym-02")!!.userAccountBooks!!.size)
        latestDialog()!!.click(R.id.tv_sure)
        assertEquals("删除成功", latestToast())
        assertTrue(detail.isFinishing)
        // Day 01 keeps its salary, and its expense drops to "0".
        assertEquals(listOf("0", "100"), day("$ym-01")!!.run { listOf(expenditureAmount, incomeAmount) })
        detail = detail("餐饮")
        detail.click(R.id.tv_delete)
        latestDialog()!!.click(R.id.tv_sure)
        assertNull(day("$ym-02"))
        // The current month's expense falls to 0.0, while the 2001 month keeps its 5.
        assertEquals(listOf("0.0", "100"), month(ym).run { listOf(totalExpenditureAmount, totalIncomeAmount) })
        assertEquals("5", month("2001-01").totalExpenditureAmount)
    }

    @Test
    fun categoryPicksAfterTypeSwitch() {
        val entry = launch<BillEntryActivity>()
        listOf(R.id.tv_expend, R.id.tv_income, R.id.tv_expend).forEach { entry.click(it) }
        // BillRecord.names is keyed by category radio ids; switching the type leaves none of them
        // checked.
        assertTrue(BillRecord.names.keys.none { entry.findViewById<RadioButton>(it).isChecked })
        entry.click(R.id.rb_eat)
        save(entry)
        assertEquals("餐饮", day(today)!!.userAccountBooks!![0].billName)
    }

    @Test
    fun keypadStartsFromZeroAfterTypeSwitch() {
        val entry = launch<BillEntryActivity>()
        entry.click(R.id.tv_expend)
        entry.click(R.id.tv_amount)
        entry.key("8")
        entry.click(R.id.tv_income)
        entry.key("9")
        // After a type switch the keypad starts over, so 9 replaces the 8 instead of giving 89.
        assertEquals("9", entry.textOf(R.id.tv_amount))
    }

    @Test
    fun deleteAfterDateEditRemovesTheBill() {
        seed()
        val detail = detail("餐饮")
        detail.edit {
            click(R.id.tv_time)
            (latestDialog() as DatePickerDialog).run { updateDate(2001, 0, 5); getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle() }
        }
        detail.click(R.id.tv_delete)
        latestDialog()!!.click(R.id.tv_sure)
        // The delete removes the moved 12.5 bill and leaves the 5 bill that was already there.
        assertEquals(listOf("5"), day("2001-01-05")!!.userAccountBooks!!.map { it.billAmount })
    }

    @Test
    fun arrowsStepToOtherMonths() {
        val cal = Calendar.getInstance()
        // cal is mutated in place: +1 month gives next, then -2 lands on the month before the
        // current one.
        val next = SimpleDateFormat("yyyy-MM").format(cal.apply { add(Calendar.MONTH, 1) }.time)
        val last = SimpleDateFormat("yyyy-MM").format(cal.apply { add(Calendar.MONTH, -2) }.time)
        BillRecord.saveToDB("7", "$next-20", "", 2, R.id.rb_eat, null)
        BillRecord.saveToDB("4", "$last-03", "", 1, R.id.rb_salary, null)
        val tab = tab().get()
        tab.click(R.id.tv_next_month)
        // For example, 2001-02 is shown as "2001年02月" followed by that month's income and expense.
        assertEquals("${next.replace("-", "年")}月  收入 0  支出 7", tab.textOf(R.id.tv_month))
        assertEquals(View.GONE, tab.findViewById<View>(R.id.tv_empty).visibility)
        // Row 1 is the bill under the header; the detail intent carries the month being displayed.
        rows(tab)[1].performClick()
        assertEquals(next, shadowOf(tab).nextStartedActivity.getStringExtra("chooseMonth"))
        tab.click(R.id.tv_last_month)
        tab.click(R.id.tv_last_month)
        // Two steps back from next reach last; drop(1) skips the day header.
        assertEquals(listOf("工资 4"), rows(tab).drop(1).map { texts(it) })
    }
}
