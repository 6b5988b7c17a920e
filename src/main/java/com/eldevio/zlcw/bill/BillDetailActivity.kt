/*
 * Shows one stored bill and lets the user edit it in BillEntryActivity or delete it from the month
 * list kept under "billInfoList" in SpUtil. initData copies the launching intent's extras into
 * fields and paints them through refreshViews, which also picks an icon and header background from
 * the bill name. The edit and delete handlers read those fields through the getters at click time.
 * onActivityResult overwrites the fields from the editor's returned BillRecord, so both handlers
 * follow the latest edit. Deleting also subtracts the amount from the day and month totals, then
 * saves the list and closes the screen.
 */
package com.eldevio.zlcw.bill

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ads.core.AdHelper
import app.charging.cache.ClickUtil
import app.charging.cache.SpUtil
import app.charging.cache.ToastUtil
import app.ledger.bill.home.DeleteBillDialog
import app.ledger.bill.home.data.BillRecord
import app.ledger.bill.home.data.HomeBillWrapper
import com.app.cleaner.base.BaseActivity
import com.bumptech.glide.Glide
import com.umeng.analytics.MobclickAgent
import com.zs.clean.c.master.R
import java.math.BigDecimal

/**
 * 账单详情
 */
class BillDetailActivity : BaseActivity() {

    /**
     * billId selects the bill inside its day; like dailyBillId it falls back to 0 when the intent
     * carries no such extra.
     */
    private var billId: Long = 0
    private var billTypeName = ""
    private var billName: String? = null
    /**
     * Kept as text and parsed with BigDecimal only on delete, so it must hold a valid decimal
     * string by then.
     */
    private var billAmount = ""
    private var billDate: String? = null
    private var remarks: String? = null
    /**
     * Selects the day entry whose userAccountBooks holds the bill.
     */
    private var dailyBillId: Long = 0
    /**
     * Matched against HomeBillWrapper.date on delete; it keeps its empty default unless the
     * launching intent or an edit result supplies a value.
     */
    private var chooseMonth: String = ""

