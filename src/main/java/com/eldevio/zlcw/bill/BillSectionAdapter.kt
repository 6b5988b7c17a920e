/*
 * Binds a sectioned bill list to two row layouts: header rows show a date, a week flag and the
 * day's income and expense totals, and item rows show a bill's name, remarks, amount and category
 * icon. The base class sends each item in data to convertHeader or convert depending on whether it
 * is a header. Item rows forward taps to onItemClickListener. All show or hide choices set
 * visibility in both branches, because recycled views keep whatever visibility the previous
 * binding left.
 */
package com.eldevio.zlcw.bill

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.math.BigDecimal

import app.ledger.bill.home.data.BillListItem
import com.zs.clean.c.master.R

/**
 * Header items fill item_main_list_head from dailyBill; the other items fill item_main_list from
 * billItem.
 */
class BillSectionAdapter(data: MutableList<BillListItem>) :
    BaseSectionQuickAdapter<BillListItem, BaseViewHolder>(R.layout.item_main_list_head, R.layout.item_main_list, data) {
    /**
     * Set by the caller and invoked from the tap handler on rl_main_item. When it is null, taps do
     * nothing. The Int is the holder's adapter position, which counts header rows as well as bill
     * rows.
     */
    var onItemClickListener: ((Int) -> Unit)? = null
    /**
     * Reads only item.dailyBill. A header item with no dailyBill still binds, because every access
     * is a safe call.
     */
    override fun convertHeader(helper: BaseViewHolder, item: BillListItem) {
        val dailyBill = item.dailyBill

        helper.getView<TextView>(R.id.tv_main_month)!!.text = dailyBill?.billDate
        helper.getView<TextView>(R.id.tv_main_detail)!!.text = dailyBill?.weekFlag
        val sumin = helper.getView<TextView>(R.id.tv_main_month_income)
        // The check compares text, not numbers, so only these exact spellings hide the label. A
        // value that prints as "0.000" stays visible, and so does a null amount, since it prints
        // as "null".
        if (dailyBill?.incomeAmount.toString() == "0.00" || dailyBill?.incomeAmount.toString() == "0" || dailyBill?.incomeAmount.toString() == "0.0") {
            sumin!!.visibility = View.GONE
        } else {
            sumin!!.visibility = View.VISIBLE
            // The label is the fixed prefix "收入：" followed by the amount's toString. For example,
            // 120.5 shows as "收入：120.5".
            sumin.text = "收入：" + dailyBill?.incomeAmount.toString()
        }
        val sumout = helper.getView<TextView>(R.id.tv_main_month_cost)
        // The expense total is read from expenditureAmount and shown under the "支出" label, with the same
        // three zero spellings hidden.
        if (dailyBill?.expenditureAmount.toString() == "0.00" || dailyBill?.expenditureAmount.toString() == "0" || dailyBill?.expenditureAmount.toString() == "0.0") {
            sumout!!.visibility = View.GONE
        } else {
            sumout!!.visibility = View.VISIBLE
            sumout.text = "支出：" + dailyBill?.expenditureAmount.toString()
        }
    }

    /**
     * Reads only item.billItem. Name and remarks tolerate null, but the amount code further down
     * does not.
     */
    override fun convert(holder: BaseViewHolder, item: BillListItem) {
        val billItem = item.billItem
        holder.getView<TextView>(R.id.tv_main_item_name)!!.text = billItem?.billName
        val tvInfo = holder.getView<TextView>(R.id.tv_main_item_info)
        // A null or empty remark hides the info line entirely instead of showing a blank line.
        if (billItem?.remarks == null || billItem.remarks == "") {
            tvInfo!!.visibility = View.GONE
        } else {
            tvInfo!!.visibility = View.VISIBLE
            tvInfo.text = billItem.remarks
        }
        val tvCost = holder.getView<TextView>(R.id.tv_main_item_cost)
        // The !! throws if a row item has no billItem. Only the type "支出" gets a leading
        // minus; any other type prints the amount unsigned.
        if (billItem!!.billTypeName == "支出") {
            // The amount goes through its string form into BigDecimal, so the printed scale
            // follows that string: 12.50 shows as "-12.50" and 3 shows as "-3". If billAmount is
            // null, the string is "null" and the BigDecimal constructor throws
            // NumberFormatException.
            tvCost!!.text = "-" + BigDecimal(billItem.billAmount.toString())
        } else {
            tvCost!!.text = BigDecimal(billItem.billAmount.toString()).toString()
        }
        // The divider line is hidden in every case
        val line: View = holder.getView<View>(R.id.vv_main_item_line)
        // Positions are compared against data.size, which includes header items. So "next item"
        // here means the next entry in data, whether header or bill.
        if (holder.adapterPosition == this.data.size - 1) {
            line.visibility = View.GONE
        } else if (holder.adapterPosition + 1 < this.data.size - 1) {
            if (this.data[holder.adapterPosition + 1].expanded) {
                line.visibility = View.GONE
            } else {
                line.visibility = View.GONE
            }
        } else {
            line.visibility = View.GONE
        }
        // Pick the icon by category name; unmatched names keep the default icon
        var imageID = R.mipmap.icon_category_income_other
        val imageView = holder.getView<ImageView>(R.id.iv_main_item_category)
        val category = billItem.billName
        when (category) {
            "工资" -> {
                imageID = R.mipmap.icon_category_income_salary
            }

            "礼金" -> imageID = if (billItem.billTypeName == "支出") {
                R.mipmap.icon_category_cost_red_package
            } else {
                R.mipmap.icon_category_income_red_package
            }

            "兼职" -> {
                imageID = R.mipmap.icon_category_income_part
            }

            "宠物" -> {
                imageID = R.mipmap.icon_category_cost_pet
            }

            "孩子" -> {
                imageID = R.mipmap.icon_category_cost_child
            }

            "居家" -> {
                imageID = R.mipmap.icon_category_cost_household
            }

            "捐赠" -> {
                imageID = R.mipmap.icon_category_cost_donate
            }

            "维修" -> {
                imageID = R.mipmap.icon_category_cost_repair
            }

            "美容" -> {
                imageID = R.mipmap.icon_category_cost_beauty
            }

            "日用" -> {
                imageID = R.mipmap.icon_category_cost_daily_commodities
            }

            "零食" -> {
                imageID = R.mipmap.icon_category_cost_snakes
            }

            "餐饮" -> {
                imageID = R.mipmap.icon_category_cost_meals
            }

            "快递" -> {
                imageID = R.mipmap.icon_category_cost_express
            }

            "蔬菜" -> {
                imageID = R.mipmap.icon_category_cost_vegetables
            }

            "书籍" -> {
                imageID = R.mipmap.icon_category_cost_book
            }

            "学习" -> {
                imageID = R.mipmap.icon_category_cost_study
            }

            "办公" -> {
                imageID = R.mipmap.icon_category_cost_office_supplies
            }

            "社交" -> {
                imageID = R.mipmap.icon_category_cost_communication
            }

            "烟酒" -> {
                imageID = R.mipmap.icon_category_cost_jiuyan
            }

            "购物" -> {
                imageID = R.mipmap.icon_category_cost_shopping
            }

            "汽车" -> {
                imageID = R.mipmap.icon_category_cost_car
            }

            "运动" -> {
                imageID = R.mipmap.icon_category_cost_exercise
            }

            "通讯" -> {
                imageID = R.mipmap.icon_category_cost_communicate
            }

            "长辈" -> {
                imageID = R.mipmap.icon_category_cost_elder
            }

            "旅行" -> {
                imageID = R.mipmap.icon_category_cost_travel
            }

            "医疗" -> {
                imageID = R.mipmap.icon_category_cost_medicine
            }

            "水果" -> {
                imageID = R.mipmap.icon_category_cost_fruit
            }

            "住房" -> {
                imageID = R.mipmap.icon_category_cost_home
            }

            "数码" -> {
                imageID = R.mipmap.icon_category_cost_digital
            }

            "礼物" -> {
                imageID = R.mipmap.icon_category_cost_gift
            }

            "交通" -> {
                imageID = R.mipmap.icon_category_cost_drive
            }

            "服饰" -> {
                imageID = R.mipmap.icon_category_cost_clothes
            }

            "理财" -> {
                imageID = R.mipmap.icon_category_income_money
            }

            "其他" -> {
                // Only expenses get the cost-side "other" icon. For every other type, imageID
                // keeps the income-side default set above.
                if (billItem.billTypeName == "支出") {
                    imageID = R.mipmap.icon_category_cost_other
                }
            }

            "亲友" -> {
                imageID = R.mipmap.icon_category_cost_relatives
            }

            "彩票" -> {
                imageID = R.mipmap.icon_category_cost_lotteries
            }

            "娱乐" -> {
                imageID = R.mipmap.icon_category_cost_entertainment
            }
        }
        // The icon is loaded by resource id through Glide using the adapter's context. Each bind
        // issues a fresh load into the same ImageView, replacing the recycled holder's earlier
        // image.
        Glide.with(context).load(imageID).into(imageView)
        // The listener is replaced on every bind. The position is read when the tap happens rather
        // than captured at bind time, so it reflects any moves since binding. For a holder already
        // removed from the adapter, RecyclerView reports NO_POSITION (-1).
        holder.getView<RelativeLayout>(R.id.rl_main_item).setOnClickListener {
            onItemClickListener?.invoke(holder.adapterPosition)
        }
    }
}
