/*
 * Lists one month of stored bills grouped by day and moves between months. load rebuilds items in
 * place and refreshes the adapter that shares that list. The step buttons and onResume both call
 * load, so each return to the tab reads the store again.
 */
package com.eldevio.zlcw.bill

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.charging.cache.SpUtil
import app.ledger.bill.home.data.BillListItem
import app.ledger.bill.home.data.HomeBillWrapper
import com.app.cleaner.base.BaseFragment
import com.zs.clean.c.master.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The bills tab: the shown month's bills from "billInfoList" (‹ › step months), a header per day
 * with its bills under it.
 * Adding opens BillEntryActivity, a bill opens BillDetailActivity; the list reloads on return.
 */
class ThirdFragment : BaseFragment() {
    private val items = mutableListOf<BillListItem>()
    private val adapter = BillSectionAdapter(items)
    /**
     * The shown month as "yyyy-MM", starting at the current month; load matches it against each
     * stored record's date, and step parses it back.
     */
    private var month = SimpleDateFormat("yyyy-MM").format(Date())

    override fun getLayoutId() = R.layout.fragment_bill

    override fun initView() {
        val list = requireView().findViewById<RecyclerView>(R.id.rv_bill)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        // Passes the clicked row's bill fields as extras, together with the shown month.
        adapter.onItemClickListener = { position ->
            val bill = items[position].billItem!!
            startActivity(Intent(requireContext(), BillDetailActivity::class.java)
                .putExtra("billId", bill.id)
                .putExtra("dailyBillId", bill.dailyBillId)
                .putExtra("billTypeName", bill.billTypeName)
                .putExtra("billName", bill.billName)
                .putExtra("billAmount", bill.billAmount)
                .putExtra("billDate", bill.billDate)
                .putExtra("remarks", bill.remarks)
                .putExtra("chooseMonth", month))
        }
        requireView().findViewById<View>(R.id.tv_add).setOnClickListener {
            startActivity(Intent(requireContext(), BillEntryActivity::class.java))
        }
        requireView().findViewById<View>(R.id.tv_last_month).setOnClickListener { step(-1) }
        requireView().findViewById<View>(R.id.tv_next_month).setOnClickListener { step(1) }
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    /** Shows the month [by] months from the one shown. */
    private fun step(by: Int) {
        // Parses the month, moves the calendar by the count and formats it again; Calendar rolls
        // the year, so a step back from January gives December of the year before.
        month = SimpleDateFormat("yyyy-MM").run { format(Calendar.getInstance().apply { time = parse(month)!!; add(Calendar.MONTH, by) }.time) }
        load()
    }

    private fun load() {
        // When no record has this month, monthBill stays null: the list empties, both totals read
        // "0" and the empty view shows.
        val monthBill = SpUtil.getObject<List<HomeBillWrapper>>("billInfoList")?.find { it.date == month }?.JZHomeBillBean
        // Cleared and refilled rather than replaced, because the adapter was built on this same
        // list.
        items.clear()
        monthBill?.dailyBillDetailList?.forEach { day ->
            items.add(BillListItem(true, day))
            day.userAccountBooks?.forEach { items.add(BillListItem(it)) }
        }
        adapter.notifyDataSetChanged()
        // The month's dash becomes 年 and 月 is appended, followed by the month's income and
        // expenditure totals.
        requireView().findViewById<TextView>(R.id.tv_month).text =
            "${month.replace("-", "年")}月  收入 ${monthBill?.totalIncomeAmount ?: "0"}  支出 ${monthBill?.totalExpenditureAmount ?: "0"}"
        requireView().findViewById<View>(R.id.tv_empty).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }
}
