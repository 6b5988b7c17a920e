/*
 * Binds each found app's icon, label and package name to a row.
 */
package com.ui.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.model.VirusAppInfo
import com.zs.clean.c.master.R

/** The apps of the app scan: icon, name and package. */
class ItemAdapter(context: Context) : BaseQuickAdapter<VirusAppInfo, BaseViewHolder>(R.layout.item_virus_app) {

    /**
     * Inserts the app at index through addData, shifting the rows after it down one place.
     */
    fun addItem(index: Int, item: VirusAppInfo) = addData(index, item)

    override fun convert(holder: BaseViewHolder, item: VirusAppInfo) {
        holder.setImageDrawable(R.id.iv_app_icon, item.icon)
            .setText(R.id.tv_app_name, item.name)
            .setText(R.id.tv_app_package, item.packageName)
    }
}
