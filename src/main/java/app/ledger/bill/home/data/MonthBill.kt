package app.ledger.bill.home.data

import java.io.Serializable

/**
 * desc    : 每天账单明细
 */
class MonthBill : Serializable {

    /**
     * Amounts are strings defaulting to "0"; parse them before doing arithmetic.
     */
    var totalExpenditureAmount: String = "0" //支出合计

    var totalIncomeAmount: String = "0" //收入合计

    /**
     * Null and an empty list are both possible, so callers must handle both.
     */
    var dailyBillDetailList: MutableList<DailyBill>? = null

    var lastMonth: String = ""//上个月日期

    var nextMonth: String = ""//下个月日期

    /**
     * Nested classes are Serializable too, since MonthBill holds them in its list.
     */
    class DailyBill : Serializable {
        var expenditureAmount: String = "0"//支出合计
        var incomeAmount: String = "0"//收入合计
        var id: Long = 0//每天账单主键
        var userId: Int = 0//用户id
        /**
         * Val fields cannot be reassigned from Kotlin code; only deserialization fills them.
         */
        val appSource: String = ""//数据来源
        var billDate: String = ""//账单时间
        var weekFlag: String = "" //星期标识
        val createTime: String = ""//创建时间
        val updateTime: String = ""//修改时间

        var userAccountBooks: MutableList<BillItem>? = null//记账明细表

        class BillItem : Serializable {
            var id: Long = 0//记账明细表主键
            var userId: Int = 0//用户id
            val appSource: String = ""//数据来源
            var billDate: String = ""//账单时间
            var dailyBillId: Long = 0//每天账单主键
            var billType: Int = 0//账单类型
            var billTypeName: String = ""//账单类型名称
            var billName: String = ""//账单名称
            var remarks: String = ""//备注
            val createTime: String = ""//创建时间
            val updateTime: String = ""//修改时间
            var billAmount: String = "0"//金额

        }
    }
}
