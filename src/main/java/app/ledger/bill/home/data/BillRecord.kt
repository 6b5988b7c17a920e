package app.ledger.bill.home.data

import app.charging.cache.SpUtil
import com.zs.clean.c.master.R
import java.io.Serializable
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

class BillRecord : Serializable {
    var billType: Int? = null
    var id: Long = 0
    var billDate: String? = ""
    var billName: String? = ""
    var billTypeName: String = ""
    var remarks: String? = ""
    var dailyBillId: Long = 0
    /**
     * Null until set, unlike MonthBill's amounts, which default to "0".
     */
    var billAmount: BigDecimal? = null

    /**
     * The bills of all months live in the store under "billInfoList": months (date yyyy-MM, newest
     * first) hold days (billDate yyyy-MM-dd, newest first) hold bills (newest first).
     */
    companion object {
        private const val KEY = "billInfoList"

        /** The category of each radio button of the entry screen. */
        val names = mapOf(
            R.id.rb_eat to "餐饮", R.id.rb_sport to "运动", R.id.rb_traffic to "交通", R.id.rb_communication to "通讯",
            R.id.rb_housing to "住房", R.id.rb_shopping to "购物", R.id.rb_makeup to "美容", R.id.rb_social_contact to "社交",
            R.id.rb_treatment to "医疗", R.id.rb_relax to "娱乐", R.id.rb_child to "孩子", R.id.rb_salary to "工资",
            R.id.rb_bacle to "礼金", R.id.rb_bonus to "奖金", R.id.rb_profit to "理财", R.id.rb_part_time_job to "兼职",
            R.id.rb_other_income to "其他"
        )

        private fun load() = SpUtil.getObject<MutableList<HomeBillWrapper>>(KEY) ?: mutableListOf()

        private fun nextId() = (SpUtil.getLong("billSeq") + 1).also { SpUtil.put("billSeq", it) }

        /** Adds [amount] (negative to take off) to the day's and the month's totals of [type]. */
        private fun addTotal(day: MonthBill.DailyBill, month: MonthBill, type: Int, amount: BigDecimal) {
            if (type == 1) {
                day.incomeAmount = BigDecimal(day.incomeAmount).add(amount).toString()
                month.totalIncomeAmount = BigDecimal(month.totalIncomeAmount).add(amount).toString()
            } else {
                day.expenditureAmount = BigDecimal(day.expenditureAmount).add(amount).toString()
                month.totalExpenditureAmount = BigDecimal(month.totalExpenditureAmount).add(amount).toString()
            }
        }

        /**
         * Stores a bill under its day and month (both made when missing) and returns its id. With
         * [replaceId] that bill is taken out first and the new one keeps its id; a day left empty is dropped.
         */
        fun saveToDB(amount: String, date: String, remark: String, type: Int, radioId: Int, photo: ByteArray?, replaceId: Long = 0): Long {
            val months = load()
            for (wrapper in months) for (day in wrapper.JZHomeBillBean?.dailyBillDetailList.orEmpty()) {
                val old = day.userAccountBooks?.find { it.id == replaceId } ?: continue
                day.userAccountBooks!!.remove(old)
                addTotal(day, wrapper.JZHomeBillBean!!, old.billType, BigDecimal(old.billAmount).negate())
            }
            val wrapper = months.find { it.date == date.take(7) } ?: HomeBillWrapper().also {
                it.date = date.take(7)
                months.add(it)
                months.sortByDescending { m -> m.date }
            }
            val month = wrapper.JZHomeBillBean ?: MonthBill().also { wrapper.JZHomeBillBean = it }
            val days = month.dailyBillDetailList ?: mutableListOf<MonthBill.DailyBill>().also { month.dailyBillDetailList = it }
            val day = days.find { it.billDate == date } ?: MonthBill.DailyBill().also {
                it.id = nextId()
                it.billDate = date
                it.weekFlag = SimpleDateFormat("EEEE", Locale.CHINA).format(SimpleDateFormat("yyyy-MM-dd").parse(date)!!)
                days.add(it)
                days.sortByDescending { d -> d.billDate }
            }
            val bill = MonthBill.DailyBill.BillItem().apply {
                id = if (replaceId > 0) replaceId else nextId()
                dailyBillId = day.id
                billDate = date
                billType = type
                billTypeName = if (type == 1) "收入" else "支出"
                billName = names[radioId] ?: ""
                remarks = remark
                billAmount = BigDecimal(amount).toString()
            }
            (day.userAccountBooks ?: mutableListOf<MonthBill.DailyBill.BillItem>().also { day.userAccountBooks = it }).add(0, bill)
            addTotal(day, month, type, BigDecimal(amount))
            months.forEach { it.JZHomeBillBean?.dailyBillDetailList?.removeAll { d -> d.userAccountBooks.isNullOrEmpty() } }
            SpUtil.putObject(KEY, months)
            return bill.id
        }

        /** The stored bill [id] as a record, for the detail screen. */
        fun find(id: Long): BillRecord? = load().flatMap { it.JZHomeBillBean?.dailyBillDetailList.orEmpty() }
            .flatMap { it.userAccountBooks.orEmpty() }.find { it.id == id }?.let { b ->
                BillRecord().apply {
                    this.id = b.id
                    billType = b.billType
                    billDate = b.billDate
                    billName = b.billName
                    billTypeName = b.billTypeName
                    remarks = b.remarks
                    dailyBillId = b.dailyBillId
                    billAmount = BigDecimal(b.billAmount)
                }
            }
    }
}
