/*
 * Pairs a month key in date with that month's bills.
 */
package app.ledger.bill.home.data

import java.io.Serializable

class HomeBillWrapper : Serializable {
    var date: String = ""

    var JZHomeBillBean: MonthBill? = null
}
