/*
 * Binds each PetData row: the name goes in one view, and the English name and price are formatted
 * into pet_item_info in the other.
 */
package com.dranetix.cleaner.pet

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.petapi.model.PetData
import com.zs.clean.c.master.R

/**
 * 宠物列表适配器: a pet's name, English name and price.
 */
class PetListAdapter : BaseQuickAdapter<PetData, BaseViewHolder>(R.layout.item_pet) {

    /**
     * setText returns the holder, so both bindings chain in one statement.
     */
    override fun convert(holder: BaseViewHolder, item: PetData) {
        holder.setText(R.id.tv_pet_name, item.name)
            .setText(R.id.tv_pet_info, context.getString(R.string.pet_item_info, item.englishname, item.price))
    }
}
