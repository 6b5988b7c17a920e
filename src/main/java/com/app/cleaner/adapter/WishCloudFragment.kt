/*
 * Hosts the wish tab. It shows how many notes the repository holds, and it opens either the note
 * list or a blank note editor, each only after AdHelper.showAd runs its callback. The "isFirst5"
 * preference is set here and in WishListActivity, and it gates a one-shot banner shown from
 * onResume.
 */
package com.app.cleaner.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import app.ads.core.AdHelper
import app.charging.cache.ClickUtil as ClickUtils
import app.charging.cache.SpUtil as PrefCache
import common.utils.tool.StatusBarUtil
import app.data.local.note.Note
import app.data.local.note.Repository

import com.app.cleaner.base.BaseFragment
import com.zs.clean.c.master.R

import org.jetbrains.anko.support.v4.startActivity

class WishCloudFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.fra_fined
    
    override fun onViewCreated() {
        // Raising the flag before the first onResume makes the banner appear on this view's first
        // resume.
        PrefCache.put("isFirst5", true)
        val topBar = requireView().findViewById<RelativeLayout>(R.id.rl_cloud_top)
        StatusBarUtil.fitTitleBar(requireActivity(),topBar)
        StatusBarUtil.setDarkFont(requireActivity(), false)

        ClickUtils.setOnClickListener(requireView().findViewById<ImageView>(R.id.tv_xyc), object : ClickUtils.OnClickListener {
            override fun onClick() {

                // Navigation happens inside the callback, so the list opens only when AdHelper
                // invokes it.
                AdHelper.showAd(requireActivity()){
                    startActivity<WishListActivity>()
                }
            }
        })
        ClickUtils.setOnClickListener(requireView().findViewById<TextView>(R.id.tv_xy), object : ClickUtils.OnClickListener {
            override fun onClick() {

                AdHelper.showAd(requireActivity()){
                    // Passing a fresh Note makes the editor start on a new, empty note rather than
                    // an existing one.
                    WishEditActivity.Launcher.start(requireActivity(), Note())
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // The count is re-read on every resume, so it reflects notes changed in the list or editor
        // screens.
        requireView().findViewById<TextView>(R.id.tv_number).text = "${Repository.getAll().size}"
        // Show the banner only once each time the "isFirst5" flag has been set
        if(PrefCache.get("isFirst5")) {
            PrefCache.put("isFirst5", false)
            val fl = requireView().findViewById<FrameLayout>(R.id.fl_n)
            AdHelper.showBanner(requireActivity(), fl)
        }
    }

    override fun initData() {}
}
