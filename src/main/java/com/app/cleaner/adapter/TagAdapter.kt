/*
 * Renders tag strings as chips. The item "add" becomes an add chip with a fixed label and no
 * delete icon. Any other string shows its own text: type 1 draws it in the editable style with a
 * visible delete icon, and any other type draws it read-only with the icon hidden. Taps on the
 * chip and on its delete icon reach the base adapter's child-click listener.
 */
package com.app.cleaner.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zs.clean.c.master.R

class TagAdapter (mcontext:Context, var type:Int):BaseQuickAdapter<String, BaseViewHolder>(R.layout.all_note_tag_item) {
    init {
        // Registered once, at construction, so an item child-click listener set later receives
        // taps on both views of every row.
        addChildClickViewIds(R.id.cv_tag)
        addChildClickViewIds(R.id.iv_tag_delete)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        if (item.equals("add")) {
            holder.setVisible(R.id.iv_add,true)
            holder.setText(R.id.tv_tag,"标签")
            // INVISIBLE rather than GONE keeps the icon's space, so an add chip is laid out the
            // same size as the others.
            holder.getView<ImageView>(R.id.iv_tag_delete).visibility= View.INVISIBLE
        } else {
            // Rows are recycled, so the add icon must be hidden explicitly, or it would stay
            // visible on a tag drawn into a former add row.
            holder.setGone(R.id.iv_add,true)
            holder.setText(R.id.tv_tag,item)
            if (type==1){ // 增加
                holder.setBackgroundResource(R.id.cv_tag, R.drawable.all_note_add_tag_bg)
                holder.setTextColor(R.id.tv_tag, context.getColor(R.color.note_content_color))
                holder.getView<ImageView>(R.id.iv_tag_delete).visibility= View.VISIBLE
            }else { // 展示
                holder.setBackgroundResource(R.id.cv_tag, R.drawable.all_note_read_tag_bg)
                holder.setTextColor(R.id.tv_tag, context.getColor(R.color.black_hint_color))
                holder.getView<ImageView>(R.id.iv_tag_delete).visibility= View.INVISIBLE
            }
        }
    }
}
