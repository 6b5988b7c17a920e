/*
 * Lists the device's photos, videos or both in a four-column grid, and lets the user check up to
 * ten of them and delete them. initView reads the requested type, wires up the back and clear
 * buttons and starts loadMedia. loadMedia fills fileList on an IO thread. Then, on the main
 * thread, it swaps the scanning view for the content and calls initList. initList hands fileList
 * to the adapter, and the items' isChecked flags drive updateCount. A clear goes through the ad
 * helper callbacks before removeFromAdapter deletes the files.
 */
package com.eldevio.zlcw.cleanup

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.cleaner.base.BaseActivity
import com.zs.clean.c.master.R

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import app.ads.core.AdHelper
import app.dialog.common.ConfirmDialog
import app.media.common.MediaItem
import app.media.common.MediaRepository
import app.charging.cache.ClickUtil as ClickHelper
import common.utils.tool.StatusBarUtil
import app.charging.cache.SpUtil as SpHelper
import app.charging.cache.ToastUtil as ToastHelper

class WasteCleanActivity : BaseActivity() {

    // 1 视频和图片，2 图片，3 视频
    private var fileType: Int? = null

    /**
     * Stays null until initList runs after the scan, so every use before then goes through safe
     * calls and counts zero selected items.
     */
    private var adapter: CleanMediaAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_waste_clean

    override fun initView(bundle: Bundle?) {
        StatusBarUtil.fitTitleBar(this, findViewById<RelativeLayout>(R.id.rl_waste))
        StatusBarUtil.setDarkFont(this, true)
        SpHelper.put("is_home_native", true)

        // 根据传入的类型设置标题
        fileType = intent?.getIntExtra("file_type", 1)
        when (fileType) {
            1 -> findViewById<TextView>(R.id.tv_title).text = "视频、图片专清"
            2 -> findViewById<TextView>(R.id.tv_title).text = "图片专清"
            3 -> findViewById<TextView>(R.id.tv_title).text = "视频"
        }

        // 返回
        ClickHelper.bindClick(findViewById<RelativeLayout>(R.id.rl_waste), object : ClickHelper.OnClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })
        // 清理选中的文件：先展示广告，再校验数量，最后删除
        ClickHelper.bindClick(findViewById<TextView>(R.id.tv_clear), object : ClickHelper.OnClickListener {
            override fun onClick() {
                AdHelper.showInterstitial(this@WasteCleanActivity) {
                    // The checked items are collected inside the interstitial callback, so they
                    // reflect the selection when that callback runs; the same list is passed on to
                    // checkCount and removeFromAdapter.
                    val checkedItems = adapter?.data?.filter { it.isChecked }
                    AdHelper.checkCount(this@WasteCleanActivity, checkedItems?.size ?: 0) {
                        AdHelper.showAd(this@WasteCleanActivity) {
                            removeFromAdapter(checkedItems)
                        }
                    }
                }
            }
        })
        loadMedia()
    }

    override fun loadBannerAd() {
        AdHelper.showBanner(this, findViewById<FrameLayout>(R.id.fl_g_a))
    }

    // 退出时取消扫描任务
    override fun onBackPressed() {
        // Disposing stops a scan still running on the IO thread; before loadMedia assigns it, the
        // field is null and the call is skipped.
        disposable?.dispose()
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        SpHelper.put("isFirst", true)
    }

    // 列表数据初始化
    fun initList() {
        adapter = CleanMediaAdapter(this)
        val gridLayoutMgr = GridLayoutManager(this, 4)
        gridLayoutMgr.orientation = GridLayoutManager.VERTICAL

        findViewById<RecyclerView>(R.id.recycler_view).run {
            layoutManager = gridLayoutMgr
            adapter = this@WasteCleanActivity.adapter
        }
        adapter!!.setEmptyView(R.layout.layout_empty_view)
        // Type 1 keeps whatever tip text the empty layout itself defines.
        when (fileType) {
            2 -> adapter!!.emptyLayout!!.findViewById<TextView>(R.id.tv_empty_tip).text = "没有可以清理的图片～"
            3 -> adapter!!.emptyLayout!!.findViewById<TextView>(R.id.tv_empty_tip).text = "没有可以清理的视频～"
        }
        adapter!!.setNewData(fileList)
        adapter!!.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as MediaItem
            val list = this.adapter?.data?.filter { it.isChecked }
            // 一次最多选择10个文件
            if (list?.size ?: 0 >= 10 && !item.isChecked) {
                ToastHelper.show("一次最多删除10个文件")
                return@setOnItemClickListener
            }
            item.isChecked = !item.isChecked
            adapter.notifyItemChanged(position)
            updateCount()
        }

        // Runs once after loading so the counter and clear button start in the state matching the
        // current selection.
        updateCount()
    }


    /**
     * Recounts the checked flags on each call instead of keeping a counter, and enables the clear
     * button with the normal text colour only when at least one item is checked.
     */
    fun updateCount() {
        val itemList = adapter?.data?.filter { it.isChecked }
        val selectedCount = itemList?.size ?: 0
        if (selectedCount > 0) {
            findViewById<TextView>(R.id.tv_select_count).text = "已选择${selectedCount}张"
            findViewById<TextView>(R.id.tv_clear).isEnabled = true
            findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.standardFontColor))
        } else {
            findViewById<TextView>(R.id.tv_select_count).text = "已选择0张"
            findViewById<TextView>(R.id.tv_clear).isEnabled = false
            findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.black_hint_color))
        }
    }

    private var disposable: Disposable? = null

    // 后台读取文件，完成后在主线程展示列表
    fun loadMedia() {
        // The flowable emits no items; it only fills fileList and completes, so the subscriber
        // needs no item handler.
        disposable = Flowable.create(FlowableOnSubscribe<Int> {
            when (fileType) {
                1 -> {
                    // For type 1, videos are added before photos, so they appear first in the
                    // grid.
                    val videos = MediaRepository.getInstance(this).videos()
                    val photos = MediaRepository.getInstance(this).photos()
                    fileList.addAll(videos)
                    fileList.addAll(photos)
                }
                2 -> {
                    val photos = MediaRepository.getInstance(this).photos()
                    fileList.addAll(photos)
                }
                3 -> {
                    val videos = MediaRepository.getInstance(this).videos()
                    fileList.addAll(videos)
                }
            }
            it.onComplete()
        }, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                initList()
            }
            .subscribe()
    }

    fun removeFromAdapter(list: List<MediaItem>?) {
        // Null or empty input returns early, so there is no refresh and no dialog.
        if (list.isNullOrEmpty()) {
            return
        }
        list.forEach {
            // An item leaves the list only when the repository reports that its deletion
            // succeeded; failed ones stay visible and checked, so updateCount still counts them.
            if (MediaRepository.getInstance(this).delete(it)) {
                adapter?.data?.remove(it)
            }
        }
        adapter?.notifyDataSetChanged()
        updateCount()
        ConfirmDialog(this).show()
    }

    // 扫描到的文件
    private val fileList = mutableListOf<MediaItem>()
}