    override fun getLayoutId(): Int {
        return 2131492893
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Both flags are set to true every time this screen is initialised.
        SpUtil.put("isFirst", true)
        SpUtil.put("isFirst3", true)

        MobclickAgent.onEvent(this, "billDetails")

        billId = intent.getLongExtra("billId", 0)
        // billTypeName and billAmount are required extras: the non-null assertions throw if either
        // is missing, while the other string extras may stay null.
        billTypeName = intent.getStringExtra("billTypeName")!!
        billName = intent.getStringExtra("billName")
        billAmount = intent.getStringExtra("billAmount")!!
        billDate = intent.getStringExtra("billDate")
        remarks = intent.getStringExtra("remarks")
        dailyBillId = intent.getLongExtra("dailyBillId", 0)
        // chooseMonth is only overwritten when the extra is present.
        intent.getStringExtra("chooseMonth")?.let {
            chooseMonth = it
        }

        // Runs only after every field is read, because refreshViews asserts billName is non-null
        // and styles the header from billName and billTypeName.
        refreshViews()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // Edit passes isAppend as 2 and every current field to BillEntryActivity inside the block
        // handed to AdHelper.runWithAd; request code 100 ties the editor's answer back to
        // onActivityResult.
        ClickUtil.setOnClick(findViewById<TextView>(R.id.tv_editor), object : ClickUtil.OnClickCallback {
            override fun onClick() {
                MobclickAgent.onEvent(this@BillDetailActivity, "editBill")
                AdHelper.runWithAd(this@BillDetailActivity) {
                    val intent = Intent(this@BillDetailActivity, BillEntryActivity::class.java)
                    intent.putExtra("isAppend", 2)
                    intent.putExtra("billId", getBillId())
                    intent.putExtra("dailyBillId", getDailyBillId())
                    intent.putExtra("billTypeName", getBillTypeName())
                    intent.putExtra("billName", getBillName())
                    intent.putExtra("billAmount", getBillAmount())
                    intent.putExtra("billDate", getBillDate())
                    intent.putExtra("remarks", getRemarks())
                    intent.putExtra("chooseMonth", getChooseMonth())
                    startActivityForResult(intent, 100)
                }
            }
        })

        // The stored list is changed only when the dialog's delete callback runs, not when the
        // dialog is shown.
        ClickUtil.setOnClick(findViewById<TextView>(R.id.tv_delete), object : ClickUtil.OnClickCallback {
            override fun onClick() {
                AdHelper.runWithAd(this@BillDetailActivity) {
                    val deleteBillDialog = DeleteBillDialog(this@BillDetailActivity)
                    deleteBillDialog.setOnDeleteListener(object : DeleteBillDialog.OnDeleteClickListener {
                        override fun delete() {
                            MobclickAgent.onEvent(this@BillDetailActivity, "deleteBill")

                            // The delete walks month, then day, then bill, matching chooseMonth,
                            // dailyBillId and billId. billRemoved makes sure that at most one bill
                            // is removed. If nothing is stored under "billInfoList", nothing is
                            // deleted, no toast is shown and the screen stays open.
                            val monthBillBeanList = SpUtil.getObject<MutableList<HomeBillWrapper>>("billInfoList")
                            monthBillBeanList?.let {
                                var billRemoved = false
                                for (beanWrapper in monthBillBeanList) {
                                    // Months, days and bills are matched by equality alone, so the
                                    // first bill that matches all three keys in list order is the
                                    // one removed.
                                    if (getChooseMonth() == beanWrapper.date && !billRemoved) {
                                        // A matching month must have JZHomeBillBean and
                                        // dailyBillDetailList set, otherwise these assertions
                                        // throw.
                                        val monthBillBean = beanWrapper.JZHomeBillBean!!
                                        val dailyBillBeanList = monthBillBean.dailyBillDetailList!!
                                        for (dailyBillBean in dailyBillBeanList) {
                                            if (dailyBillBean.id == getDailyBillId() && !billRemoved) {
                                                val billBeanList = dailyBillBean.userAccountBooks!!
                                                for (billBean in billBeanList) {
                                                    if (billBean.id == getBillId() && !billRemoved) {
                                                        //收入
                                                        if (getBillTypeName() == "收入") {
                                                            //修改当日账单信息
                                                            val dailyAmountIncome = BigDecimal(dailyBillBean.incomeAmount)
                                                                .subtract(BigDecimal(getBillAmount()))
                                                                .toString()
                                                            // BigDecimal keeps the decimal scale: a day income
                                                            // of "120.50" less a bill of "20.50" is stored as
                                                            // "100.00". The same subtraction is then applied to
                                                            // the month total.
                                                            dailyBillBean.incomeAmount = dailyAmountIncome
                                                            //修改月账单信息
                                                            val monthAmountIncome = BigDecimal(monthBillBean.totalIncomeAmount)
                                                                .subtract(BigDecimal(getBillAmount()))
                                                                .toString()
                                                            monthBillBean.totalIncomeAmount = monthAmountIncome
                                                        } else {
                                                            //修改当日账单信息
                                                            val dailyAmount = BigDecimal(dailyBillBean.expenditureAmount)
                                                                .subtract(BigDecimal(getBillAmount()))
                                                                .toString()
                                                            // Any type name other than 收入 falls into this
                                                            // expense branch, so only the expenditure totals
                                                            // change.
                                                            dailyBillBean.expenditureAmount = dailyAmount

                                                            //修改月账单信息
                                                            val monthAmount = BigDecimal(monthBillBean.totalExpenditureAmount)
                                                                .subtract(BigDecimal(getBillAmount()))
                                                                .toString()
                                                            monthBillBean.totalExpenditureAmount = monthAmount
                                                        }

                                                        // Removing inside the for loop works only because
                                                        // the break right after it stops iterating
                                                        // billBeanList at once.
                                                        billBeanList.remove(billBean)
                                                        billRemoved = true

                                                        break
                                                    }
                                                }

                                                // A day left with no bills is removed too, and the
                                                // break ends the day loop immediately so the removal
                                                // does not disturb its iteration. This check also
                                                // runs for a matching day where no bill matched, so
                                                // an already empty day would be dropped as well.
                                                if (billBeanList.size == 0) {
                                                    dailyBillBeanList.remove(dailyBillBean)
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }

                                // The list is written back whether or not a bill was found, and
                                // the toast and finish follow in every case.
                                SpUtil.putObject("billInfoList", monthBillBeanList)

                                ToastUtil.show("删除成功")

                                finish()
                            }


                        }
                    })
                    deleteBillDialog.show()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 matches the editor launch; any result that carries data is applied,
        // whatever its result code. dailyBillId and chooseMonth follow the edited bill, so a later
        // delete searches the day and month it now sits in.
        if (requestCode == 100 && data != null) {
            // The cast expects the editor to have put a BillRecord under "singleBillBean"; if that
            // extra is absent the cast throws.
            val singleBillBean = data.getSerializableExtra("singleBillBean") as BillRecord
            // Only billType 1 maps to 收入. Every other value shows as 支出, which also selects the
            // expense variants in updateTypeStyle and the expense branch on delete.
            billTypeName = if (singleBillBean.billType != 1) {
                "支出"
            } else {
                "收入"
            }
            billId = singleBillBean.id
            billName = singleBillBean.billName
            // The amount is rebuilt as text from BillRecord's value, and a later delete subtracts
            // exactly that text.
            billAmount = singleBillBean.billAmount.toString()
            billDate = singleBillBean.billDate
            remarks = singleBillBean.remarks
            dailyBillId = singleBillBean.dailyBillId
            // The first seven characters of billDate become the month key compared with
            // HomeBillWrapper.date; billDate must be non-null here.
            chooseMonth = billDate!!.take(7)

            refreshViews()
        }
    }

    /**
     * Writes each field into its TextView and then restyles the type icon and header. It is called
     * once at start and again after each edit result.
     */
    fun refreshViews() {
        findViewById<TextView>(R.id.tv_type_name).text = billTypeName
        findViewById<TextView>(R.id.tv_bill_name).text = billName
        findViewById<TextView>(R.id.tv_amount).text = billAmount
        findViewById<TextView>(R.id.tv_time).text = billDate
        findViewById<TextView>(R.id.tv_remarks).text = remarks

        updateTypeStyle(billName!!, billTypeName)
    }

    /**
     * Maps a category name to an icon, loaded into iv_type, and a background for rl_title. Both
     * start from defaults: names not listed keep the default icon but get the else background,
     * while 住房, 学习 and 水果 change only the icon. 其他 and 礼金 also depend on billTypeName. For
     * example, 其他 as 支出 keeps the default icon and changes only the background.
     */
    fun updateTypeStyle(billName: String, billTypeName: String) {
        var iconRes = 2131558497
        var titleRes = 2131099740
        when (billName) {
            "餐饮" -> {
                iconRes = 2131558482
                titleRes = 2131099744
            }
            "交通" -> {
                iconRes = 2131558540
                titleRes = 2131099700
            }
            "购物" -> {
                iconRes = 2131558502
                titleRes = 2131099736

            }
            "数码" -> {
                iconRes = 2131558608
                titleRes = 2131099713
            }
            "服饰" -> {
                iconRes = 2131558499
                titleRes = 2131099700
            }
            "日用" -> {
                iconRes = 2131558589
                titleRes = 2131099713
            }

            "其他" -> {
                if (billTypeName == "支出") {
                    titleRes = 2131099713
                } else {
                    iconRes = 2131558530
                    titleRes = 2131099737
                }

            }

            "理财" -> {
                iconRes = 2131558546
                titleRes = 2131099736

            }
            "亲友" -> {
                iconRes = 2131558586
                titleRes = 2131099726
            }
            "通讯" -> {
                iconRes = 2131558612
                titleRes = 2131099736
            }
            "捐赠" -> {
                iconRes = 2131558541
                titleRes = 2131099737
            }

            "娱乐" -> {
                iconRes = 2131558639
                titleRes = 2131099713
            }

            "零食" -> {
                iconRes = 2131558552
                titleRes = 2131099726

            }
            "旅行" -> {
                iconRes = 2131558556
                titleRes = 2131099700
            }

            "汽车" -> {
                iconRes = 2131558582
                titleRes = 2131099726
            }

            "烟酒" -> {
                iconRes = 2131558637
                titleRes = 2131099744
            }
            "兼职" -> {
                iconRes = 2131558536
                titleRes = 2131099713

            }
            "宠物" -> {
                iconRes = 2131558480
                titleRes = 2131099700

            }
            "住房" -> iconRes = 2131558645

            "办公" -> {
                iconRes = 2131558471
                titleRes = 2131099736

            }
            "医疗" -> {
                iconRes = 2131558635
                titleRes = 2131099704

            }
            "美容" -> {
                iconRes = 2131558568
                titleRes = 2131099744

            }
            "居家" -> {
                iconRes = 2131558538
                titleRes = 2131099726

            }
            "礼物" -> {
                iconRes = 2131558554
                titleRes = 2131099713

            }
            "长辈" -> {
                iconRes = 2131558643
                titleRes = 2131099737

            }
            "学习" -> iconRes = 2131558626
            "社交" -> {
                iconRes = 2131558604
                titleRes = 2131099736
            }
            "孩子" -> {
                iconRes = 2131558527
                titleRes = 2131099704

            }

            "礼金" -> {
                // 礼金 uses one icon and background pair for 支出 and another pair for any other type
                // name.
                if (billTypeName == "支出") {
                    iconRes = 2131558495
                    titleRes = 2131099744
                } else {
                    iconRes = 2131558528
                    titleRes = 2131099700
                }
            }

            "书籍" -> {
                iconRes = 2131558602
                titleRes = 2131099737
            }
            "工资" -> {
                iconRes = 2131558504
                titleRes = 2131099744
            }
            "快递" -> {
                iconRes = 2131558544
                titleRes = 2131099744
            }
            "水果" -> iconRes = 2131558599
            "维修" -> {
                iconRes = 2131558619
                titleRes = 2131099704
            }
            "蔬菜" -> {
                iconRes = 2131558591
                titleRes = 2131099737
            }
            "运动" -> {
                iconRes = 2131558631
                titleRes = 2131099704
            }

            else -> titleRes = 2131099704
        }
        // Glide loads the chosen icon into iv_type with its request tied to this activity.
        Glide.with(this@BillDetailActivity)
            .load(iconRes)
            .into(findViewById<ImageView>(R.id.iv_type))

        findViewById<RelativeLayout>(R.id.rl_title).setBackgroundResource(titleRes)
    }

    /**
     * The anonymous listeners and the dialog callback read the fields through these getters when
     * they run, not when they were set up. That way, values replaced by onActivityResult are the
     * ones sent to the editor or used to find the bill to delete.
     */
    fun getBillId(): Long {
        return billId
    }

    fun getBillTypeName(): String {
        return billTypeName
    }

    fun getBillName(): String? {
        return billName
    }

    fun getBillAmount(): String {
        return billAmount
    }

    fun getBillDate(): String? {
        return billDate
    }

    fun getRemarks(): String? {
        return remarks
    }

    fun getDailyBillId(): Long {
        return dailyBillId
    }

    fun getChooseMonth(): String {
        return chooseMonth
    }
}
