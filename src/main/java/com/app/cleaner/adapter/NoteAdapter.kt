/*
 * Binds each Note to a list row: its text as the title, its tag strings in a nested flex-wrapping
 * list drawn in display style (TagAdapter type 2), and its creation time after a "written on"
 * prefix.
 */
package com.app.cleaner.adapter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.zs.clean.c.master.R

import app.data.local.note.Note

class NoteAdapter (mcontext:Context): BaseQuickAdapter<Note, BaseViewHolder>(R.layout.all_note_note_item) {
    var tagAdapter:TagAdapter?=null
    override fun convert(holder: BaseViewHolder, item: Note) {

        holder.setText(R.id.tv_title,item.text)
        val mFlexLabel=holder.getView<RecyclerView>(R.id.rv_tag)
        mFlexLabel.layoutManager=FlexboxLayoutManager(context)
        // A new TagAdapter is built on every bind, so tagAdapter only ever holds the adapter of
        // the row bound most recently.
        tagAdapter= TagAdapter(context,2)
        mFlexLabel.adapter=tagAdapter
        tagAdapter?.setNewInstance(item.tagList)
        holder.setText(R.id.tv_date,"写于"+item.createTime)
    }
}
