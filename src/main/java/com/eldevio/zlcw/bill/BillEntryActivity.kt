/*
 * Lets the user enter a bill, or edit one, as income or expense. Each tap on a type tab runs only
 * inside the AdHelper.showAdThen callback. The tab switch picks which of two category radio groups
 * is shown and resets the form when the type changes. The amount is typed on a keypad driven by
 * KeyBoardUtil, whose result is mirrored into tv_amount. The two groups share selection state
 * through their mCheckedId fields, and choosing a category in one sets the other's id to -1.
 * Submit validates the category, saves through BillRecord.saveToDB on the IO dispatcher, and
 * returns the stored record via setResult. With isAppend equal to 2, fillBill prefills the form
 * from intent extras, and the billId extra goes to saveToDB.
 */
package com.eldevio.zlcw.bill

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ToastUtils
import com.zs.clean.c.master.R
import app.ledger.bill.home.data.BillRecord

import app.ads.core.AdHelper

import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.activity_entry.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.lemonsoft.lemonbubble.LemonBubble

import java.text.SimpleDateFormat
import java.util.Calendar

class BillEntryActivity: AppCompatActivity() {
    private val keyboardUtil = KeyBoardUtil()
    /**
     * Starts as NONE, so submit does nothing until a type tab has been applied, either by the user
     * or by fillBill.
     */
    var currentType = IncomeOrExpenditureType.NONE

