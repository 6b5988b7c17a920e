/*
 * One row of the bill list. It is either a day header with its expanded state or a single bill.
 */
package app.ledger.bill.home.data

import app.ui.recycler.adapter.base.entity.ExpandableItem

class BillListItem : ExpandableItem {

    var expanded: Boolean = false

    var dailyBill: MonthBill.DailyBill? = null

    var billItem: MonthBill.DailyBill.BillItem? = null

    constructor(expanded: Boolean, dailyBillDetail: MonthBill.DailyBill) {
        this.expanded = expanded
        this.dailyBill = dailyBillDetail
    }

    /**
     * A single-bill row leaves expanded false.
     */
    constructor(userAccountBook: MonthBill.DailyBill.BillItem) {
        this.billItem = userAccountBook
    }

    override fun isExpanded(): Boolean {
        return expanded
    }

}
