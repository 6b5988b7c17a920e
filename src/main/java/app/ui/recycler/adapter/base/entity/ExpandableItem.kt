package app.ui.recycler.adapter.base.entity

import com.chad.library.adapter.base.entity.SectionEntity

/** A row of a sectioned list: an expanded item is a section header. */
interface ExpandableItem : SectionEntity {

    fun isExpanded(): Boolean

    override val isHeader: Boolean
        get() = isExpanded()
}
