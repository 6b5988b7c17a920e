package com.eldevio.zlcw.bill

/** The type of a bill being entered: none chosen yet, income or expense. */
object IncomeOrExpenditureType {
    const val NONE = 0
    const val INCOME = 1
    const val EXPEND = 2
}
