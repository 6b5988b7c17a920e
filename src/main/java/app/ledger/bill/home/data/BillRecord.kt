package app.ledger.bill.home.data

import java.io.Serializable
import java.math.BigDecimal

class BillRecord : Serializable {
    var billType: Int? = null
    var id: Long = 0
    var billDate: String? = ""
    var billName: String? = ""
    var billTypeName: String = ""
    var remarks: String? = ""
    /**
     * Null until set, unlike MonthBill's amounts, which default to "0".
     */
    var billAmount: BigDecimal? = null
}
