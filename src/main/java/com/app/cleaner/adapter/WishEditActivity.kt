/*
 * Lets the user record a new wish or edit an existing one, kept in a Note object. A caller hands
 * the Note to start, which parks it in the companion's wishBean. initData then reads its id to
 * choose new or edit mode and fills the form. The save button writes the form back into that same
 * Note and inserts or updates it through the repository. Tags live in the tags list that
 * TagAdapter displays, with an "add" placeholder stripped before saving. The "wish_id" counter in
 * SpUtil links the id that initData picks to the one that saveWish records.
 */
package com.app.cleaner.adapter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.app.cleaner.base.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.zs.clean.c.master.R
import app.ads.core.AdHelper
import app.charging.cache.ClickUtil
import app.charging.cache.SpUtil
import common.utils.tool.StatusBarUtil
import app.common.util.TimeUtil
import app.charging.cache.ToastUtil
import core.feature.main.wish.AddTagDialog
import app.ledger.bill.home.DeleteBillDialog
import core.util.common.DateUtil as DateHelper
import core.feature.main.wish.DatePickDialog
import app.data.local.note.Note
import app.data.local.note.Repository as WishRepository
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import java.text.SimpleDateFormat

class WishEditActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return 2131492901
    }

    companion object Launcher {
        /**
         * Shared between start and the activity instance. initData and saveWish both read and
         * change this same object, so saving mutates the Note the caller passed in.
         */
        var wishBean: Note? = null

        /**
         * Must run before the activity starts so that initData finds the note. A note whose id is
         * 0 opens the new-wish form.
         */
        fun start(activity: Activity, wishBean: Note) {
            this.wishBean = wishBean
            activity.startActivity(Intent(activity, WishEditActivity::class.java))
        }
    }

    /**
     * Id written into the note on save: the note's own id when editing, or one past the stored
     * counter for a new wish.
     */
    private var wishId = 0
    private var dateText = ""
    private var tagAdapter: TagAdapter? = null
    /**
     * The adapter is given this list, and the click handlers both index it by position and mutate
     * it. New tags go in front so the placeholder stays last.
     */
    private val tags: ArrayList<String> = ArrayList()
    /**
     * Indexed as year, month, day, and used when a stored finish field is 0.
     */
    private val defaultDate = DateHelper.getCurrentDate()
    /**
     * Chooses update over insert on save, and stops the id counter from being rewritten.
     */
    private var isEdit = false
    private var complete = false
    /**
     * Finish date from the picker. It reaches the note only when complete is true, and stays 0 for
     * a new wish until a date is picked.
     */
    private var year = 0
    private var month = 0
    private var day = 0
    private var content: String? = ""

    override fun initView(savedInstanceState: Bundle?) {

        SpUtil.put("isFirst", true)
        SpUtil.put("isFirst5", true)

        StatusBarUtil.fitTitleBar(this, findViewById(R.id.rl_write_top))

        val rvTag: RecyclerView = findViewById(R.id.rv_tag)
        rvTag.layoutManager = FlexboxLayoutManager(this)
        tagAdapter = TagAdapter(this, 1)
        rvTag.adapter = tagAdapter
        // "add" is the placeholder entry that shows the add-tag button
        tags.add("add")
        tagAdapter?.setNewInstance(tags)
        tagAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                baseQuickAdapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int
            ) {
                // Both child actions run inside AdHelper.runAfterAd, so the position i is used
                // only when that callback fires.
                when (view.id) {
                    R.id.iv_tag_delete -> {
                        AdHelper.runAfterAd(this@WishEditActivity) {
                            tagAdapter?.removeAt(i)
                        }
                    }
                    R.id.cv_tag -> {
                        AdHelper.runAfterAd(this@WishEditActivity) {
                            // Only the placeholder opens the add dialog. Tapping a real tag does
                            // nothing.
                            if (tags[i] == "add") {
                                AddTagDialog(this@WishEditActivity).apply {
                                    setOnTagAddedListener(object : AddTagDialog.OnTagAddedListener {
                                        override fun onTagAdded(content: String) {
                                            // Inserting at index 0 keeps the placeholder last,
                                            // e.g. ["a","add"] becomes ["b","a","add"].
                                            tags.add(0, content)
                                            tagAdapter?.notifyDataSetChanged()
                                        }
                                    })
                                }.show()
                            }
                        }
                    }
                }
            }
        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // The complete flag set here decides on save whether the picked date or zeros are stored.
        findViewById<RadioGroup>(R.id.rg_complete).setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.tv_yes -> {
                    findViewById<LinearLayout>(R.id.ll_complete_time).visibility = View.VISIBLE
                    complete = true
                }
                R.id.tv_no -> {
                    findViewById<LinearLayout>(R.id.ll_complete_time).visibility = View.GONE
                    complete = false
                }
            }
        }
        ClickUtil.setSingleClick(findViewById(R.id.tv_complete_time), object :
            ClickUtil.OnClickCallback {

            override fun onClick() {
                AdHelper.runAfterAd(this@WishEditActivity) {
                    // The dialog opens on the current year, month and day fields.
                    DatePickDialog(this@WishEditActivity, year, month, day).apply {
                        setOnDateSelectedListener(object : DatePickDialog.OnDateSelectedListener {
                            override fun onDateSelected(selectedYear: Int, selectedMonth: Int, selectedDay: Int) {
                                year = selectedYear
                                month = selectedMonth
                                day = selectedDay
                                // Parts are joined without zero padding, so month 3 and day 5 show
                                // as "-3-5".
                                findViewById<TextView>(R.id.tv_complete_time).text =
                                    "$year-$month-$day"
                            }
                        })
                    }.show()
                }
            }
        })
        ClickUtil.setSingleClick(findViewById(R.id.tv_delete), object :
            ClickUtil.OnClickCallback {

            override fun onClick() {
                AdHelper.runAfterAd(this@WishEditActivity) {
                    DeleteBillDialog(this@WishEditActivity).apply {
                        setOnDeleteListener(object : DeleteBillDialog.OnDeleteClickListener {override fun delete() {
                            // The note is removed only if present, but the toast and finish happen
                            // either way.
                            wishBean?.let {
                                WishRepository.delete(it)
                            }
                            ToastUtil.show("删除成功")
                            finish()
                        }
                        })
                    }.show()
                }
            }
        })
        ClickUtil.setSingleClick(findViewById(R.id.tv_save), object : ClickUtil.OnClickCallback {
            override fun onClick() {
                // Save goes through runAfterSaveAd, and validation runs only once that callback
                // fires.
                AdHelper.runAfterSaveAd(this@WishEditActivity) {
                    validateAndSave()
                }
            }
        })
    }

    private fun validateAndSave() {
        // Blank content shows a toast and keeps the screen open, with nothing written.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_content).text.toString())) {
            Toast.makeText(this, "愿望内容不能为空~", Toast.LENGTH_SHORT).show()
            return
        }
        saveWish()
    }

    private fun saveWish() {
        // A new wish's id is also written as the stored counter (an edit keeps it, or ids repeat).
        // initData() derives the next new id from that counter.
        if (!isEdit) saveWishId(wishId)
        // Stops the placeholder from being stored as a tag. Only its first occurrence is removed.
        tags.remove("add")

        wishBean?.run {
            id = wishId
            createTime = dateText
            text = findViewById<EditText>(R.id.et_content).text.toString()
            // The note receives this list itself, not a copy.
            tagList = tags
            isFinished = complete
            // Zeros mean no finish date. When editing, initData replaces them with today's date.
            if (complete) {
                finishYear = year
                finishMonth = month
                finishDay = day
            } else {
                finishYear = 0
                finishMonth = 0
                finishDay = 0
            }
        }
        // An edit updates the existing row, while a new wish is inserted under the id chosen in
        // initData.
        wishBean?.let {
            if (isEdit) {
                WishRepository.update(it)
            } else
                WishRepository.insert(it)
        }
        finish()
    }


    private fun getSavedWishId() =
        SpUtil.getInt("wish_id")

    private fun saveWishId(wishId: Int) {
        SpUtil.put("wish_id", wishId)
    }


    override fun initData() {
        AdHelper.showNativeAd(this, findViewById(R.id.fl_n))
        // An id of 0 marks a wish that has not been saved yet. Any other id opens the screen in
        // edit mode with the delete button. With no note handed over (the process was restarted),
        // the screen records a new wish.
        if (wishBean == null) wishBean = Note()
        // A zero id means the wish has never been saved.
        if (wishBean?.id == 0) {
            isEdit = false
            findViewById<TextView>(R.id.tv_title).text = "记录心愿"
            // With an empty repository the id is 1 whatever the counter holds. With stored notes
            // and a counter of 7 it becomes 8, which saveWish then stores as the new counter.
            wishId =
                if (WishRepository.getAll().size == 0)
                    1
                else
                    getSavedWishId() + 1
            // The creation stamp is fixed when the screen opens, not when the wish is saved.
            dateText = SimpleDateFormat("yyyy-MM-dd HH:mm").format(TimeUtil.getCurrentTime())
            findViewById<TextView>(R.id.tv_date).text = "写于$dateText"
        } else {
            isEdit = true
            findViewById<TextView>(R.id.tv_title).text = "编辑心愿"
            wishId = wishBean?.id ?: 0
            // Shown exactly as stored, without the prefix that a new wish's date gets.
            dateText = "${wishBean?.createTime}"
            findViewById<TextView>(R.id.tv_date).text = dateText
            content = wishBean?.text
            findViewById<EditText>(R.id.et_content).setText(content)

            // Stored tags are inserted ahead of the placeholder so that "add" stays the last item.
            if ((wishBean?.tagList?.isNotEmpty() == true))
                wishBean?.tagList?.let { tags.addAll(0, it) }
            complete = wishBean?.isFinished!!
            // A zero finish field counts as unset and falls back to today's value from
            // defaultDate.
            year = if (wishBean?.finishYear!!!=0) wishBean?.finishYear!! else defaultDate[0]
            month = if (wishBean?.finishMonth!!!=0) wishBean?.finishMonth!! else defaultDate[1]
            day = if (wishBean?.finishMonth!!!=0) wishBean?.finishDay!! else defaultDate[2]
            findViewById<TextView>(R.id.tv_complete_time).text = "$year-$month-$day"

            // The completion controls and the delete button appear only in edit mode.
            findViewById<LinearLayout>(R.id.ll_wish_complete).visibility = View.VISIBLE
            if (complete) {
                // The radio buttons are set to match the stored flag, and the time row is shown
                // only for finished wishes.
                findViewById<RadioButton>(R.id.tv_yes).isChecked = true
                findViewById<RadioButton>(R.id.tv_no).isChecked = false
                findViewById<LinearLayout>(R.id.ll_complete_time).visibility =
                    View.VISIBLE
            } else {
                findViewById<RadioButton>(R.id.tv_yes).isChecked = false
                findViewById<RadioButton>(R.id.tv_no).isChecked = true
            }
            findViewById<TextView>(R.id.tv_delete).visibility = View.VISIBLE
        }
    }
}
