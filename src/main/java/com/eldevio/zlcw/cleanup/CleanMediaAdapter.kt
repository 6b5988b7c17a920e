/*
 * Binds each MediaItem to a row with a thumbnail, its name and a check mark that follows its
 * isChecked flag.
 */
package com.eldevio.zlcw.cleanup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import app.media.common.MediaItem
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zs.clean.c.master.R
import java.io.File

/** The photos and videos to clean: a thumbnail each, with a check mark when chosen. */
class CleanMediaAdapter(context: Context) : BaseQuickAdapter<MediaItem, BaseViewHolder>(R.layout.item_clean_media) {

    override fun convert(holder: BaseViewHolder, item: MediaItem) {
        // Glide loads the file itself, shows a light grey colour while it loads and crops the
        // image to fill the view.
        Glide.with(holder.itemView).load(File(item.path)).placeholder(ColorDrawable(0xFFE0E0E0.toInt()))
            .centerCrop().into(holder.getView<ImageView>(R.id.iv_media))
        holder.setText(R.id.tv_media_name, item.name)
            .setImageResource(R.id.iv_check, if (item.isChecked) R.mipmap.iv_select else R.mipmap.iv_unselect)
    }
}