    private var imm: InputMethodManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_entry)
        imm = this
                .getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Runs after setContentView because the synthetic view properties look their views up in
        // the inflated layout.
        initView()
    }

    private fun initView() {
        ivExit.setOnClickListener {
            finish()
        }
        tv_income.setOnClickListener {
            MobclickAgent.onEvent(this@BillEntryActivity, "income")
            AdHelper.showAdThen(this@BillEntryActivity){
                // The form resets only when the type actually changes. Tapping the tab that is
                // already current just reapplies its styling and keeps the amount, remark and
                // category.
                if (currentType != IncomeOrExpenditureType.INCOME) {
                    currentType = IncomeOrExpenditureType.INCOME
                    if (getCheckedRadioId() != -1) {
                        // Unchecks every radio button keyed in BillRecord.names, then sets both
                        // groups' ids to -1 so checkInoutRadioId reports no selection.
                        BillRecord.names.keys.forEach { findViewById<RadioButton>(it).isChecked = false }
                        mrg_income.mCheckedId = -1
                        mrg_expend.mCheckedId = -1
                    }
                    setRemark("")
                    et_remarks.setText("")
                    tv_amount.text = "0"
                    // The keypad's own value is reset together with the shown amount, so the next
                    // keypress starts from "0" and not from the old amount.
                    keyboardUtil.setResult("0")
                    val c = Calendar.getInstance()
                    // 获取今日日期
                    val date = SimpleDateFormat("yyyy-MM-dd")
                    tv_time.text = date.format(c.time)
                    setDate(date.format(c.time))
                    // Hides the extra bill panel that fillBill shows in edit mode.
                    ll_append_bill_info.visibility = View.GONE
                }
                // The income tab is marked by its underline and bold text, and only the income
                // category group is shown.
                view_expend.visibility = View.INVISIBLE
                view_income.visibility = View.VISIBLE
                tv_expend.typeface = Typeface.DEFAULT
                tv_income.typeface = Typeface.DEFAULT_BOLD
                mrg_expend.visibility = View.GONE
                mrg_income.visibility = View.VISIBLE
            }
        }

        tv_expend.setOnClickListener {
            MobclickAgent.onEvent(this@BillEntryActivity, "expend")
            AdHelper.showAdThen(this@BillEntryActivity) {
                if (currentType != IncomeOrExpenditureType.EXPEND) {
                    currentType = IncomeOrExpenditureType.EXPEND
                    if (mrg_income.mCheckedId != -1) {
                        BillRecord.names.keys.forEach { findViewById<RadioButton>(it).isChecked = false }
                        mrg_income.mCheckedId = -1
                        mrg_expend.mCheckedId = -1
                    }
                    ll_append_bill_info.visibility = View.GONE
                    setRemark("")
                    et_remarks.setText("")
                    tv_amount.text = "0"
                    keyboardUtil.setResult("0")
                    val c = Calendar.getInstance()
                    // 获取今日日期
                    val date = SimpleDateFormat("yyyy-MM-dd")
                    tv_time.text = date.format(c.time)
                    setDate(date.format(c.time))
                }
                // The mirror of the income tab: expense underline, bold expense label, and only
                // the expense category group visible.
                view_expend.visibility = View.VISIBLE
                view_income.visibility = View.INVISIBLE
                tv_expend.typeface = Typeface.DEFAULT_BOLD
                tv_income.typeface = Typeface.DEFAULT
                mrg_expend.visibility = View.VISIBLE
                mrg_income.visibility = View.GONE
            }
        }

        // The defaults are checked before the listeners are attached, so fillIncome and fillExpend
        // do not run for these initial selections.
        mrg_income.check(R.id.rb_salary)
        mrg_income.setOnCheckedChangeListener { _, checkedId ->
            fillIncome(checkedId)
        }

        mrg_expend.check(R.id.rb_eat)
        mrg_expend.setOnCheckedChangeListener { _, checkedId ->
            fillExpend(checkedId)
        }

        tv_time.setOnClickListener {
            //获取日历实例
            val cal = Calendar.getInstance()
            //实例化日期对话框
            val dpd = DatePickerDialog(this@BillEntryActivity, 0,
                    OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                        val c = Calendar.getInstance()
                        // The picker's month is zero-based like Calendar.MONTH, so it is assigned
                        // directly; March arrives as 2.
                        c[Calendar.YEAR] = year
                        c[Calendar.MONTH] = monthOfYear
                        c[Calendar.DAY_OF_MONTH] = dayOfMonth
                        // 获取日期
                        val date = SimpleDateFormat("yyyy-MM-dd")
                        tv_time.text = date.format(c.time)
                        setDate(c.time.toString())
                    }, cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH])
            // The dialog always opens on today's date, not on the date currently shown in tv_time.
            dpd.show()
        }

        et_remarks.setOnClickListener {
            // Tapping the remark field hides the amount keypad panel if it is showing.
            if (cl_keyboard.visibility == View.VISIBLE) {
                cl_keyboard.visibility = View.GONE
            }
        }

        tv_amount.setOnClickListener {
            // Amount taps toggle entry: the first shows the panel and starts the keypad. When the
            // keypad is already taking input, the shown amount is synced back to it, input ends,
            // and focus moves to the remark field.
            if (cl_keyboard.visibility == View.GONE) {
                cl_keyboard.visibility = View.VISIBLE
            }
            val inputFromWindow = inputFromWindow
            if (inputFromWindow == null) {
                keyboardUtil.showKeyboard()
            } else {
                keyboardUtil.setResult(tv_amount.text.toString())
                inputFromWindow.onInputFinish()
                et_remarks.requestFocus()
            }
        }
        // Every keypad result replaces the amount text; the second callback argument is ignored.
        keyboardUtil.obtainView(window, this) { result, src -> tv_amount.text = result }
        et_remarks.setOnTouchListener(TouchListener())
        val c = Calendar.getInstance()
        // 获取今日日期
        val date = SimpleDateFormat("yyyy-MM-dd")
        tv_time.text = date.format(c.time)
        setDate(date.format(c.time))
        val submit = findViewById<View>(R.id.submit)
        submit.setOnClickListener {
            // While a progress bubble is showing, a save is in flight, so repeated taps are
            // dropped.
            if (LemonBubble.isShowing()) return@setOnClickListener
            if (currentType != IncomeOrExpenditureType.NONE) {
                // Read from tv_time's text. This is yyyy-MM-dd from today's date or the picker, or
                // the billDate extra as given in edit mode.
                val date = findViewById<TextView>(R.id.tv_time).text.toString()
                val amount = findViewById<TextView>(R.id.tv_amount).text.toString()
                val checkInoutRadioId = checkInoutRadioId()
                // Both types require a category from their own group; -1 means none is checked,
                // and a toast asks the user to pick one.
                if (currentType == IncomeOrExpenditureType.INCOME && checkInoutRadioId == -1) {
                    ToastUtils.showShort("选择一个类型吧")
                    return@setOnClickListener
                }
                if (currentType == IncomeOrExpenditureType.EXPEND && checkInoutRadioId == -1) {
                    ToastUtils.showShort("选择一个类型吧")
                    return@setOnClickListener
                }

                LemonBubble.showRoundProgress(this@BillEntryActivity, "数据保存中...")
                val remark = getRemark()
                lifecycleScope.launch(Dispatchers.IO) {
                    // The billId extra defaults to 0 when absent. Because the save runs on the IO
                    // dispatcher, the bubble shown just before stays up until the main-thread
                    // block below destroys it.
                    val recordId = BillRecord.saveToDB(amount, date, remark, currentType, checkInoutRadioId, photoRawData, intent.getLongExtra("billId", 0))
                    withContext(Dispatchers.Main) {
                        LemonBubble.destroy()
                        // A record id above 0 counts as success; anything else shows a toast
                        // instead of closing the screen.
                        if(recordId>0) {
                            LemonBubble.showRight(this@BillEntryActivity, "保存成功", 700)
                            // Waits 600 ms while the success bubble shows, then returns the saved
                            // record under "singleBillBean" with RESULT_OK and closes.
                            cl_keyboard.postDelayed({
                                this@BillEntryActivity.setResult(RESULT_OK, Intent().putExtra("singleBillBean", BillRecord.find(recordId)))
                                finish()
                            }, 600)
                        } else {
                            ToastUtils.showShort("存储异常请尝试修复通知权限")
                        }
                    }

                }

            }
        }
        // Runs last, after all listeners are attached. Its tab click therefore goes through the
        // tab logic, and its category check fires fillIncome or fillExpend.
        if (intent.getIntExtra("isAppend", 0) == 2) fillBill()
    }

    /** Edit mode (from BillDetail): the form opens on the bill that saving replaces. */
    private fun fillBill() {
        (if (intent.getStringExtra("billTypeName") == "收入") tv_income else tv_expend).performClick()
        // first throws NoSuchElementException when no entry's name equals the billName extra,
        // including when that extra is missing.
        val id = BillRecord.names.entries.first { it.value == intent.getStringExtra("billName") }.key
        (if (currentType == IncomeOrExpenditureType.INCOME) mrg_income else mrg_expend).check(id)
        // Written after the tab click, whose type change resets the amount to "0" and the date to
        // today.
        tv_amount.text = intent.getStringExtra("billAmount")
        tv_time.text = intent.getStringExtra("billDate")
        setRemark(intent.getStringExtra("remarks") ?: "")
        // Shows the panel that a type change hides.
        ll_append_bill_info.visibility = View.VISIBLE
    }

    /**
     * Passed as-is to saveToDB on submit; it stays null unless something assigns it.
     */
    var photoRawData: ByteArray? = null
    /**
     * Set by setDate, but submit reads the date from tv_time rather than from this field.
     */
    private var chosenDate = ""

    private fun setDate(date: String) {
        chosenDate = date
    }

    private fun getRemark() = et_remarks.text.toString()

    private fun setRemark(remark: String) = et_remarks.setText(remark)

    /** The checked category, the chosen type's group first, else the other's; -1 when none. */
    private fun getCheckedRadioId() = checkInoutRadioId().takeIf { it != -1 } ?: maxOf(mrg_income.mCheckedId, mrg_expend.mCheckedId)

    /** The checked category of the chosen type's group. */
    private fun checkInoutRadioId() =
        if (currentType == IncomeOrExpenditureType.INCOME) mrg_income.mCheckedId else mrg_expend.mCheckedId

    /** The keypad while an amount is being typed on it, else null. */
    private val inputFromWindow get() = keyboardUtil.takeIf { it.isInput }

    /** Hands a hardware key to the keypad: the new amount, or null for a key it has not. */
    private fun inputBackByCode(code: Int) = keyboardUtil.input(code)

    /**
     * Touching the remark field shows the keypad panel and focuses the remarks. Unless the keypad
     * accepts the backslash key code, it then toggles keypad input the same way an amount tap
     * does.
     */
    inner class TouchListener : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            if (cl_keyboard.visibility == View.GONE) {
                cl_keyboard.visibility = View.VISIBLE
            }
            val inputFromWindow = inputFromWindow
            et_remarks.requestFocus()
            // A non-null result means the keypad handled that key code, and the touch ends without
            // starting or finishing keypad input.
            if (inputBackByCode(KeyEvent.KEYCODE_BACKSLASH) != null) {
                return false
            }
            if (inputFromWindow == null) {
                keyboardUtil.showKeyboard()
            } else {
                keyboardUtil.setResult(tv_amount.text.toString())
                inputFromWindow.onInputFinish()
            }
            // Returning false leaves the touch unconsumed, so the EditText still handles it, for
            // example to place the cursor.
            return false
        }


    }

    /**
     * 消费分类
     */
    private fun fillExpend(checkedId: Int) {
        // Every listed expense category sets the income group's id to -1, so only one group
        // carries a selection. For example, checking rb_traffic leaves mrg_income.mCheckedId at
        // -1. An id not listed leaves the income id unchanged.
        when (checkedId) {
            R.id.rb_eat -> {
                mrg_income.mCheckedId = -1
            }
            R.id.rb_sport -> {
                mrg_income.mCheckedId = -1
            }
            R.id.rb_traffic -> {
                mrg_income.mCheckedId = -1
            }
            R.id.rb_communication -> {
                mrg_income.mCheckedId = -1
            }
            R.id.rb_housing -> {
                mrg_income.mCheckedId = -1
            }
            R.id.rb_shopping -> {
                mrg_income.mCheckedId = -1
            }
            R.id.rb_makeup -> {
                mrg_income.mCheckedId = -1
            }
            R.id.rb_social_contact -> {
                mrg_income.mCheckedId = -1
            }
            R.id.rb_treatment -> {
                mrg_income.mCheckedId = -1
            }
            R.id.rb_relax -> {
                mrg_income.mCheckedId = -1
            }
            R.id.rb_child -> {
                mrg_income.mCheckedId = -1
            }
        }
    }

    /**
     * 收入分类
     */
    private fun fillIncome(checkedId: Int) {
        // Every income category clears the expense group's id, the mirror of fillExpend.
        when (checkedId) {
            R.id.rb_salary -> {
                mrg_expend.mCheckedId = -1
            }
            R.id.rb_bacle -> {
                mrg_expend.mCheckedId = -1
            }
            R.id.rb_bonus -> {
                mrg_expend.mCheckedId = -1
            }
            R.id.rb_profit -> {
                mrg_expend.mCheckedId = -1
            }
            R.id.rb_part_time_job -> {
                mrg_expend.mCheckedId = -1
            }
            // As in fillExpend, an id not in this list leaves the expense group's id unchanged.
            R.id.rb_other_income -> {
                mrg_expend.mCheckedId = -1
            }
        }
    }


}
