/*
 * Lists the stored notes in a vertical RecyclerView, or shows an empty-state layout when there are
 * none. Tapping a note opens the editor for it after AdHelper.withAd. The list and its adapter are
 * rebuilt in onResume, so edits made in the editor show on return.
 */
package com.app.cleaner.adapter

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ads.core.AdHelper
import app.charging.cache.SpUtil as PrefCache
import common.utils.tool.StatusBarUtil
import app.data.local.note.Note
import app.data.local.note.Repository

import com.app.cleaner.base.BaseActivity
import com.zs.clean.c.master.R

class WishListActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.act_s_w

    var adapter: NoteAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        // Setting "isFirst5" makes WishCloudFragment show its banner again on its next resume
        // after the user leaves this screen.
        PrefCache.put("isFirst", true)
        PrefCache.put("isFirst5", true)

        val topBar = findViewById<RelativeLayout>(R.id.rl_write_top)
        StatusBarUtil.fitTitleBar(this,topBar)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun showBanner() {
        val fl = findViewById<FrameLayout>(R.id.fl_n)
        AdHelper.showBanner(this, fl)
    }

    override fun onResume() {
        super.onResume()
        findViewById<RecyclerView>(R.id.rv_wish)
            .setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        // A new adapter on each resume replaces the old one, so the list is rebuilt from the
        // current repository contents.
        adapter = NoteAdapter(this)
        findViewById<RecyclerView>(R.id.rv_wish)
            .setAdapter(adapter)

        // With zero notes, the list is hidden, ll_empty is shown, and setNewInstance is skipped,
        // which leaves the new adapter empty.
        if (Repository.getAll().size > 0) {
            findViewById<RecyclerView>(R.id.rv_wish).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            adapter?.setNewInstance(Repository.getAll())
        } else {
            findViewById<RecyclerView>(R.id.rv_wish).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
        }

        // The lambda's adapter parameter shadows the field, and position indexes the list passed
        // to setNewInstance.
        adapter?.setOnItemClickListener { adapter, view, position ->
            AdHelper.withAd(this) {
                WishEditActivity.Launcher.start(this, adapter.getItem(position) as Note)
            }
        }
    }
}
